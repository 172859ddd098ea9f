/*
 * Turns a score reply's JSON into ScoreItem rows plus the reply's count, total credit and average.
 */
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

	/**
	 * Each row needs Credit, Results, Code, Zh_name, En_name and Attribute. A JSONException keeps
	 * the rows added so far but resets num, totalCredit and average to 0. For example, if the
	 * third row lacks "Code", two rows remain in items while num reads 0. The return after average
	 * skips that reset on success.
	 */
	public ScoreResults(String json) {
		JSONObject obj = null;
		try {
			obj = new JSONObject(json);
			JSONArray listArray = obj.getJSONArray("List");
			for (int i = 0; i < listArray.length(); i++) {
				ScoreItem item = new ScoreItem(this);
				JSONObject itemObj = listArray.getJSONObject(i);
				item.credit = itemObj.getInt("Credit");
				item.results = itemObj.getInt("Results");
				item.code = itemObj.getString("Code");
				item.zhName = itemObj.getString("Zh_name");
				item.enName = itemObj.getString("En_name");
				item.attribute = itemObj.getString("Attribute");
				items.add(item);
			}
			num = obj.getInt("Num");
			totalCredit = obj.getInt("Total_credit");
			average = (float) obj.getDouble("Average");

			return;
		} catch (JSONException e) {
			e.printStackTrace();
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
