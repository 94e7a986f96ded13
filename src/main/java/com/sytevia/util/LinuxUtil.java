/*
 * getProperties returns a new, empty Properties object on each call.
 */
package com.sytevia.util;

import java.util.Properties;

public class LinuxUtil {

	public static Properties getProperties() {
		return new Properties();
	}
}
