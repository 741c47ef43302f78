package com.tencent.ysdk.module.user;

/** Stand-in for YSDK's user callback. */
public interface UserListener {
	void onLoginNotify(UserLoginRet ret);
}
