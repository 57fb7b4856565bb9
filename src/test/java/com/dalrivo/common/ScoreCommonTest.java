/*
 * Checks ScoreCommon's parsing and date helpers, the user-ID cipher, SortHelper's match order and
 * counts, and EventBus delivery on the main thread. Tests set static ScoreStatic fields before the
 * calls under test. The bus test posts from a background thread and then drains Robolectric's main
 * looper.
 */
package com.dalrivo.common;

import android.os.Looper;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.rennovex.common.SortHelper;
import com.rennovex.security.CipherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the lists and requests rest on: parsing, dates, the cipher, sort groups and event delivery. */
@RunWith(RobolectricTestRunner.class)
public class ScoreCommonTest {

	@Test
	public void parsesNumbersAndFieldsLiterally() {
		// Empty fields stay, the trailing one included, so this gives four fields where
		// String.split would give three.
		assertArrayEquals(new String[] {"1", "", "2", ""}, ScoreCommon.split("1,,2,", ","));
		// The separator is taken literally, not as a regex.
		assertArrayEquals(new String[] {"a.b", "c"}, ScoreCommon.split("a.b|c", "|"));
		assertFalse(ScoreCommon.isNumber("-"));
		assertFalse(ScoreCommon.isNumber(""));
		assertTrue(ScoreCommon.isNumber("-12"));
		// Non-numeric text reads as 0 rather than throwing.
		assertEquals(0, ScoreCommon.getInteger("x"));
		assertEquals("a+b", ScoreCommon.replaceAll("a.b", ".", "+"));
	}

	@Test
	public void shiftsServerTimesToThePhonesZone() {
		// At minus eight hours, 06:05 on 1 January moves back across the day and the year to 22:05
		// the day before, with seconds added.
		ScoreStatic.timeZoneDiff = -8 * 3600 * 1000;
		assertEquals("2016-12-31 22:05:00", ScoreCommon.formatDate("2017-1-1 6:05"));
		// With false, or with no time part, the text comes back unchanged.
		assertEquals("2017-1-1 6:05", ScoreCommon.formatDate("2017-1-1 6:05", false));
		assertEquals("2017-1-1", ScoreCommon.formatDate("2017-1-1"));
		// Sets a server clock one minute behind the phone; getServerTime keeps that offset,
		// checked to within one second.
		ScoreCommon.TimeFordifferent(System.currentTimeMillis() - 60000);
		assertEquals(System.currentTimeMillis() - 60000, ScoreCommon.getServerTime(), 1000);
	}

	@Test
	public void cipherRoundTripsWithAnyKey() throws Exception {
		// Both keys must round-trip, and the sealed text must not show the ID's digits.
		for (String key : new String[] {"", "k3y"}) {
			String sealed = ScoreCommon.encodeUserID("123456;0", key);
			assertFalse(sealed.contains("123456"));
			assertEquals("123456;0", CipherService.decrypt(sealed, key));
		}
	}

	private static MatchBean match(int mid, int cid, int status, String start) {
		MatchBean m = new MatchBean();
		m.setMid(mid + "");
		m.setCid(cid + "");
		m.setStatus(status);
		m.setStartDate(new DateTime(start));
		return m;
	}

	@Test
	public void ordersMatchesByStatusGroupThenStartTime() {
		ScoreStatic.APP_PACKAGE = "com.telvitra";
		SortHelper.matchInit();
		ArrayLists<MatchBean> list = new ArrayLists<MatchBean>();
		list.add(match(1, 1, 9, "2017-1-1 08:00"));   // finished
		list.add(match(2, 1, 17, "2017-1-1 20:00"));  // not started
		list.add(match(3, 2, 12, "2017-1-1 09:00"));  // interrupted
		list.add(match(4, 2, 3, "2017-1-1 10:00"));   // third quarter
		list.add(match(5, 1, 17, "2017-1-1 19:00"));  // not started, earlier
		List<String> order = new ArrayList<String>();
		for (MatchBean m : SortHelper.getAllTime(list)) {
			order.add(m.getMid());
		}
		// Status group outranks time: mid 4 (10:00) comes before mid 3 (09:00), not-started 5
		// comes before 2 by start time, and finished 1 is last.
		assertEquals("[4, 3, 5, 2, 1]", order.toString());
		assertEquals(4, SortHelper.getNative_NewMatchResultNum());
		assertEquals(1, SortHelper.getGoneTime(list).size());
	}

	static class Listener {
		final List<String> got = new ArrayList<String>();

		/**
		 * The method is private, so registration must reach subscriber methods that are not
		 * public.
		 */
		@Subscribe(threadMode = ThreadMode.MainThread)
		private void onMain(String s) {
			got.add(s + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
		}
	}

	@Test
	public void deliversToPrivateSubscribersOnTheMainThread() throws Exception {
		EventBus bus = new EventBus();
		Listener l = new Listener();
		bus.register(l);
		Thread t = new Thread(() -> bus.post("goal"));
		t.start();
		t.join();
		// The post has returned, yet MainThread delivery waits in the main queue until the looper
		// is idled.
		assertTrue(l.got.isEmpty());
		ShadowLooper.idleMainLooper();
		assertEquals("[goal@main]", l.got.toString());
		// Once unregistered, the listener gets no more posts.
		bus.unregister(l);
		bus.post("again");
		ShadowLooper.idleMainLooper();
		assertEquals(1, l.got.size());
	}
}
