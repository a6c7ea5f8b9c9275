package com.renvovan.seedfinder.plugin;

/**
 * Stand-in for the host program's plug-in API: one result of a scanner.
 */
public abstract class SeedCandidate {

    private final long seed;

    protected SeedCandidate(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }

    /**
     * The candidate as text, every line starting with indent.
     */
    public abstract String toString(String indent);
}
