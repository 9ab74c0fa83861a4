/*
 * Converts between an int and exactly four bytes in either byte order, for the version and length
 * fields of the socket frames.
 */
package com.pelvinex.core.socketbinder;

import java.nio.ByteOrder;

public class ByteOrderConverter {

	 /**
	  * Reads only bytes[0] to bytes[3], and any order other than BIG_ENDIAN is treated as
	  * little-endian. For example, {0,0,1,2} gives 258 big-endian and 0x02010000 little-endian.
	  */
	 public static int bytesToInt(byte[] bytes, ByteOrder byteOrder) {

		int start = 0;
		int offset = 1;
		
		if (byteOrder == ByteOrder.BIG_ENDIAN) {
			start = 0;
			offset = 1;
		} else {
			start = 3;
			offset = -1;
		}
		
		int addr = 0;
		int len = 4;
		for (int i = 0; i < len; i++) {
			addr = addr << 8;
			addr = addr | (bytes[start] & 0xff);
			start = start + offset;
		}
		return addr;
	}
	
	 /**
	  * Fills from the low byte up, starting at index 3 for big-endian, so 258 becomes {0,0,1,2}.
	  */
	 public static byte[] intToBytes(int data,  ByteOrder byteOrder) {

		int start = 0;
		int offset = 1;
		
		if (byteOrder == ByteOrder.BIG_ENDIAN) {
			start = 3;
			offset = -1;
		} else {
			start = 0;
			offset = 1;
		}
		byte[] b = new byte[4];
		int len = 4;
		for (int i = 0; i < len; i++) {
			b[start] = (byte) (data & 0x000000ff);
			data = data >> 8;

			start = start + offset;
		}
		return b;
	}
}
