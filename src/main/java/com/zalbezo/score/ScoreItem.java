/*
 * One course row of a ScoreResults list. The ScoreResults constructor fills it field by field, and
 * the row keeps that parent; toString prints every field.
 */
package com.zalbezo.score;

public class ScoreItem {
	final ScoreResults parent;
	public int results;
	public int credit;
	public String attribute;
	public String code;
	public String zhName;
	public String enName;

	public ScoreItem(ScoreResults parent) {
		this.parent = parent;
	}

	public String toString() {
		return "Score [Results=" + results + ", Credit=" + credit
				+ ", Attribute=" + attribute + ", Code=" + code + ", Zh_name="
				+ zhName + ", En_name=" + enName + "]";
	}
}
