package com.renvovan.seedfinder;

/**
 * Plain stand-in for the game's biome generator, which is not rebuilt here. The plane is cut into
 * square cells; each cell holds one biome id, picked uniformly from the ids the plug-ins name by a
 * java.util.Random seeded from the world seed and the cell's coordinates. Same seed, same map.
 */
public class BiomeGen {

    private static final int[] IDS = {0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 129, 130, 131, 132, 133, 134, 140, 149,
            151, 155, 156, 157, 158, 160, 161, 162, 163, 164, 165, 166, 167};

    private final long seed;
    private final int cellSize;

    BiomeGen(long seed, int cellSize) {
        this.seed = seed;
        this.cellSize = cellSize;
    }

    /**
     * Returns the biome ids of the blocks x..x+width-1, z..z+height-1, the block (x+dx, z+dz) at
     * index dz * width + dx.
     */
    public int[] generate(int x, int z, int width, int height) {
        int[] ids = new int[width * height];
        for (int dz = 0; dz < height; dz++) {
            long cellZ = Math.floorDiv(z + dz, cellSize);
            if (dz > 0 && cellZ == Math.floorDiv(z + dz - 1, cellSize)) {
                System.arraycopy(ids, (dz - 1) * width, ids, dz * width, width);
                continue;
            }
            for (int dx = 0; dx < width; dx++) {
                long cellX = Math.floorDiv(x + dx, cellSize);
                java.util.Random random = new java.util.Random(seed ^ (cellX * 341873128712L + cellZ * 132897987541L));
                ids[dz * width + dx] = IDS[random.nextInt(IDS.length)];
            }
        }
        return ids;
    }
}
