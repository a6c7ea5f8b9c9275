/*
 * Scans seeds for a chosen set of biomes around the world origin. The host calls
 * initializeResourceBundle, then initializePluginGUI, then initialize, and then checkSeed for each
 * seed, and each step relies on state set by the one before it: the bundle id, the panel, and the
 * settings snapshot. checkSeed generates the biome ids of a square area and reduces them to one
 * presence flag per LABELS index. It then compares those flags with the checked boxes and returns
 * a one-element candidate list on a match, or null otherwise.
 */
package com.renvovan.seedfinder.plugin.biomecheck;

import com.renvovan.seedfinder.BiomeGen;
import com.renvovan.seedfinder.SeedFinderLogger;
import com.renvovan.seedfinder.WorldGen;
import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.i18n.Resources;
import com.renvovan.seedfinder.plugin.ScannerContext;
import com.renvovan.seedfinder.plugin.SeedCandidate;
import com.renvovan.seedfinder.plugin.SeedScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class BiomeCheckSeedScanner implements SeedScanner {
    
    private static final String CLASSNAME = BiomeCheckSeedScanner.class.getName();
    
    /**
     * Set by initializePluginGUI; initialize dereferences it, so calling initialize before the GUI
     * is built throws a NullPointerException.
     */
    private BiomeCheckPanel pluginPanel;
    private int bundleId;
    private int radius;
    private boolean useLargeBiome;
    private boolean[] biomeChecks;
    private boolean selectedOnly;
    private SeedFinderLogger logger;
    
    /**
     * Copies the panel's current settings into fields so checkSeed works from a fixed snapshot
     * instead of reading Swing controls for every seed. Changes made on the form after this call
     * have no effect until initialize runs again.
     */
    @Override
    public void initialize(ScannerContext context) {
        logger = context.getLogger();
        radius = pluginPanel.getRadius();
        useLargeBiome = pluginPanel.getUseLargeBiome();
        // A new array on each initialize; every candidate created afterwards shares this same
        // array by reference.
        biomeChecks = new boolean[BiomeCheckPanel.LABELS.length];
        for (int i = 0; i < biomeChecks.length; i++) {
            biomeChecks[i] = pluginPanel.isBiomeSelected(i);
        }
        selectedOnly = pluginPanel.getSelectedOnly();
    }
    
    @Override
    public List<SeedCandidate> checkSeed(long seed, ScannerContext context) {
    	
        // Builds the biome layer for this seed, using the large-biome option and the "1.8"
        // generation rules.
        BiomeGen biomeIndexLayer = WorldGen.getBiomeIndexLayer(seed, useLargeBiome, "1.8");
        // Requests a square starting at (-radius, -radius) whose side is radius << 1, which is
        // twice the radius, so it is centred on the origin. With radius 500 this is a 1000 by 1000
        // area starting at (-500, -500).
        int[] biomeIds = biomeIndexLayer.generate(-radius, -radius, radius << 1, radius << 1);
        
        // Holds one presence flag per LABELS index and is created fresh for every seed, so no
        // result carries over between seeds.
        boolean[] biomes = new boolean[BiomeCheckPanel.LABELS.length];
        
        // map each generated biome id to its checkbox index in BiomeCheckPanel.LABELS
        for (int i = 0; i < biomeIds.length; i++) {
            // Translates a biome id to its LABELS index, for example id 11 sets index 9 and id 129
            // sets index 38. The cases must stay in step with the order of LABELS.
            switch (biomeIds[i]) {
                case 0:
                    biomes[0] = true;
                    break;
                case 1:
                    biomes[1] = true;
                    break;
                case 2:
                    biomes[2] = true;
                    break;
                case 3:
                    biomes[3] = true;
                    break;
                case 4:
                    biomes[4] = true;
                    break;
                case 5:
                    biomes[5] = true;
                    break;
                case 6:
                    biomes[6] = true;
                    break;
                case 7:
                    biomes[7] = true;
                    break;
                case 10:
                    biomes[8] = true;
                    break;
                case 11:
                    biomes[9] = true;
                    break;
                case 12:
                    biomes[10] = true;
                    break;
                case 13:
                    biomes[11] = true;
                    break;
                case 14:
                    biomes[12] = true;
                    break;
                case 15:
                    biomes[13] = true;
                    break;
                case 16:
                    biomes[14] = true;
                    break;
                case 17:
                    biomes[15] = true;
                    break;
                case 18:
                    biomes[16] = true;
                    break;
                case 19:
                    biomes[17] = true;
                    break;
                case 20:
                    biomes[18] = true;
                    break;
                case 21:
                    biomes[19] = true;
                    break;
                case 22:
                    biomes[20] = true;
                    break;
                case 23:
                    biomes[21] = true;
                    break;
                case 24:
                    biomes[22] = true;
                    break;
                case 25:
                    biomes[23] = true;
                    break;
                case 26:
                    biomes[24] = true;
                    break;
                case 27:
                    biomes[25] = true;
                    break;
                case 28:
                    biomes[26] = true;
                    break;
                case 29:
                    biomes[27] = true;
                    break;
                case 30:
                    biomes[28] = true;
                    break;
                case 31:
                    biomes[29] = true;
                    break;
                case 32:
                    biomes[30] = true;
                    break;
                case 33:
                    biomes[31] = true;
                    break;
                case 34:
                    biomes[32] = true;
                    break;
                case 35:
                    biomes[33] = true;
                    break;
                case 36:
                    biomes[34] = true;
                    break;
                case 37:
                    biomes[35] = true;
                    break;
                case 38:
                    biomes[36] = true;
                    break;
                case 39:
                    biomes[37] = true;
                    break;
                case 129:
                    biomes[38] = true;
                    break;
                case 130:
                    biomes[39] = true;
                    break;
                case 131:
                    biomes[40] = true;
                    break;
                case 132:
                    biomes[41] = true;
                    break;
                case 133:
                    biomes[42] = true;
                    break;
                case 134:
                    biomes[43] = true;
                    break;
                case 140:
                    biomes[44] = true;
                    break;
                case 149:
                    biomes[45] = true;
                    break;
                case 151:
                    biomes[46] = true;
                    break;
                case 155:
                    biomes[47] = true;
                    break;
                case 156:
                    biomes[48] = true;
                    break;
                case 157:
                    biomes[49] = true;
                    break;
                case 158:
                    biomes[50] = true;
                    break;
                case 160:
                    biomes[51] = true;
                    break;
                case 161:
                    biomes[52] = true;
                    break;
                case 162:
                    biomes[53] = true;
                    break;
                case 163:
                    biomes[54] = true;
                    break;
                case 164:
                    biomes[55] = true;
                    break;
                case 165:
                    biomes[56] = true;
                    break;
                case 166:
                    biomes[57] = true;
                    break;
                case 167:
                    biomes[58] = true;
                    break;
                // Ids with no label are ignored, so they neither satisfy nor break either match
                // mode.
                default:
                    break;
            }
        }
        // Exact mode requires the flags to equal the checks at every index. Every checked biome
        // must therefore appear, and no unchecked labelled biome may appear anywhere in the area.
        if (selectedOnly) {
            for (int i = 0; i < biomeChecks.length; i++) {
                if (biomeChecks[i] != biomes[i]) {
                    return null;
                }
            }
        } else {
            // Minimum mode tests only the checked biomes and allows any others. With nothing
            // checked, every seed matches.
            for (int i = 0; i < biomeChecks.length; i++) {
                if (biomeChecks[i] && !biomes[i]) {
                    return null;
                }
            }
        }
        
        // Reaching this point means the seed passed the mode's test; the candidate records the
        // settings it was tested against.
        BiomeCheckCandidate candidate = new BiomeCheckCandidate(seed, biomeChecks, radius, selectedOnly);
        ArrayList<SeedCandidate> candidates = new ArrayList<>();
        candidates.add(candidate);
        // Logs each match at INFO, passing a line separator and the candidate as the two message
        // arguments so its multi-line text appears after the heading.
        logger.log(Level.INFO, CLASSNAME, "checkSeed(long, ScannerContext)", "Candidate found :%0%1",
                new Object[] {System.lineSeparator(), candidate});
        
        return candidates;
    }
    
    @Override
    public void initializeResourceBundle(ClassLoader loader) {
        // Registers this plugin's bundle with the given class loader. The returned id is what the
        // panel uses to look up its captions, so this must run before initializePluginGUI.
        bundleId = Resources.addBundle(BiomeCheckPanel.BUNDLE_NAME, loader);
    }
    
    @Override
    public PluginPanel initializePluginGUI(GUIGenerator generator) {
        // Kept so that initialize can read the settings back from the same panel returned here.
        pluginPanel = new BiomeCheckPanel(generator, bundleId);
        return pluginPanel;
    }
    
}
