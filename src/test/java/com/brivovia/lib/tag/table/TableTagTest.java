package com.brivovia.lib.tag.table;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.servlet.jsp.PageContext;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TableTagTest {

	public static class Person {
		private final String name;
		private final Integer age;

		public Person(String name, Integer age) {
			this.name = name;
			this.age = age;
		}

		public String getName() {
			return name;
		}

		public Integer getAge() {
			return age;
		}
	}

	/**
	 * A List of beans configured with a column order and a descending default sort renders its
	 * columns in the configured order and its rows sorted.
	 */
	@Test
	public void rendersConfiguredColumnsAndDefaultSort() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext pageContext = new MockPageContext(new MockServletContext(), new MockHttpServletRequest("GET", "/raid/list.jsp"), response);
		pageContext.setAttribute("people", Arrays.asList(new Person("Bob", 40), new Person("Carol", 25), new Person("Alice", 31)), PageContext.REQUEST_SCOPE);

		TableConfigTag config = new TableConfigTag();
		config.setPageContext(pageContext);
		config.setName("people");
		config.setDefaultSort("name|name");
		config.doStartTag();
		ColumnConfigTag columns = new ColumnConfigTag();
		columns.setPageContext(pageContext);
		columns.setParent(config);
		columns.setName("age;name");
		columns.setTitle("Years;Who");
		columns.doStartTag();
		columns.doEndTag();
		config.doEndTag();

		TableTag table = new TableTag();
		table.setPageContext(pageContext);
		table.doStartTag();
		table.doEndTag();
		pageContext.getOut().flush();
		String html = response.getContentAsString();

		for (String shown : new String[] {"Years", "Who", "<TD >Carol</TD>", "<TD >Bob</TD>", "<TD >Alice</TD>", "<TD >25</TD>"}) {
			assertTrue(shown, html.contains(shown));
		}
		assertTrue(html, html.indexOf("Years") < html.indexOf("Who"));
		assertTrue(html, html.indexOf("<TD >Carol</TD>") < html.indexOf("<TD >Bob</TD>"));
		assertTrue(html, html.indexOf("<TD >Bob</TD>") < html.indexOf("<TD >Alice</TD>"));
		assertTrue(html, html.indexOf("<TD >25</TD>") < html.indexOf("<TD >Carol</TD>"));
	}
}
