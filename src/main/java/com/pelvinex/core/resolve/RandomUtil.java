/*
 * One shared Random that hands out non-negative ints.
 */
package com.pelvinex.core.resolve;

import java.util.Random;

/** One shared source of random numbers. */
public class RandomUtil {

    private static final Random random = new Random();

    public static int nextInt() {
        // The bound gives values from 0 up to Integer.MAX_VALUE minus 1, never negative.
        return random.nextInt(Integer.MAX_VALUE);
    }

}
