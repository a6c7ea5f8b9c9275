package com.renvovan.seedfinder.plugin;

import com.renvovan.seedfinder.SeedFinderLogger;

import java.util.Properties;

/**
 * Stand-in for the host program's plug-in API: the properties and the logger of one search.
 */
public class ScannerContext {

    private final Properties properties;
    private final SeedFinderLogger logger;

    public ScannerContext(Properties properties, SeedFinderLogger logger) {
        this.properties = properties;
        this.logger = logger;
    }

    /**
     * Returns the property's value, or null when it is not set.
     */
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public SeedFinderLogger getLogger() {
        return logger;
    }
}
