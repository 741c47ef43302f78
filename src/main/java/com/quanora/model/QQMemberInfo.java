/*
 * Plain holder for the signed-in player's channel, openId and openKey, together with the role and
 * zone that the QQ member page is opened for; obj accepts a value of any type.
 */
package com.quanora.model;

/** The signed-in player and role that the QQ member page is opened for. */
public class QQMemberInfo {
	private String channel;
	private String openId;
	private String openKey;
	private Object obj;
	private String roleId;
	private String zoneId;

	public String getChannel() { return channel; }
	public void setChannel(String channel) { this.channel = channel; }
	public String getOpenId() { return openId; }
	public void setOpenId(String openId) { this.openId = openId; }
	public String getOpenKey() { return openKey; }
	public void setOpenKey(String openKey) { this.openKey = openKey; }
	public void setObj(Object obj) { this.obj = obj; }
	public String getRoleId() { return roleId; }
	public String getZoneId() { return zoneId; }
}
