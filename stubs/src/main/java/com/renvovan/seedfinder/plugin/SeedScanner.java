package com.renvovan.seedfinder.plugin;

import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;

import java.util.List;

/**
 * Stand-in for the host program's plug-in API: the class the host finds and calls. The host calls
 * initializeResourceBundle, then initializePluginGUI, then for each search initialize once and
 * checkSeed seed by seed.
 */
public interface SeedScanner {

    void initializeResourceBundle(ClassLoader loader);

    PluginPanel initializePluginGUI(GUIGenerator generator);

    void initialize(ScannerContext context);

    /**
     * Returns the candidates found for the seed; null or an empty list when there are none.
     */
    List<SeedCandidate> checkSeed(long seed, ScannerContext context);
}
