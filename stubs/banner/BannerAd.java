// Stand-in for the ad network's banner: it shows, hides and removes the placeholder view that
// admanager.AdManager made.
package banner;

import android.view.View;
import android.view.ViewGroup;

public class BannerAd {

	private final View view;

	public BannerAd(View view) {
		this.view = view;
	}

	public void pause() {
		view.setVisibility(View.INVISIBLE);
	}

	public void resume() {
		view.setVisibility(View.VISIBLE);
	}

	public void destroy() {
		((ViewGroup) view.getParent()).removeView(view);
	}
}
