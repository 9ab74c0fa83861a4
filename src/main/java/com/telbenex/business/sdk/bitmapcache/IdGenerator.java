package com.telbenex.business.sdk.bitmapcache;

public class IdGenerator {
	private static int sequence = 0;
	private static int defaultId = -1;
	/**
	 * @param type the request type
	 * @return unique id with some message of type
	 */
	@Deprecated
	public static int makeId(int type) {
		// type in the upper 16 bits, sequence in the lower 16 bits
		int retId =  ((type << 16) & ~0xFFFF) | (sequence & 0xFFFF);
		sequence++;
		// Resets sequence to 0 once incrementing overflows into negative values.
		if(sequence < 0) sequence = 0;
		return retId;
	}

	@Deprecated
	public static int getDefaultId() {
		if(-1 == defaultId) {
			defaultId = makeId(1);
		}
		return defaultId;
	}

	public static int nextId() {
		sequence++;
		// Counts upward from the current sequence and restarts at 1 once Integer.MAX_VALUE is
		// reached.
		if(sequence >= Integer.MAX_VALUE) sequence = 1;
		return sequence;
	}
}
