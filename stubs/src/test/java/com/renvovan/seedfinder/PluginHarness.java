package com.renvovan.seedfinder;

import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.plugin.ScannerContext;
import com.renvovan.seedfinder.plugin.SeedCandidate;
import com.renvovan.seedfinder.plugin.SeedScanner;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.swing.JTextField;

/**
 * Test helper of the plug-ins' tests: joins the plug-in on the class path as the host does, lets a
 * test use its panel as a user would, and runs its searches.
 */
public class PluginHarness {

    public final SeedScanner scanner = ServiceLoader.load(SeedScanner.class).findFirst().orElseThrow();
    public final PluginPanel panel;
    /**
     * What the last search logged.
     */
    public String logged;

    public PluginHarness() {
        scanner.initializeResourceBundle(scanner.getClass().getClassLoader());
        panel = scanner.initializePluginGUI(new GUIGenerator());
    }

    /**
     * The panel's controls of that type, in the order they were laid out.
     */
    public <T extends Component> List<T> controls(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(panel, type, found);
        return found;
    }

    private static <T extends Component> void collect(Container container, Class<T> type, List<T> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            } else if (component instanceof Container) {
                collect((Container) component, type, found);
            }
        }
    }

    /**
     * Types the text into the field, then takes the focus away from it.
     */
    public static void type(JTextField field, String text) {
        field.setText(text);
        for (FocusListener listener : field.getFocusListeners()) {
            listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    /**
     * One search of one seed: initialize with the key=value properties, then checkSeed. What the
     * logger prints meanwhile is kept in logged.
     */
    public List<SeedCandidate> search(long seed, String... properties) {
        ScannerContext context = new ScannerContext(ExampleHost.properties(properties), new SeedFinderLogger());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            scanner.initialize(context);
            return scanner.checkSeed(seed, context);
        } finally {
            System.setOut(out);
            logged = printed.toString();
        }
    }
}
