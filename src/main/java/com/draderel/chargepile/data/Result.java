/*
 * Splits the raw string on ';' and takes the text between each known key's "={" and the term's
 * last '}'.
 */
package com.draderel.chargepile.data;

/**
 * Alipay result string, e.g. "resultStatus={9000};memo={...};result={...}". A missing key
 * leaves its field null.
 */
public class Result {
	public String resultStatus;
	public String memo;
	public String result;

	public Result(String rawResult) {
		for (String term : rawResult.split(";")) {
			// This check must come before the "result" check, since "resultStatus" also starts
			// with "result".
			if (term.startsWith("resultStatus")) {
				resultStatus = getValue(term, "resultStatus");
			} else if (term.startsWith("memo")) {
				memo = getValue(term, "memo");
			} else if (term.startsWith("result")) {
				result = getValue(term, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Cuts from just after "key={" to the last '}': for "memo={ok}" the prefix "memo={" ends
		// at 6 and '}' is at 8, which gives "ok".
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}
}
