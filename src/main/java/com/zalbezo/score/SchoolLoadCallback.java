/*
 * Applies the outcome of a school list request to SchoolActivity. On success the fetched list
 * replaces both the full and the displayed list, the adapter is refreshed and the list is saved to
 * the database. On failure the saved list is shown instead, and only an empty database makes the
 * dialog report failure.
 */
package com.zalbezo.score;

import java.util.List;

class SchoolLoadCallback implements SchoolLoadListener {
	final SchoolActivity activity;
	
	SchoolLoadCallback(SchoolActivity activity) {
		this.activity=activity;
	}
	
	public void onLoadStart() {
		activity.loadingDialog.show();
	}

	public void onLoadSuccess(SchoolList schoolList) {
		activity.allSchools.removeAll(activity.allSchools);
		activity.allSchools.addAll(schoolList.schools);
		// Resetting the displayed list to the full one drops any search filter in effect.
		activity.displayList.removeAll(activity.displayList);
		activity.displayList.addAll(activity.allSchools);
		activity.loadingDialog.dismissAfter(500);
		activity.adapter.notifyDataSetChanged();
		SchoolActivity.schoolListUpdated = true;
		SchoolDb.countSchools(activity.getApplicationContext());
		// saveSchools deletes the saved rows before inserting, so the table mirrors the new list;
		// an empty fetch keeps the old rows.
		SchoolDb.saveSchools(activity.getApplicationContext(), activity.allSchools);
	}

	public void onLoadFailed(String info) {
		List readSchools = SchoolDb.loadAllSchools(activity.getApplicationContext());

		if (readSchools.size() > 0) {
			activity.allSchools.removeAll(activity.allSchools);
			activity.allSchools.addAll(readSchools);
			activity.displayList.removeAll(activity.displayList);
			activity.displayList.addAll(activity.allSchools);
			activity.loadingDialog.dismissAfter(300);
		} else {
			activity.loadingDialog.setMessage("获取学校列表失败");
			activity.loadingDialog.dismissAfter(300);
		}

		// Runs in both branches, so the list redraws even when nothing could be loaded.
		activity.adapter.notifyDataSetChanged();
	}

}
