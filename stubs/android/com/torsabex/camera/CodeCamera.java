/*
 * Stand-in for the phone's camera reading a bar code (a device, which this machine has not): it
 * hands over the code that the setting torsabex.camera.code (a system property) names as the one
 * the camera sees next, or null while it sees none.
 */
package com.torsabex.camera;

public class CodeCamera {
	public static String nextCode() {
		return System.getProperty("torsabex.camera.code");
	}
}
