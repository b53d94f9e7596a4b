package com.brivovia.lib.common.util;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Short keys of letters and digits, safe in URLs, request parameters and HTML ids.
 *
 */
public final class KeyGenerator
{

    /** The next sequence number; it starts at a random point so keys differ between restarts. */
    private static final AtomicLong SEQUENCE = new AtomicLong(new SecureRandom().nextInt() & Integer.MAX_VALUE);

    /**
     * Instantiates a new key generator.
     */
    private KeyGenerator()
    {
        super();
    }

    /**
     * Random key, e.g. "f3Kq9" for a length of 5. Used where a key must be hard to guess.
     *
     * @param length the number of characters
     * @return the key
     */
    public static String randomKey(final int length)
    {
        return RandomUtil.randomString(length);
    }

    /**
     * Sequential key: the next value of a JVM-wide counter written in base 62 on the given number
     * of characters. Consecutive calls never repeat a key within 62^length calls (916,132,832 for
     * a length of 5), so keys generated for one page are unique.
     *
     * @param length the number of characters
     * @return the key
     */
    public static String generateKey(final int length)
    {
        long value = SEQUENCE.getAndIncrement();
        final char[] chars = new char[length];

        // Least significant digit last, e.g. 63 on two characters gives "11".
        for (int i = length - 1; i >= 0; i--)
        {
            chars[i] = RandomUtil.ALPHABET[(int) (value % RandomUtil.ALPHABET.length)];
            value /= RandomUtil.ALPHABET.length;
        }

        return new String(chars);
    }

}
