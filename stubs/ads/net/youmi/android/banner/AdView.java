/*
 * Stand-in for the ad SDK's banner view (the ad service is not rebuilt): a plain View that logs
 * its creation and loads no ad.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AdSize size) {
		super(context);
		Log.i("AdView", "ad view created");
	}
}
