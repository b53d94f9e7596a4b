/*
 * Checks the caching and gzip output of CachingAndGZipCompressionFilter, using a chain that writes
 * fixed text through the response writer. Each request builds and initializes a new filter, so
 * between requests only the static non_gzipCache carries over.
 */
package com.brivovia.lib.util.web.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CachingAndGZipCompressionFilterTest {

	/**
	 * The é lies outside ASCII, so its bytes differ between ISO-8859-1 and UTF-8 and show which
	 * encoding the filter used.
	 */
	private static final String PAGE = "Café";

	/** Runs a request through a filter that caches /page.do by URI and /list.do by query string. */
	private static MockHttpServletResponse get(String uri, String query, boolean gzip) throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("uri", "/page.do");
		config.addInitParameter("url", "/list.do");
		config.addInitParameter("encoding", "ISO-8859-1");
		config.addInitParameter("gzip", "true");
		CachingAndGZipCompressionFilter filter = new CachingAndGZipCompressionFilter();
		filter.init(config);
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		request.setQueryString(query);
		if (gzip) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The lambda takes the place of the rest of the chain and writes the page.
		filter.doFilter(request, response, (req, res) -> res.getWriter().write(PAGE));
		return response;
	}

	@Test
	public void gzipPageIsInTheConfiguredEncoding() throws Exception {
		byte[] gzipped = get("/page.do", null, true).getContentAsByteArray();
		// Unzips the body so that the page can be compared byte for byte.
		byte[] page = new GZIPInputStream(new ByteArrayInputStream(gzipped)).readAllBytes();
		assertArrayEquals(PAGE.getBytes("ISO-8859-1"), page);
	}

	@Test
	public void cachedPageIsInTheConfiguredEncoding() throws Exception {
		assertArrayEquals(PAGE.getBytes("ISO-8859-1"), get("/page.do", null, false).getContentAsByteArray());
	}

	@Test
	public void queryStringCacheDropsOldPages() throws Exception {
		// Each of the 1000 distinct query strings makes a separate cache key. By the end, the test
		// expects the first one, "/list.do?n=0", to have been dropped.
		for (int i = 0; i < 1000; i++) {
			get("/list.do", "n=" + i, false);
		}
		assertFalse(CachingAndGZipCompressionFilter.non_gzipCache.containsKey("/list.do?n=0"));
	}
}
