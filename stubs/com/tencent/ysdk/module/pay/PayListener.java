package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK's recharge callback; flag 0 is paid. */
public interface PayListener {
	void onPayNotify(int flag, String msg);
}
