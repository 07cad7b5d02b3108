/*
 * Robolectric tests that start MainActivity with the bundled screen data and check the built
 * screen through its view tree. They cover block count and order, carousel styling, the image
 * cache, the broadcasts sent on clicks, audio pausing from a slide and the login flow. setUp
 * registers a local receiver for two click actions and collects every broadcast into one list,
 * which click() reads after idling the main looper. The expected values depend on the exact
 * contents of the bundled data.
 */
package com.mirabex.tunekast3.verticalui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.controllers.AudioServiceController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

// What the vertical UI does, from the start (MainActivity) with the bundled screen data.
@RunWith(RobolectricTestRunner.class)
public class VerticalUiTest {

	/**
	 * The extra key under which click broadcasts carry the analytics event name.
	 */
	private static final String ANALYTICS = "com.mirabex.tunekast1643_53.EXTRA_ANALYTIC_EVENT";
	private final List<Intent> broadcasts = new ArrayList<>();
	private MainActivity activity;
	private ViewGroup blocks;

	@Before
	public void setUp() {
		// setupActivity drives the activity through create and resume, so the whole block list
		// exists before each test.
		activity = Robolectric.setupActivity(MainActivity.class);
		// Walks from the content frame to the ScrollView MainActivity set, then to the vertical
		// LinearLayout that holds one child per block.
		blocks = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Only broadcasts with these two actions reach the list, and only those sent through the
		// local broadcast manager.
		IntentFilter clicks = new IntentFilter("com.mirabex.tunekast1643_53.sliderOrCurrentMasterItemClicked");
		clicks.addAction("com.mirabex.tunekast1643_53.menuItemClicked");
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, clicks);
	}

	private VerticalViewCarouselCell slide(int index) {
		// Block 0 is the carousel: the only child of its HorizontalScrollView is the row, whose
		// children are the slides in order.
		return (VerticalViewCarouselCell) ((ViewGroup) ((ViewGroup) blocks.getChildAt(0)).getChildAt(0)).getChildAt(index);
	}

	// The click's broadcasts arrive when the main looper idles; returns the last one.
	private Intent click(View view) {
		view.performClick();
		shadowOf(getMainLooper()).idle();
		// This is the latest broadcast collected since setUp, not necessarily one caused by this
		// click, so tests check broadcasts.size() where that matters.
		return broadcasts.isEmpty() ? null : broadcasts.get(broadcasts.size() - 1);
	}

	// Glide decodes in the background and sets the image from the main looper.
	private static void awaitImage(ImageView view) throws InterruptedException {
		// Polls up to 200 times at 10 ms, about two seconds, and returns quietly on timeout,
		// leaving the following assertion to fail.
		for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void startShowsEveryBlockInOrder() {
		// Five blocks: the carousel at index 0, the current cell at 1, and the cells at 2 to 4
		// that later tests click.
		assertEquals(5, blocks.getChildCount());
		assertEquals("2 / 2", slide(1).getCounterView().getText().toString());
		assertEquals("Drive Time", ((VerticalViewCurrentPlayingCell) blocks.getChildAt(1)).getDisplayableItem().playDisplayableGetTitle());
		assertEquals("podcast_list", ((VerticalViewMoreCell) blocks.getChildAt(4)).getUrl());
	}

	@Test
	public void slideShowsRoundedCaptionAndImageAsTheBlockSays() {
		GradientDrawable caption = (GradientDrawable) slide(0).getTextBoxLayout().getBackground();
		// Index 4 of the corner radii is the bottom-right x radius in setCornerRadii order.
		assertEquals(Color.WHITE, caption.getColor().getDefaultColor());
		float radius = activity.getResources().getDimension(R.dimen.n_vertical_cell_image_radius);
		assertEquals(radius, caption.getCornerRadii()[4], 0);
		// The radius is cast to int before the division, so a radius of 10.5 gives a padding of 2.
		assertEquals((int) radius / 4, slide(0).getTitleView().getPaddingLeft());
		// Expected to match the carousel block's image height, passed on through setImageSize.
		assertEquals(320, slide(0).getImageView().getLayoutParams().height);
	}

	@Test
	public void imagesLoadOnceThenComeFromTheCacheUntilTheMd5Changes() throws Exception {
		// Waiting for the current cell's image puts it in the shared cache. slide(0) and that cell
		// were made by the same BlockFactory, so they share one controller and one cache.
		awaitImage(((VerticalViewCurrentPlayingCell) blocks.getChildAt(1)).getImageView());
		VerticalUiController uic = slide(0).controller;
		ImageView view = new ImageView(activity);
		// An empty URL loads nothing, so a drawable that appears at once proves a cache hit for
		// now_playing#c3d4.
		uic.checkAndLoadImage("now_playing", "", "c3d4", view, uic.getCarouselMasterAtlasCache(), null, null, false);
		assertNotNull(view.getDrawable());
		// The same name with a new md5 misses the cache. With a null placeholder, the view shows
		// nothing until Glide finishes.
		uic.checkAndLoadImage("now_playing", "file:///android_asset/slide_news.png", "new", view, uic.getCarouselMasterAtlasCache(), null, null, false);
		assertNull(view.getDrawable());
		awaitImage(view);
		// assertSame checks that the shown drawable is the very object the listener stored.
		assertSame(uic.getCarouselMasterAtlasCache().get("now_playing#new"), view.getDrawable());
	}

	@Test
	public void slideClickBroadcastsTheSlide() {
		Intent first = click(slide(0));
		assertEquals("https://example.com/morning", first.getStringExtra("action_url"));
		assertEquals("5f1c", first.getStringExtra("img_md5"));
		assertEquals("Morning Show", first.getStringExtra("next_screen_title"));
		assertEquals("carousel_morning", first.getStringExtra(ANALYTICS));
		Intent second = click(slide(1));
		// Slide 1 gets the default title string from resources instead of a title from its data.
		assertEquals(activity.getString(R.string.default_title_for_web_view_cell), second.getStringExtra("next_screen_title"));
		// Slide 1 sends no analytics extra at all, not an empty one.
		assertFalse(second.hasExtra(ANALYTICS));
		assertEquals("news", second.getStringExtra("login_type"));
	}

	@Test
	public void pauseSlidePausesTheRadioBeforeTheEpisode() throws Exception {
		AudioServiceController audio = activity.getAudioServiceController();
		for (String url : new String[]{"radio", "episode"}) {
			// ShadowMediaPlayer needs media info registered for each data source before prepare().
			// The arguments are a 60000 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		// Every slide shares its carousel's CarouselBlockData, reached as the inner data of the
		// slide's BlockItemData.
		CarouselBlockData blockData = (CarouselBlockData) slide(1).getData().getData();
		click(slide(1));
		// With nothing playing, a click pauses nothing and sets no flag.
		assertFalse(blockData.isRadioWasPaused() || blockData.isEpisodeWasPaused());
		audio.playRadio("radio");
		audio.playEpisode("episode");
		// With both players running, one click pauses only the radio and records that.
		click(slide(1));
		assertFalse(audio.isRadioPlaying());
		assertTrue(audio.isEpisodePlaying() && blockData.isRadioWasPaused() && !blockData.isEpisodeWasPaused());
		// The next click, with the radio already paused, pauses the episode.
		click(slide(1));
		assertFalse(audio.isEpisodePlaying());
		assertTrue(blockData.isEpisodeWasPaused());
	}

	@Test
	public void reboundSlideKeepsNothingOfItsPreviousSlide() {
		// A second factory's bindItem clears slide 1 and sets only an empty analytics name, null
		// logins and null data.
		new BlockFactory(activity).bindItem(slide(1), new JSONObject(), null);
		Intent intent = click(slide(1));
		// The click then carries neither a URL nor a login URL from the slide's earlier binding.
		assertEquals("", intent.getStringExtra("action_url"));
		assertNull(intent.getStringExtra("login_url"));
	}

	@Test
	public void currentPlayingClicksBroadcastItsItemUntilCleared() {
		VerticalViewCurrentPlayingCell cell = (VerticalViewCurrentPlayingCell) blocks.getChildAt(1);
		click(cell);
		Intent intent = click(cell.getImageView());
		// Clicking the cell and then its image each broadcast once.
		assertEquals(2, broadcasts.size());
		assertEquals("Hits for the road home", intent.getStringExtra("line3"));
		assertEquals("current_playing", intent.getStringExtra(ANALYTICS));
		cell.clearBlockData();
		click(cell);
		// After clearBlockData the cell is still shown, but its click sends nothing, so the count
		// stays at 2.
		assertEquals(2, broadcasts.size());
	}

	@Test
	public void moreCellsBroadcastWeatherOrTheirOwnDestinationOnceReady() {
		ImageView image = blocks.getChildAt(2).findViewById(R.id.more_view_image_view);
		// The more cell's icon must carry a theme-colour SRC_IN filter.
		assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN), image.getColorFilter());
		Intent weather = click(blocks.getChildAt(2));
		assertEquals("Weather", weather.getStringExtra("com.mirabex.tunekast1643_53.menuItemExtras"));
		// Block 2 broadcasts as the Weather menu item, with its page URL in nxt_scrn_url.
		assertEquals("https://example.com/weather", weather.getStringExtra("nxt_scrn_url"));
		assertEquals("more_weather", weather.getStringExtra(ANALYTICS));
		Intent other = click(blocks.getChildAt(4));
		assertEquals("podcasts", other.getStringExtra("com.mirabex.tunekast1643_53.EXTRA_APP_REF_NAME"));
		// Block 4 sends its own destination: an app reference name and extended data, read back as
		// a Serializable.
		assertEquals("top", other.getSerializableExtra("EXTENDED_DATA"));
		((VerticalViewMoreCell) blocks.getChildAt(4)).clearBlockData();
		// Once cleared, block 4's click sends nothing, so only the weather broadcast and block 4's
		// first broadcast remain.
		click(blocks.getChildAt(4));
		assertEquals(2, broadcasts.size());
	}

	@Test
	public void loginCellOpensTheLoginPageUntilATokenIsStored() {
		// Without a stored token, the login cell broadcasts nothing and starts WebContentActivity
		// for a result instead.
		assertNull(click(blocks.getChildAt(3)));
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1499, login.requestCode);
		// The page starts from the exact intent the cell sent, so that intent's extras set the
		// title and URL.
		WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, login.intent).setup().get();
		assertEquals("Sign in", page.getTitle().toString());
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The shadow WebView records the loaded URL without fetching it.
		assertEquals("https://example.com/login", shadowOf(webView).getLastLoadedUrl());
		// commit() writes synchronously, so the next click already sees the token.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("stored_login_token_traffic", "t").commit();
		assertEquals("https://example.com/traffic", click(blocks.getChildAt(3)).getStringExtra("nxt_scrn_url"));
		// With the token present, the cell goes straight to its destination and starts no further
		// activity.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
