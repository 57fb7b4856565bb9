package com.telvitra;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {
	static void dump(View v, String ind) {
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { id = "?"; }
		String extra = "";
		if (v instanceof ImageView) { Drawable d = ((ImageView) v).getDrawable(); extra = d == null ? " null" : " " + d.getClass().getSimpleName() + (d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight() : ""); }
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "] vis=" + v.getVisibility()
				+ (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + extra);
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
		}
	}
	static void drag(View v, float x, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y1, 0));
	}
	@Test
	public void news() throws Exception {
		TelviTra main = App.start();
		main.findViewById(R.id.llBottomFive).performClick();
		App.run(8000);
		App.picture(main, new File("/tmp/news/news1.png"));
		dump(main.findViewById(R.id.vpContent), "");
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.psTab)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		App.run(5000);
		App.picture(main, new File("/tmp/news/news2.png"));
		System.out.println("=== TAB1:\n" + App.text(main));
		tabs.getChildAt(0).performClick();
		App.run(3000);
		android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) main.findViewById(R.id.vpContent);
		ListView lv = null;
		for (int i = 0; i < vp.getChildCount(); i++) { if (vp.getChildAt(i).getLeft() == vp.getScrollX()) lv = (ListView) vp.getChildAt(i).findViewById(R.id.lvNewsList); }
		drag(lv, 100, 300, 20);
		App.run(3000);
		drag(lv, 100, 300, 20);
		App.run(3000);
		System.out.println("=== AFTER SCROLL count " + lv.getAdapter().getCount() + "\n" + App.text(main));
		App.picture(main, new File("/tmp/news/news3.png"));
	}
}
