/*
 * Plain holder for one payment: the player's YSDK tokens, the target zone and the game's PayInfo.
 * QuanoraInterface.payFields sends openid, openkey, pf, pfkey, zoneid and type as form fields with
 * the same names. YybSDK uses zoneid and payInfo's amount for a YSDK recharge, and its Handler
 * acts on the whole stored object.
 */
package com.quanora.model;

/** The signed-in player's YSDK tokens and the zone that a payment goes to. */
public class YYBPayInfo {
	private String openid;
	private String openkey;
	private String pf;
	private String pfkey;
	private String type;
	private String zoneid;
	private PayInfo payInfo;

	public String getOpenid() { return openid; }
	public void setOpenid(String openid) { this.openid = openid; }
	public String getOpenkey() { return openkey; }
	public void setOpenkey(String openkey) { this.openkey = openkey; }
	public String getPf() { return pf; }
	public void setPf(String pf) { this.pf = pf; }
	public String getPfkey() { return pfkey; }
	public void setPfkey(String pfkey) { this.pfkey = pfkey; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getZoneid() { return zoneid; }
	public void setZoneid(String zoneid) { this.zoneid = zoneid; }
	public PayInfo getPayInfo() { return payInfo; }
	public void setPayInfo(PayInfo payInfo) { this.payInfo = payInfo; }
}
