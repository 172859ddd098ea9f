/*
 * Created on the first getInstance call, when the JVM initializes this class.
 */
package com.zalbezo.score;

class ApiManagerHolder {
	static final ApiManager instance = new ApiManager();
}
