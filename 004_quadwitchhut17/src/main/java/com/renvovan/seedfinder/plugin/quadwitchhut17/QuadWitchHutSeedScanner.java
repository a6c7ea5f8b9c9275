package com.renvovan.seedfinder.plugin.quadwitchhut17;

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
 * This is the plug-in class for the four-way Minecraft witch huts with 1.7 finder.
 * This class searches Minecraft 1.7 seeds for four witch huts close to each other.
 * <p/>
 * This class will be used as a plug-in for the finder.
 *
 */
public class QuadWitchHutSeedScanner implements SeedScanner {

    private static final String CLASSNAME = QuadWitchHutSeedScanner.class
            .getName();

    private static final String RADIUSKEY = "radius";

    private static final String USELARGEBIOMEKEY = "useLargeBiome";

    private static final String MAXDISTANCETOBESTTHRESHOLDKEY = "maximumDistanceToBestThreshold";

    private static final String NUMBEROFSTRUCTURESTHRESHOLDKEY = "numberOfStructuresThreshold";

    private static final int RADIUSDEFAULT = 128;

    private static final int MAXDISTANCETOBESTTHRESHOLDDEFAULT = 128;

    private static final int NUMBEROFSTRUCTURESTHRESHOLDDEFAULT = 4;

    private QuadWitchHutPanel pluginPanel;

    private int bundleId;
    private SeedFinderLogger logger;

    private int radiusOfChunksToSearch;

    private int maximumDistanceToBestThreshold;

    private int numberOfStructuresThreshold;

    /**
     * Determines if the large biome setting is enabled.
     */
    public boolean useLargeBiome;

    /**
     * Reads the search settings from the context properties, falling back to
     * the panel values, or to the defaults if a value cannot be parsed.
     */
    public void initialize(ScannerContext context) {
        // Each setting prefers the context property and reads the panel only when the property is
        // absent, so in that case initializePluginGUI must have run. A value that fails to parse
        // gets the constant default, not the panel value.
        logger = context.getLogger();
        String value;
        try {
            value = context.getProperty(RADIUSKEY);
            if (value != null) {
                radiusOfChunksToSearch = Integer.parseInt(value);
            } else {
                radiusOfChunksToSearch = pluginPanel.getRadius();
            }
        } catch (NumberFormatException e) {
            radiusOfChunksToSearch = RADIUSDEFAULT;
        }
        value = context.getProperty(USELARGEBIOMEKEY);
        if (value != null) {
            // Any value other than "true", in any letter case, turns large biomes off.
            useLargeBiome = value.equalsIgnoreCase("TRUE");
        } else {
            useLargeBiome = pluginPanel.getUseLargeBiome();
        }
        try {
            value = context.getProperty(MAXDISTANCETOBESTTHRESHOLDKEY);
            if (value != null) {
                maximumDistanceToBestThreshold = Integer.parseInt(value);
            } else {
                maximumDistanceToBestThreshold = pluginPanel
                        .getDistanceThreshold();

            }
        } catch (NumberFormatException e) {
            maximumDistanceToBestThreshold = MAXDISTANCETOBESTTHRESHOLDDEFAULT;
        }
        try {
            value = context.getProperty(NUMBEROFSTRUCTURESTHRESHOLDKEY);
            if (value != null) {
                numberOfStructuresThreshold = Integer.parseInt(value);
            } else {
                numberOfStructuresThreshold = pluginPanel.getHutCount();

            }
        } catch (NumberFormatException e) {
            numberOfStructuresThreshold = NUMBEROFSTRUCTURESTHRESHOLDDEFAULT;
        }
    }

