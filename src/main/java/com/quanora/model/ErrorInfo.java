/*
 * Immutable pair of an error code and a message, as handed to HYListener.onFailed.
 */
package com.quanora.model;

public class ErrorInfo {
	public final int code;
	public final String msg;

	public ErrorInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
