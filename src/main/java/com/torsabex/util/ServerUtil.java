/*
 * Sends a form-encoded POST over HttpURLConnection and reads the whole reply into a string,
 * through one shared instance that holds no fields of its own.
 */
package com.torsabex.util;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking form posts, for work that already runs off the main thread.
 */
public class ServerUtil {
	private static final ServerUtil instance = new ServerUtil();

	public static ServerUtil getInstance() {
		return instance;
	}

	/** Posts the pairs form-encoded and returns the reply's body. */
	public String postMethod(String url, List<NameValuePair> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// Pairs are joined as name=value with '&' between them, and both sides are URL-encoded in
		// UTF-8, so the pair (q, "a b") becomes q=a+b.
		for (NameValuePair pair : params) {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		// setDoOutput must be set before getOutputStream is called, or the connection cannot carry
		// a request body.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads in 4 KB chunks until read returns -1 at the end of the body, then decodes all the
		// collected bytes as UTF-8 at once.
		for (int n; (n = in.read(buf)) > 0;)
			reply.write(buf, 0, n);
		in.close();
		return reply.toString("UTF-8");
	}
}
