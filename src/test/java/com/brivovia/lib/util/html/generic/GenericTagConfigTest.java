/*
 * Exercises GenericBodySupportTagProxy, which runs whatever implementation GenericTagConfig has
 * registered under the tag's implKey. Each test registers the implementation it needs under a key
 * of its own. It then renders through mock pages whose requests have the context path /raid, and
 * reads the response text after flushing the page writer. The counter and tokenizer tests check
 * that their state carries over within one page but not to a new page. The body test checks that
 * two tags started on separate pages keep their own bodies.
 */
package com.brivovia.lib.util.html.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brivovia.lib.util.html.generic.impl.CSSJSRewrite;
import com.brivovia.lib.util.html.generic.impl.Counter;
import com.brivovia.lib.util.html.generic.impl.ExtensionRewrite;
import com.brivovia.lib.util.html.generic.impl.Tokenizer;
import com.brivovia.lib.util.html.generic.tag.GenericBodySupportTag;
import com.brivovia.lib.util.html.generic.tag.GenericBodySupportTagProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.servlet.jsp.JspException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class GenericTagConfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Resolves "../props/x" from WEB-INF/classes as the web container does. */
	private static ClassLoader webInfClasses(final String webInf) {
		// getResource is overridden outright, so every name resolves against webInf/classes on
		// disk. getCanonicalFile then collapses "../props/x" into webInf/props/x.
		return new ClassLoader(null) {
			public URL getResource(String name) {
				try {
					return new File(webInf + "/classes", name).getCanonicalFile().toURI().toURL();
				} catch (IOException e) {
					// A failure while canonicalizing gives null, which is how getResource reports
					// a missing resource.
					return null;
				}
			}
		};
	}

	private static MockPageContext page() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/raid/x.jsp");
		// The context path is what the rewrites prepend, as in "/raid/status.do".
		request.setContextPath("/raid");
		return new MockPageContext(new MockServletContext(), request, new MockHttpServletResponse());
	}

	/** Runs the proxy tag as a JSP would and returns everything written to the page so far. */
	private static String render(MockPageContext page, String implKey, String name, Object value, Object option, String param)
			throws Exception {
		GenericBodySupportTagProxy tag = new GenericBodySupportTagProxy();
		tag.setPageContext(page);
		tag.setImplKey(implKey);
		tag.setName(name);
		tag.setValue(value);
		tag.setOption(option);
		tag.setParam(param);
		tag.doStartTag();
		tag.doEndTag();
		// release is called as a container would after the tag's last use. The page writer is then
		// flushed so that the response holds the output.
		tag.release();
		page.getOut().flush();
		// Response content accumulates across renders on the same page. This is why the counter
		// test sees "12" after two renders.
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	/** Starts the proxy tag on a page and gives it a body, as a JSP would. */
	private static GenericBodySupportTagProxy start(MockPageContext page, String body) throws Exception {
		GenericBodySupportTagProxy tag = new GenericBodySupportTagProxy();
		tag.setPageContext(page);
		tag.setImplKey("body");
		tag.doStartTag();
		// The body is attached after doStartTag, the order a container uses for a buffered body.
		// doEndTag then writes it to the page.
		tag.setBodyContent(new MockBodyContent(body, page.getOut()));
		return tag;
	}

	@Test
	public void pagesRenderedTogetherKeepTheirOwnBody() throws Exception {
		GenericTagConfig.register("body", new GenericBodySupportTag());
		MockPageContext first = page(), second = page();
		// Both tags are started before either ends, so one registered implementation must keep the
		// two bodies apart.
		GenericBodySupportTagProxy one = start(first, "one"), two = start(second, "two");
		one.doEndTag();
		two.doEndTag();
		first.getOut().flush();
		second.getOut().flush();
		assertEquals("one", ((MockHttpServletResponse) first.getResponse()).getContentAsString());
		assertEquals("two", ((MockHttpServletResponse) second.getResponse()).getContentAsString());
	}

	@Test
	public void actionRewriteUsesTheShippedExtension() throws Exception {
		// Reads the properties file under src/main/webapp/WEB-INF/props, relative to the working
		// directory. "status?id=2" is expected to become the context path plus the name with the
		// extension inserted before the query.
		GenericTagConfig.register("action", new ExtensionRewrite("../props/ext.properties", webInfClasses("src/main/webapp/WEB-INF")));
		assertEquals("/raid/status.do?id=2", render(page(), "action", null, "status?id=2", null, null));
	}

	@Test(expected = JspException.class)
	public void unknownImplKeyFails() throws Exception {
		// An implKey with no registration makes the proxy throw JspException.
		render(page(), "no-such-key", null, "x", null, null);
	}

	@Test
	public void cssJsGroupsBecomeLinkAndScriptTags() throws Exception {
		File webInf = folder.getRoot();
		new File(webInf, "props").mkdir();
		FileWriter writer = new FileWriter(new File(webInf, "props/css_js.properties"));
		// The single group "table" lists two comma-separated entries.
		writer.write("# groups\ntable=/css/t.css, http://cdn.example.org/t.js?v=2\n");
		writer.close();
		GenericTagConfig.register("css_js", new CSSJSRewrite("../props/css_js.properties", webInfClasses(webInf.getPath())));
		// The relative .css entry gets the context path and a link tag. The absolute .js URL is
		// kept as is, inside a script tag.
		assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"/raid/css/t.css\"/>"
				+ "<script type=\"text/javascript\" src=\"http://cdn.example.org/t.js?v=2\"></script>",
				render(page(), "css_js", null, "table", null, null));
	}

	@Test
	public void counterCountsPerPage() throws Exception {
		GenericTagConfig.register("counter", new Counter());
		MockPageContext first = page();
		render(first, "counter", "row", null, null, null);
		// The first render wrote "1" and the second appends "2" on the same page, giving "12". A
		// new page starts again at "1".
		assertEquals("12", render(first, "counter", "row", null, null, null));
		assertEquals("1", render(page(), "counter", "row", null, null, null));
	}

	@Test
	public void tokenizerKeepsTokensInThePage() throws Exception {
		GenericTagConfig.register("tokenizer", new Tokenizer());
		MockPageContext first = page();
		// "a|b|c" split on "|" gives the tokens a, b and c, and option 1 picks index 1, which is
		// "b".
		assertEquals("b", render(first, "tokenizer", "parts", "a|b|c", "1", "|"));
		// With no value, the tokens stored under "parts" on this page are used. Index 2 gives "c",
		// which is appended after "b".
		assertEquals("bc", render(first, "tokenizer", "parts", null, "2", null));
		try {
			// A fresh page has no tokens under "parts", so the tag must fail with JspException.
			render(page(), "tokenizer", "parts", null, "2", null);
			fail("tokens leaked into another page");
		} catch (JspException expected) {
		}
	}
}
