/*
 * Checks that interpolate replaces ${unit} with its value and leaves the JSON braces, which belong
 * to no placeholder, as written.
 */
package com.brivovia.lib.common.util;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class PropertyInterpolatorTest
{

    @Test
    public void literalBracesStayBesideAPlaceholder()
    {
        final PropertyInterpolator interpolator = new PropertyInterpolator();
        interpolator.putValues(Collections.singletonMap("unit", "disk1"));
        assertEquals("{\"unit\": \"disk1\"}", interpolator.interpolate("{\"unit\": \"${unit}\"}"));
    }
}
