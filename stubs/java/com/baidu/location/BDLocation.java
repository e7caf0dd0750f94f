/*
 * Stand-in for a device SDK: the location SDK's result under its public name; the same fix as
 * a_2.
 */
package com.baidu.location;

public class BDLocation extends a_2 {
}
