/* Stand-in for the ad SDK's ad sizes (see README). */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_MRECT = new AdSize();
}
