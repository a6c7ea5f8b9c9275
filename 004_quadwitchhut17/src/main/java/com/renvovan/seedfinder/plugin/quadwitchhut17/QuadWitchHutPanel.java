/*
 * A Swing settings panel for the quad witch hut search: the constructor adds a radius text field,
 * a large-biome checkbox and two sliders through the GUIGenerator, then calls finishGUI, and the
 * protected getters read each control's current value on demand.
 */
package com.renvovan.seedfinder.plugin.quadwitchhut17;

import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.i18n.Resources;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class QuadWitchHutPanel extends PluginPanel {
	
	public static final String BUNDLE_NAME = "quad17_plugin";
	public static final String RADIUS_KEY = "RADIUS_LABEL";
	public static final String LARGE_BIOME_KEY = "LARGE_BIOME_LABEL";
	public static final String HUT_DISTANCE_KEY = "HUT_DISTANCE_LABEL";
	public static final String HUT_NUMBER_KEY = "HUT_NUMBER_LABEL";
	
	private JTextField radius;
	private JCheckBox largeBiome;
	private JSlider distance;
	private JSlider huts;
	
	public QuadWitchHutPanel(GUIGenerator gen, int i18nIndex) {
		super();
		
		// The upper bound 30000000/16 evaluates to 1875000.
		radius = gen.addLimitedTextField(this, Resources.getResource(RADIUS_KEY, i18nIndex), 0, 30000000/16, 128);
		//round the radius down to a multiple of 32 when the field loses focus
		radius.addFocusListener((FocusLostListener) (fe) -> {
			int val = Integer.parseInt(radius.getText());
			// Worked example: entering 100 gives mod 4, so the field is rewritten to 96; 64 is
			// left unchanged.
			int mod = val%32;
			if (mod != 0) {
				radius.setText(Integer.toString(val-mod));
			}
		});
		largeBiome = gen.addCheckbox(this, Resources.getResource(LARGE_BIOME_KEY, i18nIndex), false);
		distance = gen.addSlider(this, Resources.getResource(HUT_DISTANCE_KEY, i18nIndex), 91, 128, 128, 1, 10, 1.0D);
		huts = gen.addSlider(this, Resources.getResource(HUT_NUMBER_KEY, i18nIndex), 1, 4, 4, 0, 1, 1.0D);
		
		gen.finishGUI(this);
	}
	
	protected int getRadius() {
		// Parses the text on every call, so non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		return Integer.parseInt(radius.getText());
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
	
	/**
	 * Supplies a no-op focusGained so a lambda can implement only focusLost, as the radius
	 * listener does.
	 */
	@FunctionalInterface
    private interface FocusLostListener extends FocusListener {
        @Override
        default void focusGained(FocusEvent fe) {
            //focus gained is ignored
        }
    }
}
