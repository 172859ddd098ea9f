/*
 * Shows each School in the shared list by name in a one-line row.
 */
package com.zalbezo.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * items is the same List object as SchoolActivity.displayList.
 */
public class SchoolAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw List; every element must be a School, or the cast in getView throws ClassCastException.
	 */
	private List items;

	public SchoolAdapter(Context context, List list) {
		this.context = context;
		items = list;
	}

	@Override
	public int getCount() {
		// Read live, so edits to the shared list show once the adapter is notified.
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup vg) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, vg, false);
		}
		((TextView) view).setText(((School) items.get(i)).name);
		return view;
	}
}
