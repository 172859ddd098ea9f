/*
 * Feeds score rows to a ListView from the list it is given, kept by reference, so callers change
 * that list and then call notifyDataSetChanged. Each row shows a ScoreItem's name, attribute,
 * result and credit.
 */
package com.zalbezo.score;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {

	/**
	 * Static, so each new adapter replaces the context all instances use to inflate rows.
	 */
	private static Context c;
	private List items;

	public ScoreAdapter(Context context, List list) {
		c = context;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ScoreItem; read items from the list instead.
		return position;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup vg) {
		if (view == null) {
			// Only a missing row is inflated; a recycled one is reused, and every field below is
			// rewritten so nothing stale remains.
			view = LayoutInflater.from(c).inflate(R.layout.item_score,null);
		}

		ScoreItem item = (ScoreItem) items.get(i);

		TextView zhNameText = (TextView) view.findViewById(R.id.textView_score_zh_name);
		TextView attributeText = (TextView) view.findViewById(R.id.textView_score_attribute);
		TextView resultsText = (TextView) view.findViewById(R.id.textView_score_results);
		TextView creditText = (TextView) view.findViewById(R.id.textView_score_credit);

		zhNameText.setText(item.zhName);
		attributeText.setText(item.attribute);
		
		// A score of -1 marks a missing result and shows as empty, also in a reused row.
		if(item.results != -1)
			resultsText.setText(item.results + "");
		else
			resultsText.setText("");
		
		creditText.setText(item.credit + "");
		
		return view;
	}

}
