/*
 * Server stand-in: the paths of the app's account area (see AppServer).
 */
package com.torsabex.server;

class AccountRoutes {
	static void register(final AppServer server) {
	}
}
