/*
 * Mutable holder for the payment the game requests, carried inside a YYBPayInfo as its payInfo.
 */
package com.quanora.model;

/** What the game asks to pay: its server, role, amount and its own extra data. */
public class PayInfo {
	private String serverId;
	private String serverName;
	private String roleName;
	/**
	 * Kept as text; YybSDK passes it unchanged to YSDKApi.recharge as the amount to recharge.
	 */
	private String amount;
	private String ext;

	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getExt() { return ext; }
	public void setExt(String ext) { this.ext = ext; }
}
