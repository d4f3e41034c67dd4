/*
 * Server stand-in: the paths of the app's batch area (see AppServer).
 */
package com.torsabex.server;

class BatchRoutes {
	static void register(final AppServer server) {
	}
}
