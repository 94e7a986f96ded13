/*
 * End-to-end checks of the admin pages: each test logs in through a session-keeping Panel browser,
 * posts forms over HTTP, and confirms effects through the pages or the service classes. All test
 * classes share one server and one SQLite file, so tests restore settings they change or work on
 * rows they create. New rows are taken as the last element of findAll, which requires ids to grow
 * with insertion order.
 */
package com.sytevia.web;

import static com.sytevia.web.Panel.location;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sytevia.domain.Module;
import com.sytevia.domain.Package;
import com.sytevia.domain.User;
import com.sytevia.service.ModuleService;
import com.sytevia.service.PackageService;
import com.sytevia.service.UserService;

public class AdminTest {
	/**
	 * Shared by the failed-login checks and the fresh-session login in changePassword.
	 */
	static final String LOGIN = "/admin/admin?method=login";

	@BeforeClass
	public static void start() throws Exception {
		// Panel.start returns at once after its first run, so every test class can call it and
		// Jetty starts only once.
		Panel.start();
	}

	@Test
	public void loginAndLogout() throws Exception {
		Panel browser = new Panel();
		// Unknown username and wrong password give different messages, both shown on the returned
		// page rather than by redirect.
		assertTrue(browser.post(LOGIN, "username", "nobody", "password", "admin").body().contains("帐号不存在"));
		assertTrue(browser.post(LOGIN, "username", "admin", "password", "bad").body().contains("帐号或密码错误"));
		browser.loginAdmin("admin");
		assertTrue(browser.get("/admin/index.jsp").body().contains("欢迎，admin"));
		// Logout redirects to the login page, and afterwards the index page redirects there too,
		// showing the session was cleared.
		assertTrue(location(browser.get("/admin/admin?method=logout")).endsWith("/admin/login.jsp"));
		assertTrue(location(browser.get("/admin/index.jsp")).endsWith("/admin/login.jsp"));
	}

	@Test
	public void changePassword() throws Exception {
		Panel browser = new Panel().loginAdmin("admin");
		String url = "/admin/admin?method=changePasswd";
		assertTrue(browser.get("/admin/changePasswd.jsp").body().contains("name=\"oldpassword\""));
		assertTrue(browser.post(url, "oldpassword", "", "password", "n", "password1", "n").body().contains("不能为空"));
		assertTrue(browser.post(url, "oldpassword", "bad", "password", "n", "password1", "n").body().contains("原密码不正确"));
		assertTrue(browser.post(url, "oldpassword", "admin", "password", "n1", "password1", "n2").body().contains("不一致"));
		assertTrue(browser.post(url, "oldpassword", "admin", "password", "new", "password1", "new").body().contains("成功"));
		// A new Panel has no cookies, so this checks the new password works for a fresh login.
		assertTrue(location(new Panel().post(LOGIN, "username", "admin", "password", "new")).endsWith("/admin/index.jsp"));
		// Restores the seeded password so other tests calling loginAdmin("admin") still log in; it
		// is not reached if an assertion above fails.
		browser.post(url, "oldpassword", "new", "password", "admin", "password1", "admin");
	}

	@Test
	public void systemInfoAndSettings() throws Exception {
		Panel browser = new Panel().loginAdmin("admin");
		assertTrue(browser.get("/admin/engine?method=info").body().contains(System.getProperty("java.version")));
		// Port is set to 3307 and later back to 3306, so the stored setting ends as it began.
		browser.post("/admin/engine?method=saveConfig", "mysql_port", "3307");
		assertTrue(browser.get("/admin/engine?method=config").body().contains("value=\"3307\""));
		browser.post("/admin/engine?method=saveConfig", "mysql_port", "3306");
	}

