package com.brivovia.lib.http.model;

/**
 * The HTTP configuration.
 *
 */
public final class HttpConfig
{

    /** The user agent. */
    private String userAgent;

    /** The default user agent. */
    private String defaultUserAgent = "Sample HttpClient 1.0";

    /**
     * The default constructor.
     */
    public HttpConfig()
    {
        super();
    }

    /**
     * The getter of the property: user agent.
     *
     * @return the property user agent
     */
    public final String getUserAgent()
    {
        // Null until setUserAgent is called. HttpExecutor sends getDefaultUserAgent, not this
        // value.
        return userAgent;
    }

    /**
     * The setter of the property: user agent.
     *
     * @param userAgent the new property user agent
     */
    public final void setUserAgent(String userAgent)
    {
        this.userAgent = userAgent;
    }

    /**
     * The getter of the property: default user agent.
     *
     * @return the property default user agent
     */
    public final String getDefaultUserAgent()
    {
        // Has no setter, so every instance returns the same fixed value.
        return defaultUserAgent;
    }

}
