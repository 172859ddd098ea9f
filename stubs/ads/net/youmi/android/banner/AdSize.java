/*
 * Stand-in for the ad SDK's banner size (the ad service is not rebuilt): only the size that
 * AdWallActivity asks for.
 */
package net.youmi.android.banner;

public class AdSize {
	public static final AdSize FIT_SCREEN = new AdSize();
}
