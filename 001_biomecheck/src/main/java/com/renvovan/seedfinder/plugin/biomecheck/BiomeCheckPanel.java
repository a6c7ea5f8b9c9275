/*
 * Builds the plugin's settings form through the shared GUIGenerator: a radius slider, two option
 * checkboxes and one checkbox per entry in LABELS, with captions read from this plugin's resource
 * bundle. The scanner reads the form back through the protected getters when a scan is
 * initialized. It relies on the checkbox order matching LABELS, whose array index is also the
 * index of its found-biome flags.
 */
package com.renvovan.seedfinder.plugin.biomecheck;

import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.i18n.Resources;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

public class BiomeCheckPanel extends PluginPanel {
    
    public static final String BUNDLE_NAME = "biomeCheck";
    public static final String RADIUS_KEY = "RADIUS_LABEL";
    public static final String BIOMES_KEY = "BIOMES_LABEL";
    public static final String LARGE_BIOME_KEY = "LARGE_BIOME_LABEL";
    public static final String NO_OTHER_BIOMES_KEY = "NO_OTHER_BIOMES_LABEL";
    
    /**
     * Slider values are in units of four and getRadius multiplies by this, so the slider range of
     * 0 to 250 gives radii of 0 to 1000 and the default of 125 gives 500.
     */
    public static final int RADIUS_SCALE = 4;
    /**
     * The number in each label is the biome id that the scanner maps to that position. Because the
     * ids skip gaps, position and id diverge from index 8 onward; for example "Frozen River (11)"
     * sits at index 9 and "Plains Mutated (129)" at index 38.
     */
    public static final String[] LABELS = {"Ocean (0)", "Plains (1)", "Desert (2)", "Extreme Hills (3)", "Forest (4)",
            "Taiga (5)", "Swampland (6)", "River (7)", "Frozen Ocean (10) - not generating", "Frozen River (11)",
            "Ice Plains (12)", "Ice Mountains (13)", "Mushroom Island (14)", "Mushroom Island Shore (15)",
            "Beach (16)", "Desert Hills (17)", "Forest Hills (18)", "Taiga Hills (19)", "Extreme Hills Edge (20)",
            "Jungle (21)", "Jungle Hills (22)", "Jungle Edge (23)", "Deep Ocean (24)", "Stone Beach (25)",
            "Cold Beach (26)", "Birch Forest (27)", "Birch Forest Hills (28)", "Roofed Forest (29)", "Cold Taiga (30)",
            "Cold Taiga Hills (31)", "Mega Taiga (32)", "Mega Taiga Hills (33)", "Extreme Hills Plus (34)",
            "Savanna (35)", "Savanna Plateau (36)", "Mesa (37)", "Mesa Plateau F (38)", "Mesa Plateau (39)",
            "Plains Mutated (129)", "Desert Mutated (130)", "Extreme Hills Mutated (131)", "Forest Mutated (132)",
            "Taiga Mutated (133)", "Swampland Mutated (134)", "Ice Plains Mutated (140)", "Jungle Mutated (149)",
            "Jungle Edge Mutated (151)", "Birch Forest Mutated (155)", "Birch Forest Hills Mutated (156)",
            "Roofed Forest Mutated (157)", "Cold Taiga Mutated (158)", "Mega Taiga Mutated (160)",
            "Mega Taiga Hills Mutated (161)", "Extreme Hills Plus Mutated (162)", "Savanna Mutated (163)",
            "Savanna Plateau Mutated (164)", "Mesa Mutated (165)", "Mesa Plateau F Mutated (166)",
            "Mesa Plateau Mutated (167)"};
    
    private JCheckBox[] biomes;
    private JCheckBox useLargeBiome;
    private JCheckBox noOtherBiomes;
    private JSlider radius;
    
    public BiomeCheckPanel(GUIGenerator generator, int bundleId) {
        radius = generator.addSlider(this, Resources.getResource(RADIUS_KEY, bundleId), 0, 250, 125, 10, 50,
                RADIUS_SCALE);
        useLargeBiome = generator.addCheckbox(this, Resources.getResource(LARGE_BIOME_KEY, bundleId), false);
        noOtherBiomes = generator.addCheckbox(this, Resources.getResource(NO_OTHER_BIOMES_KEY, bundleId), false);
        
        // Only Ocean starts checked.
        boolean[] values = new boolean[LABELS.length];
        values[0] = true;
        biomes = generator.addCheckboxes(this, Resources.getResource(BIOMES_KEY, bundleId), LABELS, values);
        //disable frozen oceans as they're not generated at all in version 1.8.X
        biomes[8].setEnabled(false);
        
        // Called last, after every control has been added to this panel.
        generator.finishGUI(this);
    }
    
    /**
     * The index follows LABELS; a value outside 0 to LABELS.length - 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    protected boolean isBiomeSelected(int index) {
        return biomes[index].isSelected();
    }
    
    /**
     * Converts slider units to the radius used for generation, for example a slider value of 125
     * gives 500.
     */
    protected int getRadius() {
        return radius.getValue() * RADIUS_SCALE;
    }
    
    protected boolean getUseLargeBiome() {
        return useLargeBiome.isSelected();
    }
    
    protected boolean getSelectedOnly() {
        return noOtherBiomes.isSelected();
    }
    
}
