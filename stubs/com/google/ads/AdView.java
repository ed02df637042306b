// Stand-in for the ad SDK's banner view: the ad service is not part of this app. It is a plain grey
// box of the banner's size, and loading an ad shows no ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.width * density));
		setMinimumHeight((int) (adSize.height * density));
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * This stub sends no request and shows nothing, unlike the SDK's banner, which requests an ad
	 * and displays it.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
