package com.renvovan.seedfinder.plugin.quadwitchhut;

import com.renvovan.seedfinder.BiomeGen;
import com.renvovan.seedfinder.Random;
import com.renvovan.seedfinder.SeedFinderLogger;
import com.renvovan.seedfinder.WorldGen;
import com.renvovan.seedfinder.gui.GUIGenerator;
import com.renvovan.seedfinder.gui.PluginPanel;
import com.renvovan.seedfinder.i18n.Resources;
import com.renvovan.seedfinder.plugin.ScannerContext;
import com.renvovan.seedfinder.plugin.SeedCandidate;
import com.renvovan.seedfinder.plugin.SeedScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * The scanner class which takes care of checking seeds to find quad witch huts
 *
 */
public final class QuadWitchHutSeedScanner implements SeedScanner {

    private static final String CLASSNAME = QuadWitchHutSeedScanner.class.getName();

    /**
     * The property name for the radius of the square being checked
     */
    private static final String RADIUSKEY =  "radius";

    /**
     * The property name for using large biomes
     */
    private static final String USELARGEBIOMEKEY = "useLargeBiome";

    /**
     * The property name for the maximum distance from the best position to all 4 structures
     */
    private static final String MAXDISTANCETOBESTTHRESHOLDKEY = "maximumDistanceToBestThreshold";

    /**
     * The number of structures that need to be present in the first 4 quads
     */
    private static final String NUMBEROFSTRUCTURESTHRESHOLDKEY = "numberOfStructuresThreshold";

    /**
     * The area of spawning available inside the first 4 quads
     */
    private static final String TOTALSPAWNINGAREATHRESHOLDKEY = "totalSpawningAreaThreshold";

    /**
     * The default radius to scan
     */
    private static final int RADIUSDEFAULT = 128;

    private static final int MAXDISTANCETOBESTTHRESHOLDDEFAULT = 128;

    private static final int NUMBEROFSTRUCTURESTHRESHOLDDEFAULT = 4;


    private static final int TOTALSPAWNINGAREATHRESHOLDDEFAULT = 451;

    /**
     * Keep a reference on the main panel so we can write messages to it. That's the communication point with the main
     * GUI
     */
    private QuadWitchHutPanel pluginPanel;

    private int bundleId;

    private SeedFinderLogger logger;

    private int radiusOfChunksToSearch;

    private int maximumDistanceToBestThreshold;

    private int numberOfStructuresThreshold;

    private int totalSpawningAreaThreshold;

    private boolean useLargeBiome;


