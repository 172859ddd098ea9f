/*
 * Holds the single ScoreClient, created on first use of this class, which getInstance returns.
 */
package com.zalbezo.score;

class ScoreClientHolder {
	static final ScoreClient instance = new ScoreClient();
}
