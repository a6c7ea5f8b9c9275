/*
 * Holds one matching seed with the block coordinates of a witch hut and a monument that share a
 * region, and formats them for the log. The constructor turns region indices and chunk offsets
 * into block positions once. Both toString forms read only those stored values and the seed kept
 * by the superclass.
 */
package com.renvovan.seedfinder.plugin.docSeed;

import com.renvovan.seedfinder.plugin.SeedCandidate;

public class DocSeedCandidate extends SeedCandidate{
	/**
	 * Block coordinates, not chunk or region indices; hut and monument share the region part and
	 * differ only in their offsets.
	 */
	private final int witchhutX;
	private final int witchhutZ;
	private final int monumentX;
	private final int monumentZ;

	/**
	 * regionX and regionZ are region indices, so each position is region*512 plus offset*16. Offsets
	 * stay below 32, so the OR equals an addition: region 1 with offset 5 gives 512|80 = 592, and
	 * region -1 with offset 5 gives -432.
	 */
	public DocSeedCandidate(long seed, int regionX, int regionZ, int witchOffsetX, int witchOffsetZ, int monumentOffsetX, int monumentOffsetZ){
		super(seed);
		witchhutX=(regionX<<9)|(witchOffsetX<<4);
		witchhutZ=(regionZ<<9)|(witchOffsetZ<<4);
		monumentX=(regionX<<9)|(monumentOffsetX<<4);
		monumentZ=(regionZ<<9)|(monumentOffsetZ<<4);
	}

	@Override
	public String toString(){
		return toString("");
	}

	/**
	 * Prefixes every line, the closing brace included, with indent so the block can sit nested
	 * inside another printout.
	 */
	public String toString(String indent){
		StringBuilder sb = new StringBuilder();
		sb.append(indent).append("DocSeedCandidate {").append(System.lineSeparator());
		sb.append(indent).append("\tseed : ").append(getSeed()).append(",").append(System.lineSeparator());
		sb.append(indent).append("\twitch hut {").append(System.lineSeparator());
		sb.append(indent).append("\t\tx :").append(witchhutX).append(System.lineSeparator());
		sb.append(indent).append("\t\tz :").append(witchhutZ).append(System.lineSeparator());
		sb.append(indent).append("\t} ").append(System.lineSeparator());
		sb.append(indent).append("\tmonument {").append(System.lineSeparator());
		sb.append(indent).append("\t\tx :").append(monumentX).append(System.lineSeparator());
		sb.append(indent).append("\t\tz :").append(monumentZ).append(System.lineSeparator());
		sb.append(indent).append("\t}").append(System.lineSeparator());
		sb.append(indent).append("}").append(System.lineSeparator());
		return sb.toString();
	}
}
