/*
 * Shows the about screen and reads a notice aloud. onCreate inflates the layout and hides the
 * body's scroll bar and fading edge. It puts the app name plus the current version name in the
 * title view and getAboutText in the body, then passes getNoticeText to SpeechManager. onDestroy
 * stops that speech so it does not run on after the screen is gone.
 */
package com.zalbezo.score;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priroria.a.ui.AppVersion;
import com.priroria.tts.SpeechManager;

public class AboutActivity extends BaseActivity {

	TextView nameView;
	TextView contentView;

	/**
	 * Each paragraph starts with a newline and two tabs, which indents it in the TextView; the
	 * empty appends add nothing.
	 */
	public String getAboutText(){
		String aboutText = "";
		aboutText+="\n\t\t查成绩是一款基于网络的在线查询成绩的手机应用，通过和教务系统的认证对接，实现考试成绩的查询。" +
				"目前只支持部分学校的考试成绩查询，将来会开发更多的成绩查询接口，增加服务范围，和拓展更多成绩查询功能。" +
				"感谢你使用本应用，谢谢您的支持。";
		aboutText+="\n\t\t本作品为作者推出的校园应用系列作品之一，其他作品将陆续发布，敬请关注。";
		aboutText+="\n\t\t关于广告，由于本应用运营需要支付网络服务器资源费用，将以广告形式收回成本，每季度成本回收完成后将自动屏蔽广告，望谅解，期待你的投资与赞助。";
		aboutText+="";
		aboutText+="\n\t\t本作品为个人作品，开发全程都是作者独立完成的，版权归作者所有，并受法律保护。如果您有其他需求或合作意向，可联系作者，联系方式如下：";
		aboutText+="";
		return aboutText;
	}
	
	/**
	 * Holds the same paragraphs as getAboutText except the last sentence, which ends with a full
	 * stop instead of a colon.
	 */
	public String getNoticeText(){
		String aboutText = "";
		aboutText+="\n\t\t查成绩是一款基于网络的在线查询成绩的手机应用，通过和教务系统的认证对接，实现考试成绩的查询。" +
				"目前只支持部分学校的考试成绩查询，将来会开发更多的成绩查询接口，增加服务范围，和拓展更多成绩查询功能。" +
				"感谢你使用本应用，谢谢您的支持。";
		aboutText+="\n\t\t本作品为作者推出的校园应用系列作品之一，其他作品将陆续发布，敬请关注。";
		aboutText+="\n\t\t关于广告，由于本应用运营需要支付网络服务器资源费用，将以广告形式收回成本，每季度成本回收完成后将自动屏蔽广告，望谅解，期待你的投资与赞助。";
		aboutText+="";
		aboutText+="\n\t\t本作品为个人作品，开发全程都是作者独立完成的，版权归作者所有，并受法律保护。如果您有其他需求或合作意向，可联系作者。";
		return aboutText;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		ScrollView sv = (ScrollView)(findViewById(R.id.scrollView_body));
		sv.setVerticalScrollBarEnabled(false);
		sv.setVerticalFadingEdgeEnabled(false);
		
		nameView = (TextView)findViewById(R.id.textView_about_name);
		contentView = (TextView)findViewById(R.id.textView_about_text);
		
		AppVersion version = new AppVersion(this);
		nameView.setText(getString(R.string.app_name)+version.nowVersionName);
		contentView.setText(getAboutText());
		
		// Speech starts only after both views are filled, so the text appears while it is being
		// read.
		SpeechManager.speak(this, getNoticeText(),"");
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped here because speak was started from this activity in onCreate.
        SpeechManager.stopSpeech(this);
    }
}
