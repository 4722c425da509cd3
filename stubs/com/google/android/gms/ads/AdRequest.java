package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (stubs/): it carries nothing, as no ad is fetched.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			// The request holds nothing here, unlike the real builder's targeting options.
			return new AdRequest();
		}
	}
}
