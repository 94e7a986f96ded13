/*
 * Empty generic base class extended by ModuleDao and UserDao; it declares no members.
 */
package com.sytevia.dao;

public class BaseDao<T> {

}
