/*
 * Drives the quad witch hut scanner through PluginHarness as a user would, typing into the radius
 * field, moving sliders and searching single seeds. Controls are picked by layout order: the text
 * field is the radius, slider 0 the maximum distance to the best position, slider 1 the hut count
 * and slider 2 the spawning area. JUnit makes a new instance per test, so each test starts from
 * the panel's defaults, and properties given to search override the panel.
 */
package com.renvovan.seedfinder.plugin.quadwitchhut;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvovan.seedfinder.PluginHarness;
import com.renvovan.seedfinder.plugin.SeedCandidate;

import java.util.List;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class QuadWitchHutSeedScannerTest {

    private final PluginHarness plugin = new PluginHarness();
    private final JTextField radius = plugin.controls(JTextField.class).get(0);
    private final List<JSlider> sliders = plugin.controls(JSlider.class);
    private final JSlider huts = sliders.get(1);
    private final JSlider spawningArea = sliders.get(2);

    @Test
    void findsFourStructuresAroundOneRegionCorner() {
        PluginHarness.type(radius, "16015");
        assertEquals("16000", radius.getText());
        // With the panel's default hut and area thresholds the seed is rejected; only after both
        // are lowered below does it pass.
        assertTrue(plugin.search(782).isEmpty());

        spawningArea.setValue(0);
        huts.setValue(1);
        List<SeedCandidate> found = plugin.search(782);
        assertEquals(1, found.size());
        assertEquals(782, found.get(0).getSeed());
        // Around the corner of x -3072 and z -99328, one hut in a swamp.
        String text = found.get(0).toString();
        for (String coord : new String[] {"(-3056,-99504,", "(-3056,-99312,", "(-3216,-99328,", "(-3216,-99472,"}) {
            assertTrue(text.contains("coord (x,z) : " + coord), text);
        }
        assertTrue(text.contains("number of huts : 1,") && text.contains("estimated total spawning area : 126,"), text);
    }

    @Test
    void propertiesOverrideThePanelAndBadValuesFallBackToDefaults() {
        spawningArea.setValue(0);
        huts.setValue(1);
        assertEquals(1, plugin.search(782, "radius=6400").size());
        // 6401 is not accepted as a radius, so the default is used instead, and it does not reach
        // the huts.
        assertTrue(plugin.search(782, "radius=6401").isEmpty());
        assertTrue(plugin.search(782, "radius=6400", "numberOfStructuresThreshold=2").isEmpty());
        // An unparsable threshold falls back to the default rather than to the panel's 1, so the
        // seed fails.
        assertTrue(plugin.search(782, "radius=6400", "numberOfStructuresThreshold=x").isEmpty());
    }

    @Test
    void theSpawningAreaMustBeStrictlyAboveItsThresholdAndTheHutsCloseEnough() {
        PluginHarness.type(radius, "16000");
        huts.setValue(1);
        assertEquals(126, spawningArea.getValue());
        // The seed's area is exactly 126, which is not strictly above a threshold of 126; at 125
        // it passes.
        assertTrue(plugin.search(782).isEmpty());
        spawningArea.setValue(125);
        assertEquals(1, plugin.search(782).size());
        // The best position lies 125.32 blocks from the farthest hut.
        sliders.get(0).setValue(125);
        assertTrue(plugin.search(782).isEmpty());
    }

    @Test
    void eachStructureIsLoggedWithItsOwnRegionsOrientation() {
        PluginHarness.type(radius, "16000");
        huts.setValue(1);
        // Thresholds of 0 and -1 let the seed pass whatever its hut count and area, so its
        // structures end up in logged.
        plugin.search(3046, "numberOfStructuresThreshold=0", "totalSpawningAreaThreshold=-1");
        // The top right hut stands in the base region, whose third draw gives N-S.
        String n = System.lineSeparator();
        assertTrue(plugin.logged.contains("(79872,-205456," + n + "\t\tspawning area : 0," + n
                + "\t\torientation : N-S"), plugin.logged);
    }

    @Test
    void hutsAndSpawningAreaStayConsistent() {
        // The two sliders are tied at 126 per hut: 2 huts give 252, and an area of 300 needs 300 /
        // 126 = 2.38 huts, rounded up to 3.
        huts.setValue(2);
        assertEquals(252, spawningArea.getValue());
        spawningArea.setValue(300);
        assertEquals(3, huts.getValue());
    }

}
