/*
 * Three JUnit tests with no assertions that only print output or touch files. One pulls a path out
 * of a sample nginx error message, one starts and then destroys a process, and one renames a file
 * if it exists.
 */
package com.sytevia.test;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TestNginx {
	
	@Test
	public void test() {
		String result = "nginx: [emerg] unknown directive \"sessssrver\" in /engine/nginx/conf/vhost/sample_1001.conf:2";
		// The first "in" is inside "nginx" and .* is greedy up to the last colon, so the single
		// match's group starts with "x: [emerg]" and ends with "sample_1001.conf".
		Pattern pattern = Pattern.compile("in(.*):");
		Matcher matcher = pattern.matcher(result);
		while(matcher.find()) {
			System.out.println(matcher.group(1));
		}
	}
	
	@Test
	public void testPid() {
		Runtime rt = Runtime.getRuntime();
		Process p = null; 
		try {
			String cmd = "cmd";
			// The process is printed, then destroyed with its streams.
			p = rt.exec(cmd);
			System.out.println(p.toString());
			System.out.println(p);
			p.destroy();
		} catch (Exception e) {
		}
	}
	
	
	@Test
	public void tesetMove(){
		String old = "D:/test222.xml";
		File errFile = new File(old);
		if(errFile.exists()){
			//change to error
			errFile.renameTo(new File(old + ".err"));
		}
	}
	
}
