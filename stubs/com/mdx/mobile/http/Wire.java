/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry). The one definition of the wire format between the replacement's loadData and the
 * stand-in server in stubs/, so that both sides agree.
 *
 * A request is an HTTP POST to <uri from assets/bruts.properties> + PATH + <method name>, with the
 * auto parameters and the request's own parameters as a UTF-8 form body. The reply is HTTP 200 with
 * the protobuf bytes of the reply message as its body; ERROR says the framework's error code (0 for
 * none), MESSAGE its text, and REPLY the Java class of the reply message.
 *
 * A request that carries a protobuf message (new Updateone(method, (Object) params, (Object)
 * builder), e.g. MEUserModify with the head image bytes) sends it in the form field BODY: the
 * message's bytes in base64 (base64(), java.util.Base64's basic alphabet, padded); bytes() reads
 * it back. MESSAGE is URL-encoded UTF-8 text (escape()), since a header carries ASCII only; the
 * framework reads it with unescape(). REPLY is the binary name (Class.getName(), e.g.
 * com.alvinor.wifi.probuffer.charge.MBUserInfo$MsgUserInfo) of the message class.
 */
package com.mdx.mobile.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Wire {
	public static final String PATH = "/mobile/";
	public static final String ERROR = "X-Mdx-Error";
	public static final String MESSAGE = "X-Mdx-Message";
	public static final String REPLY = "X-Mdx-Reply";
	public static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
	public static final String BODY = "pbody";

	private Wire() {
	}

	public static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(escape(e.getKey())).append('=').append(escape(e.getValue() == null ? "" : e.getValue()));
		}
		return sb.toString();
	}

	public static Map<String, String> decode(String body) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (body == null || body.length() == 0) {
			return params;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			params.put(unescape(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : unescape(pair.substring(eq + 1)));
		}
		return params;
	}

	public static String escape(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String unescape(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String base64(byte[] b) {
		return java.util.Base64.getEncoder().encodeToString(b);
	}

	/** The bytes of the BODY field of decoded params, or null when there is none. */
	public static byte[] bytes(Map<String, String> params) {
		String b = params.get(BODY);
		return b == null ? null : java.util.Base64.getDecoder().decode(b);
	}
}
