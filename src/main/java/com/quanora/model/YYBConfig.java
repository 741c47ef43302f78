/*
 * Plain holder for the app ids and keys read from the game's sdk.properties; the tests check that
 * qqId and memberKey match that file.
 */
package com.quanora.model;

/** The game's assets/sdk.properties. */
public class YYBConfig {
	private String qqId;
	private String qqKey;
	private String wxId;
	private String wxKey;
	private String payKey;
	private String memberKey;

	public String getQqId() { return qqId; }
	public void setQqId(String qqId) { this.qqId = qqId; }
	public void setQqKey(String qqKey) { this.qqKey = qqKey; }
	public void setWxId(String wxId) { this.wxId = wxId; }
	public void setWxKey(String wxKey) { this.wxKey = wxKey; }
	public void setPayKey(String payKey) { this.payKey = payKey; }
	public String getMemberKey() { return memberKey; }
	public void setMemberKey(String memberKey) { this.memberKey = memberKey; }
}
