/*
 * Callback the game receives after logging out; it carries no data.
 */
package com.quanora.listener;

public interface LogoutListener {
	void onSuccess();
}
