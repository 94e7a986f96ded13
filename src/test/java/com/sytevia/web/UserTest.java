/*
 * Drives the user side of the web panel end to end through Panel, which is started once for the
 * class. Each Panel instance acts as a separate browser session. Each test creates its own users
 * with Panel.addUser and signs in through the login form. It then checks page text and redirect
 * locations, and reads stored state back through DomainService or UserService where a page alone
 * can't prove the result.
 */
package com.sytevia.web;

import static com.sytevia.web.Panel.location;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sytevia.domain.User;
import com.sytevia.service.DomainService;
import com.sytevia.service.UserService;
import com.sytevia.util.FileUtil;

public class UserTest {
	static final String LOGIN = "/user?method=login";
	/**
	 * The last six digits of the current time in milliseconds; for example, 1700000123456 %
	 * 1000000 gives "123456". Domain names carry it so names left by earlier runs don't collide.
	 */
	static final String RUN = String.valueOf(System.currentTimeMillis() % 1000000);

	@BeforeClass
	public static void start() throws Exception {
		Panel.start();
	}

	/**
	 * The login result is not checked here; tests notice a failed login on the pages they load
	 * afterwards.
	 */
	static Panel login(String name) throws Exception {
		Panel browser = new Panel();
		browser.post(LOGIN, "username", name, "passwd", "pw");
		return browser;
	}

	@Test
	public void loginHomeAndLogout() throws Exception {
		Panel.addUser("u1", 0);
		Panel browser = new Panel();
		// Checks run in order: an unknown account, then a wrong password, then a good login that
		// redirects to the home page.
		assertTrue(browser.post(LOGIN, "username", "nobody", "passwd", "pw").body().contains("帐号不存在"));
		assertTrue(browser.post(LOGIN, "username", "u1", "passwd", "bad").body().contains("帐号或密码错误"));
		assertTrue(location(browser.post(LOGIN, "username", "u1", "passwd", "pw")).endsWith("/index.jsp"));
		String home = browser.get("/index.jsp").body();
		assertTrue(home.contains("u1@panel.test") && home.contains("domain?method=list") && home.contains("file?method=list"));
		assertTrue(browser.get("/user?method=database").body().contains("<td>u1</td>"));
		// After logout, the home page must redirect back to the login page, which shows the
		// session was cleared.
		assertTrue(location(browser.get("/user?method=logout")).endsWith("/login.jsp"));
		assertTrue(location(browser.get("/index.jsp")).endsWith("/login.jsp"));
	}

	@Test
	public void changeLoginPassword() throws Exception {
		Panel.addUser("u4", 0);
		Panel browser = login("u4");
		assertTrue(browser.get("/password.jsp").body().contains("name=\"dbpasswd\""));
		assertTrue(browser.post("/user?method=changePasswd", "passwd", "pw2", "dbpasswd", "").body().contains("修改登录/FTP密码成功"));
		// A fresh Panel proves the new password works in a new session, not only in the one that
		// changed it.
		assertTrue(location(new Panel().post(LOGIN, "username", "u4", "passwd", "pw2")).endsWith("/index.jsp"));
	}

	@Test
	public void domains() throws Exception {
		Panel.addUser("u3a", 0);
		Panel.addUser("u3b", 0);
		Panel owner = login("u3a");
		Panel other = login("u3b");
		String name = "a" + RUN + ".u3.test";
		owner.post("/domain?method=add", "name", name, "record", "@", "type", "CNAME");
		assertTrue(owner.get("/domain?method=list").body().contains(name));
		// An empty name must not produce the red error shown for a name that is already taken.
		assertFalse(owner.post("/domain?method=add", "name", "").body().contains("color:red\">该"));
		assertTrue(other.post("/domain?method=add", "name", name).body().contains("该域名已被绑定"));
		// The modify form takes a numeric id, so it is read from the store.
		int id = new DomainService().getByName(name).getId();
		assertTrue(other.post("/domain?method=modify", "id", "" + id, "name", "x" + name).body().contains("不归您所有"));
		assertTrue(other.get("/domain?method=delete&name=" + name).body().contains("不归您所有"));
		assertTrue(owner.get("/domain?method=modifyView&name=" + name).body().contains("value=\"" + id + "\""));
		owner.post("/domain?method=modify", "id", "" + id, "name", "b" + name);
		assertTrue(owner.get("/domain?method=list").body().contains("b" + name));
		owner.get("/domain?method=delete&name=b" + name);
		assertNull(new DomainService().getByName("b" + name));
	}

	@Test
	public void brokenNginxConfigIsReported() throws Exception {
		Panel.addUser("u3c", 0);
		// Sets up an nginx install under target with the real sbin copied in and a config holding
		// an unknown directive, so nginx's config test fails when a domain is added.
		File nginx = new File("target/broken/nginx").getAbsoluteFile();
		new File(nginx, "logs").mkdirs();
		FileUtil.copyDirectiory("host/nginx/sbin", nginx + "/sbin");
		FileUtil.write(new File(nginx, "conf/nginx.conf"), "unknown_directive on;");
		Panel admin = new Panel().loginAdmin("admin");
		// install_path is the directory above nginx.
		admin.post("/admin/engine?method=saveConfig", "install_path", nginx.getParent());
		try {
			HttpResponse<String> response = login("u3c").post("/domain?method=add", "name", "c" + RUN + ".u3.test");
			assertTrue(response.body().contains("Nginx配置测试失败") && response.body().contains("unknown_directive"));
		} finally {
			admin.post("/admin/engine?method=saveConfig", "install_path", EngineTest.BASE);
		}
	}

	@Test
	public void zipAndUnzipInHome() throws Exception {
		User user = Panel.addUser("u7", 0);
		File site = new File(user.getHomedir(), "site");
		site.mkdirs();
		Files.writeString(new File(site, "a.txt").toPath(), "hello");
		Panel browser = login("u7");
		String url = "/file?method=zip";
		// An empty destination puts the archive in the home root as site.zip, which the next
		// request extracts into out.
		assertTrue(browser.post(url, "source", "/site", "destination", "", "compress", "压缩").body().contains("成功"));
		assertTrue(browser.post(url, "source", "site.zip", "destination", "out", "decompress", "解压").body().contains("成功"));
		assertEquals("hello", Files.readString(new File(user.getHomedir(), "out/site/a.txt").toPath()));
		double tally = new UserService().get(user.getId()).getQuotatally().getBytes_in_used();
		assertTrue(tally > 10);
		// A second compress of the same source fails with status 500 because site.zip already
		// exists.
		HttpResponse<String> again = browser.post(url, "source", "site", "destination", "", "compress", "压缩");
		assertEquals(500, again.statusCode());
		assertTrue(again.body().contains("已存在"));
		// A source path with ".." that leaves the home directory is rejected.
		assertTrue(browser.post(url, "source", "../u1", "destination", "u1.zip", "compress", "压缩").body().contains("超出用户主目录"));
	}
}
