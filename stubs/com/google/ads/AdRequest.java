/* Stand-in for the ad SDK's ad request (see README). */
package com.google.ads;

public class AdRequest {
}
