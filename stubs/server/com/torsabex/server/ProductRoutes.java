/*
 * Server stand-in: the paths of the app's product area (see AppServer).
 */
package com.torsabex.server;

class ProductRoutes {
	static void register(final AppServer server) {
	}
}
