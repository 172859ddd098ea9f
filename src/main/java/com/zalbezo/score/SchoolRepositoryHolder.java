/*
 * Holds the single SchoolRepository, created when this class is first used.
 */
package com.zalbezo.score;

class SchoolRepositoryHolder {
	static final SchoolRepository INSTANCE = new SchoolRepository();
}
