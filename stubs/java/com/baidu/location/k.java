/*
 * Stand-in for a device SDK: the location SDK's option class (obfuscated name k). The app sets
 * its options through these members; the stand-in's fix does not depend on them, so they keep
 * nothing.
 */
package com.baidu.location;

public final class k {

	/** Coordinate type, e.g. bd09ll. */
	public void a(String value) {
	}

	/** Address type, e.g. all. */
	public void b(String value) {
	}

	/** Product name. */
	public void c(String value) {
	}

	/** Service name. */
	public void d(String value) {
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
