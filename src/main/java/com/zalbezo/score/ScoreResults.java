package com.zalbezo.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 最终score基本类  * 把json转化为类  */
public class ScoreResults {
	public List items = new ArrayList();
	public float average;
	public int totalCredit;
	public int num;

	public ScoreResults(String sjson) {
		JSONObject jsonobject = null;
		try {
			jsonobject = new JSONObject(sjson);
			JSONArray jsonarray = jsonobject.getJSONArray("List");
			for (int i = 0; i < jsonarray.length(); i++) {
				ScoreItem item = new ScoreItem(this);
				JSONObject jsonobject1 = jsonarray.getJSONObject(i);
				item.credit = jsonobject1.getInt("Credit");
				item.results = jsonobject1.getInt("Results");
				item.code = jsonobject1.getString("Code");
				item.zhName = jsonobject1.getString("Zh_name");
				item.enName = jsonobject1.getString("En_name");
				item.attribute = jsonobject1.getString("Attribute");
				items.add(item);
			}
			num = jsonobject.getInt("Num");
			totalCredit = jsonobject.getInt("Total_credit");
			average = (float) jsonobject.getDouble("Average");

			return;
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		num = 0;
		totalCredit = 0;
		average = 0.0F;
	}

	public String toString() {
		return "Results [Scores="
				+ items
				+ ", Average="
				+ average
				+ ", Total_credit="
				+ totalCredit
				+ ", Num="
				+ num
				+ "]";
	}
}
