/*
 * Describes one seed that passed the biome scan, keeping the seed together with the checkbox
 * states, radius and match mode in force at the time, and renders them as an indented multi-line
 * text block. Each true entry in the checks array is printed by looking up the label at the same
 * index in BiomeCheckPanel.LABELS.
 */
package com.renvovan.seedfinder.plugin.biomecheck;

import com.renvovan.seedfinder.plugin.SeedCandidate;

public class BiomeCheckCandidate extends SeedCandidate {
    
    /**
     * Indexed like BiomeCheckPanel.LABELS and must be no longer than it, since toString reads a
     * label for every true index.
     */
    private boolean[] checks;
    private int radius;
    private boolean selectedOnly;
    
    /**
     * Stores the given array reference without copying it, so later changes to that array show up
     * in this candidate's text.
     */
    protected BiomeCheckCandidate(long seed, boolean[] biomeChecks, int checkRadius, boolean selectedOnly) {
        super(seed);
        this.checks = biomeChecks;
        this.radius = checkRadius;
        this.selectedOnly = selectedOnly;
    }
    
    @Override
    public String toString() {
        return toString("");
    }

    @Override
    public String toString(String indent) {
        StringBuilder sb = new StringBuilder();
        
        sb.append(indent).append("BiomeCheckCandidate {").append(System.lineSeparator());
        sb.append(indent).append("\tseed : ").append(getSeed()).append(",").append(System.lineSeparator());
        sb.append(indent).append("\tchecked radius: ").append(radius).append(",").append(System.lineSeparator());
        
        // In exact mode the listed biomes are the only ones the area may contain; otherwise they
        // are the minimum it must contain.
        if (selectedOnly) {
            sb.append(indent).append("\tallowed biomes {").append(System.lineSeparator());
        } else {
            sb.append(indent).append("\trequired biomes {").append(System.lineSeparator());
        }
        for (int i = 0; i < checks.length; i++) {
            if (checks[i]) {
                sb.append(indent).append("\t\t").append(BiomeCheckPanel.LABELS[i]).append(",")
                        .append(System.lineSeparator());
            }
        }
        sb.append(indent).append("\t}").append(System.lineSeparator());
        
        sb.append(indent).append("}").append(System.lineSeparator());
        
        return sb.toString();
    }
    
}
