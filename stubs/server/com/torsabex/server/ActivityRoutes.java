/*
 * Server stand-in: the paths of the app's activity area (see AppServer).
 */
package com.torsabex.server;

class ActivityRoutes {
	static void register(final AppServer server) {
	}
}
