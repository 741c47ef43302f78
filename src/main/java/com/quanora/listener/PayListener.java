/*
 * Callback for a payment: success, or a code such as PayCode's -1 with a message.
 */
package com.quanora.listener;

public interface PayListener {
	void onSuccess();

	void onFaile(int code, String msg);
}
