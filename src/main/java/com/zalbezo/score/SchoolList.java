package com.zalbezo.score;

import java.util.List;

public class SchoolList {
	public List urls;
	public int count;

	/**
	 * Malformed JSON leaves urls empty and count 0, because parseSchools catches the error.
	 */
	public SchoolList(String jsonSchools) {
		urls = SchoolDb.parseSchools(jsonSchools);
		count = urls.size();
	}

	@Override
	public String toString() {
		return "School [Urls=" + urls + ", Count=" + count + "]";
	}

}
