/*
 * Exercises school choice, login and both feedback screens against the stub server, using real
 * activity instances. TestSupport.startServer runs before each test and also clears
 * SchoolActivity's static schoolListUpdated flag, so each wait on that flag waits for a load made
 * in this test. Network failure is forced by setting http.proxyPort to 1, and the port is always
 * restored in a finally block. The server instance lives on across tests, so the feedback tests
 * index its list from the size it had before the send.
 */
package com.zalbezo.score;

import static com.zalbezo.score.TestSupport.chooseSchool;
import static com.zalbezo.score.TestSupport.idleUntil;
import static com.zalbezo.score.TestSupport.login;
import static com.zalbezo.score.TestSupport.next;
import static com.zalbezo.score.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolLoginTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void schoolListIsLoadedFilteredAndChosenForLogin() throws Exception {
		LoginActivity login = chooseSchool("东湖");
		assertEquals("东湖大学", login.schoolNameView.getText().toString());
		// the school's two system addresses are the spinner's choices
		assertEquals(2, ((Spinner) login.findViewById(R.id.spinner_info)).getCount());
	}

	@Test
	public void prefixFilterKeepsMatchingSchoolsOnly() throws Exception {
		SchoolActivity school = open(SchoolActivity.class);
		idleUntil(() -> SchoolActivity.schoolListUpdated);
		// Three schools load from the stub data. Each setText below reruns the prefix filter at
		// once: two names begin with 东, 西江 leaves 西江大学 first, and 北 matches none.
		assertEquals(3, school.displayList.size());
		school.searchEdit.setText("东");
		assertEquals(2, school.displayList.size());
		school.searchEdit.setText("西江");
		assertEquals("西江大学", ((School) school.displayList.get(0)).name);
		school.searchEdit.setText("北");
		assertEquals(0, school.displayList.size());
	}

	@Test
	public void failedLoadFallsBackToTheSavedList() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// The proxy host is loopback and nothing answers on port 1, so the first load fails and
		// its failure message shows in the loading dialog.
		System.setProperty("http.proxyPort", "1");
		try {
			SchoolActivity failed = open(SchoolActivity.class);
			idleUntil(() -> "获取学校列表失败".equals(shadowOf(failed.loadingDialog).getMessage()));
			// The real port is restored before Refresh, so the next loads reach the stub server
			// again.
			System.setProperty("http.proxyPort", port);
			// two loads save the list once
			for (int i = 0; i < 2; i++) {
				// The flag is cleared before each Refresh, so the wait sees that particular load
				// finish.
				SchoolActivity.schoolListUpdated = false;
				failed.Refresh(null);
				idleUntil(() -> SchoolActivity.schoolListUpdated);
			}
			SchoolActivity.schoolListUpdated = false;
			// With the proxy broken again, a fresh screen can only get its three schools from the
			// saved list, and the flag staying false shows that no network load succeeded.
			System.setProperty("http.proxyPort", "1");
			SchoolActivity school = open(SchoolActivity.class);
			idleUntil(() -> !school.loadingDialog.isShowing());
			assertEquals(3, school.displayList.size());
			assertFalse(SchoolActivity.schoolListUpdated);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void loginOpensScoresAndSavesTheAccount() throws Exception {
		LoginActivity login = chooseSchool("东湖");
		// Checking the box before logging in is what makes isAutoLoginEnabled true afterwards. The
		// account 20240101 with donghu123 matches the stub data.
		login.autoLoginBox.setChecked(true);
		login(login, "20240101", "donghu123");
		// The login screen finishes only on success, so this waits for the server's reply.
		idleUntil(login::isFinishing);
		next(login, ScoreActivity.class);
		assertTrue(AccountClient.isLoggedIn(login));
		assertTrue(AccountClient.isAutoLoginEnabled(login));
		UserInfo user = AccountClient.getUserInfo(login);
		assertEquals("20240101", user.username);
		assertEquals("donghu123", user.password);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = chooseSchool("东湖");
		login(login, "20240101", "wrong");
		// A refused password hides the dialog without finishing the screen or starting another
		// activity.
		idleUntil(() -> !login.loadingDialog.isShowing());
		assertFalse(login.isFinishing());
		assertFalse(AccountClient.isLoggedIn(login));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginWithoutSchoolOrFieldsIsTold() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		// With no school chosen, the check runs before any network call, so the toast is there at
		// once.
		login.Login(null);
		assertEquals("请先选择学校！", ShadowToast.getTextOfLatestToast());
		login = chooseSchool("东湖");
		login(login, "", "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		// Empty fields are caught before the loading dialog is ever shown.
		assertFalse(login.loadingDialog.isShowing());
	}

	@Test
	public void schoolFeedbackIsSentAndEmptyNameRefused() throws Exception {
		SchoolFeedActivity feed = open(SchoolFeedActivity.class);
		feed.SendFeedBack(null);
		assertEquals("学校名称不能为空", ShadowToast.getTextOfLatestToast());
		// startServer returns the running instance, whose list may hold earlier tests' entries, so
		// before marks where this send's entry lands.
		int before = TestSupport.startServer().feedback.size();
		feed.schoolNameEdit.setText("南湖学院");
		feed.urlEdit.setText("http://jw.nanhu.example/");
		feed.SendFeedBack(null);
		idleUntil(feed::isFinishing);
		assertTrue(TestSupport.startServer().feedback.get(before).get("content")
				.contains("http://jw.nanhu.example/"));
	}

	@Test
	public void appFeedbackIsSentAndEmptyContentRefused() throws Exception {
		FeedBackActivity feed = open(FeedBackActivity.class);
		feed.SendFeedBack(null);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		int before = TestSupport.startServer().feedback.size();
		// The stub splits the body on & before decoding each value, so an unencoded & would cut
		// the content short. endsWith allows any text the screen puts in front.
		feed.contentEdit.setText("成绩刷新很快 & 准确");
		feed.SendFeedBack(null);
		idleUntil(feed::isFinishing);
		// the form body is encoded, so the "&" stays in the content
		assertTrue(TestSupport.startServer().feedback.get(before).get("content")
				.endsWith("成绩刷新很快 & 准确"));
	}
}
