package com.renvovan.seedfinder.plugin.biomecheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvovan.seedfinder.PluginHarness;
import com.renvovan.seedfinder.plugin.SeedCandidate;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class BiomeCheckSeedScannerTest {
    
    private final PluginHarness plugin = new PluginHarness();
    private final JSlider radius = plugin.controls(JSlider.class).get(0);
    private final List<JCheckBox> boxes = plugin.controls(JCheckBox.class);
    
    /**
     * The checkbox of a biome, by its index in BiomeCheckPanel.LABELS.
     */
    private JCheckBox biome(int index) {
        return boxes.get(2 + index);
    }
    
    @Test
    void subsetAndExactMatchJudgeTheSameSeedApart() {
        // Seed 3 holds Ocean within 500 blocks of 0,0, beside other biomes.
        List<SeedCandidate> found = plugin.search(3);
        assertEquals(3, found.get(0).getSeed());
        String text = found.get(0).toString();
        assertTrue(text.contains("checked radius: 500,") && text.contains("required biomes {")
                && text.contains("Ocean (0),"), text);
        
        boxes.get(1).setSelected(true);
        assertNull(plugin.search(3));
        
        // Within 4 blocks it holds exactly Ocean, Swampland, Birch Forest Hills and Savanna Plateau
        // Mutated.
        radius.setValue(1);
        biome(6).setSelected(true);
        biome(26).setSelected(true);
        biome(55).setSelected(true);
        text = plugin.search(3).get(0).toString();
        assertTrue(text.contains("allowed biomes {") && text.contains("Savanna Plateau Mutated (164),"), text);
    }
    
    @Test
    void aBiomeOutsideTheSquareFailsTheSeed() {
        // Seed 3 has Frozen River between 500 and 1000 blocks from 0,0.
        biome(9).setSelected(true);
        assertNull(plugin.search(3));
        radius.setValue(250);
        assertEquals(3, plugin.search(3).get(0).getSeed());
    }
    
    @Test
    void withNoBiomeCheckedSubsetMatchPassesEverySeed() {
        // Seed 2 has no Ocean within 500 blocks.
        assertNull(plugin.search(2));
        biome(0).setSelected(false);
        for (long seed = 0; seed < 5; seed++) {
            assertEquals(seed, plugin.search(seed).get(0).getSeed());
        }
    }
    
}
