CREATE TABLE IF NOT EXISTS admin (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	username TEXT NOT NULL UNIQUE,
	password TEXT NOT NULL
);
CREATE TABLE IF NOT EXISTS module (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	mname TEXT,
	mpath TEXT
);
CREATE TABLE IF NOT EXISTS package (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	pname TEXT,
	webquota INTEGER,
	vdomains INTEGER,
	database INTEGER,
	dbtype TEXT,
	dbquota INTEGER,
	ftp TEXT,
	bandwidth INTEGER,
	ramquota INTEGER,
	moduleid INTEGER,
	submoduleid INTEGER
);
CREATE TABLE IF NOT EXISTS user (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	username TEXT NOT NULL UNIQUE,
	email TEXT,
	passwd TEXT,
	webquota INTEGER,
	vdomains INTEGER,
	database INTEGER,
	dbtype TEXT,
	dbquota INTEGER,
	ftp TEXT,
	bandwidth INTEGER,
	ramquota INTEGER,
	usertype TEXT,
	moduleid INTEGER,
	submoduleid INTEGER,
	homedir TEXT
);
CREATE TABLE IF NOT EXISTS domain (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	userid INTEGER,
	name TEXT,
	record TEXT,
	type TEXT
);
CREATE TABLE IF NOT EXISTS global (
	key TEXT PRIMARY KEY,
	value TEXT
);
INSERT OR IGNORE INTO admin (username, password) VALUES ('admin', '21232f297a57a5a743894a0e4a801fc3');
INSERT OR IGNORE INTO global VALUES ('mysql_host', 'localhost');
INSERT OR IGNORE INTO global VALUES ('mysql_port', '3306');
INSERT OR IGNORE INTO global VALUES ('mysql_user', 'panel');
INSERT OR IGNORE INTO global VALUES ('mysql_passwd', 'panel');
INSERT OR IGNORE INTO global VALUES ('webroot', '/srv/panel/www');
INSERT OR IGNORE INTO global VALUES ('install_path', '/srv/panel');
INSERT OR IGNORE INTO global VALUES ('cname_domain', '');
INSERT OR IGNORE INTO global VALUES ('delete_data', '1');
