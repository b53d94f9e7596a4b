/*
 * Shared string constants for the web layer.
 */
package com.brivovia.flexraid.web.lang;

import com.brivovia.lib.common.util.RandomUtil;

public class Constants {
    public static final String ADMIN = "admin";
    public static final String VALUE_LIST_ROOT = "+/*";
    public static final String COMMAND_LIST_FILE = "list-file";
    /**
     * Computed once by RandomUtil.randomString(20) when the class loads, so it stays fixed for the
     * life of its class loader.
     */
    public static final String LOCAL_TOKEN = RandomUtil.randomString(20);
    public static final String LOCAL_TOKEN_KEY = "localTokenKey";


}
