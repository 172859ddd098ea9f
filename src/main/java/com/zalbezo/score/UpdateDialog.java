/*
 * Shows an update prompt built from the stored AppVersion and drives the download and install of
 * the new package. When needsUpdate(false) is false, initViews dismisses the dialog and schedules
 * UpdateTimerTask at once. The update button swaps the prompt layout for the progress layout and
 * starts DownloadThread. DownloadThread, UpdateHandler, UpdateTimerTask and UpdateViewHolder each
 * receive this dialog, whose package-private fields stay open to them. installApk opens
 * downloadDir/apkFileBase.apk, and show records the show time on the AppVersion.
 */
package com.zalbezo.score;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.priroria.a.ui.AppVersion;

import java.io.File;
import java.util.Date;
import java.util.Timer;

@SuppressLint({ "ShowToast", "HandlerLeak" })
public class UpdateDialog extends Dialog implements View.OnClickListener {
	// downloadDir is not assigned in this class; installApk joins it with apkFileBase + ".apk".
	String downloadDir, apkFileBase;
	private Context context;
	UpdateViewHolder viewHolder;
	AppVersion versionInfo;
	int downloadPercent;

	// Set only by the cancel button of the progress layout, not by the prompt's close button.
	boolean cancelledByUser = false;
	private ScrollView versionNoteScroll;
	// The install button branches on this value: 4 restarts the download if a network is up, 3
	// only closes, and any other value installs and closes.
	int installState = 0;/* 下载状态 */

	private String updateNowText = "立即更新";
	private String updateLaterText = "下次更新";
	String installText = "安装";
	private String cancelText = "取消";
	private String latestVersionLabel = "最新版本：";
	private String newVersionTitle = "发现新版本";
	private String updateTimeLabel = "更新时间：";
	private String updateNoteTitle = "更新内容";
	private String downloadingText = "正在下载";
	String noNetworkMessage = "无网络，请确认网络连接后重试";
	String retryText = "重试";
	String downloadDoneMessage = "^_^软件下载完成\n点击安装！";
	String okText = "确定";
	String badUrlMessage = "下载地址错误\n请到应用市场下载安装";

	private String pressAgainToCancel = "再按一次取消安装";
	boolean backPressedOnce = false;/* 按两次取消 */
	int backPressState = 0;/* 0表示可外部取消，1表示在下载中，不能外部取消，2表示下载完成,需按两次取消安装 */
	
	public UpdateDialog(Context context) {
		super(context, R.style.MyDialogStyle);

		this.context = context;
		initViews();
	}

	public static AppVersion createVersionInfo(Context context) {
		return new AppVersion(context);
	}

	// Field initializers run before the constructor body, so the handler already exists when
	// initViews runs.
	Handler handler = new UpdateHandler(this);

