/*
 * Bean for one domain entry: an id, its name, record and type strings, and the User it belongs to,
 * set and read only through accessors.
 */
package com.sytevia.domain;

public class Domain {
	private int id;
	private String name;
	private String record;
	private String type;
	/**
	 * Holds the owning User object itself, not a user id.
	 */
	private User user;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRecord() {
		return record;
	}
	public void setRecord(String record) {
		this.record = record;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
}
