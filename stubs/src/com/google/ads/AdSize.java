/*
 * Stand-in for the ads SDK's com.google.ads, which no registry serves: the banner size
 * MainActivity asks for.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
