/*
 * Stand-in for a device SDK (the location SDK's result class, obfuscated name a_2): one fix as
 * the app reads it. Filled by the stand-in client e from Android's LocationManager.
 */
package com.baidu.location;

public class a_2 {

	/** The address part of a fix; g is the address text, null when none is known. */
	public static final class Address {
		public String g;
	}

	public final Address b = new Address();

	String time;
	int locType;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satellites;
	String poi;

	/** Whether the cell changed since the last fix; the stand-in never sees cells. */
	public boolean a() {
		return false;
	}

	/** Time of the fix, yyyy-MM-dd HH:mm:ss. */
	public String b() {
		return time;
	}

	public double c() {
		return latitude;
	}

	public double d() {
		return longitude;
	}

	public float e() {
		return speed;
	}

	public float f() {
		return radius;
	}

	/** Result code: 61 GPS fix, 161 network fix, 62 no fix. */
	public int g() {
		return locType;
	}

	public int h() {
		return satellites;
	}

	public boolean i() {
		return poi != null;
	}

	public String j() {
		return poi;
	}
}
