/*
 * Holds the code passed to PayListener.onFaile when a payment fails; YybSDK sends it after a
 * refused YSDK recharge.
 */
package com.quanora.sdk;

public class PayCode {
	public static final int PAY_STATAS_CODE_FAIL = -1;
}
