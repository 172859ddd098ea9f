/*
 * Adapter that gives a list view one centered placeholder row in place of scores.
 */
package com.zalbezo.score;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One row with the given text, shown while there are no scores.
 */
public class EmptyScoreAdapter extends BaseAdapter {

	private Context context;
	private String text;

	public EmptyScoreAdapter(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public int getCount() {
		// Always one row, so every position passed in is 0.
		return 1;
	}

	@Override
	public Object getItem(int i) {
		return text;
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id.
		return i;
	}

	public View getView(int i, View view, ViewGroup vg) {
		if (view == null) {
			// simple_list_item_1 has a TextView as its root, which the cast below relies on.
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, vg, false);
		}
		TextView textView = (TextView) view;
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		return view;
	}
}
