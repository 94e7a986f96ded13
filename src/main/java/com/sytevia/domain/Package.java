/*
 * Holds one package record as plain mutable properties: a name, numeric limits, two text settings
 * and two module ids, each read and written through a getter and setter that does no checking. The
 * ids and the Module objects are stored separately; PackageService.load and findAll read moduleid
 * and submoduleid and fill module and submodule with the looked-up Modules, so until then both
 * objects stay null.
 */
package com.sytevia.domain;

public class Package {
	private int id;
	private String pname;
	private int bandwidth;
	private int webquota;
	private int vdomains;
	private int database;
	private String dbtype;
	private int dbquota;
	private String ftp;
	private int ramquota;
	/**
	 * Only the id is kept here; setModule does not change it, so the id and the attached Module
	 * object can differ if only one is set.
	 */
	private int moduleid;
	private int submoduleid;
	
	private Module module;	//该套餐级别对应的硬件模块
	private Module submodule; //套餐对应的服务模块
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public int getBandwidth() {
		return bandwidth;
	}
	public void setBandwidth(int bandwidth) {
		this.bandwidth = bandwidth;
	}
	public int getWebquota() {
		return webquota;
	}
	public void setWebquota(int webquota) {
		this.webquota = webquota;
	}
	public int getVdomains() {
		return vdomains;
	}
	public void setVdomains(int vdomains) {
		this.vdomains = vdomains;
	}
	public int getDatabase() {
		return database;
	}
	public void setDatabase(int database) {
		this.database = database;
	}
	public String getDbtype() {
		return dbtype;
	}
	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}
	public int getDbquota() {
		return dbquota;
	}
	public void setDbquota(int dbquota) {
		this.dbquota = dbquota;
	}
	public String getFtp() {
		return ftp;
	}
	public void setFtp(String ftp) {
		this.ftp = ftp;
	}
	public int getRamquota() {
		return ramquota;
	}
	public void setRamquota(int ramquota) {
		this.ramquota = ramquota;
	}
	public int getModuleid() {
		return moduleid;
	}
	public void setModuleid(int moduleid) {
		this.moduleid = moduleid;
	}
	public int getSubmoduleid() {
		return submoduleid;
	}
	public void setSubmoduleid(int submoduleid) {
		this.submoduleid = submoduleid;
	}
	public Module getModule() {
		return module;
	}
	public void setModule(Module module) {
		this.module = module;
	}
	public Module getSubmodule() {
		return submodule;
	}
	public void setSubmodule(Module submodule) {
		this.submodule = submodule;
	}
}
