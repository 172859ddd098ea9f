package com.zalbezo.score;

import com.priroria.http.ErrorInfo;
import com.priroria.http.HttpCallback;
import com.priroria.http.ResponseData;

class SchoolRequestCallback implements HttpCallback {
	private final SchoolLoadListener listener;
	final SchoolRepository repository;
	
	SchoolRequestCallback(SchoolRepository schoolRepository, SchoolLoadListener schoolLoadListener) {
		repository=schoolRepository;
		listener = schoolLoadListener;
	}

	@Override
	public void onStart() {
		listener.onLoadStart();
	}
	
	/**
	 * isSuccess carries the server's verdict. Only then is the body parsed; unparseable JSON
	 * gives an empty list, not a failure.
	 */
	@Override
	public void onSuccess(ResponseData data, String info, boolean isSuccess) {
		if(isSuccess){
			SchoolList result = new SchoolList(data.toString());
			listener.onLoadSuccess(result);
		}else{
			listener.onLoadFailed(info);
		}
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		listener.onLoadFailed(errorInfo.info);
	}

}
