/*
 * Stand-in for a device SDK: the location SDK's listener under its obfuscated name c_2. a receives
 * a fix, b a point-of-interest answer.
 */
package com.baidu.location;

public interface c_2 {
	void a(a_2 location);

	void b(a_2 location);
}
