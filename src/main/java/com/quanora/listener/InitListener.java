/*
 * Callback the game receives when SDK initialization finishes; it carries no data.
 */
package com.quanora.listener;

public interface InitListener {
	void onSuccess();
}
