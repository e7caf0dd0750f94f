/*
 * Stand-in for a device SDK: the location SDK's option class (obfuscated name k). It keeps the
 * values the app sets; the switches without a value are the real SDK's and change nothing here.
 */
package com.baidu.location;

public final class k {
	String coorType = "";
	String addrType = "";
	String prodName = "";
	String serviceName = "";

	/** Coordinate type, e.g. bd09ll. */
	public void a(String value) {
		coorType = value;
	}

	/** Address type, e.g. all. */
	public void b(String value) {
		addrType = value;
	}

	/** Product name shown by the real SDK. */
	public void c(String value) {
		prodName = value;
	}

	/** Service name of the real SDK. */
	public void d(String value) {
		serviceName = value;
	}

	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}

	public void g() {
	}
}
