/*
 * Passes configuration maps straight to GlobalDao and returns the DAO's full map unchanged.
 */
package com.sytevia.service;

import com.sytevia.dao.GlobalDao;

import java.util.Map;

public class GlobalService {
	private GlobalDao dao = new GlobalDao();

	/**
	 * 将map中的配置通过dao更新
	 */
	public void update(Map<String, String> configMap) {
		dao.update(configMap);
	}

	public Map<String, String> findAll() {
		return dao.findAll();
	}
}
