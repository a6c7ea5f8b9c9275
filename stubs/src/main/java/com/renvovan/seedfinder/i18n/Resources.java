package com.renvovan.seedfinder.i18n;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Stand-in for the host program's resource registry: the plug-ins' label bundles, by id.
 */
public class Resources {

    private static final List<ResourceBundle> BUNDLES = new ArrayList<>();

    /**
     * Loads the bundle of that base name through the loader and returns its id.
     */
    public static synchronized int addBundle(String name, ClassLoader loader) {
        BUNDLES.add(ResourceBundle.getBundle(name, Locale.getDefault(), loader));
        return BUNDLES.size() - 1;
    }

    public static synchronized String getResource(String key, int id) {
        return BUNDLES.get(id).getString(key);
    }
}
