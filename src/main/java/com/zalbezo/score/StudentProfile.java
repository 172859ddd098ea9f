/*
 * Fills string fields from a profile reply's JSON. The keys are read in order and every field
 * starts as "", so a missing key stops parsing there: earlier fields keep their values and later
 * ones stay "". For example, a reply without "School" sets studentId, name and className and
 * leaves the rest empty.
 */
package com.zalbezo.score;

import org.json.JSONException;
import org.json.JSONObject;

/* 个人信息 基本类*/
public class StudentProfile {
	public String studentId = "";
	public String name = "";
	public String className = "";
	public String school = "";
	public String system = "";
	public String professional = "";
	public String place = "";
	public String sex = "";

	public StudentProfile(String json) {
		super();
		try {
			JSONObject obj = new JSONObject(json);
			studentId = obj.getString("StudentID");
			name = obj.getString("Name");
			className = obj.getString("Class");
			school = obj.getString("School");
			system = obj.getString("System");
			professional = obj.getString("Professional");
			place = obj.getString("Place");
			sex = obj.getString("Sex");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "Profile [StudentID=" + studentId + ", Name=" + name
				+ ", Class=" + className + ", School=" + school + ", System="
				+ system + ", Professional=" + professional + ", Place="
				+ place + ", Sex=" + sex + "]";
	}
}
