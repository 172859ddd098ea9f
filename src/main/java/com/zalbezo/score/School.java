/*
 * Plain holder for one school: its name, its URL strings, and a row id that stays -1 unless read
 * from the database.
 */
package com.zalbezo.score;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校信息,包含学校名称、地址列表和id
 * */
public class School {
	public List urls;
	public String name;
	public long id;

	public School() {
		urls = new ArrayList<String>();
		name = "";
		id = -1;
	}

	@Override
	public String toString() {
		return "School [Urls=" + urls + ", Name=" + name + ", id=" + id + "]";
	}

}
