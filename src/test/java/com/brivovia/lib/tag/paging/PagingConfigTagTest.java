/*
 * Checks the paging tags on mock JSP objects. PagingConfigTag takes the current page from a
 * request parameter, along with the item totals. PagingIndexTag then exposes a PagingBean under
 * the request attribute "paging", whose index moves to the next index page on each doAfterBody.
 * The config tag runs first on the same page context, and the index tag reads its result. When a
 * scope key is set under TagConstants.SCOPE_CONFIG_KEY, the page parameter becomes key + ".p".
 */
package com.brivovia.lib.tag.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.paging.bean.PagingBean;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class PagingConfigTagTest {

	/**
	 * 95 items at 10 a page, on page 7 with 5 index pages: 10 pages, and the index tag walks
	 * pages 6 to 10 with links carrying the generated data key.
	 */
	@Test
	public void computesPagesAndIndexLinks() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/raid/list.jsp");
		// With no scope key set, the page number comes from parameter p.
		request.setParameter("p", "7");
		PageContext pageContext = new MockPageContext(new MockServletContext(), request, new MockHttpServletResponse());

		PagingConfigTag config = new PagingConfigTag();
		config.setPageContext(pageContext);
		config.setTotalItemsCount(95);
		config.setCountPerPage(10);
		config.setMaxIndexPages(5);
		// SKIP_BODY: the config tag renders no body.
		assertEquals(IterationTag.SKIP_BODY, config.doStartTag());

		PagingIndexTag index = new PagingIndexTag();
		index.setPageContext(pageContext);
		// EVAL_BODY_INCLUDE: the body runs for the first index, page 6.
		assertEquals(IterationTag.EVAL_BODY_INCLUDE, index.doStartTag());
		PagingBean paging = (PagingBean) request.getAttribute("paging");
		assertEquals(10, paging.getPages());
		assertEquals(7, paging.getPageNumber());

		List indexes = new ArrayList();
		// A do-while loop, so the index set by doStartTag is recorded before doAfterBody advances;
		// "*" marks the current page. Each link keeps the request URL, carries a five-character dk
		// value and ends with p set to the index.
		do {
			indexes.add(paging.getIndex() + (paging.isIndexCurrentPage() ? "*" : ""));
			assertTrue(paging.getPageLink(), paging.getPageLink().matches("http://localhost/raid/list\\.jsp\\?.*dk=[0-9A-Za-z]{5}.*&p=" + paging.getIndex()));
		} while (index.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
		assertEquals("[6, 7*, 8, 9, 10]", indexes.toString());
	}

	/**
	 * A config handler and an index tag reused in one request, as a container pools them, serve the
	 * configs "a" (on page 2) and "b" (on page 3) each with its own page number.
	 */
	@Test
	public void reusedHandlersServeEachConfigKey() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/raid/list.jsp");
		// The parameters a.p and b.p give each scope key its own page number.
		request.setParameter("a.p", "2");
		request.setParameter("b.p", "3");
		PageContext pageContext = new MockPageContext(new MockServletContext(), request, new MockHttpServletResponse());

		PagingConfigTag config = new PagingConfigTag();
		for (String key : new String[] {"a", "b"}) {
			// The key is set before setPageContext and doStartTag in each round, so the one
			// handler serves "a" and then "b".
			request.setAttribute(TagConstants.SCOPE_CONFIG_KEY, key);
			config.setPageContext(pageContext);
			config.setTotalItemsCount(95);
			config.doStartTag();
			// doEndTag closes each use before the handler is reused, as a container does with
			// pooled handlers.
			config.doEndTag();
		}

		PagingIndexTag index = new PagingIndexTag();
		for (String key : new String[] {"a", "b"}) {
			request.setAttribute(TagConstants.SCOPE_CONFIG_KEY, key);
			index.setPageContext(pageContext);
			index.doStartTag();
			PagingBean paging = (PagingBean) request.getAttribute("paging");
			// Page 2 for "a" and page 3 for "b" show that the second round kept none of the first
			// round's page.
			assertEquals("a".equals(key) ? 2 : 3, paging.getPageNumber());
			// Each config's links end with its own key.p parameter.
			assertTrue(paging.getPageLink(), paging.getPageLink().endsWith("&" + key + ".p=" + paging.getIndex()));
			index.doEndTag();
		}
	}
}
