/*
 * Builds the settings form for the seed search and exposes its current values to the scanner. The
 * constructor asks the generator for five sliders and a group of four checkboxes, labelled from
 * the bundle chosen by bundleId, and links the two distance sliders so their order stays
 * consistent. Getters turn raw slider positions into the scanner's units by multiplying with the
 * scale constants.
 */
package com.renvovan.seedfinder.plugin.docSeed;

import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.i18n.Resources;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

public class DocSeedPanel extends PluginPanel {

	/**
	 * Bundle name the scanner registers in initializeResourceBundle; the label keys below are
	 * looked up in that bundle.
	 */
	public static final String BUNDLE_NAME = "doc_plugin";

	public static final String LARGE_BIOME_KEY    = "LARGE_BIOME_LABEL";           //$NON-NLS-1$
	public static final String DISTANCE_KEY       = "DISTANCE_LABEL";              //$NON-NLS-1$
	public static final String MIN_DISTANCE_KEY   = "MIN_DISTANCE_LABEL";          //$NON-NLS-1$
	public static final String ANGLE_KEY          = "ANGLE_LABEL";                 //$NON-NLS-1$
	public static final String STRONGHOLD_KEY     = "STRONGHOLD_LABEL";            //$NON-NLS-1$
	public static final String BIOME_KEY          = "BIOME_LABEL";                 //$NON-NLS-1$
	public static final String MUSHROOM_KEY       = "MUSHROOM_LABEL";              //$NON-NLS-1$
	public static final String MESA_KEY           = "MESA_LABEL";                  //$NON-NLS-1$
	public static final String ICE_SPIKES_KEY     = "ICE_SPIKES_LABEL";            //$NON-NLS-1$
	public static final String BOXES_KEY          = "BOXES_LABEL";                 //$NON-NLS-1$
	/**
	 * Raw slider values times these give the scanner's units: 40 becomes an angle of 0.04, 25 a
	 * distance of 2.5, 250 a radius of 1000.
	 */
	public static final double ANGLE_SCALE        = 0.001;
	public static final double DIST_SCALE         = 0.1;
	public static final int    BIOME_SCALE        = 4;

	private JCheckBox largeBiome;
	private JCheckBox mushroom;
	private JCheckBox mesa;
	private JCheckBox iceSpikes;
	private JSlider distance;
	private JSlider minDistance;
	private JSlider angle;
	private JSlider strongholdDistance;
	private JSlider biomeCheck;

	public DocSeedPanel(GUIGenerator generator, int bundleId) {
		super();
	
		distance = generator.addSlider(this, Resources.getResource(DISTANCE_KEY, bundleId), 0, 16, 4, 1, 4, 1.0);
	
		minDistance = generator.addSlider(this, Resources.getResource(MIN_DISTANCE_KEY, bundleId), 0, 16, 3, 1, 4, 1.0);
	
		// Keeps minDistance at or below distance: dragging distance from 4 down to 2 pulls
		// minDistance to 2. That setValue fires the other listener, but its test is then false, so
		// the two updates do not bounce back and forth.
		distance.addChangeListener((ce) -> {
			if(distance.getValue() < minDistance.getValue()) {
				minDistance.setValue(distance.getValue());
			}
		});
		
		// Mirror rule: raising minDistance to 6 while distance is 4 lifts distance to 6.
		minDistance.addChangeListener((ce) -> {
			if(distance.getValue() < minDistance.getValue()) {
				distance.setValue(minDistance.getValue());
			}
		});
	
		angle = generator.addSlider(this, Resources.getResource(ANGLE_KEY, bundleId), 0, 100, 40, 5, 20, ANGLE_SCALE);
	
		strongholdDistance = generator.addSlider(this, Resources.getResource(STRONGHOLD_KEY, bundleId), 0, 100, 25, 5, 25, DIST_SCALE);
	
		biomeCheck = generator.addSlider(this, Resources.getResource(BIOME_KEY, bundleId), 0, 250, 250, 10, 50, BIOME_SCALE);

		// Initial states and labels are parallel arrays in the same order as the indices read
		// below, so large biome starts off, mushroom and mesa on, ice spikes off.
		final boolean[] values={false,true,true,false};
		
		final String[] labels={Resources.getResource(LARGE_BIOME_KEY, bundleId),
				Resources.getResource(MUSHROOM_KEY, bundleId),
				Resources.getResource(MESA_KEY, bundleId),
				Resources.getResource(ICE_SPIKES_KEY, bundleId)};

		JCheckBox[] checkboxes = generator.addCheckboxes(
				this,
				Resources.getResource(BOXES_KEY, bundleId),
				labels,
				values);
		
		largeBiome = checkboxes[0];
		mushroom = checkboxes[1];
		mesa = checkboxes[2];
		iceSpikes = checkboxes[3];

		generator.finishGUI(this);
	}

	/**
	 * Getters read the live controls, so each call reflects the form at that moment.
	 */
	protected boolean getUseLargeBiome() {
		return largeBiome.isSelected();
	}

	protected int getDistanceThreshold() {
		return distance.getValue();
	}

	protected int getMinDistanceThreshold() {
		return minDistance.getValue();
	}

	protected double getStrongholdAngle() {
		return angle.getValue() * ANGLE_SCALE;
	}

	protected double getStrongholdDistance() {
		return strongholdDistance.getValue() * DIST_SCALE;
	}

	protected int getBiomeCheckRadius() {
		return biomeCheck.getValue() * BIOME_SCALE;
	}

	protected boolean getMushroomBiome() {
		return mushroom.isSelected();
	}

	protected boolean getMesaBiome() {
		return mesa.isSelected();
	}

	protected boolean getIceSpikesBiome() {
		return iceSpikes.isSelected();
	}

}
