package com.tencent.ysdk.framework.common;

/** Stand-in for YSDK's platforms: a UserLoginRet's platform is the ordinal. */
public enum ePlatform {
	None, QQ, WX;

	public static ePlatform getEnum(int platform) {
		return values()[platform];
	}
}
