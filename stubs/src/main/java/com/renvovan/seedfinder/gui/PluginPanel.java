package com.renvovan.seedfinder.gui;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Stand-in for the host program's plug-in panel: the panel that GUIGenerator lays rows into, each
 * label beside its control.
 */
public class PluginPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public PluginPanel() {
        super(new GridBagLayout());
    }
}
