/*
 * Drives an XListView of 40 rows with synthetic drags and records its listener calls in calls. It
 * checks that only a long pull refreshes, and that no second refresh starts until stopRefresh.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.telvitra.App;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The pull states of the list the score, odds and news screens use. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Sends a down at fromY, ten evenly spaced moves 10 ms apart, then an up at 120 ms, and idles
	 * the main looper so posted work runs. A drag from 10 to 600 moves in steps of 59 px.
	 */
	private static void drag(XListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pullingDownRefreshesOnceUntilStopped() throws Exception {
		Activity a = App.start();
		XListView list = new XListView(a);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, rows));
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		// The list is shown in the activity so it is laid out before it is dragged.
		a.setContentView(list);
		ShadowLooper.idleMainLooper();

		// This pull is 20 px; the next one is 590 px.
		drag(list, 10, 30);
		assertEquals("a short pull is not a refresh", "[]", calls.toString());
		drag(list, 10, 600);
		assertEquals("[refresh]", calls.toString());
		drag(list, 10, 600);
		assertEquals("no second refresh while one runs", "[refresh]", calls.toString());
		// Ends the running refresh, so the next long pull starts another.
		list.stopRefresh();
		drag(list, 10, 600);
		assertEquals("[refresh, refresh]", calls.toString());
	}
}
