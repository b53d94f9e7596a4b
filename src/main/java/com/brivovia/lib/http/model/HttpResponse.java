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

    /** The body. */
    private byte[] body;

    /** The charset. */
    private String charSet;

    /** The status line. */
    private String statusLine;

    /** The content length, null when the response has no Content-Length header. */
    private String contentLength;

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

        this.body = httpMethodBase.getResponseBody();

        this.charSet = httpMethodBase.getResponseCharSet();

        this.statusLine = String.valueOf(httpMethodBase.getStatusLine());

        Header length = httpMethodBase.getResponseHeader("Content-Length");

        if (length != null)
        {
            this.contentLength = length.getValue();
        }

        httpMethodBase.getAuthenticationRealm();
        httpMethodBase.getProxyAuthenticationRealm();
    }

    /**
     * The getter of the property: headers.
     *
     * @return the property headers
     */
    public final Map getHeaders()
    {
        return headers;
    }

    /**
     * The getter of the property: footers.
     *
     * @return the property footers
     */
    public final Map getFooters()
    {
        return footers;
    }

    /**
     * The getter of the property: body.
     *
     * @return the property body
     */
    public final byte[] getBody()
    {
        return body;
    }

    /**
     * The getter of the property: charset.
     *
     * @return the property charset
     */
    public final String getCharSet()
    {
        return charSet;
    }

    /**
     * The getter of the property: status line.
     *
     * @return the property status line
     */
    public final String getStatusLine()
    {
        return statusLine;
    }

    /**
     * The getter of the property: content length.
     *
     * @return the property content length
     */
    public final String getContentLength()
    {
        return contentLength;
    }

}
