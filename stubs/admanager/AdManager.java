// Stand-in for the ad network's SDK, which no registry reached here serves: it fills banners
// with a local placeholder and fetches nothing.
package admanager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import banner.BannerAd;

public class AdManager {

	private final List<BannerAd> waiting = new ArrayList<BannerAd>();
	private boolean started;

	public AdManager(Activity activity) {
	}

	/** Puts one placeholder banner into the container; it shows once the service has started. */
	public BannerAd loadBanner(FrameLayout container, Activity activity) {
		TextView view = new TextView(activity);
		view.setText("Ad");
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 16, 0, 16);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0, 90, 160));
		view.setVisibility(started ? View.VISIBLE : View.INVISIBLE);
		container.addView(view);
		BannerAd ad = new BannerAd(view);
		if (!started)
			waiting.add(ad);
		return ad;
	}

	/** Starts the service, which shows the banners loaded before it. */
	public void initialize(Activity activity) {
		started = true;
		for (BannerAd ad : waiting)
			ad.resume();
		waiting.clear();
	}
}
