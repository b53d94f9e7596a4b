package com.brivovia.lib.common.version;

import java.util.HashMap;
import java.util.Map;

/**
 * Top level base class for protocol versions.
 * Provides access to the built-in version levels.
 */
public abstract class ProtocolVersion
{

    /** The Constant T1. */
    public final static ProtocolVersion T1 = new T1Version("T1");

    /** The levels by name. */
    private static final Map levelsByName = new HashMap();

    static
    {

        // Keys are lowercased, so lookups must lowercase the name first. The entries mapped to
        // null return the same null as an unknown name; only containsKey tells them apart.
        levelsByName.put("T1".toLowerCase(), ProtocolLevel.T1);
        levelsByName.put("T1+".toLowerCase(), ProtocolLevel.T1_PLUS);
        levelsByName.put("T2".toLowerCase(), null);
        levelsByName.put("T2+".toLowerCase(), ProtocolLevel.T2_PLUS);
        levelsByName.put("Ti-255".toLowerCase(), null);
        levelsByName.put("Ti-65535".toLowerCase(), null);

    }

    /** The name. */
    private String name;

    /**
     * Instantiates a new protocol version.
     *
     * @param name the name
     */
    protected ProtocolVersion(String name)
    {
        super();
        this.name = name;
    }

    /**
     * Gets the string representation of this version
     *
     * @return the string representation of this version
     */
    @Override
    public final String toString()
    {
        // Returns the name given at construction, e.g. "T1" for ProtocolVersion.T1.
        return name;
    }

}
