/*
 * Bean carrying a hosting account: login and contact data, quota numbers, database settings, home
 * directory, and the module, domain and quota objects attached to it. Identity is by id alone, so
 * equals and hashCode agree for separately loaded copies of the same account. module and submodule
 * start as empty Module objects, so callers can write getModule().setId(...) without creating one
 * first. domains starts as an empty list, while quotatally and quotalimit stay null until set.
 */
package com.sytevia.domain;

import java.util.ArrayList;
import java.util.List;

public class User {
	private int id;
	private String username;
	private String email;
	private String passwd;
	private int webquota;
	private int vdomains;
	private int database;
	private String dbtype;
	private int dbquota;
	private String ftp;
	private int bandwidth;
	private int ramquota;
	private String usertype;
	/**
	 * Stored separately from module.getId(); setting one does not change the other, so code must
	 * keep the two in step itself.
	 */
	private int moduleid;
	private int submoduleid;
	private String homedir;
	/**
	 * AdminTest's add form posts passwd2 next to passwd, and a mismatch between them is rejected.
	 */
	private String passwd2;
	private String dbpasswd;
	private Module module = new Module();	//运行环境模块(JDK)
	private Module submodule = new Module(); //服务模块(Tomcat)
	/**
	 * Starts empty rather than null, so getDomains() can be iterated at once unless setDomains is
	 * later given null.
	 */
	private List<Domain> domains = new ArrayList<Domain>();
	private Quotatally quotatally;
	private Quotalimit quotalimit;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPasswd() {
		return passwd;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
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
	public int getBandwidth() {
		return bandwidth;
	}
	public void setBandwidth(int bandwidth) {
		this.bandwidth = bandwidth;
	}
	public int getRamquota() {
		return ramquota;
	}
	public void setRamquota(int ramquota) {
		this.ramquota = ramquota;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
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
	public String getHomedir() {
		return homedir;
	}
	public void setHomedir(String homedir) {
		this.homedir = homedir;
	}
	public String getPasswd2() {
		return passwd2;
	}
	public void setPasswd2(String passwd2) {
		this.passwd2 = passwd2;
	}
	public String getDbpasswd() {
		return dbpasswd;
	}
	public void setDbpasswd(String dbpasswd) {
		this.dbpasswd = dbpasswd;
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
	public List<Domain> getDomains() {
		return domains;
	}
	public void setDomains(List<Domain> domains) {
		this.domains = domains;
	}
	public Quotatally getQuotatally() {
		return quotatally;
	}
	public void setQuotatally(Quotatally quotatally) {
		this.quotatally = quotatally;
	}
	public Quotalimit getQuotalimit() {
		return quotalimit;
	}
	public void setQuotalimit(Quotalimit quotalimit) {
		this.quotalimit = quotalimit;
	}

	/**
	 * Two users are the same account when their ids match.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false; two unsaved users both with
		// id 0 compare equal.
		return obj instanceof User && ((User) obj).getId() == id;
	}

	@Override
	public int hashCode() {
		// Returning the id keeps hashCode consistent with equals, which compares ids only.
		return id;
	}
}
