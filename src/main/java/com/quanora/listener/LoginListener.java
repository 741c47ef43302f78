/*
 * Callback for a YSDK login: the built user, or YSDK's non-zero flag and its message.
 */
package com.quanora.listener;

import com.quanora.model.YYBUserInfo;

public interface LoginListener {
	void onSuccess(YYBUserInfo userInfo);

	void onFaile(int code, String msg);
}
