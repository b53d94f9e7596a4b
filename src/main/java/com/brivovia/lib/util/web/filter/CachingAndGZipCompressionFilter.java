/*
 * Servlet filter that can gzip responses and cache whole pages in memory. init reads URI patterns,
 * content type, encoding and a gzip switch. For each request getCacheMode picks no caching,
 * caching by URI, or caching by URI plus query string. Downstream output is captured through
 * CharArrayWriterResponseWrapper and then sent. Compressed pages are cached as gzip bytes and
 * plain pages as chars, in two static LRU maps shared by every filter instance.
 */
package com.brivovia.lib.util.web.filter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class CachingAndGZipCompressionFilter implements Filter {

	private String uri = null, uriPrefix = null, url = null, urlPrefix = null, contentType, encoding;
	// shared by all requests; each keeps the CACHE_SIZE pages last used
	private static final int CACHE_SIZE = 100;
	public static Map gzipCache = cache(), non_gzipCache = cache();
	private boolean gzipEnabled, hasPattern;

	public final void init(FilterConfig filterConfig) {
		uri = filterConfig.getInitParameter("uri");
		url = filterConfig.getInitParameter("url");
		contentType = filterConfig.getInitParameter("contentType");
		encoding = filterConfig.getInitParameter("encoding");
		if (contentType == null)
			contentType = "text/html";
		// Only when a pattern exists are the '?' prefixes built, and getCacheMode reads each
		// prefix only after checking that its pattern is non-null.
		hasPattern = uri != null || url != null;
		if (hasPattern) {
			uriPrefix = uri + '?';
			urlPrefix = url + '?';
		}
		gzipEnabled = "true".equals(filterConfig.getInitParameter("gzip"));
	}

	public final void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain chain)
			throws IOException, ServletException {
		final HttpServletRequest request = (HttpServletRequest) req;
		final HttpServletResponse response = (HttpServletResponse) res;
		final String uri = request.getRequestURI();
		final int mode = getCacheMode(uri);
		boolean gzipThis = false;
		if (gzipEnabled) {
			String acceptEncoding = request.getHeader("Accept-Encoding");
			if (acceptEncoding == null) {
				acceptEncoding = "";
			}
			acceptEncoding = acceptEncoding.toLowerCase();
			// Substring match on the lowercased header, e.g. "GZIP, deflate" gives true.
			gzipThis = acceptEncoding.indexOf("gzip") != -1;
		}
		if (gzipThis) {
			response.setHeader("Content-Type", contentType);
			if (encoding != null) {
				response.setCharacterEncoding(encoding);
			}
			// Headers are set before the chain runs, so they are in place whether the body comes
			// from the cache or from downstream.
			response.setHeader("Content-Encoding", "gzip");
			if (mode != -1) {
				String key = null;
				byte[] bytes = null;
				if (mode == 1) {
					key = uri;
					bytes = (byte[]) gzipCache.get(key);
				} else if (mode == 2) {
					// getQueryString returns null when there is none, so "/a.jsp" with "x=1" gives
					// "/a.jsp?x=1", and with no query it gives "/a.jsp?null".
					key = uri + "?" + request.getQueryString();
					bytes = (byte[]) gzipCache.get(key);
				}
				if (bytes == null) {
					// The wrapper holds downstream writer output in memory so it can be compressed
					// and cached before anything is sent.
					final CharArrayWriterResponseWrapper wrapper = new CharArrayWriterResponseWrapper(response);
					chain.doFilter(request, wrapper);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Characters are encoded with the response encoding, which was set above when
					// encoding is configured.
					PrintWriter writer = new PrintWriter(new OutputStreamWriter(new GZIPOutputStream(baos), response.getCharacterEncoding()));
					writer.write(wrapper.toCharArray());
					writer.flush();
					// Closing the writer closes the GZIPOutputStream, which writes the gzip
					// trailer; the bytes are complete only after this.
					writer.close();
					baos.flush();
					baos.close();
					bytes = baos.toByteArray();
					gzipCache.put(key, bytes);
				}
				OutputStream os = response.getOutputStream();
				os.write(bytes);
				os.flush();
				os.close();
			} else {
				// An uncached page is compressed straight into the response stream, without
				// buffering the compressed bytes.
				CharArrayWriterResponseWrapper wrapper = new CharArrayWriterResponseWrapper(response);
				chain.doFilter(request, wrapper);
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(new GZIPOutputStream(response.getOutputStream()), response.getCharacterEncoding()));
				writer.write(wrapper.toCharArray());
				writer.flush();
				writer.close();
			}
		} else {
			if (mode != -1) {
				String key = null;
				char[] chars = null;
				if (mode == 1) {
					key = uri;
					chars = (char[]) non_gzipCache.get(key);
				} else if (mode == 2) {
					key = uri + "?" + request.getQueryString();
					chars = (char[]) non_gzipCache.get(key);
				}
				response.setHeader("Content-Type", contentType);
				if (encoding != null) {
					response.setCharacterEncoding(encoding);
				}
				if (chars == null) {
					final CharArrayWriterResponseWrapper wrapper = new CharArrayWriterResponseWrapper(response);
					chain.doFilter(request, wrapper);
					// Plain pages are cached as chars and encoded again on each send, using the
					// encoding current at that time.
					chars = wrapper.toCharArray();
					non_gzipCache.put(key, chars);
				}
				final PrintWriter writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream(), response.getCharacterEncoding()));
				writer.write(chars);
				writer.flush();
				writer.close();
			} else {
				// Without gzip or a matching pattern, the request passes through untouched.
				chain.doFilter(request, response);
			}
		}
	}

	// 1: cache by URI only, 2: cache by URI and query string, -1: no caching
	public final int getCacheMode(final String uri) {
		int mode;
		// The uri pattern is checked first, so a request matching both patterns gets mode 1; e.g.
		// pattern "/x.js" matches any request URI ending in "/x.js".
		if (this.uri != null && (uri.endsWith(this.uri) || uri.indexOf(uriPrefix) != -1)) {
			mode = 1;
		} else if (url != null && (uri.endsWith(url) || uri.indexOf(urlPrefix) != -1)) {
			mode = 2;
		} else {
			mode = -1;
		}
		return mode;
	}

	private static Map cache() {
		// Access order true makes get move an entry to the end, so removeEldestEntry drops the
		// least recently used page once a 101st is added. Because reads also reorder entries, the
		// map is synchronized.
		return Collections.synchronizedMap(new LinkedHashMap(16, 0.75F, true) {
			protected boolean removeEldestEntry(Map.Entry eldest) {
				return size() > CACHE_SIZE;
			}
		});
	}

	public final void destroy() {

	}
}
