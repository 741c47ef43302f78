/*
 * Callback for a QuanoraInterface request: the parsed answer, or a status code and message.
 */
package com.quanora.net;

public interface ApiRequestListener {
	void onSuccess(Object data);

	void onError(int statusCode, String info);
}
