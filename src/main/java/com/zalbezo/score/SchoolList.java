package com.zalbezo.score;

import java.util.List;

public class SchoolList {
	public List schools;
	public int count;

	/**
	 * Malformed JSON leaves schools empty and count 0, because parseSchools catches the error.
	 */
	public SchoolList(String jsonSchools) {
		schools = SchoolDb.parseSchools(jsonSchools);
		count = schools.size();
	}

	@Override
	public String toString() {
		return "School [Urls=" + schools + ", Count=" + count + "]";
	}

}
