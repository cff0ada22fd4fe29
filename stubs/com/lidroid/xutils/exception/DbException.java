// Replacement for xUtils (not served): the checked error of every DbUtils query or write.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
