package com.renvovan.seedfinder.plugin.quadwitchhut17;

import com.renvovan.seedfinder.plugin.SeedCandidate;

/**
 * Holds one seed and its four structures. Every per-structure array has four entries, indexed by
 * the corner constants below.
 */
public class QuadWitchHutCandidate extends SeedCandidate {
	
	/**
	 * Corner indices 0 to 3, used as indexes into xpos, zpos, xrand, zrand, structureType and
	 * structureOrientations.
	 */
	public static final int TOPRIGHT = 0;
	public static final int BOTTOMRIGHT = 1;
	public static final int BOTTOMLEFT = 2;
	public static final int TOPLEFT = 3;
	
	/**
	 * Indexes into TYPESTRING, so structureType entries must stay within 0 to 2 or toString
	 * throws.
	 */
	public static final int HUT = 0;
	public static final int DESERTTEMPLE = 1;
	public static final int JUNGLETEMPLE = 2;
	
	public static final int DESERTBIOMEID = 2;
	public static final int SWAMPLANDBIOMEID = 6;
	public static final int DESERTHILLSBIOMEID = 17;
	public static final int JUNGLEBIOMEID = 21;
	public static final int JUNGLEHILLSBIOMEID = 22;
	
	/**
	 * Indexes into ORIENTATIONSTRING, so any orientation other than 0 or 1 makes toString throw.
	 */
	public static final int NORTHSOUTHORIENTATION = 0;
	public static final int EASTWESTORIENTATION = 1;
	public static final String[] ORIENTATIONSTRING = { "N-S Orientation", "E-W Orientation" };
	public static final String[] TYPESTRING = { "Witch Hut", "Desert Temple", "Jungle Temple" };
	
	//the MINECRAFT SEED
	public long seed;
	//the block positions of the structures, built from the region index and the chunk offset within it
	public int[] xpos, zpos;
	//the random position of the structure (chunk offset within its region)
	public int[] xrand, zrand;
	//the orientation of each structure; NORTHSOUTHORIENTATION or EASTWESTORIENTATION
	protected int structureOrientations[];
	
	//the center of the four structures
	protected int xcenter, zcenter;
	//the spawn point
	protected int xspawn, zspawn;
	//the distance from the center of each hut point to the center of the witch hut grouping
	protected double distanceToCenter[];
	//the longest distance from any witch hut to the witch hut grouping center
	protected double maxDistanceToCenter;
	//the best position
	protected int xbest, zbest;
	//the distance from the best position to each hut
	protected double distanceToBest[];
	//the max distance to any hut from the best position
	protected double maxDistanceToBest;
	//the biome types of the four structure corners
	public int biomeIds[];
	public int biomeInts[][];
	//the type of each of the four structures
	public int structureType[];
	//the number of witch huts in this area
	protected int hutCount;
	//the total size of the spawnable witch area
	protected int totalWitchSpawningArea;
	
	/**
	 * xrand, zrand and structureOrientations keep the caller's arrays, not copies, so later
	 * changes by the caller show here. Only xpos and zpos are computed; structureType, the centers
	 * and the distances keep their defaults until assigned elsewhere.
	 */
	public QuadWitchHutCandidate(long seed, int[] x, int[] z, int[] xrand, int[] zrand, int[] structureOrientations) {
		super(seed);
		this.seed = seed;
		this.xrand = xrand;
		this.zrand = zrand;
		this.structureOrientations = structureOrientations;
		
		xpos = new int[4];
		zpos = new int[4];
		// Block position is the region index times 512 plus the chunk offset times 16. The OR
		// works as an addition only while the offset is 0 to 31, because x << 9 always has its low
		// nine bits clear, even for negative x. For example, x = -1 and xrand = 3 give -512 | 48 =
		// -464.
		xpos[TOPRIGHT] = (x[TOPRIGHT] << 9) | (xrand[TOPRIGHT] << 4);
		zpos[TOPRIGHT] = (z[TOPRIGHT] << 9) | (zrand[TOPRIGHT] << 4);
		xpos[BOTTOMRIGHT] = (x[BOTTOMRIGHT] << 9) | (xrand[BOTTOMRIGHT] << 4);
		zpos[BOTTOMRIGHT] = (z[BOTTOMRIGHT] << 9) | (zrand[BOTTOMRIGHT] << 4);
		xpos[BOTTOMLEFT] = (x[BOTTOMLEFT] << 9) | (xrand[BOTTOMLEFT] << 4);
		zpos[BOTTOMLEFT] = (z[BOTTOMLEFT] << 9) | (zrand[BOTTOMLEFT] << 4);
		xpos[TOPLEFT] = (x[TOPLEFT] << 9) | (xrand[TOPLEFT] << 4);
		zpos[TOPLEFT] = (z[TOPLEFT] << 9) | (zrand[TOPLEFT] << 4);
	}
	@Override
	public String toString() {
		// Same output as toString(String) with no indent.
		return toString("");
	}
	
