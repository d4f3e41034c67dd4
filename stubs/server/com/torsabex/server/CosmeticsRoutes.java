/*
 * Server stand-in: the paths of the app's cosmetics area (see AppServer).
 */
package com.torsabex.server;

class CosmeticsRoutes {
	static void register(final AppServer server) {
	}
}
