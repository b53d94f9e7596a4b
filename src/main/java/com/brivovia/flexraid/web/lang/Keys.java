/*
 * String key constants. Each value equals its constant's name, and Authenticator treats
 * USER_PROFILE_KEY as marking a logged-in session.
 */
package com.brivovia.flexraid.web.lang;

public class Keys {
    public static final String USER_PROFILE_KEY = "USER_PROFILE_KEY";
    public static final String RAID_CONFIG_RESTRUCTURE_MAP = "RAID_CONFIG_RESTRUCTURE_MAP";


}
