/*
 * Server stand-in: the paths of the app's news area (see AppServer).
 */
package com.torsabex.server;

class NewsRoutes {
	static void register(final AppServer server) {
	}
}
