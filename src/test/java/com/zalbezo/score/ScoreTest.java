/*
 * Drives the score screen end to end. TestSupport.scores logs in through the real login flow and
 * returns the ScoreActivity that login opened. The tests then compare the header texts and list
 * rows with the totals the stub server computes from its data. header and rows flatten the screen
 * into strings, so one assertEquals checks a whole state. The last two tests cover lifecycle and
 * adapter cases that need no server reply.
 */
package com.zalbezo.score;

import static com.zalbezo.score.TestSupport.idleUntil;
import static com.zalbezo.score.TestSupport.next;
import static com.zalbezo.score.TestSupport.open;
import static com.zalbezo.score.TestSupport.scores;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	private static String header(ScoreActivity activity) {
		// The five header texts are joined with |, so a single string compares title, name,
		// average, subject count and credits together.
		return activity.headTitleText.getText() + "|" + activity.nameText.getText() + "|"
				+ activity.averageText.getText() + "|" + activity.subjectCountText.getText() + "|"
				+ activity.creditText.getText();
	}

	/** The rows as the list shows them, its header left out: course name and result. */
	private static String rows(ScoreActivity activity) {
		String rows = "";
		ListAdapter adapter = activity.listView.getAdapter();
		// Index 0 is the list's header, so counting starts at 1.
		for (int i = 1; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, activity.listView);
			// A row without the course-name view is a plain TextView, such as the placeholder row
			// for no current scores, and is recorded by its whole text.
			if (row.findViewById(R.id.textView_score_zh_name) == null) {
				rows += ((TextView) row).getText() + ";";
			} else {
				rows += text(row, R.id.textView_score_zh_name) + " " + text(row, R.id.textView_score_results) + ";";
			}
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void bothTabsShowTheAccountsScores() throws Exception {
		ScoreActivity activity = scores("东湖", "20240101", "donghu123");
		// The name text holds only its label 姓名： until the profile reply arrives, separately from
		// the current-term scores, so both are awaited.
		idleUntil(() -> activity.currentLoaded && !activity.nameText.getText().toString().equals("姓名："));
		assertEquals("成绩单：本学期成绩|姓名：李明|85.5|科数：2|学分：5", header(activity));
		assertEquals(2, activity.scores.size());
		assertEquals("数据结构", ((ScoreItem) activity.scores.get(0)).zhName);

		activity.Allcj(null);
		idleUntil(() -> activity.allLoaded);
		// The stub averages as round(total*10/count)/10: results 86, 78, 91 and 80 sum to 335, and
		// 335/4 is 83.75, shown as 83.8.
		assertEquals("成绩单：所有成绩|姓名：李明|83.8|科数：4|学分：13", header(activity));
		assertEquals("高等数学 86;大学英语 78;数据结构 91;体育 80;", rows(activity));

		activity.Refresh(null);
		// Refresh sets this message before any reply, and the wait then reads the completion
		// message on the same dialog.
		assertEquals("正在刷新", shadowOf(activity.loadingDialog).getMessage());
		idleUntil(() -> "获取完成".equals(shadowOf(activity.loadingDialog).getMessage()));

		activity.Menu(null);
		next(activity, SettingActivity.class);
	}

	@Test
	public void secondVisitShowsCachedResultsBeforeFetching() throws Exception {
		ScoreActivity first = scores("东湖", "20240101", "donghu123");
		idleUntil(() -> first.currentLoaded);
		// The second screen is checked without waiting, so its header and two scores can only come
		// from what the first visit cached.
		ScoreActivity second = open(ScoreActivity.class);
		assertEquals("成绩单：本学期成绩|姓名：李明|85.5|科数：2|学分：5", header(second));
		assertEquals(2, second.scores.size());
	}

	@Test
	public void accountWithoutCurrentTermScoresShowsThePlaceholder() throws Exception {
		ScoreActivity activity = scores("西江", "20230202", "xijiang456");
		idleUntil(() -> activity.currentLoaded);
		// The stub account 20230202 has no record for the current term, so the count is 0 and the
		// list holds only the placeholder row.
		assertEquals("科数：0", activity.subjectCountText.getText().toString());
		assertEquals("无当前课表信息;", rows(activity));
		activity.Allcj(null);
		idleUntil(() -> activity.allLoaded);
		assertEquals("会计学原理 88;", rows(activity));
	}

	@Test
	public void returningWithoutASavedProfileDoesNotCrash() throws Exception {
		// logged out: the screen closes
		ActivityController<ScoreActivity> out = Robolectric.buildActivity(ScoreActivity.class).setup();
		// pause, stop and restart send the screen through its restart path, and without a saved
		// login it finishes itself.
		out.pause().stop().restart();
		assertTrue(out.get().isFinishing());
		// logged in, the profile not loaded: the screen stays
		AccountClient.saveLoginState(out.get(), true);
		ActivityController<ScoreActivity> in = Robolectric.buildActivity(ScoreActivity.class).setup();
		in.pause().stop().restart().start().resume();
		assertFalse(in.get().isFinishing());
	}

	@Test
	public void reusedRowOfAMissingResultShowsNoResult() {
		List items = new ArrayList();
		for (int results : new int[] { 86, -1 }) {
			ScoreItem item = new ScoreItem(null);
			// The second item's -1 marks the missing result.
			item.results = results;
			items.add(item);
		}
		ScoreAdapter adapter = new ScoreAdapter(RuntimeEnvironment.getApplication(), items);
		View row = adapter.getView(0, null, null);
		// The row made for 86 is passed back as convertView for the -1 item, so the adapter must
		// clear the old text rather than leave 86 showing.
		assertEquals("", text(adapter.getView(1, row, null), R.id.textView_score_results));
	}
}