	/**
	 * Every line is prefixed with indent so the block can be nested inside other output.
	 * structureType must be assigned first: it is null after construction, and this method would
	 * throw.
	 */
	public String toString(String indent) {
		StringBuilder sb = new StringBuilder();
		sb.append(indent).append("QuadWitchCandidate { ").append(System.lineSeparator());
		sb.append(indent).append("\tseed : ").append(seed).append(",").append(System.lineSeparator());
		//grouping stats
		sb.append(indent).append("\tcenter (x, z) : (").append(xcenter).append(", ")
		.append(zcenter).append("),").append(System.lineSeparator());
		sb.append(indent).append("\tmaximum distance from Center : ").append(String.format("%.2f", maxDistanceToCenter))
		.append(",").append(System.lineSeparator());
		sb.append(indent).append("\tbest position (x, z) : (").append(xbest).append(", ").append(zbest).append("),")
		.append(System.lineSeparator());
		sb.append(indent).append("\tmaximum distance from best position : ").append(String.format("%.2f", maxDistanceToBest))
		.append(",").append(System.lineSeparator());
		sb.append(indent).append("\tnumber of huts : ").append(hutCount).append(",").append(System.lineSeparator());
		sb.append(indent).append("\testimated total spawning area : ").append(totalWitchSpawningArea).append(",")
		.append(System.lineSeparator());
		//per-structure details
		sb.append(indent).append("\tTop Right : { type : ").append(TYPESTRING[structureType[TOPRIGHT]]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\tcoord (x,z) : (").append(xpos[TOPRIGHT]).append(",").append(zpos[TOPRIGHT]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\torientation : ").append(ORIENTATIONSTRING[structureOrientations[TOPRIGHT]]).append(")").append(System.lineSeparator());
		sb.append(indent).append("\t}, ").append(System.lineSeparator());
		sb.append(indent).append("\tBottom Right : { type : ").append(TYPESTRING[structureType[BOTTOMRIGHT]]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\tcoord (x,z) : (").append(xpos[BOTTOMRIGHT]).append(",").append(zpos[BOTTOMRIGHT]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\torientation : ").append(ORIENTATIONSTRING[structureOrientations[BOTTOMRIGHT]]).append("),").append(System.lineSeparator());
		sb.append(indent).append("\t}, ").append(System.lineSeparator());
		sb.append(indent).append("\tBottom Left : { type : ").append(TYPESTRING[structureType[BOTTOMLEFT]]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\tcoord (x,z) : (").append(xpos[BOTTOMLEFT]).append(",").append(zpos[BOTTOMLEFT]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\torientation : ").append(ORIENTATIONSTRING[structureOrientations[BOTTOMLEFT]]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t}, ").append(System.lineSeparator());
		sb.append(indent).append("\tTop Left : { type : ").append(TYPESTRING[structureType[TOPLEFT]]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\tcoord (x,z) : (").append(xpos[TOPLEFT]).append(",").append(zpos[TOPLEFT]).append(",").append(System.lineSeparator());
		sb.append(indent).append("\t\torientation : ").append(ORIENTATIONSTRING[structureOrientations[TOPLEFT]]).append(")").append(System.lineSeparator());
		sb.append(indent).append("\t}").append(System.lineSeparator());
		sb.append(indent).append("}").append(System.lineSeparator());
		return sb.toString();	
	}
}
