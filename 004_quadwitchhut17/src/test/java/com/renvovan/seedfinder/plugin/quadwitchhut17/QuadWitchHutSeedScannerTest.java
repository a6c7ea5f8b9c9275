/*
 * Checks this package's quad witch hut scanner through PluginHarness, mainly with seed 782, whose
 * huts stand around the corner at x -3072, z -99328. Its panel has no spawning area slider: the
 * text field is the radius, slider 0 the maximum distance to the best position and slider 1 the
 * hut count. JUnit makes a new instance per test, so each test starts from the panel's defaults.
 */
package com.renvovan.seedfinder.plugin.quadwitchhut17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvovan.seedfinder.PluginHarness;
import com.renvovan.seedfinder.plugin.SeedCandidate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class QuadWitchHutSeedScannerTest {

    private final PluginHarness plugin = new PluginHarness();
    private final JTextField radius = plugin.controls(JTextField.class).get(0);
    private final List<JSlider> sliders = plugin.controls(JSlider.class);
    private final JSlider huts = sliders.get(1);

    @Test
    void findsFourWitchHutsAroundOneRegionCorner() {
        huts.setValue(1);
        // The default radius of 128 chunks does not reach the huts.
        assertTrue(plugin.search(782).isEmpty());
        PluginHarness.type(radius, "16015");
        assertEquals("16000", radius.getText());
        List<SeedCandidate> found = plugin.search(782);
        assertEquals(1, found.size());
        assertEquals(782, found.get(0).getSeed());
        // Captures standard output while toString runs and restores it in finally, so a failing
        // call cannot leave System.out redirected for later tests; the assertion below requires
        // that building the text prints nothing.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        String text;
        System.setOut(new PrintStream(printed));
        try {
            text = found.get(0).toString();
        } finally {
            System.setOut(out);
        }
        assertEquals("", printed.toString());
        // Around the corner of x -3072 and z -99328, one hut in a swamp.
        for (String coord : new String[] {"(-3056,-99504,", "(-3056,-99312,", "(-3216,-99328,", "(-3216,-99472,"}) {
            assertTrue(text.contains("coord (x,z) : " + coord), text);
        }
        assertTrue(text.contains("number of huts : 1,"), text);
    }

    @Test
    void eachStructureIsLoggedWithItsOwnRegionsOrientation() {
        PluginHarness.type(radius, "16000");
        huts.setValue(1);
        // A threshold of 0 lets the seed through whatever its hut count, so all its huts appear in
        // logged.
        plugin.search(3046, "numberOfStructuresThreshold=0");
        // The top right hut stands in the base region, whose third draw gives N-S.
        assertTrue(plugin.logged.contains("(79872,-205456," + System.lineSeparator() + "\t\torientation : N-S"),
                plugin.logged);
    }

    @Test
    void propertiesOverrideThePanelAndUnparsableOnesFallBackToDefaults() {
        huts.setValue(1);
        assertEquals(1, plugin.search(782, "radius=6400").size());
        assertTrue(plugin.search(782, "radius=6400", "numberOfStructuresThreshold=2").isEmpty());
        // An unparsable threshold falls back to the default, not to the panel's 1, so the seed is
        // rejected.
        assertTrue(plugin.search(782, "radius=6400", "numberOfStructuresThreshold=x").isEmpty());
        // The best position lies 125.32 blocks from the farthest hut.
        assertTrue(plugin.search(782, "radius=6400", "maximumDistanceToBestThreshold=125").isEmpty());
        // Set on the panel, a maximum distance of 125 rejects the seed just as the property did.
        sliders.get(0).setValue(125);
        assertTrue(plugin.search(782, "radius=6400").isEmpty());
    }

}
