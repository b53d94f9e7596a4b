package com.brivovia.lib.common.version;

/** The T1 protocol version. */
public final class T1Version extends ProtocolVersionBase
{

    /**
     * Instantiates a new t1 version.
     *
     * @param name the name
     */
    public T1Version(String name)
    {
        // Passes the name through unchanged; toString returns it.
        super(name);
    }

}
