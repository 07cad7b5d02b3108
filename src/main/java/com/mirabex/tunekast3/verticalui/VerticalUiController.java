/*
 * Created once per BlockFactory and handed to every cell it makes. It gives them the activity,
 * dimension and theme helpers, and a shared image cache. checkAndLoadImage looks a logical name
 * and md5 up in a cache the caller passes in. On a hit it shows the cached drawable at once;
 * otherwise it starts a Glide load whose listener stores the result under that key.
 */
package com.mirabex.tunekast3.verticalui;

import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.ui.UiManager;

/**
 * What the vertical UI cells share: sizes, theme, the activity and the image caches.
 */
public class VerticalUiController {

	private final MainActivity mainActivity;
	private final Calculations calculations;
	private final UiManager uiManager;
	/**
	 * Holds at most 32 drawables, each counting as one because sizeOf is not overridden. The least
	 * recently used entry is dropped first.
	 */
	private final LruCache<String, Drawable> carouselMasterAtlasCache = new LruCache<>(32);

	public VerticalUiController(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		calculations = new Calculations(mainActivity);
		uiManager = new UiManager(mainActivity);
	}

	public Calculations getCalculations() {
		return calculations;
	}

	public UiManager getUiManager() {
		return uiManager;
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public LruCache<String, Drawable> getCarouselMasterAtlasCache() {
		return carouselMasterAtlasCache;
	}

	// Shows the image kept in the cache for this logical name and md5 at once; otherwise loads
	// the URL with Glide and keeps what it loads, so a new md5 for the same name loads anew.
	public void checkAndLoadImage(String logicalName, String url, String md5, ImageView view,
			final LruCache<String, Drawable> cache, Drawable placeholder, Drawable error, boolean crossFade) {
		// For name now_playing and md5 c3d4, the key is now_playing#c3d4. A null part becomes the
		// text null.
		final String key = logicalName + "#" + md5;
		Drawable kept = cache.get(key);
		if (kept != null) {
			// Clearing first cancels any Glide request still pending for this view, so that
			// request cannot later replace the cached drawable.
			Glide.with(view).clear(view);
			view.setImageDrawable(kept);
			return;
		}
		RequestBuilder<Drawable> request = Glide.with(view).load(url).placeholder(placeholder).error(error);
		if (crossFade) {
			request = request.transition(DrawableTransitionOptions.withCrossFade());
		}
		request.listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Returning false lets Glide show the error drawable as usual. Nothing is cached
				// on failure.
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
					DataSource dataSource, boolean isFirstResource) {
				// Stored only on success. Returning false leaves the target to set the drawable
				// itself.
				cache.put(key, resource);
				return false;
			}
		}).into(view);
	}
}
