/*
 * Persists users and gathers each user's related rows: module and submodule, domains, and the FTP
 * quota limit and tally rows keyed by username. Class initialization creates the two quota tables
 * if they are absent and backfills limit and tally rows for users that lack them. add then writes
 * the user row followed by its limit and tally rows. Plain load and getBy methods return only the
 * user row, while findAll() and get() also attach modules and domains, and get() attaches the
 * tally too. Every SQLException is rethrown unchecked.
 */
package com.sytevia.dao;

import com.sytevia.domain.Domain;
import com.sytevia.domain.Module;
import com.sytevia.domain.PageBean;
import com.sytevia.domain.Quotatally;
import com.sytevia.domain.User;
import com.sytevia.util.CommonUtils;
import com.sytevia.util.EngineToolkit;
import com.sytevia.util.TxQueryRunner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class UserDao extends BaseDao<User> {
	private QueryRunner qr = new TxQueryRunner();

	// Creates the FTP quota tables if missing and adds quota rows for existing users.
	static {
		// The static block runs once at class initialization, before any UserDao instance exists,
		// so it uses its own local QueryRunner instead of the instance field.
		QueryRunner qr = new TxQueryRunner();
		StringBuffer sql=null;
		
        int count;
        try {
        	sql = new StringBuffer();
        	// CREATE TABLE IF NOT EXISTS makes this a no-op on later starts; an existing table is
        	// not altered.
        	sql.append("CREATE TABLE IF NOT EXISTS `ftpquotatallies` ( ");
        	sql.append("`name` TEXT(32) NOT NULL default '', ");
        	sql.append("`quota_type` TEXT(16) NOT NULL default 'user', ");
        	sql.append("`bytes_in_used` REAL NOT NULL default '0', ");
        	sql.append("`bytes_out_used` REAL NOT NULL default '0', ");
        	sql.append("`bytes_xfer_used` REAL NOT NULL default '0', ");
        	sql.append("`files_in_used` int(10)  NOT NULL default '0', ");
        	sql.append("`files_out_used` int(10)  NOT NULL default '0', ");
        	sql.append("`files_xfer_used` int(10)  NOT NULL default '0'");
        	sql.append(")");
        	qr.update(sql.toString());
        	
        	sql = new StringBuffer();
        	sql.append("CREATE TABLE IF NOT EXISTS `ftpquotalimits` (");
        	sql.append("`name`  TEXT(30) DEFAULT NULL,");
        	sql.append("`quota_type`  TEXT(16) NOT NULL DEFAULT 'user',");
        	sql.append("`per_session`  TEXT(16) NOT NULL DEFAULT 'false',");
        	sql.append("`limit_type`  TEXT(16) NOT NULL DEFAULT 'soft',");
        	sql.append("`bytes_in_avail`  REAL NOT NULL DEFAULT '0',");
        	sql.append("`bytes_out_avail`  REAL NOT NULL DEFAULT '0',");
        	sql.append("`bytes_xfer_avail`  REAL NOT NULL DEFAULT '0',");
        	sql.append("`files_in_avail`  INTEGER NOT NULL DEFAULT '0',");
        	sql.append("`files_out_avail`  INTEGER NOT NULL DEFAULT '0',");
        	sql.append("`files_xfer_avail`  INTEGER NOT NULL DEFAULT '0'");
        	sql.append(")");
        	qr.update(sql.toString());
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
		
		List<User> userList = new ArrayList<User>();
		String sql1 = null;
		try {
			sql1 = "select * from user";
			userList = qr.query(sql1, new BeanListHandler<User>(User.class));
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}

		// For each user, a limit row and a tally row are inserted only when none exists under that
		// username, so rerunning the backfill adds no duplicates.
		for (User u : userList) {
			try {
				sql1 = "select count(*) as count from ftpquotalimits where name=?";
				count = (int) qr.query(sql1, new ScalarHandler(), u.getUsername());
				if (count <= 0) {
					sql1 = "insert into ftpquotalimits(name,bytes_in_avail) values(?,?)";
					// webquota is converted to bytes by multiplying by 1024*1024. The 1024L forces
					// long arithmetic, so a webquota of 5000 gives 5,242,880,000 instead of
					// overflowing int.
					Object[] params = { u.getUsername(), u.getWebquota()*1024L*1024 };
					qr.update(sql1, params);
				}

				sql1 = "select count(*) as count from ftpquotatallies where name=?";
				count = (int) qr.query(sql1, new ScalarHandler(), u.getUsername());
				if(count <= 0) {
					sql1 = "insert into ftpquotatallies(name,bytes_in_used) values(?,?)";
					double tally = EngineToolkit.getQuotaTally(u);
					Object[] params = {u.getUsername(),tally};
					qr.update(sql1,params);
				}
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Writes three rows in order. First the user row, with the password passed through
	 * CommonUtils.md5 and the module and submodule ids taken from the attached beans. Then the
	 * ftpquotalimits row, using the byte limit from getQuotalimit(). Then the ftpquotatallies row.
	 * Module, submodule and quotalimit must all be non-null.
	 */
	public void add(User user) {
		try {
			String sql = "insert into user (username,email,passwd,webquota,vdomains,database,dbtype,dbquota,ftp,bandwidth,ramquota,usertype,moduleid,submoduleid,homedir) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			Object[] params = { user.getUsername(), user.getEmail(), CommonUtils.md5(user.getPasswd()), user.getWebquota(),
					user.getVdomains(), user.getDatabase(), user.getDbtype(), user.getDbquota(), user.getFtp(),
					user.getBandwidth(), user.getRamquota(), user.getUsertype(), user.getModule().getId(),user.getSubmodule().getId(),user.getHomedir() };
			qr.update(sql, params);
			
			sql = "insert into ftpquotalimits (name,bytes_in_avail) values(?,?)";
			Object[] params1 = {user.getUsername(),user.getQuotalimit().getBytes_in_avail()};
			qr.update(sql,params1);

			sql = "insert into ftpquotatallies(name,bytes_in_used) values(?,?)";
			qr.update(sql,user.getUsername(),EngineToolkit.getQuotaTally(user));
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Loads every user and then runs three more queries per user for the submodule, the module and
	 * the domains, so the cost grows with the user count. A missing module row leaves that field
	 * null.
	 */
	public List<User> findAll() {
		try {
			String sql = "select * from User";
			List<User> userList = qr.query(sql, new BeanListHandler<User>(User.class));
			for (User user : userList) {
				sql = "select * from module where id=?";
				user.setSubmodule(qr.query(sql, new BeanHandler<Module>(Module.class), user.getSubmoduleid()));
				user.setModule(qr.query(sql, new BeanHandler<Module>(Module.class), user.getModuleid()));
				sql = "select * from domain where userid=?";
				user.setDomains(qr.query(sql, new BeanListHandler<Domain>(Domain.class), user.getId()));
			}
			return userList;
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

	/**
	 * Uses the same 1-based paging as the other DAOs, so page 2 with pageSize 15 starts at offset
	 * 15. The returned users carry only their own columns, with no modules or domains attached.
	 */
	public PageBean<User> findAll(int page, int pageSize) {
		try {
			PageBean<User> pageBean = new PageBean<User>();
			pageBean.setCurrentPage(page);
			pageBean.setPageSize(pageSize);

			String sql = "select count(*) from user";
			Number num = (Number) qr.query(sql, new ScalarHandler());
			int totalRecord = num.intValue();
			pageBean.setTotalRecord(totalRecord);

			sql = "select * from user limit ?,?";
			List<User> beanList = qr.query(sql, new BeanListHandler<User>(User.class), (page - 1) * pageSize, pageSize);
			pageBean.setBeanList(beanList);
			return pageBean;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public User load(int userId) {
		try {
			String sql = "select * from user where id =?";
			return qr.query(sql, new BeanHandler<User>(User.class), userId);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes every editable column except username and password. The module ids come from
	 * getModuleid() and getSubmoduleid(), not from the attached Module beans that add reads.
	 */
	public void update(User user) {
		try {
			String sql = "update user set email=?,webquota=?,vdomains=?,database=?,dbtype=?,dbquota=?,ftp=?,bandwidth=?,ramquota=?,usertype=?,moduleid=?,submoduleid=?,homedir=? where id = ?";
			Object[] param = { user.getEmail(), user.getWebquota(), user.getVdomains(), user.getDatabase(),
					user.getDbtype(), user.getDbquota(), user.getFtp(), user.getBandwidth(), user.getRamquota(),
					user.getUsertype(), user.getModuleid(), user.getSubmoduleid(), user.getHomedir(), user.getId() };
			qr.update(sql, param);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void delete(int userId) {
		try {
			String sql = "delete from user where id=?";
			qr.update(sql, userId);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Looks up only by the bean's username, ignoring its other fields, and returns null when no
	 * row matches.
	 */
	public User load(User user) {
		try {
			String sql = "select * from user where username=?";
			return qr.query(sql, new BeanHandler<User>(User.class), user.getUsername());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void updatePasswd(int userId, String password) {
		try {
			String sql = "update user set passwd =? where id=?";
			qr.update(sql, password, userId);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public User getByUsername(String username) {
		try {
			String sql = "select * from user where username=?";
			return qr.query(sql, new BeanHandler<User>(User.class), username);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null for an unknown id before any related query runs. Otherwise it attaches the
	 * submodule, module, domains and quota tally; the tally is null if no ftpquotatallies row
	 * matches the username.
	 */
	public User get(int userId) {
		try {
			String sql="select * from user where id=?";
			User user = qr.query(sql, new BeanHandler<User>(User.class),userId);
			if(user == null) {
				return null;
			}
			
			sql="select * from module where id=?";
			user.setSubmodule(qr.query(sql, new BeanHandler<Module>(Module.class),user.getSubmoduleid()));
			user.setModule(qr.query(sql, new BeanHandler<Module>(Module.class),user.getModuleid()));
			
			sql = "select * from domain where userid=?";
			user.setDomains(qr.query(sql,new BeanListHandler<Domain>(Domain.class),user.getId()));
			
			sql = "select * from ftpquotatallies where name = ?";
			user.setQuotatally(qr.query(sql, new BeanHandler<Quotatally>(Quotatally.class),user.getUsername()));
			return user;
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public User getByDomainId(int domainId) {
		// The subquery finds the domain's owner. For an unknown domainId it yields no row, so the
		// outer query matches nothing and null is returned.
		String sql = "select * from user where id =(select userid from domain where id=?)";
		try {
			return qr.query(sql, new BeanHandler<User>(User.class),domainId);
		}catch(SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * user.getQuotatally() must be set, as get() does. Only bytes_in_used is written, matched by
	 * username, and a user with no tally row is left unchanged.
	 */
	public void updateTally(User user) {
		try {
			String sql="update ftpquotatallies set bytes_in_used= ? where name=?";
			Object[] params = {user.getQuotatally().getBytes_in_used(),user.getUsername()};
			qr.update(sql,params);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

}
