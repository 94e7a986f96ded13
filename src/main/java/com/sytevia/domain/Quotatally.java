/*
 * Bean pairing a name with a bytes_in_used figure kept as a double; User holds one as its
 * quotatally.
 */
package com.sytevia.domain;

public class Quotatally {
	private String name;
	private double bytes_in_used;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getBytes_in_used() {
		return bytes_in_used;
	}
	public void setBytes_in_used(double bytes_in_used) {
		this.bytes_in_used = bytes_in_used;
	}
}
