/*
 * Bean pairing an id with the mname and mpath strings of a module, with no logic beyond its
 * accessors.
 */
package com.sytevia.domain;

public class Module {
	private int id;
	private String mname;
	private String mpath;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMname() {
		return mname;
	}
	public void setMname(String mname) {
		this.mname = mname;
	}
	public String getMpath() {
		return mpath;
	}
	public void setMpath(String mpath) {
		this.mpath = mpath;
	}
}
