package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes (stubs/): only the size that the app asks for.
 */
public class AdSize {

	/**
	 * This size has no dimensions here, unlike the real banner size.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
