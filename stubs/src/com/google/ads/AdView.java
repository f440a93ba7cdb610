/*
 * Stand-in for the ads SDK's com.google.ads banner: a plain view of the banner's size that shows
 * a placeholder once a request is loaded, and is shown or hidden like any view. No ad network.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public final String adUnitId;
	public AdRequest request;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		float density = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (size.width * density));
		setHeight((int) (size.height * density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(250, 250, 210));
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		setText("Ad");
	}
}
