/*
 * Holds one student's stored login: username, decoded password, School and URL index. The defaults
 * are "", "", null and -1 until AccountClient.loadUserInfo fills them, and toString includes the
 * password.
 */
package com.zalbezo.score;

/* 主要存储学生 id password */
public class UserInfo {
	final AccountClient accountClient;
	public String password;
	public String username;
	public School school;
	public int index;

	UserInfo(AccountClient accountClient) {
		this.accountClient = accountClient;
		password = "";
		username = "";
		school = null;
		index = -1;
	}

	public String toString() {
		return "User [pass=" + password + ", user=" + username + ", school="
				+ school + ", index=" + index + "]";
	}
}
