/*
 * Stand-in for a device SDK: the location SDK's listener under its public name. a receives a fix,
 * b a point-of-interest answer.
 */
package com.baidu.location;

public interface BDLocationListener {
	void a(BDLocation location);

	void b(BDLocation location);
}
