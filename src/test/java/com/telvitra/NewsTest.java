/*
 * Drives the news tab under Robolectric, reading titles from the list's adapter, sending raw touch
 * events and advancing the looper with App.run or App.until so that loads and animations can
 * settle. The main test walks one shared app state in order. It loads the first page and switches
 * sorts, pages up and down, and opens the detail of 306. The praise and bookmark made there show
 * up later in the list, on the bookmarks screen and in the search results, so later steps rely on
 * earlier ones. A second test draws a carousel item into a bitmap with native graphics and checks
 * one pixel of its progress ring.
 */
package com.telvitra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.deal.NewsList;
import com.dalrivo.ui.imagerecycle.ImageProgressView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab with its sorts, the detail with praise, font size and bookmark, the bookmarks and the search. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	// news.json, newest first, 3 a page: 306, 305, 304 | 303, 302, 301; sort 1 holds 302 and 301
	private static final String N306 = "数据分析：今晚总分走势", N305 = "专访：林安的十年", N304 = "湾景鲨鱼加时险胜",
			N303 = "灯塔领航者半场领先", N302 = "枫瀑火箭客场力克松冠夜枭", N301 = "河城猎鹰今晚主场迎战枫瀑火箭";

	@Test
	public void newsTabDetailBookmarksAndSearch() throws Exception {
		final TelviTra main = App.start();
		main.findViewById(R.id.llBottomFive).performClick();
		App.run(1000);
		// Waits up to 20 s for the first page, which holds three items.
		assertTrue("first page of the first tab", App.until(() -> titles(list()).size() == 3, 20000));
		// The first child of psTab holds one view per sort; clicking a child selects that sort.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.psTab)).getChildAt(0);
		assertEquals("a tab per sort", 5, tabs.getChildCount());
		assertEquals(List.of(N306, N305, N304), titles(list()));
		assertTrue("carousel on the first tab", list().findViewById(R.id.irvContent).isShown());
		ImageView pic = (ImageView) row(N306).findViewById(R.id.ivNewsLvItemPicture);
		assertEquals("the news picture, not the placeholder", 64, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());

		tabs.getChildAt(1).performClick();
		assertTrue("second tab: its sort only", App.until(() -> titles(list()).equals(List.of(N302, N301)), 20000));
		tabs.getChildAt(0).performClick();
		App.run(1000);
		// Selecting the last row puts the list at its end, so the drag below (y 300 to 100,
		// upward) is a pull-up that loads page 2. After it the list holds six titles, with 301
		// last.
		list().setSelection(list().getCount() - 1);
		App.run(300);
		drag(list(), 300, 100);
		assertTrue("pulling up at the end loads page 2", App.until(() -> titles(list()).size() == 6, 20000));
		assertEquals(N301, titles(list()).get(5));
		list().setSelection(0);
		App.run(500);
		// Back at the top, a downward drag from y 10 to 400 refreshes the list, which drops it
		// back to page 1's three titles.
		drag(list(), 10, 400);
		assertTrue("pulling reloads page 1", App.until(() -> titles(list()).size() == 3, 20000));

		// the detail of 306 (praise 2 in the data)
		tap(row(N306));
		// The request code is read with a peek, which leaves the started intent in place for
		// App.next. App.result later delivers the detail's result under this code, and that is how
		// the list row gets the new praise count.
		int requestCode = shadowOf(main).peekNextStartedActivityForResult().requestCode;
		Activity detail = App.next(main, 500);
		final WebView web = ((PullToRefreshWebView) detail.findViewById(R.id.ptrwvNewsDetailWeb)).getRefreshableView();
		assertTrue(App.until(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/306.shtml?isapp=1&v=2"));
		String page = get(url);
		assertTrue("the article shows title, source and date", page.contains(N306) && page.contains("数据组") && page.contains(" 10:30"));
		// Robolectric's WebView renders nothing, so the end of the page load is called by hand
		// before the praise count is read.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		App.run(500);
		TextView praise = (TextView) detail.findViewById(R.id.tvNewsDeatilPariseCount);
		assertEquals("2", praise.getText().toString());
		tap(detail.findViewById(R.id.llNewsDetailPraise));
		App.run(2000);
		// A second tap on praise does not raise the count again, so it goes from 2 to 3 and stays
		// there.
		tap(detail.findViewById(R.id.llNewsDetailPraise));
		assertEquals("praise rises once", "3", praise.getText().toString());
		tap(detail.findViewById(R.id.llNewsDetailTypefaceBig));
		// The font button loads a javascript: URL, and the shadow records it as the last loaded
		// URL.
		assertEquals("javascript:fontUp()", shadowOf(web).getLastLoadedUrl());
		tap(detail.findViewById(R.id.llNewsDetailCollect));
		assertTrue("bookmarked", detail.findViewById(R.id.ivNewsDetailCollect).isSelected());
		tap(detail.findViewById(R.id.llLeftBack));
		App.result(main, requestCode, detail);
		assertEquals("the list takes the new count", "3",
				((TextView) row(N306).findViewById(R.id.tvNewsLvItemPraiseCount)).getText().toString());

		// bookmarks, from the user centre; a swipe to the left shows delete
		tap(main.findViewById(R.id.tmvNewsListMenu).findViewById(R.id.llLeftBack));
		tap(main.findViewById(R.id.rlMyselfBookmark));
		Activity bookmarks = App.next(main, 1000);
		ListView marks = (ListView) bookmarks.findViewById(R.id.lvBookmarkList);
		assertEquals(N306, ((TextView) marks.getChildAt(1).findViewById(R.id.tvBookmarkLvItemTitle)).getText().toString());
		View item = marks.getChildAt(1);
		// A drag from x 250 to 20 at the row's height is a left swipe; it reveals the delete
		// button inside the row's second child.
		drag(marks, 250, item.getTop() + 20, 20, item.getTop() + 20);
		tap(((ViewGroup) ((ViewGroup) marks.getChildAt(1)).getChildAt(1)).getChildAt(0));
		assertTrue("deleted: nothing left", bookmarks.findViewById(R.id.llBMNoData).isShown());
		tap(bookmarks.findViewById(R.id.llLeftBack));
		main.findViewById(R.id.llBottomFive).performClick();
		App.run(500);

		// search: an empty keyword shakes the field; a keyword lists its news page by page
		tap(main.findViewById(R.id.tmvNewsListMenu).findViewById(R.id.llRightSearch));
		EditText keyword = (EditText) main.findViewById(R.id.etClear);
		// Enter is pressed on an empty field.
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertNotNull("empty keyword: the field shakes", keyword.getAnimation());
		App.run(1500);
		assertFalse("and nothing is searched", searching(main));
		keyword.setText("分");
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(App.until(() -> searching(main), 20000));
		Activity search = App.next(main, 1000);
		final ListView found = (ListView) search.findViewById(R.id.lvNewsList);
		assertEquals(List.of(N306, N304, N303), titles(found));
		// The search rows show the praise count the server now returns, which is 3 after the tap
		// in the detail.
		assertTrue("the praise reached the server", App.text(search).contains(N306 + "\n3\n"));
		// An upward drag from y 300 to 20 loads the second page of results.
		drag(found, 300, 20);
		assertTrue("pulling up loads page 2", App.until(() -> titles(found).size() == 4, 20000));
		assertEquals(N302, titles(found).get(3));

		tap(search.findViewById(R.id.llLeftBack));
		// Delivers the search screen's result under request code 45, so that a second search can
		// start from the menu.
		App.result(main, 45, search);
		tap(main.findViewById(R.id.tmvNewsListMenu).findViewById(R.id.llRightSearch));
		keyword.setText("火箭");
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue("back from the results, a second search runs too", App.until(() -> searching(main), 20000));
		assertEquals(List.of(N302, N301), titles((ListView) App.next(main, 1000).findViewById(R.id.lvNewsList)));
	}

	/**
	 * Peeks, so the intent stays queued for App.next. It returns false when no activity has been
	 * started.
	 */
	private static boolean searching(Activity main) {
		android.content.Intent i = shadowOf(main).peekNextStartedActivity();
		return i != null && i.getAction().endsWith("NewsListSearchActivity");
	}

	/**
	 * Looks up the fragment of the current page index, so the list returned follows tab switches.
	 */
	private static ListView list() {
		return (ListView) NewsList.fragmentMap.get(NewsList.currentPageIndex).getView().findViewById(R.id.lvNewsList);
	}

	/**
	 * Walks every adapter item, not only the visible ones, and keeps only NewsListItemBean
	 * entries, so header items such as the carousel are skipped.
	 */
	private static List<String> titles(ListView lv) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			if (lv.getItemAtPosition(i) instanceof NewsListItemBean) {
				t.add(((NewsListItemBean) lv.getItemAtPosition(i)).getTitle());
			}
		}
		return t;
	}

	/**
	 * Only rows on screen are searched, and an AssertionError is thrown for a title that is not
	 * visible. The view returned is the row's llNewsItemMain, the part that takes taps.
	 */
	private static View row(String title) {
		ListView lv = list();
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView tv = (TextView) lv.getChildAt(i).findViewById(R.id.tvNewsLvItemTitle);
			if (tv != null && tv.getText().toString().equals(title)) {
				return lv.getChildAt(i).findViewById(R.id.llNewsItemMain);
			}
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Vertical drag along x = 100.
	 */
	private static void drag(View v, float fromY, float toY) {
		drag(v, 100, fromY, 100, toY);
	}

	/** A carousel picture still loading shows its progress ring over the placeholder that fills it. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void loadingRingOverThePlaceholder() {
		View item = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.sevenm_image_recycle_item, null);
		ImageProgressView iv = (ImageProgressView) item.findViewById(R.id.iv);
		iv.setImageDrawable(new ColorDrawable(Color.GREEN));
		// Measuring and laying the item out at 100 by 100 gives it the size that draw needs to
		// place the ring.
		item.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		item.layout(0, 0, 100, 100);
		iv.setProgress(25);
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(b));
		// the blue arc runs from the top of the 30 px circle a quarter round: (65, 24) lies on it
		assertEquals(Color.rgb(87, 135, 182), b.getPixel(65, 24));
	}

	/**
	 * Sends a down event, ten evenly spaced moves 10 ms apart, then an up at 120 ms. For a drag
	 * from y 300 to 100 each move advances 20 px. The looper then runs for 300 ms so the list can
	 * react.
	 */
	private static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		App.run(300);
	}

	/** A finger tap: a disabled view takes it without a click. */
	private static void tap(View v) {
		// Down and up land at the view's centre only 50 ms apart, which counts as a tap rather
		// than a long press.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		App.run(1000);
	}

	/**
	 * Reads the whole response as UTF-8 text, and the stream is closed even when reading fails.
	 */
	private static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
