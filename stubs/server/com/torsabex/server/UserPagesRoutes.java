/*
 * Server stand-in: the paths of the app's userpages area (see AppServer).
 */
package com.torsabex.server;

class UserPagesRoutes {
	static void register(final AppServer server) {
	}
}
