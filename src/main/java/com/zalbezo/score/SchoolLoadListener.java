/*
 * Callbacks for one school list load: start, parsed list, or failure text.
 */
package com.zalbezo.score;

public interface SchoolLoadListener {
	public void onLoadStart();
	public void onLoadSuccess(SchoolList schoolList);
	public void onLoadFailed(String info);
}
