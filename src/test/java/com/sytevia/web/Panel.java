/*
 * Starts the panel once per JVM on an embedded Jetty at a free port, after clearing the database
 * file and home directories of earlier runs. Each Panel instance acts as a separate browser with
 * its own cookie store, so a login holds across its get and post calls but not between instances.
 * Static helpers read redirect targets and insert users straight through UserService.
 */
package com.sytevia.web;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import com.sytevia.domain.Quotalimit;
import com.sytevia.domain.User;
import com.sytevia.service.UserService;
import com.sytevia.util.FileUtil;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test harness: the panel (src/main/webapp and the compiled classes) on an embedded Jetty over a
 * fresh SQLite file (src/test/resources/jdbc.properties), and a browser that keeps its session.
 */
public class Panel {
	/**
	 * Zero until start has run; it doubles as the already-started flag.
	 */
	private static int port;
	/**
	 * The CookieManager keeps the session cookie, so a login stays in effect for this instance's
	 * later requests.
	 */
	private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	public static synchronized void start() throws Exception {
		if (port != 0) {
			return;
		}
		// Removes the previous database file and homes so a run starts from empty state.
		new File("target/test-panel.db").delete();
		FileUtil.removeDirectiory("target/homes");
		// Port 0 lets the OS choose a free port, read back after start.
		Server server = new Server(0);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Limits container jar scanning to compiled classes and taglib jars, which is where
		// annotations and tag libraries are looked for.
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/classes/.*|.*/[^/]*taglibs[^/]*\\.jar$");
		// Adds AnnotationConfiguration so servlet annotations in the compiled classes are
		// processed.
		Configuration.ClassList.setServerDefault(server).addBefore(
				"org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
		// A webapp that fails to start makes server.start throw instead of serving error pages.
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public HttpResponse<String> get(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).GET());
	}

	/** Posts the form fields given as name, value, name, value... */
	public HttpResponse<String> post(String path, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		// Fields come in pairs, so an odd count throws ArrayIndexOutOfBoundsException; only values
		// are encoded: ("a", "x y") gives a=x+y.
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		}
		return send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form.toString())));
	}

	private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		// The client keeps HttpClient's default of not following redirects, so tests can read the
		// 302 status and Location header.
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
	}

	public static String location(HttpResponse<String> response) {
		// null when the response was not a redirect.
		return response.headers().firstValue("Location").orElse(null);
	}

	/** Stores a user (password "pw", home under target/homes) without building its engine. */
	public static User addUser(String name, int moduleId) {
		User user = new User();
		user.setUsername(name);
		user.setPasswd("pw");
		user.setEmail(name + "@panel.test");
		user.setWebquota(10);
		// Module and submodule get the same id; both objects already exist because User creates
		// them.
		user.getModule().setId(moduleId);
		user.getSubmodule().setId(moduleId);
		user.setHomedir(new File("target/homes/" + name).getAbsolutePath());
		user.setQuotalimit(new Quotalimit());
		new UserService().add(user);
		// Reloaded by name so the returned user carries the id the database assigned.
		return new UserService().getByUsername(name);
	}

	public Panel loginAdmin(String password) throws Exception {
		post("/admin/admin?method=login", "username", "admin", "password", password);
		// Returns this for chaining; a wrong password is not reported here, only later when pages
		// redirect to login.
		return this;
	}
}