	// setContentView must come first, or the findViewById calls below would find no views. The
	// version texts come from the AppVersion created here.
	private void initViews() {
		setContentView(R.layout.dialog_version);
		versionInfo = createVersionInfo(context);
		viewHolder = new UpdateViewHolder(this);

		viewHolder.downloadingNote = (TextView) findViewById(R.id.updata_ing_note);
		viewHolder.downloadingTitle = (TextView) findViewById(R.id.updata_ing_title);
		viewHolder.tagLayout = (LinearLayout) findViewById(R.id.updata_tag_layout);
		viewHolder.downloadingLayout = (LinearLayout) findViewById(R.id.updata_ing_layout);
		viewHolder.progressBar = (ProgressBar) findViewById(R.id.updata_ing_progressbar);
		viewHolder.downButton = (Button) findViewById(R.id.updata_btn_down);
		viewHolder.closeButton = (Button) findViewById(R.id.updata_btn_close);
		viewHolder.downloadingCloseButton = (Button) findViewById(R.id.updata_ing_btn_close);
		viewHolder.installButton = (Button) findViewById(R.id.updata_ing_btn_install);
		viewHolder.tagTitle = (TextView) findViewById(R.id.updata_tag_title);
		viewHolder.upTimeText = (TextView) findViewById(R.id.updata_tag_uptime);
		viewHolder.noteTitle = (TextView) findViewById(R.id.updata_tag_notetitle);
		viewHolder.versionNoteText = (TextView) findViewById(R.id.updata_tag_versionnote);
		viewHolder.versionNameText = (TextView) findViewById(R.id.updata_tag_versionname);

		viewHolder.downButton.setText(updateNowText);
		viewHolder.closeButton.setText(updateLaterText);
		viewHolder.installButton.setText(installText);
		viewHolder.downloadingCloseButton.setText(cancelText);

		versionNoteScroll = (ScrollView) findViewById(R.id.scrollView_versionnote);
		versionNoteScroll.setVerticalScrollBarEnabled(false);
		versionNoteScroll.setVerticalFadingEdgeEnabled(false);

		viewHolder.versionNameText.setText(latestVersionLabel + versionInfo.versionName);
		viewHolder.tagTitle.setText(newVersionTitle);
		viewHolder.upTimeText.setText(updateTimeLabel + versionInfo.upTime);
		viewHolder.versionNoteText.setText(versionInfo.versionNote);
		viewHolder.noteTitle.setText(updateNoteTitle);
		viewHolder.downloadingTitle.setText(downloadingText);

		viewHolder.downButton.setOnClickListener(this);
		viewHolder.closeButton.setOnClickListener(this);
		viewHolder.installButton.setOnClickListener(this);
		viewHolder.downloadingCloseButton.setOnClickListener(this);

		// For example, appName "Score" and versionName "2.1" give "ScoreV2.1", so installApk looks
		// for "ScoreV2.1.apk".
		apkFileBase = versionInfo.appName + "V" + versionInfo.versionName;

		if (versionInfo.needsUpdate(false)) {
			viewHolder.tagLayout.setVisibility(View.VISIBLE);
			viewHolder.downloadingLayout.setVisibility(View.GONE);
		} else {
			// Dismisses and then runs UpdateTimerTask with a 0 ms delay on the Timer's own thread,
			// passing the timer so the task can reach it.
			dismiss();
			final Timer timer = new Timer();
			timer.schedule(new UpdateTimerTask(this, timer), 0);
		}
	}

	// Returns true as soon as any network reports CONNECTED. A missing manager or a null info
	// array gives false.
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void installApk() {
		File file = new File(downloadDir, apkFileBase + ".apk");
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	public void showToast(String message) {
		Toast.makeText(context, message, 2000).show();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updata_btn_down:
			viewHolder.tagLayout.setVisibility(View.GONE);
			viewHolder.downloadingLayout.setVisibility(View.VISIBLE);
			
			new DownloadThread(this).start();

			break;// 下载安卓包
		case R.id.updata_btn_close:
			cancel();
			break;// 关闭对话框
		// Marks cancelledByUser before cancel, so code holding this dialog can tell that a running
		// download was abandoned by the user.
		case R.id.updata_ing_btn_close:
			cancelledByUser = true;
			cancel();
			break;// 关闭对话框
		case R.id.updata_ing_btn_install:
			if (installState == 4) {
				// Restores the progress view (progress bar, cancel button and title shown; install
				// button and note hidden) before starting a new DownloadThread. With no network it
				// only shows a toast and leaves installState unchanged.
				if (isNetworkAvailable()) {
					viewHolder.tagLayout.setVisibility(View.GONE);
					viewHolder.downloadingLayout.setVisibility(View.VISIBLE);
					viewHolder.progressBar.setVisibility(View.VISIBLE);
					viewHolder.downloadingCloseButton.setVisibility(View.VISIBLE);

					viewHolder.installButton.setVisibility(View.GONE);
					
					viewHolder.downloadingTitle.setVisibility(View.VISIBLE);
					viewHolder.downloadingNote.setVisibility(View.GONE);


					new DownloadThread(this).start();

				} else {
					showToast(noNetworkMessage);
				}
			} else if (installState == 3) {

				cancel();
			} else {
				installApk();
				cancel();
			}
			break;// 安装
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In state 2 the first press sets backPressedOnce, shows a hint, and posts message 1991 to
		// the handler after 2000 ms; a press while backPressedOnce is still true cancels. State 1
		// only shows the downloading text. Any other state cancels at once. The method returns
		// false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressState == 2) {
				if (!backPressedOnce) {
					backPressedOnce = true;
					Toast.makeText(context, pressAgainToCancel,
							Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(1991, 2000);
				} else {
					cancel();
				}
			} else if (backPressState == 1) {
				showToast(downloadingText);
			} else
				cancel();
		}
		return false;
	}

	@Override
	public void show() {
		super.show();
		// Records the current time in milliseconds on the AppVersion each time the dialog is
		// shown.
		versionInfo.setMtime(new Date().getTime());
	}
}
