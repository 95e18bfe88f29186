/*
 * Plain holder for one news category; all fields are public and are set and read directly by
 * callers.
 */
package com.beldaren.cmcccontacts.Bean;

/**
 * One company news account as listed by the server and kept in t_company_news_last_list.
 */
public final class CompanyNews {
	// 新闻分类ID
	public String cid;
	// 分类名称
	public String cname;
	// 分类图标
	public String cpic;
	// 最新新闻时间、ID、标题
	public String lastDt;
	public String lastId;
	public String lastTitle;
	// 1 有未读新闻
	public int hasNew;
}
