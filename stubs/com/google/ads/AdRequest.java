// Stand-in for the ad SDK's AdRequest: the ad service is not part of this app, so a request carries nothing.
package com.google.ads;

public class AdRequest {
}
