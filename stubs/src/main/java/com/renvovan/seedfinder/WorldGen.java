package com.renvovan.seedfinder;

/**
 * Plain stand-in for the game's world generator, which is not rebuilt here: it hands out the
 * stand-in biome map of BiomeGen. The version is not used.
 */
public class WorldGen {

    public static BiomeGen getBiomeIndexLayer(long seed, boolean largeBiomes, String version) {
        return new BiomeGen(seed, largeBiomes ? 1024 : 256);
    }
}
