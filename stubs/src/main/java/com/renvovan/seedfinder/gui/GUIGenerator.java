package com.renvovan.seedfinder.gui;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Stand-in for the host program's form builder: adds one row a call to a plug-in's panel.
 */
public class GUIGenerator {

    private static final int COLUMNS = 3;

    /**
     * A slider with ticks; the label beside it shows the current value times scale.
     */
    public JSlider addSlider(PluginPanel panel, String label, int min, int max, int value, int minorTick,
            int majorTick, double scale) {
        JSlider slider = new JSlider(min, max, value);
        slider.setMinorTickSpacing(minorTick);
        slider.setMajorTickSpacing(majorTick);
        slider.setPaintTicks(true);
        JLabel text = new JLabel();
        DecimalFormat format = new DecimalFormat("0.###");
        Runnable update = () -> text.setText(label + " : " + format.format(slider.getValue() * scale));
        update.run();
        slider.addChangeListener(ce -> update.run());
        addRow(panel, text, slider);
        return slider;
    }

    public JCheckBox addCheckbox(PluginPanel panel, String label, boolean selected) {
        JCheckBox checkbox = new JCheckBox(label, selected);
        addRow(panel, null, checkbox);
        return checkbox;
    }

    /**
     * A titled group of checkboxes in several columns, returned in the order of the labels.
     */
    public JCheckBox[] addCheckboxes(PluginPanel panel, String title, String[] labels, boolean[] selected) {
        JPanel group = new JPanel(new GridLayout(0, COLUMNS));
        group.setBorder(BorderFactory.createTitledBorder(title));
        JCheckBox[] checkboxes = new JCheckBox[labels.length];
        for (int i = 0; i < labels.length; i++) {
            checkboxes[i] = new JCheckBox(labels[i], selected[i]);
            group.add(checkboxes[i]);
        }
        addRow(panel, null, group);
        return checkboxes;
    }

    /**
     * A text field that keeps the focus until it holds a whole number from min to max.
     */
    public JTextField addLimitedTextField(PluginPanel panel, String label, int min, int max, int value) {
        JTextField field = new JTextField(Integer.toString(value), 10);
        field.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                try {
                    int number = Integer.parseInt(field.getText().trim());
                    return number >= min && number <= max;
                } catch (NumberFormatException nfe) {
                    return false;
                }
            }
        });
        addRow(panel, new JLabel(label), field);
        return field;
    }

    /**
     * Closes the layout: a filler below the last row takes the spare height, so the rows sit at
     * the top.
     */
    public void finishGUI(PluginPanel panel) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weighty = 1.0;
        panel.add(new JPanel(), constraints);
    }

    /**
     * Adds the label in the first column and the control beside it, or the control alone across
     * the row when there is no label.
     */
    private void addRow(PluginPanel panel, JComponent label, JComponent control) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 4, 2, 4);
        if (label != null) {
            panel.add(label, constraints);
        }
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        panel.add(control, constraints);
    }
}
