/*
 * Holds the single AccountClient, created on first use of this class, which getInstance returns.
 */
package com.zalbezo.score;

class AccountClientHolder {
	static final AccountClient instance = new AccountClient();
}
