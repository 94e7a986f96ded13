/*
 * Bean pairing a name with a bytes_in_avail figure kept as a double; User holds one as its
 * quotalimit.
 */
package com.sytevia.domain;

public class Quotalimit {
	private String name;
	private double bytes_in_avail;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getBytes_in_avail() {
		return bytes_in_avail;
	}
	public void setBytes_in_avail(double bytes_in_avail) {
		this.bytes_in_avail = bytes_in_avail;
	}
}
