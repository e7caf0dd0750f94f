/*
 * Wraps Integer.toString to turn an int into its decimal text, so -42 becomes "-42".
 */
package com.util.text;

// 数字格式化
public final class NumberFormatter {
	// 整数转字符串
	public static String intToString(int number)
	{
        return Integer.toString(number);  
	}
}
