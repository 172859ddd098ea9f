/*
 * Lists schools to pick from. onCreate fills allSchools and displayList from SchoolDb, binds the
 * adapter to displayList and adds click and search listeners, then calls loadSchools. While the
 * static schoolListUpdated flag is false, loadSchools shows a dialog and asks SchoolRepository to
 * fetch, with SchoolLoadCallback. Once the flag is true it reloads both lists from SchoolDb.
 */
package com.zalbezo.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends BaseActivity
{
	
	ListView schoolList;
	EditText searchEdit;
	LoadingDialog loadingDialog;
	
	List displayList;
	List allSchools;
	SchoolAdapter adapter;
	/**
	 * Static, so once set it holds for every later instance in the same process.
	 */
	static boolean schoolListUpdated=false;
	
	private void loadSchools(){
		if(!schoolListUpdated){
			// Created on first use and reused by later loads.
			if(loadingDialog==null){
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show("正在更新学校列表");
			SchoolRepository.getInstance(getApplicationContext()).fetchSchools(
					new SchoolLoadCallback(this));
		}
		else{
			// Both lists are refilled in place because the adapter keeps a reference to
			// displayList.
			allSchools.removeAll(allSchools);
			List schools=SchoolDb.loadAllSchools(getApplicationContext());
			allSchools.addAll(schools);
			displayList.removeAll(displayList);
			displayList.addAll(allSchools);
		}
	}
	

	@Override
	public void Menu(View v)
	{
		// Opens the form for asking that a new school be added.
		startActivity(new Intent(getApplicationContext(), SchoolFeedActivity.class));
	}
	
	public void Refresh(View v){
		// A fetch happens only while the list has not been updated yet; otherwise the user just
		// gets a message.
		if(schoolListUpdated){
			showMessage("当前学校列表为最新列表，如果您的学校不在列表内，请反馈给我们。");
		}
		else{
			loadSchools();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);
		
		List schools=SchoolDb.loadAllSchools(getApplicationContext());
		
		displayList = new ArrayList();
		allSchools = new ArrayList();
		
		allSchools.removeAll(allSchools);
		allSchools.addAll(schools);
		displayList.removeAll(displayList);
		displayList.addAll(allSchools);
		
		adapter = new SchoolAdapter(getApplicationContext(),displayList);
		
		schoolList = (ListView) findViewById(R.id.listView_school);
		searchEdit = (EditText) findViewById(R.id.editText_school);
		
		schoolList.setVerticalScrollBarEnabled(false);
		schoolList.setVerticalFadingEdgeEnabled(false);
		
		schoolList.setOnItemClickListener(new SchoolItemClickListener(this));
		schoolList.setAdapter(adapter);
		
		searchEdit.addTextChangedListener(new SchoolSearchWatcher(this));
		
		loadSchools();
	}


}
