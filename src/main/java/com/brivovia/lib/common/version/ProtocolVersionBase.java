package com.brivovia.lib.common.version;

/** Abstract base class. */
public abstract class ProtocolVersionBase extends ProtocolVersion
{

    /**
     * Instantiates a new protocol version base.
     *
     * @param name the name
     */
    protected ProtocolVersionBase(String name)
    {
        // Passes the name through unchanged to ProtocolVersion.
        super(name);
    }

}
