/*
 * Holds the one AppInitializer, built when getInstance first loads this class.
 */
package com.zalbezo.score;

class AppInitializerHolder {
	static final AppInitializer instance = new AppInitializer();
}
