package com.brivovia.flexraid.web.util;

import com.brivovia.flexraid.web.domain.config.FSTaskPropertyValue;
import com.brivovia.lib.common.util.PropertyLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The Class FSPropertyComparator.
 */
public class FSPropertyComparator implements Comparator<FSTaskPropertyValue>
{
    /** The ordinals. */
    private static Map ordinals    = new HashMap();

    /** The instance. */
    private static FSPropertyComparator instance = null;

    /** The next ordinal. */
    private static int nextOrdinal = 1;

    /** Instantiates a new fS property comparator. */
    private FSPropertyComparator()
    {
        BufferedReader reader = null;
        try
        {
            // Property order is the line order of this file. Only the text before the first ':' is
            // kept as the key, so "size:Block size" registers "size".
            File file = PropertyLoader.resolveResource("../props/task-properties.properties", getClass().getClassLoader());
            reader = new BufferedReader(new FileReader(file));
            String line = null;

            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                // Blank lines and '#' lines take no ordinal. A repeated key keeps its later,
                // larger ordinal.
                if (line.length() > 0 && !line.startsWith("#"))
                    ordinals.put(line.split(":")[0], new Integer(nextOrdinal++));
            }
        } catch (IOException e)
        {
            // an unreadable properties file leaves the ordering empty
        } finally
        {
            try
            {
                if (reader != null) reader.close();
            } catch (IOException ex)
            {}
        }

    }

    /**
     * Gets the single instance of FSPropertyComparator.
     * 
     * @return single instance of FSPropertyComparator
     */
    public static synchronized FSPropertyComparator getInstance()
    {
        // The map and counter are static and filled only by the constructor, so the file is read
        // once for the shared instance.
        if (instance == null) instance = new FSPropertyComparator();
        return instance;
    }

    /**
     * The property names the file lists, in no particular order.
     * 
     * @return the names
     */
    public Set getNames()
    {
        return ordinals.keySet();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.util.Comparator#compare(java.lang.Object,
     * java.lang.Object)
     */
    public int compare(FSTaskPropertyValue p1, FSTaskPropertyValue p2)
    {
        Integer i1 = (Integer) ordinals.get(p1.getTaskProperty().getProperty().getName());
        Integer i2 = (Integer) ordinals.get(p2.getTaskProperty().getProperty().getName());

        // Names not listed in the file sort after every listed name.
        if (i1 == null) return i2 == null ? 0 : 1;
        if (i2 == null) return -1;

        return i1.compareTo(i2);
    }
}
