/*
 * Static helpers: an MD5 hex digest of a string, binding a request parameter map onto a fresh
 * bean, and detecting a Windows host.
 */
package com.sytevia.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class CommonUtils {

	/**
	 * 计算字符串的md5值
	 * @return 32位小写十六进制字符串
	 */
	public static String md5(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x gives two lowercase digits per byte, negative bytes included, so byte 0x0a
				// becomes "0a" and the 16-byte digest 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 把请求参数封装到指定类型的对象中
	 * @param map	request.getParameterMap()
	 * @param clazz	对象类型
	 */
	public static <T> T toBean(Map<String, String[]> map, Class<T> clazz) {
		try {
			// The class needs an accessible no-argument constructor; any reflection or population
			// failure comes back wrapped in a RuntimeException.
			T bean = clazz.getDeclaredConstructor().newInstance();
			BeanUtils.populate(bean, map);
			return bean;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean isWindows() {
		// os.name such as "Windows 10" lowercases to "windows 10", which starts with "win".
		return System.getProperty("os.name").toLowerCase().startsWith("win");
	}
}
