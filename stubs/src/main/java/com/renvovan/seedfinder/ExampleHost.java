package com.renvovan.seedfinder;

import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.plugin.ScannerContext;
import com.renvovan.seedfinder.plugin.SeedCandidate;
import com.renvovan.seedfinder.plugin.SeedScanner;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Example host standing in for the host program: finds the plug-ins, shows their panels in tabs
 * and runs the selected one over a seed range.
 * Arguments: FIRST_SEED LAST_SEED [key=value ...]; the pairs are the search's properties.
 */
public class ExampleHost {

    public static void main(String[] args) {
        long firstSeed = Long.parseLong(args[0]);
        long lastSeed = Long.parseLong(args[1]);
        Properties properties = properties(Arrays.copyOfRange(args, 2, args.length));
        SwingUtilities.invokeLater(() -> show(firstSeed, lastSeed, properties));
    }

    /**
     * The search's properties from key=value pairs.
     */
    static Properties properties(String[] pairs) {
        Properties properties = new Properties();
        for (String pair : pairs) {
            int equals = pair.indexOf('=');
            properties.setProperty(pair.substring(0, equals), pair.substring(equals + 1));
        }
        return properties;
    }

    private static void show(long firstSeed, long lastSeed, Properties properties) {
        JTabbedPane tabs = new JTabbedPane();
        List<SeedScanner> scanners = new ArrayList<>();
        for (SeedScanner scanner : ServiceLoader.load(SeedScanner.class)) {
            scanner.initializeResourceBundle(scanner.getClass().getClassLoader());
            String name = scanner.getClass().getPackageName();
            tabs.addTab(name.substring(name.lastIndexOf('.') + 1), scanner.initializePluginGUI(new GUIGenerator()));
            scanners.add(scanner);
        }
        JButton search = new JButton("Search");
        search.addActionListener(ae -> {
            SeedScanner scanner = scanners.get(tabs.getSelectedIndex());
            search.setEnabled(false);
            new Thread(() -> {
                try {
                    search(scanner, firstSeed, lastSeed, properties);
                } finally {
                    SwingUtilities.invokeLater(() -> search.setEnabled(true));
                }
            }).start();
        });
        JFrame frame = new JFrame("Seed finder");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(tabs, BorderLayout.CENTER);
        frame.add(search, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
    }

    private static void search(SeedScanner scanner, long firstSeed, long lastSeed, Properties properties) {
        ScannerContext context = new ScannerContext(properties, new SeedFinderLogger());
        scanner.initialize(context);
        long candidates = 0;
        for (long seed = firstSeed; seed <= lastSeed; seed++) {
            List<SeedCandidate> found = scanner.checkSeed(seed, context);
            if (found != null) {
                candidates += found.size();
            }
        }
        context.getLogger().log(Level.INFO, ExampleHost.class.getName(), "search", "Searched %0 seeds, found %1 candidates.",
                new Object[] {lastSeed - firstSeed + 1, candidates});
    }
}
