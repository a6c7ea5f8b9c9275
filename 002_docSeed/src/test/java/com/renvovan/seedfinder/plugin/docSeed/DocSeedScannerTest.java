package com.renvovan.seedfinder.plugin.docSeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvovan.seedfinder.PluginHarness;
import com.renvovan.seedfinder.plugin.SeedCandidate;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;

class DocSeedScannerTest {

	private static final String NL = System.lineSeparator();

	private final PluginHarness plugin = new PluginHarness();
	private final List<JSlider> sliders = plugin.controls(JSlider.class);
	private final List<JCheckBox> boxes = plugin.controls(JCheckBox.class);

	/**
	 * Hut distance 0 to 16 chunks, stronghold within 0.1 radians and 10 chunks, no rare biome
	 * required.
	 */
	private void widenPanel() {
		sliders.get(0).setValue(16);
		sliders.get(1).setValue(0);
		sliders.get(2).setValue(100);
		sliders.get(3).setValue(100);
		boxes.get(1).setSelected(false);
		boxes.get(2).setSelected(false);
	}

	@Test
	void findsAHutAndAMonumentOnOneAxisNearTheStronghold() {
		widenPanel();
		List<SeedCandidate> found = plugin.search(268512);
		assertEquals(1, found.size());
		assertEquals(268512, found.get(0).getSeed());
		// Both at z -784, the hut 13 chunks past the monument on x.
		String text = found.get(0).toString();
		assertTrue(text.contains("witch hut {" + NL + "\t\tx :288" + NL + "\t\tz :-784" + NL), text);
		assertTrue(text.contains("monument {" + NL + "\t\tx :80" + NL + "\t\tz :-784" + NL), text);

		sliders.get(1).setValue(14);
		assertTrue(plugin.search(268512).isEmpty());
	}

	@Test
	void aRegionNeedsTheHutInASwampAndTheMonumentInDeepOceanAmidWater() {
		widenPanel();
		// Placed as the seeds above, but 10200's hut is not in a swamp, 1650283's monument not in
		// deep ocean, and 9536737's monument has land beside it.
		for (long seed : new long[] {10200, 1650283, 9536737}) {
			assertTrue(plugin.search(seed).isEmpty(), "seed " + seed);
		}
	}

	@Test
	void minimumAndMaximumDistanceStayOrdered() {
		JSlider distance = sliders.get(0);
		JSlider minimum = sliders.get(1);
		distance.setValue(2);
		assertEquals(2, minimum.getValue());
		minimum.setValue(10);
		assertEquals(10, distance.getValue());
	}

	@Test
	void propertiesOverrideThePanelAndUnparsableOnesFallBackToDefaults() {
		widenPanel();
		assertTrue(plugin.search(268512, "distanceThreshold=x").isEmpty());
		assertTrue(plugin.search(268512, "distanceThreshold=12").isEmpty());
		sliders.get(0).setValue(12);
		assertTrue(plugin.search(268512).isEmpty());
		assertEquals(1, plugin.search(268512, "distanceThreshold=13").size());
	}

	@Test
	void aRadiusNotAMultipleOf32FallsBackTo64() {
		widenPanel();
		// Seed 1798237's hut stands in region -3, beyond a radius of 64 chunks.
		assertEquals(1, plugin.search(1798237, "radius=96").size());
		assertTrue(plugin.search(1798237, "radius=100").isEmpty());
	}

	@Test
	void aMissingRequiredRareBiomeSkipsTheRegion() {
		widenPanel();
		// No mushroom island lies within 1000 blocks of the monument; ice spikes do.
		boxes.get(1).setSelected(true);
		assertTrue(plugin.search(268512).isEmpty());
		boxes.get(1).setSelected(false);
		boxes.get(3).setSelected(true);
		assertEquals(1, plugin.search(268512).size());
	}

}
