package com.brivovia.lib.tag.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.lib.tag.constants.TagConstants;
import com.brivovia.lib.tag.table.element.AbstractColumn;
import com.brivovia.lib.tag.table.element.SimpleColumn;
import com.brivovia.lib.tag.table.element.Table;
import com.brivovia.lib.tag.table.export.XMLExporter;
import com.brivovia.lib.tag.table.util.TableHelper;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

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

	private static MockPageContext page(MockHttpServletRequest request, MockHttpServletResponse response) {
		MockPageContext pageContext = new MockPageContext(new MockServletContext(), request, response);
		pageContext.setAttribute("people", Arrays.asList(new Person("Bob", 40), new Person("Carol", null)), PageContext.REQUEST_SCOPE);
		return pageContext;
	}

	/** Starts a use of the handler as the container does: page context, parent, then attributes. */
	private static TableConfigTag startConfig(TableConfigTag config, PageContext pageContext, Tag parent, String caption) throws Exception {
		config.setPageContext(pageContext);
		config.setParent(parent);
		config.setName("people");
		config.setCaption(caption);
		config.doStartTag();
		return config;
	}

	private static void column(ColumnConfigTag column, PageContext pageContext, Tag parent, String name, String title, boolean end) throws Exception {
		column.setPageContext(pageContext);
		column.setParent(parent);
		column.setName(name);
		column.setTitle(title);
		column.doStartTag();
		if (end) {
			column.doEndTag();
		}
	}

	private static String render(TableTag table, MockPageContext pageContext, MockHttpServletResponse response) throws Exception {
		table.setPageContext(pageContext);
		table.doStartTag();
		table.doEndTag();
		pageContext.getOut().flush();
		return response.getContentAsString();
	}

	/**
	 * A sort parameter naming no displayed column (a stale or hidden key) leaves the rows unsorted
	 * instead of failing the page.
	 */
	@Test
	public void ignoresSortKeyOfNoDisplayedColumn() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/raid/list.jsp");
		request.setParameter(TagConstants.CONFIG_KEY, TagConstants.DEFAULT_CONFIG_KEY);
		request.setParameter("s", "stale");
		request.setParameter("so", "d");
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext pageContext = page(request, response);
		startConfig(new TableConfigTag(), pageContext, null, null).doEndTag();

		String html = render(new TableTag(), pageContext, response);
		assertTrue(html, html.indexOf("<TD >Bob</TD>") < html.indexOf("<TD >Carol</TD>"));
	}

	/**
	 * A default column config naming a column implementation replaces every column; the new columns
	 * take the table's no-data replace value.
	 */
	@Test
	public void columnImplementationTakesTableFallbacks() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext pageContext = page(new MockHttpServletRequest("GET", "/raid/list.jsp"), response);
		TableConfigTag config = startConfig(new TableConfigTag(), pageContext, null, null);
		config.setNoDataRepeatReplaceValue("-");
		ColumnConfigTag columns = new ColumnConfigTag();
		columns.setPageContext(pageContext);
		columns.setParent(config);
		columns.setColumnImpl(SimpleColumn.class.getName());
		columns.doStartTag();
		columns.doEndTag();
		config.doEndTag();

		String html = render(new TableTag(), pageContext, response);
		assertTrue(html, html.contains("<TD >Carol</TD><TD >-</TD>") || html.contains("<TD >-</TD><TD >Carol</TD>"));
	}

	/**
	 * A captions map gives the column titles; the columns keep their names, so the cells show the
	 * rows' values, and a column missing from the map is titled by its name.
	 */
	@Test
	public void captionsBecomeTitles() {
		Table table = TableHelper.getTable(Arrays.asList(new Person("Bob", 40)), Collections.singletonMap("name", "Who"));
		Map row = (Map) table.getData().get(0);
		Map shown = new HashMap();
		for (Iterator i = table.getDisplayColumns().iterator(); i.hasNext();) {
			AbstractColumn column = (AbstractColumn) i.next();
			shown.put(column.getTitle(), row.get(column.getColumnName()));
		}
		Map expected = new HashMap();
		expected.put("Who", "Bob");
		expected.put("age", 40);
		assertEquals(expected, shown);
	}

	/**
	 * Config handlers reused the way a container pools them: one column config handler for two
	 * columns, a table config handler first for table "a", then for a sub-table of table "b", and a
	 * selection config handler for both tables. Table "a" keeps its own caption, column titles and
	 * form name.
	 */
	@Test
	public void reusedConfigHandlersKeepEachTablesSettings() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/raid/list.jsp");
		MockPageContext pageContext = page(request, response);
		TableConfigTag pooledConfig = new TableConfigTag();
		ColumnConfigTag pooledColumn = new ColumnConfigTag();
		TableSelectionConfigTag pooledSelection = new TableSelectionConfigTag();

		request.setAttribute(TagConstants.SCOPE_CONFIG_KEY, "a");
		startConfig(pooledConfig, pageContext, null, "People");
		column(pooledColumn, pageContext, pooledConfig, "age", "Years", true);
		column(pooledColumn, pageContext, pooledConfig, "name", "Who", true);
		pooledSelection.setPageContext(pageContext);
		pooledSelection.setParent(pooledConfig);
		pooledSelection.doStartTag();
		pooledConfig.doEndTag();

		request.setAttribute(TagConstants.SCOPE_CONFIG_KEY, "b");
		TableConfigTag outer = startConfig(new TableConfigTag(), pageContext, null, "Outer");
		column(pooledColumn, pageContext, outer, "age", "Ages", false);
		startConfig(pooledConfig, pageContext, pooledColumn, "Sub").doEndTag();
		pooledColumn.doEndTag();
		pooledSelection.setPageContext(pageContext);
		pooledSelection.setParent(outer);
		pooledSelection.doStartTag();
		outer.doEndTag();

		TableSelectionTag selection = new TableSelectionTag();
		selection.setPageContext(pageContext);
		selection.setConfigKey("a");
		selection.doStartTag();
		selection.doEndTag();
		TableTag table = new TableTag();
		table.setConfigKey("a");
		String html = render(table, pageContext, response);
		for (String shown : new String[] {"People", "Years", "Who", "name='" + TagConstants.TABLE_REPORT_FORM_PREFIX + "1'"}) {
			assertTrue(shown + " in " + html, html.contains(shown));
		}
		assertFalse(html, html.contains("Sub"));
	}

	/**
	 * Table and selection tags reused in a later request without a configKey attribute render the
	 * table of that request's scoped key.
	 */
	@Test
	public void reusedRenderingTagsFollowTheScopedKey() throws Exception {
		TableTag table = new TableTag();
		TableSelectionTag selection = new TableSelectionTag();
		for (String key : new String[] {"a", "b"}) {
			MockHttpServletRequest request = new MockHttpServletRequest("GET", "/raid/list.jsp");
			request.setAttribute(TagConstants.SCOPE_CONFIG_KEY, key);
			MockHttpServletResponse response = new MockHttpServletResponse();
			MockPageContext pageContext = page(request, response);
			startConfig(new TableConfigTag(), pageContext, null, null).doEndTag();

			selection.setPageContext(pageContext);
			selection.doStartTag();
			selection.doEndTag();
			String html = render(table, pageContext, response);
			assertTrue(html, html.contains("setFormBrivoviaTableTags(this, '" + key + "')"));
			assertTrue(html, html.contains("<div id=\"" + key + TagConstants.CURRENT_PAGE_LINK_KEY + "\""));
		}
	}

	/**
	 * Two rows exported as XML, with a caption holding markup characters, parse as one document
	 * and give the caption back unchanged.
	 */
	@Test
	public void xmlExportIsWellFormed() throws Exception {
		XMLExporter exporter = new XMLExporter();
		AbstractColumn column = new SimpleColumn("name", "Name & <\"Who\">");
		StringBuffer xml = new StringBuffer(exporter.doStartTable(null, null, null));
		for (int i = 0; i < 2; i++) {
			xml.append(exporter.doStartRow(null, null, null, null)).append(exporter.doStartCell(null, null, column, null, null));
			xml.append(exporter.doEndCell(null, null, column, null, null)).append(exporter.doEndRow(null, null, null, null));
		}
		xml.append(exporter.doEndTable(null, null, null));

		Element second = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())))
				.getElementsByTagName("column").item(1);
		assertEquals("Name & <\"Who\">", second.getAttribute("caption"));
	}
}
