/*
 * Converts any object to int through its String.valueOf text; null or non-numeric text yields 0.
 */
package com.pelvinex.core.util;

/**
 * 将对象解析为整数, 失败时返回0.
 */
public class IntParser {

	public static int parseInt(Object key)  {

		int result = 0;

		if (key != null) {
			try {
				result = Integer.parseInt(String.valueOf(key));
			} catch (NumberFormatException e) {
				e.printStackTrace();

			}
		}

		return result;
	}

}
