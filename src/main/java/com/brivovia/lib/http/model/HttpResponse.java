package com.brivovia.lib.http.model;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.brivovia.lib.util.log.LogUtil;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethodBase;

/**
 * The HTTP response.
 *
 */
public class HttpResponse
{

    static
    {
        LogUtil.getLog(HttpResponse.class);
    }

    /** The headers. */
    private Map headers = new HashMap();

    /** The footers. */
    private Map footers;

    /**
     * Instantiates a new HTTP response.
     *
     * @param config the config
     * @param httpMethodBase the http method base
     * @param contentEncoding the content encoding
     * @param writer the writer
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public HttpResponse(HttpConfig config, HttpMethodBase httpMethodBase, String contentEncoding, String writer)
            throws IOException
    {
        // Headers are copied into a map keyed by name. If a name repeats, the later value
        // overwrites the earlier one.
        Header[] headers = httpMethodBase.getResponseHeaders();

        if (headers != null)
        {

            for (int i = 0; i < headers.length; i++)
            {
                String headerName = headers[i].getName();
                String headerValue = headers[i].getValue();
                this.headers.put(headerName, headerValue);
            }
        }

        // Always non-null, even when the response has no footers.
        this.footers = new HashMap();

        // Footers are the trailer headers that can follow a chunked body. Duplicate names keep the
        // last value, as with headers.
        Header[] footers = httpMethodBase.getResponseFooters();

        if (footers != null)
        {

            for (int i = 0; i < footers.length; i++)
            {
                String footerName = footers[i].getName();
                String footerValue = footers[i].getValue();
                this.footers.put(footerName, footerValue);
            }
        }

        httpMethodBase.getResponseBody();

        httpMethodBase.getResponseCharSet();

        String.valueOf(httpMethodBase.getStatusLine());

        Header length = httpMethodBase.getResponseHeader("Content-Length");

        if (length != null)
        {
            length.getValue();
        }

        httpMethodBase.getAuthenticationRealm();
        httpMethodBase.getProxyAuthenticationRealm();
    }

}
