package com.torsabex;

import static org.junit.Assert.assertEquals;

import com.torsabex.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerSmokeTest {
	@Test
	public void appRestoresSavedAccount() throws Exception {
		AppServer server = TestSupport.startServer();
		TestSupport.signIn();
		assertEquals("1", MyApplication.getInstance().getAccount().getUid());
		assertEquals(server.apiUrl(), AppConfig.API_URL);
		server.stop();
	}
}
