package com.tencent.ysdk.module.user;

/** Stand-in for YSDK's login record; flag 0 is a login. */
public class UserLoginRet {
	public int flag = -1;
	public String msg;
	public String open_id;
	public int platform;
	public String pf;
	public String pf_key;
	public String access_token;
	public String pay_token;

	public String getAccessToken() {
		return access_token;
	}

	public String getPayToken() {
		return pay_token;
	}
}
