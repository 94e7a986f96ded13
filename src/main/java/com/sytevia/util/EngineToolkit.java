/*
 * Provisions, runs and removes a per-user Tomcat instance together with its MySQL database and
 * nginx virtual host, using shell commands and JDBC statements. build runs createDb, createHome,
 * createEngine, startEngine and reloadNginx in that order. createEngine stops running processes,
 * copies the Tomcat template into the home, and writes server.xml and the vhost file. The user id
 * links the pieces: it is the owner uid, the port offset shared by server.xml and the vhost, and
 * part of the vhost file name. Running processes are found by matching the home directory in ps
 * output, and most failures surface as RuntimeException.
 */
package com.sytevia.util;

import com.sytevia.domain.Domain;
import com.sytevia.domain.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.dbutils.DbUtils;

/**
 * 引擎工具包，用于构建用户引擎
 *
 */
public class EngineToolkit {

	public final static String pathSeparator = System.getProperty("path.separator");
	/**
	 * Used by getContentFromStream both to join the lines read from a process and to trim the last
	 * one.
	 */
	public final static String lineSeparator = System.getProperty("line.separator");
	
	
	/**
	 * 构建用户引擎
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	public static void build(User user,Map<String, String> global) {
		// 1.创建数据库并授权
		createDb(user,global);
		// 2.创建主目录
		createHome(user,global);
		// 3.创建引擎
		createEngine(user,global);
		// 4 启动引擎
		startEngine(user,global);
		// 5.Reload nginx
		reloadNginx(global);
	}
	
	
	/**
	 * 启动引擎
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	public static void startEngine(User user,Map<String, String> global){
		//Step 1: 创建新的tomcat配置文件
		createTomcatConfigXml(user);
		//Step 2: 改变目录所有者
		changeHomeOwner(user);
		//Step 3: 启动引擎
		//3.1  组合引擎启动命令
		ProcessBuilder pb = new ProcessBuilder("sudo","-u#"+user.getId(),"-g#1000","-E",
									user.getSubmodule().getMpath()+"/bin/catalina.sh",
									"start");
		// The child inherits this JVM's environment. The variables below are added or overridden
		// so catalina.sh uses the module's JDK, the submodule's Tomcat install and the user home
		// as instance base, and sudo -E keeps them when switching to the user's uid and gid 1000.
		Map<String, String> env = pb.environment();
		env.put("JAVA_HOME",user.getModule().getMpath());
		env.put("CATALINA_HOME",user.getSubmodule().getMpath());
		// CATALINA_BASE points at the home, so Tomcat loads the conf/server.xml that
		// createTomcatConfigXml wrote there. In the next line, a ramquota of 512 yields -Xms256m
		// -Xmx512m.
		env.put("CATALINA_BASE",user.getHomedir());
		//初始堆为内存配额的一半，最大堆为内存配额
		env.put("JAVA_OPTS", "-server -Xms"+user.getRamquota()/2+"m -Xmx"+user.getRamquota()+"m");
		//3.2 执行引擎启动命令
		try {
			// The error stream is read to its end before standard output, so this call blocks
			// until catalina.sh closes stderr. Both outputs are only echoed to the console, and
			// destroy then ends the launcher if it is still alive.
			Process process = pb.start();
			System.out.println(getContentFromStream(process.getErrorStream()));
			System.out.println(getContentFromStream(process.getInputStream()));
			process.destroy();
		} catch (IOException e) {
			throw new RuntimeException( "启动tomcat失败:"+e.getMessage());
		}
	}
	
	/**
	 * 停止引擎
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	public static void stopEngine(User user,Map<String, String> global){
		// The PIDs come from ps lines that mention the home directory; an empty list means no kill
		// is sent.
		List<String> pidList = getPidByUser(user);
		if(pidList.size()>0){
			//发命令kill引擎
			for (String pid : pidList) {
				// SIGTERM lets Tomcat shut down. execCommand does not wait for kill, so restart
				// and createEngine sleep afterwards.
				String[] commands = {"kill","-15",pid};
				execCommand(commands);
			}
		}
	}
	
	
	/**
	 * 重启nginx服务
	 * @param global	全局系统变量
	 */
	private static void reloadNginx(Map<String,String> global) {
		//1 测试nginx服务是否正常
		testNginx(global);
		//2 reload nginx服务
		String nginx = null;
		// The binary sits directly under nginx on Windows and under nginx/sbin elsewhere;
		// testNginx picks the path the same way.
		if(System.getProperty("os.name").toLowerCase().startsWith("win")){
			nginx = global.get("install_path")+"/nginx/nginx";
		}else{
			nginx = global.get("install_path")+"/nginx/sbin/nginx";
		}
		// The reload is launched without waiting for it or checking its exit status.
		String[] commands = {nginx,"-s","reload"};
		Runtime rt = Runtime.getRuntime();
		try {
			rt.exec(commands);
		} catch (IOException e) {
			throw new RuntimeException("重启Nginx失败:"+e.getMessage());
		} 
	}
	
