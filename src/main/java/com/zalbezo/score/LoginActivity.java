/*
 * Login screen. onCreate wires the views, binds the spinner adapter to spinnerItems, restores the
 * auto-login checkbox and records a logged-out state. It then calls updateSchoolInfo to fill the
 * school from stored user info. onRestart repeats that refresh each time the activity comes back.
 * Login checks the school and fields, shows the loading dialog and calls AccountClient.Login. It
 * passes the school name and the spinner index, and LoginResultListener gets the result.
 */
package com.zalbezo.score;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.priroria.a.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity
{
	/**
	 * Index into the selected school's URL list; reset to 0 whenever a stored school is loaded.
	 */
	int selectedIndex = 0;
	School selectedSchool;
	/**
	 * Static, so all instances share it; each onCreate sets it to ScoreActivity.
	 */
	static Class targetClass = null;
	
	EditText userEdit;
	EditText passEdit;
	TextView schoolNameView;
	CheckBox autoLoginBox;
	Spinner schoolSpinner;
	LoadingDialog loadingDialog ;
	
	ArrayAdapter spinnerAdapter = null;
	/**
	 * Copies the stored username into the field only once per instance, so later refreshes keep
	 * what the user typed.
	 */
	private boolean accountFilled=false;
	List spinnerItems = new ArrayList();
	/**
	 * A stored school replaces selectedSchool. The spinner then gets one entry per URL, numbered
	 * from 1, so 3 URLs give "1", "2", "3". With no usable school it gets one empty entry and a
	 * blank name.
	 */
	private void updateSchoolInfo(boolean isClick){
		UserInfo info = AccountClient.getUserInfo(this);
		if(info.school!=null){
			if(!accountFilled){
				userEdit.setText(info.username);
				accountFilled = true;
			}
			selectedSchool=info.school;
			selectedIndex=0;
		}
		// selectedSchool can still hold an earlier value here when the stored info has no school.
		if(selectedSchool==null||selectedSchool.name==""||selectedSchool.name.length()<=0){
			// The list is emptied in place because the adapter holds this same list object.
			spinnerItems.removeAll(spinnerItems);
			spinnerItems.add("");
			schoolNameView.setText("");
		}
		else{
			schoolNameView.setText(selectedSchool.name);
			spinnerItems.removeAll(spinnerItems);
			for(int i=0;i<selectedSchool.urls.size();i++){
				spinnerItems.add(""+(i+1));
			}
		}
		// Without this the spinner keeps showing the old entries.
		spinnerAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		updateSchoolInfo(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetClass = ScoreActivity.class;
		loadingDialog = new LoadingDialog(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_login);
		
		ScrollView sv = (ScrollView)(findViewById(R.id.scrollView_body));
		sv.setVerticalScrollBarEnabled(false);
		sv.setVerticalFadingEdgeEnabled(false);
		
		userEdit = (EditText)findViewById(R.id.editText_user);
		schoolNameView = (TextView)findViewById(R.id.textView_school);
		autoLoginBox = (CheckBox)findViewById(R.id.checkBox_autologin);
		
		schoolSpinner = (Spinner)findViewById(R.id.spinner_info);
		spinnerAdapter = new ArrayAdapter(this, R.layout.item_spinner, spinnerItems);
		spinnerAdapter.setDropDownViewResource(R.layout.item_drop_down);
		schoolSpinner.setAdapter(spinnerAdapter);
		
		boolean autoLogin = AccountClient.isAutoLoginEnabled(this);
		autoLoginBox.setChecked(autoLogin);
		// Opening the login screen always records the user as not logged in.
		AccountClient.saveLoginState(getApplicationContext(), false);
		schoolSpinner.setOnItemSelectedListener(new SchoolSelectListener(this));
		schoolNameView.setOnClickListener(new SchoolClickListener(this));
		
		passEdit = (EditText)findViewById(R.id.editText_pass);
		
		// Must come after the adapter and views are set up, since updateSchoolInfo uses both.
		updateSchoolInfo(false);
	}
	
	public void Login( View v ){
		// The school is checked before the fields, so a missing school is reported first.
		if(selectedSchool==null){
			ToastUtils.showToast(getApplicationContext(), "请先选择学校！");
			return;
		}
		String account = userEdit.getText().toString();
		String password = passEdit.getText().toString();
		if(account.equals("")||password.equals("")){
			ToastUtils.showToast(getApplicationContext(), "用户名和密码不能为空");
			return;
		}
		loadingDialog.show("");
		AccountClient client = AccountClient.getInstance(this);
		// The name and index pick the school and which of its URLs to use.
		client.Login(account, password, selectedSchool.name, selectedIndex, new LoginResultListener(LoginActivity.this));
	}
}
