/*
 * Sorts beans by reading properties through public getter methods found by reflection and
 * comparing the Integer values those getters return. comparatorFor builds a FieldComparator, whose
 * compare walks the given property paths in order and calls getFieldValue on both objects for each
 * one. getFieldValue turns each path segment into a getter name with capitalize and follows dotted
 * paths recursively.
 */
package com.fenbetra.client.utils;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * bean 比较器
 *
 */
public class BeanComparator {
	/**
	 * 比较器
	 *
	 */
	public static class FieldComparator implements Comparator {

		int sortDirection = 1;
		String[] fieldPaths;

		public FieldComparator(int direction, String... fieldPaths) {
			// Any direction other than -1 is stored as 1, so passing 0 or 2 sorts ascending.
			this.sortDirection = (direction == -1) ? -1 : 1;
			this.fieldPaths = fieldPaths;
		}

		@Override
		public int compare(Object o1, Object o2) {
			for (String fieldPath : fieldPaths) {
				Object v1 = getFieldValue(fieldPath, o1);
				Object v2 = getFieldValue(fieldPath, o2);
				// "null" - aware compare
				if ((v1 == null) || (v2 == null)) {
					// A path that yields null on either side is skipped, and so is any non-Integer
					// value, so the next path decides; if no path decides, the result is 0.
					continue;
				}
				if (v1 instanceof Integer) {
					int i1 = Integer.valueOf(v1.toString());
					int i2 = Integer.valueOf(v2.toString());
					if (i1 != i2) {
						if (sortDirection == 1) {
							return i1 - i2;
						} else if (sortDirection == -1) {
							return i2 - i1;
						}
					}
				}
			}
			return 0;
		}

	}

	/**
	 * 获取某个字段的值
	 * 
	 * @param fieldPath
	 *            字段名
	 * @param bean
	 *            对象
	 * @return 字段值
	 */
	public static Object getFieldValue(String fieldPath, Object bean) {
		if (bean == null) {
			return null;
		}
		try {
			// For "user.age" the code invokes getUser() on the bean, then recurses with "age" on
			// that result, which calls getAge().
			if (!fieldPath.contains(".")) {
				// find the method
				String methodName = "get" + capitalize(fieldPath);
				Method m = bean.getClass().getMethod(methodName);
				return m.invoke(bean);
			} else {
				// embedded
				String firstFieldName = "get"
						+ capitalize(fieldPath.substring(0, fieldPath.indexOf(".")));
				Method m = null;
				m = bean.getClass().getMethod(firstFieldName);
				bean = m.invoke(bean);
				return getFieldValue(fieldPath.substring(fieldPath.indexOf(".") + 1), bean);
			}
		} catch (Exception e) {
			// Any reflection failure, such as a missing getter, yields null, which compare then
			// skips.
			return null;
		}
	}

	private static String capitalize(String name) {
		byte[] bytes = name.getBytes();
		// Shifts the first byte by the distance from 'a' to 'A', so "age" becomes "Age".
		bytes[0] = (byte) ((char) bytes[0] - 'a' + 'A');
		return new String(bytes);
	}

	/**
	 * 
	 * @param direction
	 *            1, -1
	 * @param fieldPaths
	 *            字段路径
	 * @return 比较器
	 */
	public static <T> Comparator comparatorFor(int direction, String... fieldPaths) {
		return new FieldComparator(direction, fieldPaths);
	}
}