	/**
	 * 为用户创建引擎
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	private static void createEngine(User user,Map<String,String> global){
		//Step 1: 关闭正在运行的引擎
		stopEngine(user,global);
		// Gives the SIGTERM sent by stopEngine five seconds to take effect before the template
		// overwrites files in the home. An interrupt is only printed, and the build carries on.
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		//Step 2: 复制模板至用户目录
		try {
			// The submodule's user folder is the instance template that gets copied into the home.
			FileUtil.copyDirectiory(user.getSubmodule().getMpath()+"/user", user.getHomedir());
		} catch (IOException e) {
			throw new RuntimeException("创建tomcat模版失败:"+e.getMessage());
		}
		//Step 3: 创建新的tomcat配置文件
		createTomcatConfigXml(user);
		//Step 4: 改变目录所有者
		changeHomeOwner(user);
		//Step 5: 创建nginx 配置文件
		createNginxHostConf(user,global);
	}
	
	
	/**
	 * 测试Nginx服务是否正确
	 * @param global 全局系统变量MAP
	 */
	private static void testNginx(Map<String,String> global){
		String nginx = null;
		if(System.getProperty("os.name").toLowerCase().startsWith("win")){
			nginx = global.get("install_path")+"/nginx/nginx";
		}else{
			nginx = global.get("install_path")+"/nginx/sbin/nginx";
		}
		String[] commands = {nginx,"-t"};
		Runtime rt = Runtime.getRuntime();
		Process p =null;
		try {
			p = rt.exec(commands);
			// nginx -t exits nonzero when the configuration is invalid, and it writes the reason
			// to stderr.
			if(p.waitFor()!=0){
				//获取错误内容
				StringBuffer sb = new StringBuffer();
				String line = null;
				BufferedReader br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				while((line=br.readLine())!=null){
					// Lines are joined with FileUtil.fileSeparator, and the last separator is cut
					// off below.
					sb.append(line+FileUtil.fileSeparator);
				}
				String result = sb.toString().substring(0,sb.lastIndexOf(FileUtil.fileSeparator));
				//获取错误文件路径
				Matcher matcher = Pattern.compile("in\\s+(\\S+):\\d+").matcher(result);
				boolean renamed = false;
				// For a message ending in 'in /srv/nginx/conf/vhost/bob_7.conf:12', group 1 is
				// /srv/nginx/conf/vhost/bob_7.conf, and that path is also appended to the error
				// text.
				if(matcher.find()){
					String errFilePath = matcher.group(1);
					result +=errFilePath;
					File errFile = new File(errFilePath);
					// Only per-user vhost files are renamed; an error in any other file is left in
					// place and reported.
					if(errFile.exists() && errFilePath.contains("conf"+FileUtil.fileSeparator+"vhost")){
						//出错的文件以.err后缀区分
						renamed = errFile.renameTo(new File(errFilePath+".err"));
					}
				}
				// 没有移走出错的文件时，重新测试也不会通过
				if(!renamed){
					// This is reached when no path was found, the file lies outside conf/vhost, or
					// the rename failed. Otherwise the method calls itself, setting aside one
					// broken vhost file per pass until the test passes.
					throw new RuntimeException("Nginx配置测试失败:"+result);
				}
				//重新测试，直到配置通过
				testNginx(global);
			}
		} catch (IOException e) {
			// I/O and interrupt failures are only printed, so reloadNginx goes on to reload
			// anyway.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 改变用户主目录所有者
	 * @param user 用户对象
	 */
	private static void changeHomeOwner(User user){
		//将创建的用户目录改为最终用户
		if(!System.getProperty("os.name").toLowerCase().startsWith("win")){
			// The owner uid is the user id and the group is 1000, matching the sudo -u#id -g#1000
			// used to start Tomcat. On Windows, ownership is left alone.
			FileUtil.setOwner(user.getHomedir(),String.valueOf(user.getId()),"1000");
		}
	}
	
	
	/**
	 * 创建用户主目录
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	private static void createHome(User user,Map<String,String> global){
		File homeDir = new File(user.getHomedir());
		// A plain file at the home path is deleted. In every other case mkdirs creates the
		// directory and any missing parents, doing nothing if it already exists.
		if(homeDir.exists()&&!homeDir.isDirectory()){
			homeDir.delete();
		}else{
			homeDir.mkdirs();
		}
		changeHomeOwner(user);
	}
	
	/**
	 * 回收引擎，附带删除用户数据和数据库
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	public static void remove(User user,Map<String,String> global) {
		// 1 停止引擎
		stopEngine(user,global);
		// 2 删除数据目录
		removeHome(user,global);
		// 3 删除数据库
		removeDb(user,global);
	}
	
	/**
	 * 移除用户数据库
	 * @param user	用户对象
	 * @param global	全局系统变量
	 */
	private static void removeDb(User user,Map<String,String> global){
		try {
			// Loading the driver class registers it with DriverManager, so the jdbc:mysql URL
			// below resolves.
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("找不到驱动程序类 ，加载驱动失败:" + e.getMessage());
		}
		Connection conn = null;
		try {
			// The URL names no database, because the statements create or drop one.
			String url = "jdbc:mysql://" + global.get("mysql_host") + "/";
			String username = global.get("mysql_user");
			String password = global.get("mysql_passwd");
			conn = DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			throw new RuntimeException("连接数据库失败:" + e.getMessage());
		}
		Statement stmt = null;
		String sql = null;
		// Only a delete_data value of 1 drops the database; any other value, or a missing key,
		// keeps it.
		if("1".equals(global.get("delete_data"))){
			try {
				//删除数据库
				sql = "DROP DATABASE IF  EXISTS  `" + quoteIdentifier(user.getUsername()) + "` ";
				stmt = conn.createStatement();
				stmt.execute(sql);
			} catch (SQLException e) {
				DbUtils.closeQuietly(conn);
				throw new RuntimeException("移除用户数据库失败！");
			}
		}
	
		// The account is dropped whatever delete_data says. Any error, such as the account not
		// existing, is ignored so the connection is still closed.
		try {
			//删除数据库用户，失败时忽略
			sql = "DROP USER `" + quoteIdentifier(user.getUsername()) + "` ";
			stmt = conn.createStatement();
			stmt.execute(sql);
		} catch (SQLException e) {
		}
		DbUtils.closeQuietly(conn);
	}
	
	/**
	 * 移除用户主目录
	 * @param user	用户对象
	 * @param global	全局系统变量
	 */
	private static void removeHome(User user ,Map<String,String> global){
		// This is the same delete_data switch as in removeDb; without it the files stay and the
		// engine is only stopped.
		if("1".equals(global.get("delete_data"))){
			FileUtil.removeDirectiory(user.getHomedir());
		}
	}
	
	
	/**
	 * 创建数据库并授权
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	private static void createDb(User user,Map<String,String> global){
		try {
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("找不到驱动程序类 ，加载驱动失败:" + e.getMessage());
		}
		Connection conn = null;
		try {
			String url = "jdbc:mysql://" + global.get("mysql_host") + "/";
			String username = global.get("mysql_user");
			String password = global.get("mysql_passwd");
			conn = DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			throw new RuntimeException("连接数据库失败:" + e.getMessage());
		}
		Statement stmt = null;
		String sql = null;
		try {
			// IF NOT EXISTS makes a repeated call harmless, which lets changeDbPasswd reuse this
			// method just to rerun the GRANT.
			sql = "CREATE DATABASE IF NOT EXISTS  `" + quoteIdentifier(user.getUsername()) + "` ";
			stmt = conn.createStatement();
			stmt.execute(sql);
		} catch (SQLException e) {
			DbUtils.closeQuietly(conn);
			throw new RuntimeException("创建用户数据库失败！");
		}
	
		// Without a password the grant is skipped and only the database exists. GRANT ...
		// IDENTIFIED BY both gives the account, at any host, all rights on the database and sets
		// its password.
		if (user.getDbpasswd() != null) {
			try {
				sql = "GRANT ALL PRIVILEGES ON  `" + quoteIdentifier(user.getUsername())
						+ "`.* TO  '" + escapeLiteral(user.getUsername()) + "'@'%' IDENTIFIED BY '"
						+ escapeLiteral(user.getDbpasswd()) + "'";
				stmt = conn.createStatement();
				stmt.execute(sql);
			} catch (SQLException e) {
				DbUtils.closeQuietly(conn);
				throw new RuntimeException("授权用户数据库失败:" + e.getMessage());
			}
		}
		DbUtils.closeQuietly(conn);
	}

	/**
	 * 转义反引号中的标识符
	 * @param name 标识符
	 * @return 转义后的标识符
	 */
	private static String quoteIdentifier(String name) {
		// Doubling backticks keeps the name inside the surrounding backtick quotes: a`b becomes
		// a``b. A null name turns into the text null.
		return String.valueOf(name).replace("`", "``");
	}

	/**
	 * 转义单引号中的字符串
	 * @param value 字符串
	 * @return 转义后的字符串
	 */
	private static String escapeLiteral(String value) {
		// Backslashes are doubled, then single quotes, so O'B\x becomes O''B\\x and the value
		// stays inside the surrounding quotes.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * 获取指定范围(10000-65535)未被占用的TCP协议端口号
	 * @return 端口号，无可用端口时返回-1
	 */
	private static int getAvailableTcpPort() {
		// Ports are tried upward from 10000. The first one a ServerSocket can bind is closed and
		// returned, and -1 comes back if none from 10000 to 65535 binds.
		int minPort = 10000;
		int maxPort = 65535;
		for (int port = minPort; port <= maxPort; port++) {
			try {
				ServerSocket ss = new ServerSocket(port);
				ss.close();
				return port;
			} catch (IOException e) {
				continue;
			}
		}
		return -1;
	}

	/**
	 * 创建用户tomcat配置文件
	 * @param user 用户对象
	 */
	private static void createTomcatConfigXml(User user){
		try {
			//Step 1.读取不含用户定制标签的模版内容
			String confXml =  FileUtil.read(new File(user.getSubmodule().getMpath()+"/server.xml"));
			//Step 2.替换具体配置
			confXml =confXml.replace("%{ajp_port}",String.valueOf(user.getId()+40000));
			//Step 3.写入用户配置文件
			File file = new File(user.getHomedir()+"/conf/server.xml");
			// The AJP port is the user id plus 40000, e.g. 40007 for id 7. createNginxHostConf
			// uses the same number as server_port, which ties the vhost to this Tomcat.
			FileUtil.write(file, confXml);
		} catch (IOException e) {
			throw new RuntimeException("创建用户tomcat配置文件失败:"+e.getMessage());
		}
	}
	

	/**
	 * 域名变更时事件，用于重新生成用户引擎域名配置文件并重启nginx服务
	 * @param user	用户对象
	 * @param global	全局系统变量
	 */
	public static void domainAct(User user,Map<String,String> global) {
		createNginxHostConf(user,global);
		reloadNginx(global);
	}
	

	/**
	 * 为用户引擎创建nginx服务的域名配置文件
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	private static void createNginxHostConf(User user, Map<String, String> global) {
		try {
			// vhost.conf is found on the classpath, and the file path of its URL is read as a
			// plain file.
			String vhostTmpl = FileUtil.read(EngineToolkit.class.getClassLoader().getResource("vhost.conf").getFile());
			StringBuffer serverName = new StringBuffer();
			// Each name gets a leading space, so domains a.com and b.com, user bob and
			// cname_domain host.net give ' a.com b.com bob.host.net'.
			for (Domain domain : user.getDomains()) {
				serverName.append(" "+domain.getName());
			}
			// A blank cname_domain adds no generated name. The key must be present, because trim
			// is called on its value.
			if(!global.get("cname_domain").trim().isEmpty()){
				serverName.append(" "+user.getUsername()+"."+global.get("cname_domain"));
			}
			String hostConf = vhostTmpl.replace("%{user_id}", String.valueOf(user.getId()))
					.replace("%{server_port}", String.valueOf(user.getId()+40000))
					.replace("%{server_name}", serverName.toString());
			// The file is named username_id.conf under conf/vhost, the folder whose broken files
			// testNginx renames to .err.
			FileUtil.write(global.get("install_path")+"/nginx/conf/vhost/" + user.getUsername()
					+ "_" + user.getId() + ".conf", hostConf);
		} catch (IOException e) {
			throw new RuntimeException("创建Nginx配置文件失败:" + e.getMessage());
		}
	}



	/**
	 * 重新构建引擎 
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	public static void reBuild(User user, Map<String, String> global) {
		// build stops the engine again inside createEngine and waits there before copying files.
		stopEngine(user,global);
		build(user, global);
	}


	/**
	 * 重启引擎
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	public static void restart(User user, Map<String, String> global) {
		//关闭引擎
		stopEngine(user,global);
		try {
			// Five seconds for the SIGTERM to finish before the new start.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//启动引擎
		startEngine(user,global);
	}
	
	/**
	 * ShellCommand 封装
	 * @param commands	命令
	 * @return 执行实例Process
	 */
	private static Process execCommand(String[] commands){
		Runtime rt = Runtime.getRuntime();
		Process p =null;
		try {
			// exec returns once the process has started; the caller decides whether to read its
			// streams.
			p = rt.exec(commands);
		} catch (IOException e) {
			throw new RuntimeException("执行命令" + Arrays.toString(commands) + "失败:" + e.getMessage());
		}
		return p;
	}
	
	
	/**
	 * 获取shell执行结果
	 * @param is		process.getInputStream或process.getErrorStream
	 * @return 流中的文本内容
	 */
	private static String getContentFromStream(InputStream is){
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader br = null;
		try {
			// Lines are decoded as UTF-8 and joined with lineSeparator.
			br = new BufferedReader(new InputStreamReader(is,"utf-8"));
			while((line=br.readLine())!=null){
				sb.append(line+lineSeparator);
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(br!=null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Drops the trailing separator, so lines a and b give a, separator, b. No output gives an
		// empty string.
		return sb.length()==0?"":sb.toString().substring(0,sb.length()-lineSeparator.length());
	}
	
	/**
	 * 获取用户所有进程列表
	 * @param user	用户对象
	 * @return 进程号列表
	 */
	public static List<String> getPidByUser(User user){
		//获取全部进程
		Process p = execCommand(new String[]{"ps","-ef"});
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line = null;
		//过滤出用户进程，第二列为进程号
		List<String> pidList = new ArrayList<String>();
		String part[];
		// The home path must end there, so the home /home/bob does not match /home/bob2.
		Pattern home = Pattern.compile(Pattern.quote(user.getHomedir()) + "(/|\\s|$)");
		try {
			while((line=br.readLine())!=null){
				if(home.matcher(line).find()){
					// In ps -ef output the first column is the UID and the second is the PID, so
					// index 1 after splitting on whitespace is the PID.
					part = line.split("\\s+");
					pidList.add(part[1]);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("获取用户进程失败:" + e.getMessage());
		} finally {
			// destroy also closes the streams of the process
			p.destroy();
		}
		return pidList;
	}
	
	
	/**
	 * 更改数据库密码
	 * @param user 用户对象
	 * @param global	全局系统变量
	 */
	public static void changeDbPasswd(User user, Map<String, String> global) {
		// Rerunning createDb keeps the existing database and resets the account password through
		// its GRANT.
		createDb(user,global);
	}



	/**
	 * 将文件夹打包成zip文件
	 * @param user	用户目录
	 * @param sourcePath 源文件路径（相对路径）
	 * @param targetPath 目标文件路径（相对路径）
	 */
	public static void pkg(User user, String sourcePath, String targetPath) {
		// Both paths are checked to stay inside the home before anything is touched.
		File sourceFile = resolveInHome(user, sourcePath);
		File targetFile = resolveInHome(user, targetPath);
		if (!sourceFile.exists()){
			throw new RuntimeException("源文件" + sourceFile.getName() + "不存在！");
		}
		// pkg never overwrites an existing archive, while unpkg below has no such check.
		if(targetFile.exists()){
			throw new RuntimeException("目标文件" + targetFile.getName() + "已存在！");
		}
		if(!targetFile.getParentFile().exists()){
			targetFile.getParentFile().mkdirs();
		}
		try{
			ZipCompressor.compress(targetFile.getAbsolutePath(), sourceFile.getAbsolutePath());
		}catch(IOException e){
			throw new RuntimeException("压缩文件" + sourcePath +"失败："+ e.getMessage());
		}
		// Hands the home back to the user after this JVM wrote the archive.
		changeHomeOwner(user);
	}
	
	/**
	 * 解压zip文件到文件夹中
	 * @param user	用户目录
	 * @param sourcePath 源文件路径（相对路径）
	 * @param targetPath 目标文件路径（相对路径）
	 */
	public static void unpkg(User user, String sourcePath, String targetPath) {
		File sourceFile = resolveInHome(user, sourcePath);
		File targetFile = resolveInHome(user, targetPath);
		if (!sourceFile.exists()) {
			throw new RuntimeException("源文件" + sourceFile.getName() + "不存在！");
		}
		
		if (!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs();
		}
		try {
			ZipCompressor.decompress(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath());
		} catch (IOException e) {
			throw new RuntimeException("解压文件" + sourcePath + "失败："+ e.getMessage());
		}
		changeHomeOwner(user);
	}


	/**
	 * 解析用户主目录下的相对路径，路径不得超出主目录
	 * @param user	用户对象
	 * @param relativePath 相对路径
	 * @return 对应的文件
	 */
	private static File resolveInHome(User user, String relativePath) {
		File file = new File(user.getHomedir() + FileUtil.fileSeparator + relativePath);
		String homePath;
		String filePath;
		try {
			// Canonical paths resolve '..' and symlinks, so with home /home/bob the path ../bob2/x
			// becomes /home/bob2/x.
			homePath = new File(user.getHomedir()).getCanonicalPath();
			filePath = file.getCanonicalPath();
		} catch (IOException e) {
			throw new RuntimeException("解析路径" + relativePath + "失败：" + e.getMessage());
		}
		// The trailing separator stops /home/bob2 from passing as inside /home/bob. The home
		// itself passes as an exact match.
		String prefix = homePath.endsWith(File.separator) ? homePath : homePath + File.separator;
		if (!filePath.equals(homePath) && !filePath.startsWith(prefix)) {
			throw new RuntimeException("路径" + relativePath + "超出用户主目录！");
		}
		// The unresolved File is returned, not its canonical form.
		return file;
	}

	/**
	 * 获取用户磁盘使用量
	 * @param user	用户对象
	 * @return 主目录大小，主目录不存在时为0
	 */
	public static double getQuotaTally(User user) {
		double result = 0;
		File homeFile = new File(user.getHomedir());
		// A missing home, or a plain file at that path, counts as 0.
		if(homeFile.isDirectory()){
			result = FileUtil.getFileSize(user.getHomedir());
		}
		return result;
	}
}
