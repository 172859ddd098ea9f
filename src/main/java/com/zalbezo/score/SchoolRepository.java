/*
 * Fetches the school list from a remote server through one shared instance. fetchSchools sends the
 * request with a 10-second connect timeout and hands the reply to a SchoolRequestCallback, which
 * relays it to the listener given.
 */
package com.zalbezo.score;

import android.content.Context;

import com.priroria.http.HttpPostTask;
import com.priroria.http.StringCodec;

public class SchoolRepository extends BaseRepository {

	private String baseUrl = "http://school-list.example/";
	
	SchoolRepository(){
		
	}

	private static int TIMEOUT_MS = 10 * 1000;

	/**
	 * The context is ignored; every call returns the holder's single instance.
	 */
	public static SchoolRepository getInstance(Context context){
		return SchoolRepositoryHolder.INSTANCE;
	}
	
	public void fetchSchools(SchoolLoadListener schoolLoadListener){
		HttpPostTask task = new HttpPostTask(baseUrl +
				StringCodec.decode("/6/5l0ieo8n4o6dchdedc6xeS8.1tep4e3h4g1pe/c/4x3I4ecn3d8"), 
				"utf-8");
		
		task.setConnectTimeout(TIMEOUT_MS);
		
		task.execute(null,new SchoolRequestCallback(this, schoolLoadListener));
	}
}
