/*
 * Server stand-in: the paths of the app's home area (see AppServer).
 */
package com.torsabex.server;

class HomeRoutes {
	static void register(final AppServer server) {
	}
}
