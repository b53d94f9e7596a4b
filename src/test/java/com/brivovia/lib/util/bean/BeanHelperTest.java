/*
 * Tests three BeanHelper operations: sorting map rows by several keys, finding the first list
 * element whose property has a given value, and copying properties into the paging config bean
 * that TableHelper.createPagingConfigBean builds. Each test builds its input inline, and no state
 * is shared between tests.
 */
package com.brivovia.lib.util.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.brivovia.lib.tag.paging.PagingConfigTag.PagingConfigBean;
import com.brivovia.lib.tag.paging.bean.PagingConfigAttributesBean;
import com.brivovia.lib.tag.table.element.SimpleColumn;
import com.brivovia.lib.tag.table.util.TableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class BeanHelperTest {

	/**
	 * Builds one row with the group under "g" and the number under "n". The number may be null,
	 * which lets the sort test check where nulls land.
	 */
	private static Map row(String group, Integer n) {
		Map row = new HashMap();
		row.put("g", group);
		row.put("n", n);
		return row;
	}

	/**
	 * Map rows sort by g, then by n reversed; with nulls high, reversing puts the nulls first.
	 */
	@Test
	public void sortsMapsByKeysWithReverseAndNullsHigh() {
		List rows = new ArrayList(Arrays.asList(row("b", 1), row("a", null), row("b", null), row("a", 2), row("a", 3)));
		BeanHelper.sort(rows, Arrays.asList("g", "n"), true, Collections.singletonList("n"));
		List order = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			// Concatenating with "" turns a null n into the text "null", so the expected string
			// shows the position of each null.
			order.add(((Map) rows.get(i)).get("g") + "" + ((Map) rows.get(i)).get("n"));
		}
		// Trace: group a holds null, 2 and 3. With n reversed and null counted highest, that gives
		// anull, a3, a2. Group b then gives bnull, b1.
		assertEquals("[anull, a3, a2, bnull, b1]", order.toString());
	}

	@Test
	public void findReturnsFirstMatchOrNull() {
		SimpleColumn first = new SimpleColumn("age", "Age");
		List columns = Arrays.asList(new SimpleColumn("name"), first, new SimpleColumn("age", "Years"));
		// Two columns have the columnName "age". assertSame proves that the earlier "Age" column
		// is returned, not the "Years" one.
		assertSame(first, BeanHelper.find(columns, "columnName", "age"));
		assertNull(BeanHelper.find(columns, "columnName", "size"));
	}

	/**
	 * The paging tag has setters only; copy fills them and skips the properties it cannot take.
	 */
	@Test
	public void copyFillsWriteOnlyProperties() {
		PagingConfigAttributesBean attributes = new PagingConfigAttributesBean();
		attributes.setCountPerPage(3);
		attributes.setPagingParam("pg");
		PagingConfigBean bean = TableHelper.createPagingConfigBean(new MockHttpServletRequest(), attributes, "");
		// The values set on the attributes bean come back from the paging config bean, which shows
		// they were copied.
		assertEquals(3, bean.getCountPerPage());
		assertEquals("pg", bean.getPagingParam());
	}
}
