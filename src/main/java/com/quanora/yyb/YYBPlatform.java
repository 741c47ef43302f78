/*
 * Login platforms in the order of YybSDK's login dialog items, whose index picks values()[which];
 * loginYYB maps each one by name onto YSDK's ePlatform.
 */
package com.quanora.yyb;

public enum YYBPlatform {
	QQ, WX
}
