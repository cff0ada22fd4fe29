/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. One request: the server method's name, its
 * parameters ({name, value} pairs; the type the app passes is not used), and either the builder the reply is merged into or, in the
 * (String, Object, Object) form, a protobuf builder sent as the request's BODY (see Wire).
 */
package com.mdx.mobile.http;

import com.google.protobuf.MessageLite;

public class Updateone {
	private final String method;
	private final String[][] params;
	/** Where the reply goes (may be null). */
	private final MessageLite.Builder build;
	/** Sent as the request's BODY (may be null). */
	private final MessageLite.Builder body;

	public Updateone(String method, String[][] params) {
		this(method, params, 0, null);
	}

	public Updateone(String method, String[][] params, int type) {
		this(method, params, type, null);
	}

	public Updateone(String method, String[][] params, int type, MessageLite.Builder build) {
		this.method = method;
		this.params = params;
		this.build = build;
		this.body = null;
	}

	/** params is a String[][]; body a protobuf builder sent with the request. */
	public Updateone(String method, Object params, Object body) {
		this.method = method;
		this.params = (String[][]) params;
		this.build = null;
		this.body = (MessageLite.Builder) body;
	}

	public String getMethod() {
		return method;
	}

	public String[][] getParams() {
		return params;
	}

	public MessageLite.Builder getBuild() {
		return build;
	}

	public MessageLite.Builder getBody() {
		return body;
	}
}
