package com.telvitra;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalrivo.common.StartPageHelper;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.deal.AAdWebActivity;
import com.dalrivo.dialog.GuideSingleGameSlideDialog;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide on the first run, a first-use tip, the live score ad bar, introduction and help pages. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	@Test
	public void guideTipAdsIntroductionAndHelp() throws Exception {
		// the stand-in lists an expired start page before the current one
		App.edit(new File(App.privateData(), "config.json"), "\"startPages\": [", "\"startPages\": [{\"img\": \"img/old.png\", \"fromDay\": -5, \"toDay\": -1},");
		TelviTra main = App.start(); // the first run opens the guide, which App.start closes
		// the current start page's picture is fetched and the page kept for the next start
		assertTrue(App.until(() -> String.valueOf(StartPageHelper.getStartPageData(main)).contains("img/start.png"), 20000));
		// Once the first run has been recorded, the check answers false.
		assertFalse("the next start skips the guide", FirstTimeController.checkRunFirstTime(main));
		ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick(); // version 1.1: later

		// The live score ad bar: the stand-in's first ad, then the second one after its 3 s roll time.
		View bar = main.findViewById(R.id.alLiveScoreAd);
		ImageView ad = (ImageView) bar.findViewById(R.id.ivAdImg);
		assertTrue(App.until(() -> "http://mobi.score.example/ad/spring.html".equals(ad.getTag()), 30000));
		assertTrue(bar.isShown());
		// Intrinsic heights of 16 and then 20 tell the two loaded ad pictures apart.
		assertEquals(16, ad.getDrawable().getIntrinsicHeight());
		Thread.sleep(3000); // the roll timer runs on the clock
		assertTrue(App.until(() -> "http://mobi.score.example/ad/shop.html".equals(ad.getTag()), 20000));
		assertEquals(20, ad.getDrawable().getIntrinsicHeight());
		ad.performClick();
		// The ad opens AAdWebActivity on the ad's own link.
		Activity page = App.next(main, 500);
		assertEquals(AAdWebActivity.class, page.getClass());
		assertEquals("http://mobi.score.example/ad/shop.html", loaded(page, R.id.ad_disweb_webview));
		page.finish();
		Thread.sleep(1000); // the bar takes one tap a second
		bar.findViewById(R.id.llAdClose).performClick();
		assertFalse(bar.isShown());

		// The single game's first-use tip shows once, with its picture.
		main.findViewById(R.id.llScoreOneMain).performClick();
		Activity game = App.next(main, 2000);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof GuideSingleGameSlideDialog && tip.isShowing());
		ImageView tipImg = (ImageView) tip.findViewById(R.id.ivGuideSingleGameSlideImg);
		// A width of 320 shows that the tip's picture is loaded, not left empty.
		assertEquals(320, tipImg.getDrawable().getIntrinsicWidth());
		tipImg.performClick();
		assertFalse(tip.isShowing());
		game.finish();
		// Both the looper and the real clock move on before the second open.
		App.run(500);
		Thread.sleep(1000);
		main.findViewById(R.id.llScoreOneMain).performClick();
		App.next(main, 2000);
		// assertSame holds only if no dialog was created after the first tip.
		assertSame("no second tip", tip, ShadowDialog.getLatestDialog());

		// Introduction from the user centre; its page links to the help page of version 1.1.
		main.findViewById(R.id.llLeftBack).performClick();
		App.run(1500);
		main.findViewById(R.id.rlMyselfFunctionIntroduction).performClick();
		Activity intro = App.next(main, 500);
		String introUrl = loaded(intro, R.id.ptrwvIntroduceWeb);
		assertEquals("http://data-server.example/help/android/fun_list_gb.html", introUrl);
		Matcher link = Pattern.compile("href=\"(mbasketball://[^\"]+)\"").matcher(get(introUrl));
		assertTrue(link.find());
		WebView iw = ((PullToRefreshWebView) intro.findViewById(R.id.ptrwvIntroduceWeb)).getRefreshableView();
		// Calling the WebViewClient directly takes the place of a tap, since the shadow WebView
		// renders no page.
		shadowOf(iw).getWebViewClient().shouldOverrideUrlLoading(iw, link.group(1)); // the tap on the link
		Activity help = App.next(intro, 500);
		assertTrue(App.text(help).startsWith("新版本说明"));
		String helpUrl = loaded(help, R.id.ptrwvHelpWeb);
		assertEquals("http://data-server.example/help/android/1.1_3g_help_gb.html", helpUrl);
		assertTrue(get(helpUrl).contains("1.1 新版本说明"));
	}

	/**
	 * This is the last URL loaded into the pull-to-refresh view's inner WebView, or null if none
	 * was loaded.
	 */
	private static String loaded(Activity a, int id) {
		return shadowOf(((PullToRefreshWebView) a.findViewById(id)).getRefreshableView()).getLastLoadedUrl();
	}

	/** The page as the stand-in serves it to the WebView. */
	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Any status but 200 fails here, before the body is read.
		assertEquals(200, c.getResponseCode());
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
