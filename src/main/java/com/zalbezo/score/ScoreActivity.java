/*
 * Shows a student's score sheet with two tabs, current term and all terms, chosen by scoreType.
 * refreshScoreView sets the tab buttons and title, fills the header and list from cached results,
 * and starts a network fetch only while that tab's loaded flag is false; the score listeners then
 * overwrite the view and set the flag. The scores list is the one the adapter holds, so it is
 * always emptied and refilled in place. onCreate must build the list, the adapters, the header
 * views and the dialog before its first refreshScoreView.
 */
package com.zalbezo.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
 * 成绩单
 */
public class ScoreActivity extends BaseActivity {
	TextView averageText, subjectCountText, nameText;
	TextView creditText, headTitleText;
	Button currentTermButton;// 本学期成绩
	Button allTermButton;// 所有成绩
	ScoreAdapter scoreAdapter;
	List scores;

	StudentProfile user;
	EmptyScoreAdapter emptyAdapter;
	ListView listView;

	int scoreType = 0;// 0当前学期成绩，1全部成绩

	LoadingDialog loadingDialog;
	String titleText = "";

	/**
	 * Set by the score listeners when a fetch finishes; while true, opening that tab uses the
	 * cache instead of fetching.
	 */
	public boolean currentLoaded = false;
	public boolean allLoaded = false;

	private void loadAllScores() {
		ScoreClient.getInstance(this).fetchAllScores(
				new AllScoreListener(this));
	}

	private void loadCurrentScores() {
		ScoreClient.getInstance(this).fetchCurrentScores(
				new CurrentScoreListener(this));
	}

	private void loadUserName() {
		// A cached profile fills the name at once; otherwise ScoreNameListener fills it once the
		// fetch returns.
		user = AccountClient.getInstance(getApplicationContext())
				.getCachedProfile();
		if (user == null) {
			AccountClient.getInstance(getApplicationContext()).fetchProfile(
					new ScoreNameListener(ScoreActivity.this));
		} else {
			nameText.setText("姓名：" + user.name);
		}
	}

	private void refreshScoreView() {
		loadingDialog.setMessage("正在加载");

		loadUserName();

		ScoreResults results = null;

		// The selected tab's button is disabled, so tapping it again does nothing.
		if (scoreType == 1) {
			allTermButton.setSelected(true);
			allTermButton.setEnabled(false);
			currentTermButton.setEnabled(true);
			currentTermButton.setSelected(false);
			titleText = "成绩单：所有成绩";

			results = ScoreClient.getInstance(getApplicationContext())
					.getCachedAllScores();
		} else {
			currentTermButton.setSelected(true);
			currentTermButton.setEnabled(false);
			allTermButton.setEnabled(true);
			allTermButton.setSelected(false);
			titleText = "成绩单：本学期成绩";

			results = ScoreClient.getInstance(getApplicationContext())
					.getCachedCurrentScores();
		}

		// With no cache the header shows zeros and the list keeps whatever scores already holds.
		if (results != null) {
			averageText.setText(results.average + "");
			subjectCountText.setText("科数：" + results.num);
			creditText.setText("学分：" + results.totalCredit);

			scores.removeAll(scores);
			scores.addAll(results.items);
		} else {
			averageText.setText("00.0");
			subjectCountText.setText("科数：" + 0);
			creditText.setText("学分：" + 0);

		}

		// The fetch starts after the cached values are set, so the cache shows first and the reply
		// replaces it.
		if (scoreType == 1) {
			if (!allLoaded) {
				loadAllScores();
			}
		} else {
			if (!currentLoaded) {
				loadCurrentScores();
			}
		}

		headTitleText.setText(titleText);

		// An empty list shows the placeholder adapter with no divider; any other size shows
		// ScoreAdapter with 1-pixel dividers.
		if (scores.size() == 0) {
			listView.setAdapter(emptyAdapter);
			listView.setDividerHeight(0);
		} else {
			listView.setDividerHeight(1);
			listView.setAdapter(scoreAdapter);
			scoreAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Switches to the all-scores tab, clearing the list first so current-term rows don't stay
	 * visible when there is no cache.
	 */
	public void Allcj(View view) {
		loadUserName();
		loadingDialog.setMessage("正在加载");
		scoreType = 1;
		scores.removeAll(scores);
		refreshScoreView();
	}

	/**
	 * Same as Allcj for the current-term tab, scoreType 0.
	 */
	public void Bxqcj(View view) {
		loadUserName();
		loadingDialog.setMessage("正在加载");
		scoreType = 0;
		scores.removeAll(scores);
		refreshScoreView();
	}

	/**
	 * Forces a fetch for the shown tab whatever the loaded flags say; the reply goes through the
	 * same listeners.
	 */
	public void Refresh(View view) {
		loadingDialog.setMessage("正在刷新");

		if (scoreType == 1)
			loadAllScores();
		else
			loadCurrentScores();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);

		initLayout();

		// The type extra picks the starting tab and defaults to 0, the current term.
		scoreType = getIntent().getIntExtra("type", scoreType);

		// Must exist before ScoreAdapter is built on it.
		scores = new ArrayList();

		scoreAdapter = new ScoreAdapter(this, scores);

		listView = (ListView) findViewById(R.id.listView_score);
		currentTermButton = (Button) findViewById(R.id.button_bxqcj);
		allTermButton = (Button) findViewById(R.id.button_allcj);

		listView.setVerticalScrollBarEnabled(false);
		listView.setVerticalFadingEdgeEnabled(false);

		View headView = LayoutInflater.from(this).inflate(R.layout.head_score,
				null);

		averageText = (TextView) headView
				.findViewById(R.id.textView_score_head_average);
		subjectCountText = (TextView) headView
				.findViewById(R.id.textView_score_head_num);
		creditText = (TextView) headView
				.findViewById(R.id.textView_score_head_total_credit);
		headTitleText = (TextView) headView
				.findViewById(R.id.textView_score_head_title);
		nameText = (TextView) headView
				.findViewById(R.id.textView_score_head_name);

		// The header is added before the adapter is set, as older ListView versions required.
		listView.addHeaderView(headView);
		listView.setAdapter(scoreAdapter);

		loadingDialog = new LoadingDialog(this);

		// Placeholder adapter shown when a tab has no scores.
		emptyAdapter = new EmptyScoreAdapter(getApplicationContext(),
				"无当前课表信息");

		// Runs last, once every view, adapter and the dialog it uses exist.
		refreshScoreView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Returning to this screen while logged out closes it.
		if (!AccountClient.isLoggedIn(this)) {
			finish();
			return;
		}

		// A different account name resets both flags, so the new account's scores are fetched for
		// each tab. With no saved profile there is nothing to compare yet.
		StudentProfile profile = AccountClient.getInstance(getApplicationContext())
				.getCachedProfile();
		if (profile != null && (user == null || !profile.name.equals(user.name))) {
			currentLoaded = false;
			allLoaded = false;

			// Redraws from the cache and, with the flag now false, fetches the shown tab again.
			refreshScoreView();

			loadUserName();
		}

	}
}
