package com.brivovia.lib.util.bean;

import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Static bean helpers: property copying, lookup and in-memory sorting. Rows that are Maps are read
 * by key; other objects by JavaBeans property. None of the methods throws a checked exception; a
 * property that cannot be read or written is reported as an IllegalArgumentException.
 */
public final class BeanHelper {

	private BeanHelper() {
	}

	/**
	 * Same as {@link #copyProperties(Object, Object)}.
	 */
	public static void copy(Object dest, Object orig) {
		copyProperties(dest, orig);
	}

	/**
	 * Copies every property that is readable on orig and writable on dest. A property whose value
	 * does not fit the setter's type (including null for a primitive) is skipped, so the two
	 * objects need not be of the same class. Properties that dest cannot write are never read.
	 * 
	 * @param dest
	 *            the bean written to
	 * @param orig
	 *            the bean read from
	 */
	public static void copyProperties(Object dest, Object orig) {
		PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(orig);
		for (int i = 0; i < descriptors.length; i++) {
			String name = descriptors[i].getName();
			if (!PropertyUtils.isReadable(orig, name) || !PropertyUtils.isWriteable(dest, name)) {
				continue;
			}
			try {
				Class type = PropertyUtils.getPropertyType(dest, name);
				Object value = PropertyUtils.getSimpleProperty(orig, name);
				if (fits(type, value)) {
					PropertyUtils.setSimpleProperty(dest, name, value);
				}
			} catch (Exception e) {
				throw new IllegalArgumentException("Cannot copy property \"" + name + "\" from " + orig.getClass().getName()
						+ " to " + dest.getClass().getName(), e);
			}
		}
	}

	/**
	 * Returns the first element whose property equals value (both null counts as equal), or null
	 * when none does. Null elements are skipped.
	 * 
	 * @param list
	 *            beans or Maps
	 * @param property
	 *            the property name, or the key for Maps
	 * @param value
	 *            the value looked for
	 * @return the first matching element, or null
	 */
	public static Object find(List list, String property, Object value) {
		if (list == null) {
			return null;
		}
		for (Iterator i = list.iterator(); i.hasNext();) {
			Object element = i.next();
			if (element == null) {
				continue;
			}
			Object current = getValue(element, property);
			if (value == null ? current == null : value.equals(current)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Sorts data in place by the names in sortBy: the first name decides, the next one breaks ties,
	 * and so on. The sort is stable, so rows equal on every name keep their order. Values compare
	 * by their natural order when one is Comparable to the other, otherwise by toString(). A null is
	 * greater than any value when nullsAreHigh, else smaller. A name also listed in sortReverse is
	 * sorted descending, which reverses its nulls as well: with nulls high, they come last
	 * ascending and first descending.
	 * 
	 * @param data
	 *            beans or Maps
	 * @param sortBy
	 *            property names (Map keys) to sort by, in order of priority
	 * @param nullsAreHigh
	 *            whether null sorts after every value
	 * @param sortReverse
	 *            the names of sortBy to sort descending; may be null
	 */
	public static void sort(List data, List sortBy, boolean nullsAreHigh, List sortReverse) {
		if (data == null || data.size() < 2 || sortBy == null || sortBy.isEmpty()) {
			return;
		}
		Collections.sort(data, new PropertyComparator(sortBy, nullsAreHigh, sortReverse));
	}

	/**
	 * Reads a Map entry or a bean property.
	 */
	private static Object getValue(Object row, String name) {
		if (row instanceof Map) {
			return ((Map) row).get(name);
		}
		try {
			return PropertyUtils.getProperty(row, name);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read property \"" + name + "\" of " + row.getClass().getName(), e);
		}
	}

	/**
	 * Whether value can be passed to a setter taking type.
	 */
	private static boolean fits(Class type, Object value) {
		if (type == null) {
			return false;
		}
		if (value == null) {
			return !type.isPrimitive();
		}
		if (type.isPrimitive()) {
			return (type == Boolean.TYPE && value instanceof Boolean) || (type == Integer.TYPE && value instanceof Integer)
					|| (type == Long.TYPE && value instanceof Long) || (type == Short.TYPE && value instanceof Short)
					|| (type == Byte.TYPE && value instanceof Byte) || (type == Character.TYPE && value instanceof Character)
					|| (type == Double.TYPE && value instanceof Double) || (type == Float.TYPE && value instanceof Float);
		}
		return type.isInstance(value);
	}

	/**
	 * Compares rows by a list of property names; see {@link BeanHelper#sort(List, List, boolean, List)}.
	 */
	private static final class PropertyComparator implements Comparator {

		private final List sortBy;
		private final boolean nullsAreHigh;
		private final List sortReverse;

		PropertyComparator(List sortBy, boolean nullsAreHigh, List sortReverse) {
			this.sortBy = sortBy;
			this.nullsAreHigh = nullsAreHigh;
			this.sortReverse = sortReverse;
		}

		public int compare(Object row1, Object row2) {
			for (Iterator i = sortBy.iterator(); i.hasNext();) {
				String name = (String) i.next();
				int result = compareValues(getValue(row1, name), getValue(row2, name));
				if (sortReverse != null && sortReverse.contains(name)) {
					result = -result;
				}
				if (result != 0) {
					return result;
				}
			}
			return 0;
		}

		private int compareValues(Object value1, Object value2) {
			if (value1 == null || value2 == null) {
				if (value1 == value2) {
					return 0;
				}
				return (value1 == null) == nullsAreHigh ? 1 : -1;
			}
			if (value1 instanceof Comparable && value1.getClass().isInstance(value2)) {
				return Integer.signum(((Comparable) value1).compareTo(value2));
			}
			if (value2 instanceof Comparable && value2.getClass().isInstance(value1)) {
				return -Integer.signum(((Comparable) value2).compareTo(value1));
			}
			return value1.toString().compareTo(value2.toString());
		}
	}
}
