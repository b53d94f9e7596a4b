package com.brivovia.lib.common.version;

/** The protocol levels. */
public enum ProtocolLevel
{
    /**
     * Names map to these constants in ProtocolVersion.levelsByName.
     */
    T1, 
    T1_PLUS, 
    T2_PLUS;
}
