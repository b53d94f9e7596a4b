package com.brivovia.lib.http;

import java.io.IOException;

import com.brivovia.lib.http.model.HttpConfig;
import com.brivovia.lib.http.model.HttpResponse;
import com.brivovia.lib.util.log.LogUtil;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.cookie.CookiePolicy;

/**
 * The HTTP executor.
 *
 */
public class HttpExecutor
{

    /** The connection manager. */
    private final MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();

    static
    {
        LogUtil.getLog(HttpExecutor.class);
    }

    /**
     * Execute.
     *
     * @param config the config
     * @param httpMethodBase the http method base
     * @return the response
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public final HttpResponse execute(final HttpConfig config, final HttpMethodBase httpMethodBase) throws IOException
    {
        // A new client is built per call, but all clients share this executor's connection
        // manager, so connections are pooled across calls.
        final HttpClient client = new HttpClient(connectionManager);
        // Preemptive authentication sends credentials with the first request instead of waiting
        // for a challenge.
        client.getState().setAuthenticationPreemptive(true);
        client.getState().setCookiePolicy(CookiePolicy.COMPATIBILITY);

        //Set up the request header.
        httpMethodBase.setRequestHeader("User-Agent", config.getDefaultUserAgent());

        //Authentication is not handled automatically.
        httpMethodBase.setDoAuthentication(false);

        //Redirects are not followed.
        httpMethodBase.setFollowRedirects(false);

        // Stays null when the response has no Content-Encoding header.
        String contentEncoding = null;

        try
        {
            //Execute the request then release the connection pool resource.
            client.executeMethod(httpMethodBase);

            final Header header = httpMethodBase.getResponseHeader("Content-Encoding");

            if (header != null)
            {
                contentEncoding = header.getValue();
            }

            httpMethodBase.getStatusCode();

            // The response is built inside the try, so headers, footers and body are read before
            // the finally block hands the connection back to the pool.
            return new HttpResponse(config, httpMethodBase, contentEncoding, null);

        }
        finally
        {
            // Runs on success and on failure, so the pooled connection is always released.
            httpMethodBase.releaseConnection();
        }

    }
}
