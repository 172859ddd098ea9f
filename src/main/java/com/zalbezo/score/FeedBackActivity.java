/*
 * Sends free-text feedback through ApiManager. SendFeedBack is a View click handler: it rejects
 * empty text with a toast. It builds a title from the app name plus the version name, and a body
 * from the version name, version code and the user's text. AppFeedBackCallback, built with this
 * activity, receives the result.
 */
package com.zalbezo.score;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.priroria.a.ui.AppVersion;
import com.priroria.a.ui.ToastUtils;

public class FeedBackActivity extends BaseActivity
{
	EditText contentEdit;
	LoadingDialog loadingDialog;
	AppVersion appVersion;
	public void SendFeedBack( View v )
	{
		String content = contentEdit.getText().toString();
		// Empty input stops here with a toast and nothing is sent.
		if( content == "" || content == null || content.length() == 0 )
		{
			ToastUtils.showToast(getApplicationContext(), "反馈内容不能为空");
			return;
		}
		String title = getString(R.string.app_name)+appVersion.nowVersionName;
		String newContent = "";
		// The empty appends add no separators, so version "1.0", code 3 and text "hi" become
		// "1.03hi".
		newContent+="";
		newContent+=appVersion.nowVersionName;
		
		newContent+="";
		newContent+=appVersion.nowVersionCode;
		
		newContent+="";
		newContent+=content;
		
		ApiManager.getInstance().SendFeedBack(title, newContent, new AppFeedBackCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		contentEdit = (EditText)findViewById(R.id.editText_feedback);
		loadingDialog = new LoadingDialog(this);
		
		appVersion = new AppVersion(getApplicationContext());
	}
	
}
