package com.draderel.chargepile.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class HttpUtils_2 {

	/**
	 * POSTs to url and returns the response body decoded with charset, or "" on any failure.
	 */
	public static String sendPostMessage(String url, String charset) {
		HttpURLConnection conn = null;
		try {
			// The URL may hold a city name in Chinese: it is sent percent-encoded.
			conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), charset);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
