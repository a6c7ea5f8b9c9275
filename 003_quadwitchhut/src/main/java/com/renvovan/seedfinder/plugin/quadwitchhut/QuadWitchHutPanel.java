package com.renvovan.seedfinder.plugin.quadwitchhut;

import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.i18n.Resources;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Reads the search settings. Each hut is counted as up to 126 of spawning area.
 */
public class QuadWitchHutPanel extends PluginPanel {
	public static final String BUNDLE_NAME = "quad16_plugin"; // NOI18N

	public static final String RADIUS_KEY = "RADIUS_LABEL"; // NOI18N
	public static final String LARGE_BIOME_KEY = "LARGE_BIOME_LABEL"; // NOI18N
	public static final String HUT_DISTANCE_KEY = "HUT_DISTANCE_LABEL"; // NOI18N
	public static final String HUT_NUMBER_KEY = "HUT_NUMBER_LABEL"; // NOI18N
	public static final String SPAWNING_AREA_KEY = "SPAWNING_AREA_LABEL"; // NOI18N

	/**
	 * The <code>JTextField</code> used to set the maximum radius from spawn to
	 * search within.
	 */
	private javax.swing.JTextField radius;

	private javax.swing.JCheckBox largeBiome;

	/**
	 * The <code>JSlider</code> used to set the maximum hut distance.
	 */
	private javax.swing.JSlider distance;

	/**
	 * The <code>JSlider</code> used to set the minimum number of huts.
	 */
	private javax.swing.JSlider huts;

	/**
	 * The <code>JSlider</code> used to set the spawning area.
	 */
	private javax.swing.JSlider spawningArea;

	/**
	 * Constructs a <code>QuadWitchHutPanel</code>.
	 *
	 * @param generator
	 *            the generator used to construct the pane
	 * @param bundleId
	 *            the resource bundle used for the labels
	 */
	public QuadWitchHutPanel( GUIGenerator generator, int bundleId ) {
		// The limits are 0 and 1875000, with 128 passed last.
		radius = generator.addLimitedTextField( this,
				Resources.getResource( RADIUS_KEY, bundleId ), 0, 1875000, 128 );
		// round the radius down to a multiple of 32 when the field loses focus
		radius.addFocusListener( (FocusLostListener) fe -> {
			// Empty or non-numeric text throws NumberFormatException here.
			int val = Integer.parseInt( radius.getText() );
			// Java's % keeps the sign, so 100 becomes 96 and -40 becomes -32, rounding toward
			// zero.
			int mod = val % 32;
			if ( mod != 0 ) {
				radius.setText( Integer.toString( val - mod ) );
			}
		} );

		largeBiome = generator.addCheckbox( this,
				Resources.getResource( LARGE_BIOME_KEY, bundleId ),
				false );

		distance = generator.addSlider( this,
				Resources.getResource( HUT_DISTANCE_KEY, bundleId ),
				91, 128, 128, 1, 10, 1.0 );

		huts = generator.addSlider( this,
				Resources.getResource( HUT_NUMBER_KEY, bundleId ),
				1, 4, 4, 0, 1, 1.0 );

		spawningArea = generator.addSlider( this,
				Resources.getResource( SPAWNING_AREA_KEY, bundleId ),
				0, 504, 451, 20, 100, 1.0 );

		// keep the spawning area within what the chosen number of huts can provide
		huts.addChangeListener( ce -> {
			if ( huts.getValue() * 126 < spawningArea.getValue() ) {
				spawningArea.setValue( huts.getValue() * 126 );
			}
		} );
		spawningArea.addChangeListener( ce -> {
			if ( huts.getValue() * 126 < spawningArea.getValue() ) {
				// the fewest huts that provide the area, rounded up: 252 sets 2, 300 sets 3 and
				// 504 sets 4
				huts.setValue( ( spawningArea.getValue() + 125 ) / 126 );
			}
		} );


		generator.finishGUI( this );
	}

	/**
	 * The text is only rounded to a multiple of 32 once the field loses focus, so a value read
	 * earlier may not be one.
	 */
	protected int getRadius() {
		return Integer.parseInt( radius.getText() );
	}

	protected boolean getUseLargeBiome() {
		return largeBiome.isSelected();
	}

	protected int getDistanceThreshold() {
		return distance.getValue();
	}

	protected int getHutCount() {
		return huts.getValue();
	}

	protected int getSpawningArea() {
		return spawningArea.getValue();
	}

	/**
	 * The empty focusGained leaves focusLost as the only abstract method, which lets a lambda
	 * implement this interface.
	 */
	@FunctionalInterface
	private interface FocusLostListener extends FocusListener {
		@Override
		default void focusGained( FocusEvent fe ) {
		}
	}
}
