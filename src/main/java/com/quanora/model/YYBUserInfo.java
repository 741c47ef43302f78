/*
 * Plain holder for the player that YybSDK builds from a successful YSDK login and stores in
 * QuanoraService.
 */
package com.quanora.model;

/** The player signed in through YSDK; type is "qq" or "wx". */
public class YYBUserInfo {
	private String openId;
	/**
	 * Holds YSDK's pay token for WeChat and its access token for QQ, as YybSDK chooses at login.
	 */
	private String openKey;
	private String pf;
	private String pfKey;
	private String type;

	public String getOpenId() { return openId; }
	public void setOpenId(String openId) { this.openId = openId; }
	public String getOpenKey() { return openKey; }
	public void setOpenKey(String openKey) { this.openKey = openKey; }
	public String getPf() { return pf; }
	public void setPf(String pf) { this.pf = pf; }
	public String getPfKey() { return pfKey; }
	public void setPfKey(String pfKey) { this.pfKey = pfKey; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
