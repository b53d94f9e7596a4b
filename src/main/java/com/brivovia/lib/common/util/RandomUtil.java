package com.brivovia.lib.common.util;

import java.security.SecureRandom;

/**
 * Random strings drawn from a SecureRandom.
 *
 */
public final class RandomUtil
{

    /** The characters keys and random strings are made of: digits, then upper and lower case letters. */
    static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    /** The shared generator; SecureRandom is safe for concurrent use. */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Instantiates a new random util.
     */
    private RandomUtil()
    {
        super();
    }

    /**
     * Random string of letters and digits, so it can go into a URL or HTML attribute as it is.
     *
     * @param length the number of characters
     * @return the random string
     */
    public static String randomString(final int length)
    {
        final char[] chars = new char[length];

        for (int i = 0; i < length; i++)
        {
            chars[i] = ALPHABET[RANDOM.nextInt(ALPHABET.length)];
        }

        return new String(chars);
    }

}