	@Test
	public void modules() throws Exception {
		Panel browser = new Panel().loginAdmin("admin");
		browser.post("/admin/module?method=add", "mname", "a5", "mpath", "/opt/a5");
		List<Module> all = new ModuleService().findAll();
		Module module = all.get(all.size() - 1);
		assertEquals("/opt/a5", module.getMpath());
		// (size + 9) / 10 is the last list page, where the newest module appears: 23 modules give
		// page 3.
		assertTrue(browser.get("/admin/module?method=list&page=" + (all.size() + 9) / 10).body().contains("/opt/a5"));
		browser.post("/admin/module?method=doEdit", "id", "" + module.getId(), "mname", "a5", "mpath", "/opt/a5b");
		assertTrue(browser.get("/admin/module?method=edit&id=" + module.getId()).body().contains("value=\"/opt/a5b\""));
		browser.get("/admin/module?method=delete&id=" + module.getId());
		// load returns null for the deleted id.
		assertNull(new ModuleService().load(module.getId()));
	}

	@Test
	public void packages() throws Exception {
		Panel browser = new Panel().loginAdmin("admin");
		ModuleService modules = new ModuleService();
		Module module = new Module();
		module.setMname("a6module");
		// Added through the service directly, so its id is read from the end of findAll.
		modules.add(module);
		List<Module> all = modules.findAll();
		String id = "" + all.get(all.size() - 1).getId();
		assertTrue(browser.get("/admin/package?method=addView").body().contains("a6module"));
		browser.post("/admin/package?method=add", "pname", "a6", "webquota", "5", "moduleid", id, "submoduleid", id);
		List<Package> pkgs = new PackageService().findAll(1, 1000).getBeanList();
		Package pkg = pkgs.get(pkgs.size() - 1);
		assertEquals(5, pkg.getWebquota());
		String list = browser.get("/admin/package?method=list&page=" + (pkgs.size() + 9) / 10).body();
		assertTrue(list.contains("a6") && list.contains("a6module"));
		browser.post("/admin/package?method=doEdit", "id", "" + pkg.getId(), "pname", "a6b", "moduleid", id, "submoduleid", id);
		assertTrue(browser.get("/admin/package?method=edit&id=" + pkg.getId()).body().contains("value=\"a6b\""));
		browser.get("/admin/package?method=delete&id=" + pkg.getId());
		// findAll(1, 1000) treats the table as one page, so getTotalRecord counts every package;
		// after the delete it must be one fewer than the count before.
		assertEquals(pkgs.size() - 1, new PackageService().findAll(1, 1000).getTotalRecord());
	}

	@Test
	public void userFormsListAndLoginAs() throws Exception {
		Panel browser = new Panel().loginAdmin("admin");
		Module module = new Module();
		module.setMname("a7module");
		new ModuleService().add(module);
		List<Module> all = new ModuleService().findAll();
		// addUser stores the account without building its engine, so the duplicate-name check runs
		// without host setup.
		User user = Panel.addUser("a7user", all.get(all.size() - 1).getId());
		String[] form = {"username", "a7user", "passwd", "p", "passwd2", "p", "moduleid", "1", "submoduleid", "1"};
		assertTrue(browser.post("/admin/user?method=add", form).body().contains("用户名已经存在"));
		// form[1] is the username value and form[5] the passwd2 value: a new name with passwords p
		// and q must fail on the mismatch and store no row.
		form[1] = "a7new";
		form[5] = "q";
		assertTrue(browser.post("/admin/user?method=add", form).body().contains("两次密码输入不一致"));
		assertNull(new UserService().getByUsername("a7new"));
		// (id + 9) / 10 is the page holding the user when ids run without gaps: id 23 gives page
		// 3.
		String list = browser.get("/admin/user?method=list&page=" + (user.getId() + 9) / 10).body();
		assertTrue(list.contains("a7user") && list.contains("a7module") && list.contains("uid=" + user.getId()));
		// uid 0 matches no user, and the test expects a redirect (302) instead of a login.
		assertEquals(302, browser.get("/admin/user?method=login&uid=0").statusCode());
		browser.get("/admin/user?method=login&uid=" + user.getId());
		// Logging in as the user from the admin session makes the user index greet a7user in the
		// same browser.
		assertTrue(browser.get("/index.jsp").body().contains("欢迎，a7user"));
	}
}
