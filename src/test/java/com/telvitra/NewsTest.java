package com.telvitra;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.deal.NewsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	static void dump(View v, String ind) {
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { id = "?"; }
		String extra = "";
		if (v instanceof ImageView) { Drawable d = ((ImageView) v).getDrawable(); extra = d == null ? " null" : " " + d.getClass().getSimpleName() + (d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight() : ""); }
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "] vis=" + v.getVisibility() + " en=" + v.isEnabled() + " sel=" + v.isSelected()
				+ (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + extra);
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
		}
	}
	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		App.run(300);
	}
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		App.run(300);
	}
	static ListView list() {
		return (ListView) NewsList.fragmentMap.get(NewsList.currentPageIndex).getView().findViewById(R.id.lvNewsList);
	}
	static View row(Activity a, String title) {
		ListView lv = list();
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView tv = (TextView) lv.getChildAt(i).findViewById(R.id.tvNewsLvItemTitle);
			if (tv != null && tv.getText().toString().equals(title)) return lv.getChildAt(i).findViewById(R.id.llNewsItemMain);
		}
		return null;
	}
	@Test
	public void news() throws Exception {
		final TelviTra main = App.start();
		main.findViewById(R.id.llBottomFive).performClick();
		long t0 = System.currentTimeMillis();
		System.out.println("LOADED " + App.until(() -> App.text(main).contains("数据分析：今晚总分走势"), 60000) + " real " + (System.currentTimeMillis() - t0));
		App.run(2000);
		dump(list(), "");
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.psTab)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		System.out.println("TAB1 " + App.until(() -> App.text(main).contains("枫瀑火箭客场力克松冠夜枭"), 60000));
		System.out.println("=== TAB1:\n" + App.text(main));
		tabs.getChildAt(0).performClick();
		App.run(1000);
		ListView lv = list();
		lv.smoothScrollToPosition(lv.getCount() - 1);
		System.out.println("MORE " + App.until(() -> list().getCount() == 8, 60000) + " " + list().getCount());
		App.run(1000);
		lv.smoothScrollToPosition(0);
		App.run(2000);
		System.out.println("first " + lv.getFirstVisiblePosition());
		drag(lv, 100, 10, 100, 400);
		System.out.println("REFRESH " + App.until(() -> list().getCount() == 5, 60000) + " " + list().getCount());
		App.run(1000);
		System.out.println("=== HOME:\n" + App.text(main));
		View r = row(main, "数据分析：今晚总分走势");
		int req = -1;
		tap(r);
		req = shadowOf(main).peekNextStartedActivityForResult().requestCode;
		final Activity d = App.next(main, 500);
		final WebView web = ((com.dalrivo.ui.pull.lib.PullToRefreshWebView) d.findViewById(R.id.ptrwvNewsDetailWeb)).getRefreshableView();
		System.out.println("DETAIL " + d.getClass() + " url " + shadowOf(web).getLastLoadedUrl());
		App.until(() -> shadowOf(web).getLastLoadedUrl() != null, 20000);
		System.out.println("DETAIL url " + shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		App.run(3000);
		dump(d.findViewById(R.id.llNdBottomMain), "");
		tap(d.findViewById(R.id.llNewsDetailPraise));
		App.run(3000);
		tap(d.findViewById(R.id.llNewsDetailPraise));
		tap(d.findViewById(R.id.llNewsDetailTypefaceBig));
		System.out.println("FONT url " + shadowOf(web).getLastLoadedUrl());
		tap(d.findViewById(R.id.llNewsDetailCollect));
		dump(d.findViewById(R.id.llNdBottomMain), "");
		tap(d.findViewById(R.id.llLeftBack));
		System.out.println("FINISHED " + d.isFinishing() + " result " + shadowOf(d).getResultCode());
		App.result(main, req, d);
		App.run(1000);
		System.out.println("=== HOME2:\n" + App.text(main));
		tap(main.findViewById(R.id.tmvNewsListMenu).findViewById(R.id.llLeftBack));
		App.run(1000);
		System.out.println("=== USER:\n" + App.text(main));
		tap(main.findViewById(R.id.rlMyselfBookmark));
		final Activity b = App.next(main, 1000);
		System.out.println("=== BOOKMARK " + b.getClass() + ":\n" + App.text(b));
		dump(b.findViewById(R.id.lvBookmarkList), "");
		ListView bl = (ListView) b.findViewById(R.id.lvBookmarkList);
		View brow = bl.getChildAt(1);
		drag(bl, 250, brow.getTop() + 20, 20, brow.getTop() + 20);
		App.run(1000);
		dump(b.findViewById(R.id.lvBookmarkList), "");
		ViewGroup menu = (ViewGroup) ((ViewGroup) bl.getChildAt(1)).getChildAt(1);
		tap(((ViewGroup) menu.getChildAt(0)));
		App.run(1000);
		System.out.println("=== BOOKMARK2:\n" + App.text(b));
		tap(b.findViewById(R.id.llLeftBack));
		App.run(500);
		main.findViewById(R.id.llBottomFive).performClick();
		App.run(1000);
		tap(main.findViewById(R.id.llRightSearch));
		EditText et = (EditText) main.findViewById(R.id.etClear);
		System.out.println("SEARCH shown " + et.isShown());
		while (shadowOf(main).getNextStartedActivity() != null) { }
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		System.out.println("EMPTY anim0 " + et.getAnimation());
		App.run(300);
		System.out.println("EMPTY anim " + et.getAnimation() + " next " + shadowOf(main).peekNextStartedActivity());
		App.run(1500);
		et.setText("分");
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		System.out.println("AFTER ENTER isShown " + et.isShown() + " text " + et.getText());
		App.until(() -> shadowOf(main).peekNextStartedActivity() != null && shadowOf(main).peekNextStartedActivity().getAction().endsWith("NewsListSearchActivity"), 20000);
		System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		final Activity sr = App.next(main, 1000);
		System.out.println("=== SEARCH " + sr.getClass() + ":\n" + App.text(sr));
		final ListView sl = (ListView) sr.findViewById(R.id.lvNewsList);
		drag(sl, 100, 300, 100, 20);
		System.out.println("SMORE " + App.until(() -> sl.getCount() == 6, 20000) + " " + sl.getCount());
		sl.smoothScrollToPosition(sl.getCount() - 1);
		App.run(2000);
		System.out.println("=== SEARCH2:\n" + App.text(sr));
	}
}
