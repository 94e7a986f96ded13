/*
 * Holds one page of query results with the paging numbers that describe it; the page count is
 * derived, never stored.
 */
package com.sytevia.domain;

import java.util.List;

public class PageBean<T> {
	private int currentPage;	//当前页码
	private int pageSize;	//每页记录数
	private int totalRecord;	//总记录数
	private List<T> beanList;	//当前页的记录

	/**
	 * 总页数，由总记录数和每页记录数算出
	 */
	public int getTotalPage() {
		// Ceiling division: 25 records at 10 per page give (25 + 10 - 1) / 10 = 3 pages, and 0
		// records give 0; a pageSize of 0 throws ArithmeticException.
		return (totalRecord + pageSize - 1) / pageSize;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public List<T> getBeanList() {
		return beanList;
	}
	public void setBeanList(List<T> beanList) {
		this.beanList = beanList;
	}
}
