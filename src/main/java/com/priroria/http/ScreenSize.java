/*
 * Mutable pair of pixel counts that ScreenUtil fills and returns.
 */
package com.priroria.http;

/**
 * Screen size in pixels.
 */
public class ScreenSize {
	public int width;
	public int height;
}
