/*
 * Drives one user's engine lifecycle against real services on the host, in order, inside a single
 * test because each step builds on the last. The admin saves settings, adds JDK and Tomcat modules
 * and a user; the test then checks the database login, server.xml port, running process, FTP quota
 * row, nginx vhost and HTTP reply. As the user it adds and renames domains and checks the vhost
 * file follows, changes the database password, and restarts the engine. Deleting with delete_data
 * set must remove engine, home and database; waitFor polls the steps that finish asynchronously.
 */
package com.sytevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sytevia.domain.Domain;
import com.sytevia.domain.Module;
import com.sytevia.domain.User;
import com.sytevia.service.DomainService;
import com.sytevia.service.ModuleService;
import com.sytevia.service.UserService;
import com.sytevia.util.EngineToolkit;
import com.sytevia.util.TxQueryRunner;

/**
 * The engine jobs on the host that host/setup lays out under /srv/panel: MariaDB, nginx, sudo and
 * Tomcat run for real.
 */
public class EngineTest {
	static final String BASE = "/srv/panel";

	@BeforeClass
	public static void start() throws Exception {
		Panel.start();
	}

	@Test
	public void userEngineLifecycle() throws Exception {
		Panel admin = new Panel().loginAdmin("admin");
		// delete_data 1 makes the final delete remove home and database, which the last block
		// asserts; cname_domain supplies the suffix in name.panel.test.
		admin.post("/admin/engine?method=saveConfig", "cname_domain", "panel.test", "delete_data", "1");
		admin.post("/admin/module?method=add", "mname", "jdk", "mpath", System.getProperty("java.home"));
		admin.post("/admin/module?method=add", "mname", "tomcat", "mpath", BASE + "/tomcat");
		List<Module> modules = new ModuleService().findAll();
		// The two modules just added are the last two in findAll: JDK second to last, Tomcat last.
		String jdk = String.valueOf(modules.get(modules.size() - 2).getId());
		String tomcat = String.valueOf(modules.get(modules.size() - 1).getId());
		// The millisecond remainder gives a name such as e482913 that differs between runs, so
		// leftovers from an earlier run do not collide.
		String name = "e" + System.currentTimeMillis() % 1000000;
		admin.post("/admin/user?method=add", "username", name, "email", name + "@panel.test", "passwd", "pw1",
				"passwd2", "pw1", "webquota", "4096", "ramquota", "256", "moduleid", jdk, "submoduleid", tomcat, "homedir", "");

		User user = new UserService().getByUsername(name);
		// Expected connector port is 40000 plus the user id: id 7 gives 40007.
		int port = 40000 + user.getId();
		assertEquals(BASE + "/www/" + name, user.getHomedir());
		// Connecting with pw1 shows the database account was created with the login password.
		connect(name, "pw1").close();
		assertTrue(Files.readString(new File(user.getHomedir(), "conf/server.xml").toPath()).contains("port=\"" + port + "\""));
		assertFalse(EngineToolkit.getPidByUser(user).isEmpty());
		User prefix = new User();
		// The home path with its last character cut must match no process, so process lookup
		// cannot be a bare prefix match.
		prefix.setHomedir(user.getHomedir().substring(0, user.getHomedir().length() - 1));
		assertTrue(EngineToolkit.getPidByUser(prefix).isEmpty());
		// webquota 4096 is stored in bytes: 4096 × 1024 × 1024 = 4294967296, compared with zero
		// tolerance.
		assertEquals(4096.0 * 1024 * 1024, new TxQueryRunner().query("select bytes_in_avail from ftpquotalimits where name=?",
				new ScalarHandler<Double>(), name), 0);
		File host = new File(BASE + "/nginx/conf/vhost/" + name + "_" + user.getId() + ".conf");
		// nginx -t exits 0 only when the generated configuration parses.
		assertEquals(0, new ProcessBuilder(BASE + "/nginx/sbin/nginx", "-t").start().waitFor());
		assertTrue(Files.readString(host.toPath()).contains(name + ".panel.test"));
		waitFor(() -> curl(name + ".panel.test").contains("引擎已启动"));

		// the host file follows the user's domains
		Panel browser = new Panel();
		browser.post("/user?method=login", "username", name, "passwd", "pw1");
		browser.post("/domain?method=add", "name", name + ".one.test", "record", "@", "type", "A");
		browser.post("/domain?method=add", "name", name + ".two.test", "record", "@", "type", "A");
		String conf = Files.readString(host.toPath());
		// The leading space checks each name appears as its own token in the host file.
		assertTrue(conf.contains(" " + name + ".one.test") && conf.contains(" " + name + ".two.test"));
		Domain one = new DomainService().getByName(name + ".one.test");
		// Renaming a domain rewrites the host file: three present, one gone.
		browser.post("/domain?method=modify", "id", String.valueOf(one.getId()), "name", name + ".three.test");
		conf = Files.readString(host.toPath());
		assertTrue(conf.contains(" " + name + ".three.test") && !conf.contains(name + ".one.test"));
		waitFor(() -> curl(name + ".three.test").contains("引擎已启动"));

		// a new database password
		browser.post("/user?method=changePasswd", "passwd", "", "dbpasswd", "db2");
		connect(name, "db2").close();
		try {
			connect(name, "pw1");
			fail("the old database password still connects");
		} catch (SQLException e) {
		}

		// the engine restarts with another pid
		List<String> pids = EngineToolkit.getPidByUser(user);
		browser.get("/user?method=restart");
		List<String> restarted = EngineToolkit.getPidByUser(user);
		assertFalse(restarted.isEmpty());
		// A different pid list shows the engine process was replaced, not left running.
		assertNotEquals(pids, restarted);

		// delete with delete_data 1: engine, home and database are gone
		admin.get("/admin/user?method=delete&id=" + user.getId());
		waitFor(() -> EngineToolkit.getPidByUser(user).isEmpty());
		assertFalse(new File(user.getHomedir()).exists());
		try (Connection con = connect("panel", "panel");
				ResultSet rs = con.createStatement().executeQuery("show databases like '" + name + "'")) {
			assertFalse(rs.next());
		}
	}

	static Connection connect(String user, String password) throws SQLException {
		// No database in the URL, so only the login itself is tested.
		return DriverManager.getConnection("jdbc:mysql://localhost/", user, password);
	}

	static String curl(String host) throws Exception {
		// The Host header selects the nginx virtual host without DNS entries for the test names.
		Process p = new ProcessBuilder("curl", "-s", "-H", "Host: " + host, "http://localhost/").start();
		// The exit code is ignored; a failed curl yields an empty or partial body, which the
		// conditions treat as not ready.
		return new String(p.getInputStream().readAllBytes(), "UTF-8");
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 60 tries 500 ms apart give about 30 seconds, matching the failure message.
		for (int i = 0; i < 60; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(500);
		}
		fail("condition not met in 30 seconds");
	}
}
