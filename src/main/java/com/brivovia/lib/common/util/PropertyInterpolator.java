package com.brivovia.lib.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/** Resolves ${key} placeholders against a set of key-value pairs, recursively. */
public final class PropertyInterpolator
{

    /** The Constant PREFIX_LENGTH. */
    private static final int PREFIX_LENGTH = "${".length();

    //Keep track of parameter name-value pairs.
    /** The values. */
    private Map values = new HashMap();

    /**
     * Adds a set of key-value pairs.
     *
     * @param values the values
     */
    public final void putValues(final Map values)
    {

        // Keys already present are overwritten. Values must be Strings, because resolveRecursive
        // casts them.
        this.values.putAll(values);
    }

    /**
     * An iterator over the parameter-value entries.
     *
     * @return the iterator
     */
    public final Iterator entries()
    {
        // Iterates over the live map, so removing through the iterator removes the entry.
        return values.entrySet().iterator();
    }

    /**
     * Resolve the value.
     *
     * @param key the key
     * @return the interpolated value
     */
    public final String resolve(final String key)
    {

        // Returns null when the key, or any key it refers to, is absent.
        return resolveRecursive(key, 0);
    }

    /**
     * Starting at this key, resolve properties.
     *
     * @param key the key
     * @param counter the counter
     * @return the interpolated value
     */
    private String resolveRecursive(final String key, final int counter)
    {

        // Counts nesting depth. A self-reference such as a=${a} recurses until depth 1001 and then
        // throws.
        if (counter > 1000) throw new RuntimeException("Infinite loop detected: " + key);

        //Pull the associated value being interpolated.
        final String value = (String) values.get(key);

        //Not a parameterized value? Return presuming literal string.
        if (!hasPlaceholder(value)) return value;

        //Advance the counter and substitute the placeholders.
        return substitute(value, counter + 1);
    }

    /**
     * Substitute.
     *
     * @param value the value
     * @param counter the counter
     * @return the substituted string
     */
    private String substitute(final String value, final int counter)
    {

        final StringBuffer sb = new StringBuffer();

        //Split the value at each closing brace, keeping the braces as tokens.
        final StringTokenizer st = new StringTokenizer(value, "}", true);

        //Does the previous token open a placeholder that this brace closes?
        boolean open = false;

        while (st.hasMoreTokens())
        {
            final String token = st.nextToken();

            //Find the last placeholder start.
            final int i = token.lastIndexOf("${");

            if (token.equals("}"))
            {
                //A brace that closes no placeholder is a literal.
                if (!open) sb.append(token);
                open = false;
            }
            else if (i == -1)
            {
                //This is a literal, not a parameter.
                sb.append(token);
            }
            else
            {
                open = true;

                // The placeholder name is the rest of the token, untrimmed. An empty "${}" adds
                // nothing.
                if (i == 0)
                {
                    //This is the start.
                    if (token.length() > PREFIX_LENGTH)
                    {
                        //Process the value.
                        final String placeholderName = token.substring(PREFIX_LENGTH);

                        //Make a recursive call to seek nested value.
                        final String nestedToken = resolveRecursive(placeholderName, counter);

                        //No such property?
                        if (nestedToken == null) return null;

                        sb.append(nestedToken);
                    }
                }
                else
                {
                    //This is dead center or inline.
                    final String text = token.substring(0, i);

                    sb.append(text);

                    // As above, an empty placeholder after inline text adds only the text.
                    if (token.length() > i + PREFIX_LENGTH)
                    {
                        //Process the value.
                        final String placeholderName = token.substring(i + PREFIX_LENGTH);

                        //Make a recursive call to seek nested value.
                        final String nestedToken = resolveRecursive(placeholderName, counter);

                        //No such property?
                        if (nestedToken == null) return null;

                        sb.append(nestedToken);
                    }
                }
            }//else.
        }//while.

        return sb.toString();
    }

    /**
     * Does the token contain a placeholder?
     *
     * @param value the value
     * @return true, if successful
     */
    private static boolean hasPlaceholder(final String value)
    {

        // Requires both "${" and "}" to be present, but does not check their order.
        if (value == null) return false;

        if (value.indexOf("${") == -1) return false;

        if (value.indexOf("}") == -1) return false;

        return true;
    }

    /**
     * Interpolates the placeholders in the given value. */
    public final String interpolate(String valueParam)
    {
        // Input is trimmed. Values without placeholders are returned trimmed and unchanged.
        if (valueParam == null) return null;
        String value = valueParam.trim();

        //Not a parameterized value? Return the trimmed value.
        if (!hasPlaceholder(value)) return value;

        //Instantiate a property interpolator
        final PropertyInterpolator interpolator = new PropertyInterpolator();

        //Insert all the key-values.
        interpolator.putValues(values);

        //Resolve the value under a temporary key.
        final String tempKey = "PARAMS_TEMP_KEY";
        // Works on a copy, so the temporary key never enters this.values. An input referring to
        // ${PARAMS_TEMP_KEY} resolves to itself until the depth limit throws.
        interpolator.values.put(tempKey, value);
        return interpolator.resolveRecursive(tempKey, 0);
    }

}
