/*
 * Smoke tests on the shared panel: the seeded admin logs in, protected pages redirect to the
 * matching login page, and modules come back ten per page.
 */
package com.sytevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sytevia.domain.Module;
import com.sytevia.domain.PageBean;
import com.sytevia.service.ModuleService;

public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		Panel.start();
	}

	@Test
	public void seededAdminLogsIn() throws Exception {
		HttpResponse<String> response = new Panel().post("/admin/admin?method=login", "username", "admin", "password", "admin");
		assertEquals(302, response.statusCode());
		assertTrue(Panel.location(response).endsWith("/admin/index.jsp"));
	}

	@Test
	public void pagesWithoutLoginGoToTheirLoginPage() throws Exception {
		Panel browser = new Panel();
		assertTrue(Panel.location(browser.get("/domain?method=list")).endsWith("/login.jsp"));
		assertTrue(Panel.location(browser.get("/admin/module?method=list")).endsWith("/admin/login.jsp"));
		assertTrue(Panel.location(browser.get("/index.jsp")).endsWith("/login.jsp"));
		// A missing static file gets a 404, not a login redirect.
		assertEquals(404, browser.get("/css/none.css").statusCode());
	}

	@Test
	public void modulesArePagedByTen() throws Exception {
		ModuleService service = new ModuleService();
		// Tops the table up to 15 modules from whatever count other tests left, so page 2 has
		// rows.
		for (int i = service.findAll(1, 10).getTotalRecord(); i < 15; i++) {
			Module module = new Module();
			module.setMname("m" + i);
			module.setMpath("/opt/m" + i);
			service.add(module);
		}
		PageBean<Module> page = service.findAll(2, 10);
		int total = page.getTotalRecord();
		assertEquals(service.findAll().size(), total);
		// With 15 modules: 2 pages, page 2 holds 5 rows, and its first row is the 11th module
		// (index 10).
		assertEquals((total + 9) / 10, page.getTotalPage());
		assertEquals(Math.min(10, total - 10), page.getBeanList().size());
		// Page order must match the order findAll returns.
		assertEquals(service.findAll().get(10).getId(), page.getBeanList().get(0).getId());
	}
}
