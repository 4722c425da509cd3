package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (stubs/): the ad service is not rebuilt here. Only the
 * callback that the app overrides is declared.
 */
public abstract class AdListener {

	/** Called when a shown interstitial is closed. */
	public void onAdClosed() {
	}
}
