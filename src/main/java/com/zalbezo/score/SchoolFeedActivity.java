/*
 * A form for asking that a school be added. SendFeedBack reads all five fields and requires a
 * school name. It builds the title from the app name and the school. The body holds the school and
 * the app name, then each non-empty field among city, email, URLs and note. It sends title and
 * body through ApiManager, with FeedBackCallback built from this activity.
 */
package com.zalbezo.score;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.priroria.a.ui.ToastUtils;

public class SchoolFeedActivity extends BaseActivity
{

	EditText schoolNameEdit;
	EditText cityEdit;
	EditText urlEdit;
	EditText emailEdit;
	EditText noteEdit;
	LoadingDialog loadingDialog;

	
	public void SendFeedBack( View v )
	{
		String school = schoolNameEdit.getText().toString();
		String city = cityEdit.getText().toString();
		String urls = urlEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String note = noteEdit.getText().toString();
		if( school == "" || school == null || school.length() == 0 )
		{
			ToastUtils.showToast(getApplicationContext(), "学校名称不能为空");
			return;
		}
		// For app name "X" and school "Y" the title is "[X]新增加学校反馈：Y".
		String title = "["+getString(R.string.app_name)+"]新增加学校反馈："+school;
		String newContent = "";
		// The empty appends add no separators, so school "A", app name "B" and city "C" give
		// "ABC".
		newContent+="";
		newContent+=school;
		newContent+="";
		newContent+=getString(R.string.app_name);
		// Optional fields go in only when non-empty, in the order city, email, URLs, note, which
		// is not the order they are read in.
		if(city!="" && city!=null&&city.length()!=0){
			newContent+="";
			newContent+=city;
		}
		if(email!="" && email!=null&&email.length()!=0){
			newContent+="";
			newContent+=email;
		}
		if(urls!="" && urls!=null&&urls.length()!=0){
			newContent+="";
			newContent+=urls;
		}
		if(note!="" && note!=null&&note.length()!=0){
			newContent+="";
			newContent+=note;
		}
		ApiManager.getInstance().SendFeedBack(title, newContent, new FeedBackCallback(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolfeed);
		
		ScrollView sv = (ScrollView)(findViewById(R.id.scrollView_body));
		sv.setVerticalScrollBarEnabled(false);
		sv.setVerticalFadingEdgeEnabled(false);
		
		
		schoolNameEdit = (EditText)findViewById(R.id.editText_schoolname);
		cityEdit = (EditText)findViewById(R.id.editText_schoolcity);
		
		emailEdit = (EditText)findViewById(R.id.editText_email);
		urlEdit = (EditText)findViewById(R.id.editText_schoolurls);
		noteEdit = (EditText)findViewById(R.id.editText_note);
		loadingDialog = new LoadingDialog(this);
	}

	
}