    /**
     * Must run before checkSeed, since it sets the logger and all thresholds. Each setting comes
     * from its context property first and from the panel otherwise, so initializePluginGUI must
     * already have run if any property is missing. Unparsable numbers fall back to their defaults.
     */
    @Override
    public void initialize(ScannerContext context) {
        logger = context.getLogger();
        String value;
        // Read radius value
        try {
            value = context.getProperty(RADIUSKEY);
            if (value != null) {
                radiusOfChunksToSearch = Integer.parseInt(value);
            } else {
                radiusOfChunksToSearch = pluginPanel.getRadius();
            }
        } catch (NumberFormatException nfe) {
            radiusOfChunksToSearch = RADIUSDEFAULT;
        }
        // The radius must be a multiple of 32 chunks; anything else, such as 100, falls back to
        // 128. 0 passes and scans only region (0,0). A negative multiple leaves the loops empty,
        // so no candidates are returned.
        if (radiusOfChunksToSearch % 32 != 0) {
            radiusOfChunksToSearch = RADIUSDEFAULT;
        }
        // Read useLargeBiome value
        value = context.getProperty(USELARGEBIOMEKEY);
        if (value != null) {
            // Only "true" in any letter case enables large biomes; any other text gives false.
            useLargeBiome = value.equalsIgnoreCase("TRUE");
        } else {
            useLargeBiome = pluginPanel.getUseLargeBiome();
        }
        // Read maximumDistanceToBestThreshold value
        try {
            value = context.getProperty(MAXDISTANCETOBESTTHRESHOLDKEY);
            if (value != null) {
                maximumDistanceToBestThreshold = Integer.parseInt(value);
            } else {
                maximumDistanceToBestThreshold = pluginPanel.getDistanceThreshold();
            }
        } catch (NumberFormatException nfe) {
            maximumDistanceToBestThreshold = MAXDISTANCETOBESTTHRESHOLDDEFAULT;
        }
        // Read totalSpawningAreaThreshold value
        try {
            value = context.getProperty(TOTALSPAWNINGAREATHRESHOLDKEY);
            if (value != null) {
                totalSpawningAreaThreshold = Integer.parseInt(value);
            } else {
                totalSpawningAreaThreshold = pluginPanel.getSpawningArea();
            }
        } catch (NumberFormatException nfe) {
            totalSpawningAreaThreshold = TOTALSPAWNINGAREATHRESHOLDDEFAULT;
        }
        // Read numberOfStructuresThreshold value
        try {
            value = context.getProperty(NUMBEROFSTRUCTURESTHRESHOLDKEY);
            if (value != null) {
                numberOfStructuresThreshold = Integer.parseInt(value);
            } else {
                numberOfStructuresThreshold = pluginPanel.getHutCount();
            }
        } catch (NumberFormatException nfe) {
            numberOfStructuresThreshold = NUMBEROFSTRUCTURESTHRESHOLDDEFAULT;
        }
    }
    
    
    /**
     * Returns every quad in range that passes the structure count, distance and spawning area
     * thresholds, or an empty list. The one Random and the slot arrays are reused for every region
     * checked.
     */
    @Override
    public List<SeedCandidate> checkSeed(long seed, ScannerContext context) {
        List<SeedCandidate> candidateList = new ArrayList<>();
        int xrand[] = new int[4];
        int zrand[] = new int[4];
        int structureOrientation[] = new int[4];
        Random rnd = new Random();
        // The radius in chunks divided by 32 gives regions. For example 128 becomes 4, so x and z
        // run over -4, -2, 0, 2, 4, which is 25 regions.
        int radius = radiusOfChunksToSearch / 32;
        // Region coordinates step by 2 from -radius. Any 2x2 block of regions therefore holds
        // exactly one region with the visited parity, and the corner branch taken at that region
        // is the one that checks the block.
        for (int x = -radius; x <= radius; x = x + 2) {
            // Hoisted out of the z loop. The long constant keeps the product in 64 bits.
            long xfactor = x * 341873128712L;
            for (int z = -radius; z <= radius; z = z + 2) {
                // First check if the region being evaluated has its structure in a corner
                rnd.setSeed(xfactor + z * 132897987541L + seed + 14357617L);
                // The draw order x, then z, then orientation must match the checkForStructure
                // methods. A value from 0 to 2 or from 21 to 23 puts the structure at the low or
                // high edge of the region. Values in between skip the region without drawing zr.
                int xr = rnd.nextInt(24);
                if (xr <= 2) {
                    int zr = rnd.nextInt(24);
                    // mapped as in the checkForStructure methods: draws 0 and 2 give N-S
                    int or = rnd.nextInt(4) % 2 == 0 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                            : QuadWitchHutCandidate.EASTWESTORIENTATION;
                    if (zr <= 2) {
                        // Slots follow the xpos/zpos arrays built below: 0 is the higher x/lower z
                        // region, 1 higher x/higher z, 2 lower x/higher z, 3 lower x/lower z. Each
                        // slot must match its own corner test (0 BL, 1 TL, 2 TR, 3 BR). Every call
                        // reseeds the shared rnd, fills only its own slot and returns false on the
                        // first miss, so later neighbours are drawn only after earlier ones
                        // matched.
                        if (checkForStructureTR(x - 1, z, seed, 2, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureBR(x - 1, z - 1, seed, 3, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureBL(x, z - 1, seed, 0, xrand, zrand, structureOrientation, rnd)) {
                                    // This region's own draws were taken before the neighbour
                                    // calls reseeded rnd, so they are held in xr/zr/or and written
                                    // to the slot only now.
                                    xrand[1] = xr;
                                    zrand[1] = zr;
                                    structureOrientation[1] = or;
                                    // construct a QuadWitchHutCandidate
                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed,
                                            new int[] {x, x, x - 1, x - 1}, new int[] {z - 1, z, z, z - 1}, xrand, zrand,
                                            structureOrientation);
                                    // calculate raw biome values
                                    calculateBiomeValues(candidate);
                                    // With the default threshold of 4, all four slots must be
                                    // swamp. Lower values let desert or jungle slots through.
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        checkCandidate(candidateList, candidate);
                                    }
                                }
                            }
                        }
                    } else if (zr >= 21) {
                        if (checkForStructureTL(x, z + 1, seed, 1, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureTR(x - 1, z + 1, seed, 2, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureBR(x - 1, z, seed, 3, xrand, zrand, structureOrientation, rnd)) {
                                    // construct a QuadWitchHutCandidate
                                    xrand[0] = xr;
                                    zrand[0] = zr;
                                    structureOrientation[0] = or;
                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed,
                                            new int[] {x, x, x - 1, x - 1}, new int[] {z, z + 1, z + 1, z}, xrand, zrand,
                                            structureOrientation);
                                    // calculate raw biome values
                                    calculateBiomeValues(candidate);
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        checkCandidate(candidateList, candidate);
                                    }
                                }
                            }
                        }
                    }
                } else if (xr >= 21) {
                    int zr = rnd.nextInt(24);
                    // mapped as in the checkForStructure methods: draws 0 and 2 give N-S
                    int or = rnd.nextInt(4) % 2 == 0 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                            : QuadWitchHutCandidate.EASTWESTORIENTATION;
                    if (zr <= 2) {
                        if (checkForStructureBR(x, z - 1, seed, 3, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureBL(x + 1, z - 1, seed, 0, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureTL(x + 1, z, seed, 1, xrand, zrand, structureOrientation, rnd)) {
                                    // construct a QuadWitchHutCandidate
                                    xrand[2] = xr;
                                    zrand[2] = zr;
                                    structureOrientation[2] = or;
                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed,
                                            new int[] {x + 1, x + 1, x, x}, new int[] {z - 1, z, z, z - 1}, xrand, zrand,
                                            structureOrientation);
                                    // calculate raw biome values
                                    calculateBiomeValues(candidate);
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        checkCandidate(candidateList, candidate);
                                    }
                                }
                            }
                        }
                    } else if (zr >= 21) {
                        if (checkForStructureBL(x + 1, z, seed, 0, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureTL(x + 1, z + 1, seed, 1, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureTR(x, z + 1, seed, 2, xrand, zrand, structureOrientation, rnd)) {
                                    xrand[3] = xr;
                                    zrand[3] = zr;
                                    structureOrientation[3] = or;
                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed,
                                            new int[] {x + 1, x + 1, x, x}, new int[] {z, z + 1, z + 1, z}, xrand, zrand,
                                            structureOrientation);
                                    // calculate raw biome values
                                    calculateBiomeValues(candidate);
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        checkCandidate(candidateList, candidate);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return candidateList;
    }


    /**
     * The centroid comes first because the distance test needs it. The spawning area scan runs
     * only once the best-position distance is within its threshold. The area must be strictly
     * above its threshold; an equal area is rejected.
     */
    private void checkCandidate(List<SeedCandidate> candidateList, QuadWitchHutCandidate candidate) {
        // Structure count threshold matched. Check distance to the best position, then the spawning area.
        calculateCentroid(candidate);
        logger.log(Level.FINE,
                CLASSNAME, "checkSeed(long, ScannerContext)",
                "possible candidate found. Number of huts %0 is under "
                        + "threshold %0.", new Object[] {candidate.hutCount});
        if (candidate.maxDistanceToBest <= maximumDistanceToBestThreshold) {
            logger.log(Level.FINE,
                    CLASSNAME, "checkSeed(long, ScannerContext)",
                    "\tmaximum distance to center of quad %0,\n"
                            + "\tdistance to all 4 huts from best position %1.\n"
                            + "\tThreshold is %2.",
                    new Object[] {candidate.maxDistanceToCenter, candidate.maxDistanceToBest,
                            maximumDistanceToBestThreshold});
            calculateWitchSpawnableArea(candidate);
            logger.log(Level.FINE,
                    CLASSNAME, "checkSeed(long, ScannerContext)",
                    "\ttotal spawning area %0. Threshold is %1.",
                    new Object[] {candidate.totalWitchSpawningArea, totalSpawningAreaThreshold});
            if (candidate.totalWitchSpawningArea > totalSpawningAreaThreshold) {
                candidateList.add(candidate);
                logger.log(Level.INFO,
                        CLASSNAME, "checkSeed(long, ScannerContext)",
                        "Candidate found :%0%1", new Object[] {System.lineSeparator(), candidate});
            }
        }
    }


    /**
     * Checks if the structure of a region lies in its bottom right corner
     *
     * @param x The x coordinate
     * @param z The z coordinate
     * @param seed The world seed to test
     * @return True if the structure is in the corner
     */
    private boolean checkForStructureBR(int x, int z, long seed, int index, int[] xrand, int[] zrand,
            int[] structureOrientation, Random rnd) {
        // This uses the same region seed formula as checkSeed. The x, z, orientation draw order
        // must stay identical in all four checks, or slots stop matching the region already drawn.
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);
        int or = rnd.nextInt(4);
        // Draws 0 or 2 give orientation 0, and 1 or 3 give 1. Orientation 1 swaps the footprint's
        // x and z extents in the centroid and area calculations.
        structureOrientation[index] = (or == 0 || or == 2 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                : QuadWitchHutCandidate.EASTWESTORIENTATION);
        // Corner letters: T means zrand <= 2, B zrand >= 21, L xrand <= 2, R xrand >= 21.
        if (xrand[index] >= 21 && zrand[index] >= 21) {
            return true;
        }

        return false;
    }


    /**
     * Checks if the structure of a region lies in its bottom left corner
     *
     * @param x The x coordinate
     * @param z The z coordinate
     * @param seed The world seed to test
     * @return True if the structure is in the corner
     */
    private boolean checkForStructureBL(int x, int z, long seed, int index, int[] xrand, int[] zrand,
            int[] structureOrientation, Random rnd) {
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);
        int or = rnd.nextInt(4);
        structureOrientation[index] = (or == 0 || or == 2 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                : QuadWitchHutCandidate.EASTWESTORIENTATION);
        if (xrand[index] <= 2 && zrand[index] >= 21) {
            return true;
        }

        return false;
    }


    /**
     * Checks if the structure of a region lies in its top right corner
     *
     * @param x The x coordinate
     * @param z The z coordinate
     * @param seed The world seed to test
     * @return True if the structure is in the corner
     */
    private boolean checkForStructureTR(int x, int z, long seed, int index, int[] xrand, int[] zrand,
            int[] structureOrientation, Random rnd) {
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);
        int or = rnd.nextInt(4);
        structureOrientation[index] = (or == 0 || or == 2 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                : QuadWitchHutCandidate.EASTWESTORIENTATION);
        if (xrand[index] >= 21 && zrand[index] <= 2) {
            return true;
        }

        return false;
    }


    /**
     * Checks if the structure of a region lies in its top left corner
     *
     * @param x The x coordinate
     * @param z The z coordinate
     * @param seed The world seed to test
     * @return True if the structure is in the corner
     */
    private boolean checkForStructureTL(int x, int z, long seed, int index, int[] xrand, int[] zrand,
            int[] structureOrientation, Random rnd) {
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);
        int or = rnd.nextInt(4);
        structureOrientation[index] = (or == 0 || or == 2 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                : QuadWitchHutCandidate.EASTWESTORIENTATION);
        if (xrand[index] <= 2 && zrand[index] <= 2) {
            return true;
        }

        return false;
    }

    /**
     * Calculates the biome values around the 4 structure positions.
     *
     * @param candidate The candidate involved
     * @return True if raw biome checks pass, else false
     */
    private boolean calculateBiomeValues(QuadWitchHutCandidate candidate) {
        // The grids are kept on the candidate because calculateStructureSpawnableArea rescans them,
        // and calculateCentroid reads structureType. So this must run before checkCandidate.
        BiomeGen biomeIndexLayer = WorldGen.getBiomeIndexLayer(candidate.seed, useLargeBiome, "1.6");
        int[][] biomeInts = new int[4][];
        biomeInts[0] = biomeIndexLayer.generate(candidate.xpos[0], candidate.zpos[0], 24, 24);
        biomeInts[1] = biomeIndexLayer.generate(candidate.xpos[1], candidate.zpos[1], 24, 24);
        biomeInts[2] = biomeIndexLayer.generate(candidate.xpos[2], candidate.zpos[2], 24, 24);
        biomeInts[3] = biomeIndexLayer.generate(candidate.xpos[3], candidate.zpos[3], 24, 24);
        int[] biomeIds = new int[4];
        // All 4 biomes are generated once the 4 huts where found
        biomeIds[0] = biomeInts[0][200];
        biomeIds[1] = biomeInts[1][200];
        biomeIds[2] = biomeInts[2][200];
        biomeIds[3] = biomeInts[3][200];
        boolean[] validBiomes = new boolean[4];
        int[] structureType = new int[4]; // 0 = witch hut, 1 = desert temple, 2 = jungle temple
        checkBiome(candidate, biomeIds, validBiomes, structureType, 0);
        checkBiome(candidate, biomeIds, validBiomes, structureType, 1);
        checkBiome(candidate, biomeIds, validBiomes, structureType, 2);
        checkBiome(candidate, biomeIds, validBiomes, structureType, 3);
        candidate.biomeIds = biomeIds;
        candidate.biomeInts = biomeInts;
        candidate.structureType = structureType;
        // True only when every slot's biome is desert, desert_hills, swamp, jungle or
        // jungle_hills.
        if (validBiomes[0] && validBiomes[1] && validBiomes[2] && validBiomes[3]) {
            return true;
        }
        return false;
    }


    /**
     * Ids other than the five listed leave validBiomes false and structureType at 0, the witch hut
     * value. Only swamp adds to hutCount.
     */
    private void checkBiome(QuadWitchHutCandidate candidate, int[] biomeIds, boolean[] validBiomes, int[] structureType,
            int i) {
        switch (biomeIds[i]) {
            case QuadWitchHutCandidate.DESERTBIOMEID:
            case QuadWitchHutCandidate.DESERTHILLSBIOMEID:
                validBiomes[i] = true;
                structureType[i] = QuadWitchHutCandidate.DESERTTEMPLE;
                break;
            case QuadWitchHutCandidate.SWAMPLANDBIOMEID:
                validBiomes[i] = true;
                structureType[i] = QuadWitchHutCandidate.HUT;
                candidate.hutCount++;
                break;
            case QuadWitchHutCandidate.JUNGLEBIOMEID:
            case QuadWitchHutCandidate.JUNGLEHILLSBIOMEID:
                validBiomes[i] = true;
                structureType[i] = QuadWitchHutCandidate.JUNGLETEMPLE;
                break;
            default:
                break;
        }
    }


    public void calculateCentroid(QuadWitchHutCandidate candidate) {
        int[] xpos = candidate.xpos;
        int[] zpos = candidate.zpos;
        // strategy is to construct a virtual square with the knowledge of the biome type and calculate the centroid.
        int[] x = new int[4];
        int[] z = new int[4];
        // Magic numbers: offsets from the structure positions depending on type and orientation
        int[] structureType = candidate.structureType;
        // Each slot's point is shifted by its structure's footprint: hut 7x9 or 9x7, jungle temple
        // 12x15 or 15x12, anything else 21. Slot 0 moves in x only, slot 1 in x and z, slot 2 in z
        // only, and slot 3 keeps its raw position.
        switch (structureType[0]) {
            case QuadWitchHutCandidate.HUT:
                x[0] = candidate.structureOrientations[0] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? xpos[0] + 7 : xpos[0] + 9;
                z[0] = zpos[0];
                break;
            case QuadWitchHutCandidate.JUNGLETEMPLE:
                x[0] = candidate.structureOrientations[0] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? xpos[0] + 12 : xpos[0] + 15;
                z[0] = zpos[0];
                break;
            default:
                x[0] = xpos[0] + 21;
                z[0] = zpos[0];
                break;
        }
        switch (structureType[1]) {
            case QuadWitchHutCandidate.HUT:
                x[1] = candidate.structureOrientations[1] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? xpos[1] + 7 : xpos[1] + 9;
                z[1] = candidate.structureOrientations[1] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? zpos[1] + 9 : zpos[1] + 7;
                break;
            case QuadWitchHutCandidate.JUNGLETEMPLE:
                x[1] = candidate.structureOrientations[1] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? xpos[1] + 12 : xpos[1] + 15;
                z[1] = candidate.structureOrientations[1] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? zpos[1] + 15 : zpos[1] + 12;
                break;
            default:
                x[1] = xpos[1] + 21;
                z[1] = zpos[1] + 21;
                break;
        }
        switch (structureType[2]) {
            case QuadWitchHutCandidate.HUT:
                x[2] = xpos[2];
                z[2] = candidate.structureOrientations[2] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? zpos[2] + 9 : zpos[2] + 7;
                break;
            case QuadWitchHutCandidate.JUNGLETEMPLE:
                x[2] = xpos[2];
                z[2] = candidate.structureOrientations[2] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                        ? zpos[2] + 15 : zpos[2] + 12;
                break;
            default:
                x[2] = xpos[2];
                z[2] = zpos[2] + 21;
                break;
        }
        x[3] = xpos[3];
        z[3] = zpos[3];
        // polygon area and centroid (shoelace formula)
        double area = 0;
        double factor = 0;
        double cxd = 0;
        double czd = 0;
        int i = 0;
        int j = 1;
        // Shoelace sum: area collects twice the signed area, and cxd/czd collect the weighted edge
        // sums. j wraps to 0 on the last pass to close the polygon. Example: x={10,10,0,0} and
        // z={0,10,10,0} give area 200, cxd = czd = 3000, factor 1/600, centroid (5,5).
        do {
            factor = x[i] * z[j] - x[j] * z[i];
            area = area + factor;
            cxd += (x[i] + x[j]) * factor;
            czd += (z[i] + z[j]) * factor;
            i++;
            j = (i + 1) % 4;
        } while (i < 4);
        // The sign of the area cancels in this division, so either vertex winding gives the same
        // centroid. If the four points are collinear, area is 0 and the casts below receive an
        // infinite or NaN value.
        factor = 1 / (6 * (area / 2));
        cxd = cxd * factor;
        czd = czd * factor;
        // The cast truncates toward zero, so -3.7 becomes -3.
        candidate.xcenter = (int) cxd;
        candidate.zcenter = (int) czd;
        double d2c[] = new double[4];
        candidate.maxDistanceToCenter = calculateMaxDistanceToPoint(candidate.xcenter, candidate.zcenter, x, z, d2c);
        candidate.distanceToCenter = d2c;
        // alternate best center calculation
        double d2b[] = new double[4];
        // This searches a 65x65 grid (4225 points) around the centroid for the point with the
        // smallest maximum distance to the four points. Ties keep the first point found, lowest
        // dx, then lowest dz.
        for (int dx = -32; dx <= 32; dx++) {
            for (int dz = -32; dz <= 32; dz++) {
                double d = calculateMaxDistanceToPoint(candidate.xcenter + dx, candidate.zcenter + dz, x, z, d2b);
                // A value of 0 counts as not yet set, so the first grid point always seeds the
                // best value.
                if (candidate.maxDistanceToBest == 0 || (d < candidate.maxDistanceToBest)) {
                    candidate.maxDistanceToBest = d;
                    candidate.xbest = candidate.xcenter + dx;
                    candidate.zbest = candidate.zcenter + dz;
                    // The values are copied because d2b is overwritten by every probe.
                    candidate.distanceToBest = new double[] {d2b[0], d2b[1], d2b[2], d2b[3]};
                }
            }
        }
    }


    /**
     * Fills d[0..3] with the distance from the centre to each point and returns the largest, so d
     * needs at least 4 entries. Squares are summed in int before the sqrt, so results hold only
     * while that sum fits in an int.
     */
    public double calculateMaxDistanceToPoint(int centerx, int centerz, int[] x, int[] z, double[] d) {
        // do euclidian distance to each
        double maxd = 0;
        for (int i = 0; i < 4; i++) {
            d[i] = Math.sqrt((centerx - x[i]) * (centerx - x[i]) + (z[i] - centerz) * (z[i] - centerz));
            if (d[i] > maxd) {
                maxd = d[i];
            }
        }
        return maxd;
    }


    /**
     * Stores each slot's area and their sum. It reads the biomeInts and structureType that
     * calculateBiomeValues set.
     */
    private int calculateWitchSpawnableArea(QuadWitchHutCandidate candidate) {
        candidate.witchSpawningArea = new int[4];
        candidate.witchSpawningArea[0] = calculateStructureSpawnableArea(candidate, 0);
        candidate.witchSpawningArea[1] = calculateStructureSpawnableArea(candidate, 1);
        candidate.witchSpawningArea[2] = calculateStructureSpawnableArea(candidate, 2);
        candidate.witchSpawningArea[3] = calculateStructureSpawnableArea(candidate, 3);
        candidate.totalWitchSpawningArea = candidate.witchSpawningArea[0] + candidate.witchSpawningArea[1]
                + candidate.witchSpawningArea[2] + candidate.witchSpawningArea[3];
        return candidate.totalWitchSpawningArea;
    }


    /**
     * Counts swamp (id 6) cells of the slot's 24x24 grid inside the footprint anchored at column
     * 0, row 0 (index zz * 24 + xx). Each cell weighs 2 for a hut, 5 for a desert temple and 4 for
     * a jungle temple. Example: a hut fully on swamp scores 7 * 9 * 2 = 126, and four such huts
     * give 504, above the default threshold of 451. A full desert temple alone scores 21 * 21 * 5
     * = 2205.
     */
    private int calculateStructureSpawnableArea(QuadWitchHutCandidate candidate, int index) {
        // build an area based on the structure type and orientation and count the swamp cells in it
        int structureOrientation = candidate.structureOrientations[index];
        int[] biomeInts = candidate.biomeInts[index];
        int count = 0;
        switch (candidate.structureType[index]) {
            case QuadWitchHutCandidate.HUT:
                if (structureOrientation == QuadWitchHutCandidate.NORTHSOUTHORIENTATION) {
                    // x increasing 7, z 9
                    for (int xx = 0; xx < 7; xx++) {
                        for (int zz = 0; zz < 9; zz++) {
                            if (biomeInts[zz * 24 + xx] == QuadWitchHutCandidate.SWAMPLANDBIOMEID) {
                                count += 2;
                            }
                        }
                    }
                } else {
                    // x increasing 9, z 7
                    for (int xx = 0; xx < 9; xx++) {
                        for (int zz = 0; zz < 7; zz++) {
                            if (biomeInts[zz * 24 + xx] == QuadWitchHutCandidate.SWAMPLANDBIOMEID) {
                                count += 2;
                            }
                        }
                    }
                }
                break;
            case QuadWitchHutCandidate.DESERTTEMPLE:
                for (int xx = 0; xx < 21; xx++) {
                    for (int zz = 0; zz < 21; zz++) {
                        if (biomeInts[zz * 24 + xx] == QuadWitchHutCandidate.SWAMPLANDBIOMEID) {
                            count += 5;
                        }
                    }
                }
                break;
            case QuadWitchHutCandidate.JUNGLETEMPLE:
                if (structureOrientation == QuadWitchHutCandidate.NORTHSOUTHORIENTATION) {
                    // x 12, z 15
                    for (int xx = 0; xx < 12; xx++) {
                        for (int zz = 0; zz < 15; zz++) {
                            if (biomeInts[zz * 24 + xx] == QuadWitchHutCandidate.SWAMPLANDBIOMEID) {
                                count += 4;
                            }
                        }
                    }
                } else {
                    // x 15, z 12
                    for (int xx = 0; xx < 15; xx++) {
                        for (int zz = 0; zz < 12; zz++) {
                            if (biomeInts[zz * 24 + xx] == QuadWitchHutCandidate.SWAMPLANDBIOMEID) {
                                count += 4;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return count;
    }


    @Override
    public PluginPanel initializePluginGUI(GUIGenerator generator) {
        pluginPanel = new QuadWitchHutPanel(generator, bundleId);
        return pluginPanel;
    }


    /**
     * Must run before initializePluginGUI, which passes bundleId to the panel.
     */
    @Override
    public void initializeResourceBundle(ClassLoader loader) {
        bundleId = Resources.addBundle(QuadWitchHutPanel.BUNDLE_NAME, loader);
    }
    
    
}
