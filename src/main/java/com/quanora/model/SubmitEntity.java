/*
 * Plain holder for a role the game reports; QuanoraInterface.startUserInfo sends actorId as
 * roleId, actorName as roleName and serverId under its own name.
 */
package com.quanora.model;

/** A role that the game reports to the backend. */
public class SubmitEntity {
	private String actorId;
	private String actorName;
	private String serverId;

	public String getActorId() { return actorId; }
	public void setActorId(String actorId) { this.actorId = actorId; }
	public String getActorName() { return actorName; }
	public void setActorName(String actorName) { this.actorName = actorName; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
}