    /**
     * Scans the base regions around the origin and returns every quad passing the biome count and
     * distance checks, or an empty list. One Random serves all helper calls, and each call reseeds
     * it.
     */
    public List<SeedCandidate> checkSeed(long seed, ScannerContext context) {
        List<SeedCandidate> candidateList = new ArrayList<>();
        Random rnd = new Random();

        int[] xrand = new int[4];
        int[] zrand = new int[4];
        int[] structureOrientation = new int[4];

        // the search radius is converted into a number of 32-chunk regions
        int radius = radiusOfChunksToSearch / 32;

        // Base regions step by 2 from -radius, so they all share its parity. Every 2x2 block of
        // regions has exactly one corner of that parity, so each block is examined once. The base
        // region takes whichever corner its own hut offset points to. Integer division above means
        // a radius under 32 gives 0 and only region (0,0). The default 128 gives 4, so base
        // regions -4, -2, 0, 2, 4 on each axis, 25 in all.
        for (int x = -radius; x <= radius; x += 2) {

            long xfactor = x * 341873128712L;
            for (int z = -radius; z <= radius; z += 2) {

                // calculate chunk location for 1.7
                rnd.setSeed(xfactor + z * 132897987541L + seed + 14357617L);

                // x and z chunk location for a single potential structure to check
                int xr = rnd.nextInt(24);
                // An offset of 0..2 out of 0..23 puts the hut at the low edge of its 32-chunk
                // region, so a partner must sit at 21..23 in the neighbour on the lower side. The
                // helpers test the mirrored conditions.
                if (xr <= 2) {
                    // zr and the orientation are drawn only after xr matched, in the same order as
                    // the helpers: x offset, then z offset, then orientation. They are held until
                    // the neighbour checks, which reseed rnd, have passed.
                    int zr = rnd.nextInt(24);
                    // mapped as in the checkForStructure methods: draws 0 and 2 give N-S
                    int orientation = rnd.nextInt(4) % 2 == 0 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                            : QuadWitchHutCandidate.EASTWESTORIENTATION;
                    if (zr <= 2) {
                        // potential top left structure found,
                        // check for top right, bottom right and bottom left viability
                        if (checkForStructureTR(x - 1, z, seed, 2, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureBR(x - 1, z - 1, seed, 3, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureBL(x, z - 1, seed, 0, xrand, zrand, structureOrientation, rnd)) {
                                    // found a possible 4 witch huts in a row
                                    xrand[1] = xr;
                                    zrand[1] = zr;
                                    structureOrientation[1] = orientation;


                                    // check the biome at each hut position
                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed, new int[]{x, x, x - 1, x - 1}, new int[]{z - 1, z, z, z - 1}, xrand, zrand, structureOrientation);
                                    calculateBiomeValues(candidate);
                                    // hutCount comes from the biome check. The boolean returned by
                                    // calculateBiomeValues is not used, so a threshold below 4
                                    // accepts quads with some huts outside a swamp.
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        // add this seed and position to list of probable seeds if they are close enough

                                        checkCandidate(candidateList, candidate);
                                    }
                                }
                            }
                        }
                    } else if (zr >= 21) {
                        if (checkForStructureTL(x, z + 1, seed, 1, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureTR(x - 1, z + 1, seed, 2, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureBR(x - 1, z, seed, 3, xrand, zrand, structureOrientation, rnd)) {
                                    // found a possible 4 witch huts in a row
                                    xrand[0] = xr;
                                    zrand[0] = zr;
                                    structureOrientation[0] = orientation;

                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed, new int[]{x, x, x - 1, x - 1}, new int[]{z, z + 1, z + 1, z}, xrand, zrand, structureOrientation);
                                    calculateBiomeValues(candidate);
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        // add this seed and position to list of probable
                                        // seeds if they are close enough

                                        checkCandidate(candidateList, candidate);
                                    }
                                }
                            }
                        }
                    }
                } else if (xr >= 21) {
                    int zr = rnd.nextInt(24);
                    // mapped as in the checkForStructure methods: draws 0 and 2 give N-S
                    int orientation = rnd.nextInt(4) % 2 == 0 ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION
                            : QuadWitchHutCandidate.EASTWESTORIENTATION;
                    if (zr <= 2) {
                        if (checkForStructureBR(x, z - 1, seed, 3, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureBL(x + 1, z - 1, seed, 0, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureTL(x + 1, z, seed, 1, xrand, zrand, structureOrientation, rnd)) {
                                    // found a possible 4 witch huts in a row
                                    xrand[2] = xr;
                                    zrand[2] = zr;
                                    structureOrientation[2] = orientation;

                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed, new int[]{x + 1, x + 1, x, x}, new int[]{z - 1, z, z, z - 1}, xrand, zrand, structureOrientation);
                                    calculateBiomeValues(candidate);
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        // add this seed and position to list of probable
                                        // seeds if they are close enough

                                        checkCandidate(candidateList, candidate);
                                    }

                                }
                            }
                        }
                    } else if (zr >= 21) {
                        if (checkForStructureBL(x + 1, z, seed, 0, xrand, zrand, structureOrientation, rnd)) {
                            if (checkForStructureTL(x + 1, z + 1, seed, 1, xrand, zrand, structureOrientation, rnd)) {
                                if (checkForStructureTR(x, z + 1, seed, 2, xrand, zrand, structureOrientation, rnd)) {
                                    // found a possible 4 witch huts in a row
                                    xrand[3] = xr;
                                    zrand[3] = zr;
                                    structureOrientation[3] = orientation;

                                    QuadWitchHutCandidate candidate = new QuadWitchHutCandidate(seed, new int[]{x + 1, x + 1, x, x}, new int[]{z, z + 1, z + 1, z}, xrand, zrand, structureOrientation);
                                    calculateBiomeValues(candidate);
                                    if (candidate.hutCount >= numberOfStructuresThreshold) {
                                        // add this seed and position to list of probable
                                        // seeds if they are close enough

                                        checkCandidate(candidateList, candidate);
                                    }
                                }
                            }
                        }
                    }
                }


            } // for z loop
        } // for x loop

        return candidateList;
    }

    /**
     * Performs additional checks on the candidate property values to determine
     * if it should be added to the list of seeds to return to the finder.
     *
     * @param candidateList The list of {@code SeedCandidate} objects being built.
     * @param candidate     A candidate object.
     */
    private void checkCandidate(List<SeedCandidate> candidateList, QuadWitchHutCandidate candidate) {
        // calculate centroid
        calculateCentroid(candidate);
        logger.log(Level.FINE, CLASSNAME, "checkSeed(long, ScannerContext)",
                "possible candidate found. Number of huts %0 is under threshold %0.",
                new Object[]{candidate.hutCount});
        // calculateCentroid must run first to fill maxDistanceToBest. Acceptance uses the distance
        // from the best point, not from the centroid, in the same units as the hut points built
        // there.
        if (candidate.maxDistanceToBest <= maximumDistanceToBestThreshold) {
            logger.log(Level.FINE, CLASSNAME, "checkSeed(long, ScannerContext)",
                    "\tmaximum distance to center of quad %0,\n\tdistance to all 4 huts from best position %1.\n\tThreshold is %2.",
                    new Object[]{candidate.maxDistanceToCenter,
                            candidate.maxDistanceToBest,
                            maximumDistanceToBestThreshold});
            candidateList.add(candidate);
            logger.log(Level.INFO, CLASSNAME, "checkSeed(long, ScannerContext)",
                    "Candidate found :%0%1",
                    new Object[]{System.lineSeparator(), candidate});
        }
    }

    /**
     * Calculate random x and z and check for a potential structure.
     * If there is one, return true and keep the x and z chunk coordinates.
     * <p/>
     *
     * @param x                    The X-coordinate to use to calculate.
     * @param z                    The Z-coordinate to use to calculate.
     * @param seed                 The seed.
     * @param index                An index used to identify some data points.
     * @param xrand                An array of X-coordinates used by the algorithm.
     * @param zrand                An array of Z-coordinates used by the algorithm.
     * @param structureOrientation The orientation of a structure.
     * @param rnd                  The random number generator.
     * @return {@code true} if the huts have specific positions; otherwise {@code false}.
     */
    private boolean checkForStructureBR(int x, int z, long seed, int index,
                                        int[] xrand, int[] zrand, int[] structureOrientation,
                                        Random rnd) {
        // calculate chunk location for 1.7
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);

        // get the facing direction
        int orientation = rnd.nextInt(4);
        // nextInt(4) is folded to two values: 0 and 2 give 0, and 1 and 3 give 1.
        // calculateCentroid only uses this to choose between 7 and 9.
        structureOrientation[index] = (orientation == 0 || orientation == 2)
                ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION : QuadWitchHutCandidate.EASTWESTORIENTATION;

        // Only offsets 21..23 on both axes qualify. Offsets and orientation are written even when
        // the check fails, so the arrays hold the last attempt.
        if (xrand[index] >= 21) {
            if (zrand[index] >= 21) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculate random x and z and check for a potential structure.
     * If there is one, return true and keep the x and z chunk coordinates.
     *
     * @param x The X-coordinate to use to calculate.
     * @param z The Z-coordinate to use to calculate.
     * @param seed The seed.
     * @param index An index used to identify some data points.
     * @param xrand An array of X-coordinates used by the algorithm.
     * @param zrand An array of Z-coordinates used by the algorithm.
     * @param structureOrientation The orientation of a structure.
     * @param rnd The random number generator.
     * @return {@code true} if the huts have specific positions; otherwise {@code false}.
     */
    private boolean checkForStructureBL(int x, int z, long seed, int index,
                                        int[] xrand, int[] zrand, int[] structureOrientation,
                                        Random rnd) {
        // calculate chunk location for 1.7
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);

        // get the facing direction
        int orientation = rnd.nextInt(4);
        structureOrientation[index] = (orientation == 0 || orientation == 2)
                ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION : QuadWitchHutCandidate.EASTWESTORIENTATION;

        // Qualifies only with x offset 0..2 and z offset 21..23.
        if (xrand[index] <= 2) {
            if (zrand[index] >= 21) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculate random x and z and check for a potential structure.
     * If there is one, return true and keep the x and z chunk coordinates.
     *
     * @param x                     The X-coordinate to use to calculate.
     * @param z                     The Z-coordinate to use to calculate.
     * @param seed                  The seed.
     * @param index                 An index used to identify some data points.
     * @param xrand         An array of X-coordinates used by the algorithm.
     * @param zrand                 An array of Z-coordinates used by the algorithm.
     * @param structureOrientation  The orientation of a structure.
     * @param rnd                   The random number generator.
     * @return {@code true} if the huts have specific positions; otherwise {@code false}.
     */
    private boolean checkForStructureTR(int x, int z, long seed, int index,
                                        int[] xrand, int[] zrand, int[] structureOrientation,
                                        Random rnd) {
        // calculate chunk location for 1.7
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);

        // get the facing direction
        int orientation = rnd.nextInt(4);
        structureOrientation[index] = (orientation == 0 || orientation == 2)
                ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION : QuadWitchHutCandidate.EASTWESTORIENTATION;

        // Qualifies only with x offset 21..23 and z offset 0..2.
        if (xrand[index] >= 21) {
            if (zrand[index] <= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calculate random x and z and check for a potential structure.
     * If there is one, return true and keep the x and z chunk coordinates.
     *
     * @param x                     The X-coordinate to use to calculate.
     * @param z                     The Z-coordinate to use to calculate.
     * @param seed                  The seed.
     * @param index                 An index used to identify some data points.
     * @param xrand         An array of X-coordinates used by the algorithm.
     * @param zrand                 An array of Z-coordinates used by the algorithm.
     * @param structureOrientation  The orientation of a structure.
     * @param rnd                   The random number generator.
     * @return {@code true} if the huts have specific positions; otherwise {@code false}.
     */
    private boolean checkForStructureTL(int x, int z, long seed, int index,
                                        int[] xrand, int[] zrand, int[] structureOrientation,
                                        Random rnd) {
        // calculate chunk location for 1.7
        rnd.setSeed(x * 341873128712L + z * 132897987541L + seed + 14357617L);
        xrand[index] = rnd.nextInt(24);
        zrand[index] = rnd.nextInt(24);

        // get the facing direction
        int orientation = rnd.nextInt(4);
        structureOrientation[index] = (orientation == 0 || orientation == 2)
                ? QuadWitchHutCandidate.NORTHSOUTHORIENTATION : QuadWitchHutCandidate.EASTWESTORIENTATION;

        // Qualifies only with offsets 0..2 on both axes.
        if (xrand[index] <= 2) {
            if (zrand[index] <= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * This function checks the biome at each of the four potential huts and
     * counts the huts in a valid biome. It also adds the biomes to the
     * candidate property so upon completion this can be returned.
     *
     * @param candidate The candidate object.
     * @return {@code true} if all four huts are in a valid biome; otherwise {@code false}.
     */
    public boolean calculateBiomeValues(QuadWitchHutCandidate candidate) {
        // A new biome layer is built for each candidate from the candidate's seed, the "1.7"
        // generator and the large-biome setting from initialize.
        BiomeGen biomeIndexLayer = WorldGen.getBiomeIndexLayer(
                candidate.seed, useLargeBiome, "1.7");
        // generate a 24x24 biome area for each hut position
        int[][] biomeInts = new int[4][];

        biomeInts[0] = biomeIndexLayer.generate(candidate.xpos[0],
                candidate.zpos[0], 24, 24);
        biomeInts[1] = biomeIndexLayer.generate(candidate.xpos[1],
                candidate.zpos[1], 24, 24);
        biomeInts[2] = biomeIndexLayer.generate(candidate.xpos[2],
                candidate.zpos[2], 24, 24);
        biomeInts[3] = biomeIndexLayer.generate(candidate.xpos[3],
                candidate.zpos[3], 24, 24);

        int[] biomeIds = new int[4];

        // With rows of 24 values, index 200 is row 8, column 8 of each 24x24 area: 8 * 24 + 8.
        biomeIds[0] = biomeInts[0][200];
        biomeIds[1] = biomeInts[1][200];
        biomeIds[2] = biomeInts[2][200];
        biomeIds[3] = biomeInts[3][200];
        boolean[] validBiomes = new boolean[4];
        int[] structureType = new int[4];

        // Check the biome IDs; only swamp (6) is valid.
        checkBiome(candidate, biomeIds, validBiomes, structureType, 0);
        checkBiome(candidate, biomeIds, validBiomes, structureType, 1);
        checkBiome(candidate, biomeIds, validBiomes, structureType, 2);
        checkBiome(candidate, biomeIds, validBiomes, structureType, 3);

        candidate.biomeIds = biomeIds;
        candidate.biomeInts = biomeInts;
        candidate.structureType = structureType;

        if (validBiomes[0]) {
            if (validBiomes[1]) {
                if (validBiomes[2]) {
                    if (validBiomes[3]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Check a particular biome.
     *
     * @param candidate   The candidate.
     * @param biomeIds    Identifies the type of biome.
     * @param validBiomes Is this a valid biome.
     * @param structureType The type of structure.
     * @param index       The index of the item being tested.
     */
    public void checkBiome(QuadWitchHutCandidate candidate, int[] biomeIds,
                           boolean[] validBiomes, int[] structureType, int index) {
        switch (biomeIds[index]) {
            case QuadWitchHutCandidate.SWAMPLANDBIOMEID:
                validBiomes[index] = true;
                structureType[index] = QuadWitchHutCandidate.HUT;
                // hutCount is only incremented here, never reset, so running calculateBiomeValues
                // twice on one candidate counts its huts twice. structureType stays 0 for valid
                // and invalid huts alike.
                candidate.hutCount++;
                break;
            default:
                // invalid biome
                break;
        }
    }

    /***
     * Calculate the centroid of the polygon formed by the four huts, and the
     * nearby point with the smallest maximum distance to all huts.
     *
     * @param candidate The candidate object.
     */
    public void calculateCentroid(QuadWitchHutCandidate candidate) {

        /*
         * The calculation of the area of a polygon is given by this formula.
         *
         * A= (1/2) * [ (x1y2 − x2y1) + (x2y3 − x3y2) + ...... + (xn-1yn − xnyn-1)
         * + (xny1 − x1yn) ]
         */
        int[] xpos = candidate.xpos;
        int[] zpos = candidate.zpos;

        int[] x = new int[4];
        int[] z = new int[4];

        // we know we have 4 points setup centroid detection algorithm.
        x[0] = (candidate.structureOrientations[0] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION) ? xpos[0] + 7
                : xpos[0] + 9;
        z[0] = zpos[0];

        x[1] = (candidate.structureOrientations[1] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION) ? xpos[1] + 7
                : xpos[1] + 9;
        z[1] = (candidate.structureOrientations[1] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION) ? zpos[1] + 9
                : zpos[1] + 7;

        x[2] = xpos[2];
        z[2] = (candidate.structureOrientations[2] == QuadWitchHutCandidate.NORTHSOUTHORIENTATION) ? zpos[2] + 9
                : zpos[2] + 7;

        x[3] = xpos[3];
        z[3] = zpos[3];

        double area = 0;
        double factor = 0;
        double cxd = 0;
        double czd = 0;
        int i = 0;
        int j = 1;
        // These are shoelace sums: area collects twice the signed area, and cxd and czd the
        // centroid numerators. The points must go around the quad in order; reversing the order
        // flips every sign and leaves the centroid unchanged.
        while (i < 4) {
            factor = x[i] * z[j] - x[j] * z[i];
            area += factor;
            cxd += (x[i] + x[j]) * factor;
            czd += (z[i] + z[j]) * factor;
            i++;
            j = (i + 1) % 4;
        }

        // Since area holds twice the signed area A, 6 * area / 2 is the 6A of the centroid
        // formula. Example: points (10,0), (10,10), (0,10), (0,0) give area 200, factor 1/600, and
        // centroid 3000/600 = 5, 5. If the four points enclose zero area the factor is infinite;
        // the int casts then give 0 for NaN and clamp infinities to the int range.
        factor = 1 / (6 * area / 2);

        cxd *= factor;
        czd *= factor;

        // The cast truncates toward zero, so negative centroids round up, e.g. -3.7 becomes -3.
        candidate.xcenter = (int) cxd;
        candidate.zcenter = (int) czd;

        double[] distancesToCenter = new double[4];
        candidate.maxDistanceToCenter = calculateMaxDistanceToPoint(
                candidate.xcenter, candidate.zcenter, x, z, distancesToCenter);
        candidate.distanceToCenter = distancesToCenter;
        // search around the center for the point with the smallest maximum distance
        double[] distancesToBest = new double[4];
        // Scans 65 x 65 = 4225 points within 32 of the truncated centroid on each axis for the one
        // whose farthest hut is nearest.
        for (int dx = -32; dx <= 32; dx++) {
            for (int dz = -32; dz <= 32; dz++) {
                double distance = calculateMaxDistanceToPoint(candidate.xcenter
                        + dx, candidate.zcenter + dz, x, z, distancesToBest);
                // Zero means not yet set, which relies on a new candidate starting at 0. The
                // strict < keeps the first point found on ties, i.e. the lowest dx, then dz.
                if (candidate.maxDistanceToBest == 0
                        || distance < candidate.maxDistanceToBest) {
                    candidate.maxDistanceToBest = distance;
                    candidate.xbest = candidate.xcenter + dx;
                    candidate.zbest = candidate.zcenter + dz;
                    // distancesToBest is overwritten by every probe, so the winning values are
                    // copied into a fresh array.
                    candidate.distanceToBest = new double[]{distancesToBest[0],
                            distancesToBest[1], distancesToBest[2],
                            distancesToBest[3]};
                }
            }
        }
    }

    /**
     * Calculate the distances from a point to four other points and return the maximum.
     *
     * @param centerx The x-position of the point.
     * @param centerz The z-position of the point.
     * @param x An array of x-positions for the other points.
     * @param z An array of z-positions for the other points.
     * @param d Receives the distance to each of the other points.
     * @return The maximum distance.
     */
    public double calculateMaxDistanceToPoint(int centerx, int centerz, int[] x, int[] z,
                                              double[] d) {
        double maxd = 0;
        for (int i = 0; i < 4; i++) {
            // Squares are summed in int before sqrt, so the sum of squared differences must stay
            // below 2^31.
            d[i] = Math.sqrt((centerx - x[i]) * (centerx - x[i]) + (z[i] - centerz)
                    * (z[i] - centerz));
            if (d[i] > maxd) {
                maxd = d[i];
            }
        }
        return maxd;
    }

    @Override
    public PluginPanel initializePluginGUI(GUIGenerator generator) {
        pluginPanel = new QuadWitchHutPanel(generator,bundleId);
        return pluginPanel;
    }

    @Override
    public void initializeResourceBundle(ClassLoader loader) {
        // Must run before initializePluginGUI, which passes bundleId to the panel; until then
        // bundleId is 0.
        bundleId=Resources.addBundle(QuadWitchHutPanel.BUNDLE_NAME, loader);
    }

}
