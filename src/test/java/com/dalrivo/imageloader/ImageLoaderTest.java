/*
 * Serves an 8x8 PNG from a local HTTP server and shows it through ImageLoader inside the started
 * app. A shared request counter and the listener's event list show three things. The first display
 * downloads the picture. A second display of the same URL comes from the cache with no new
 * request. A path the server lacks ends in failure.
 */
package com.dalrivo.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.telvitra.App;
import com.telvitra.TelviTra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** TelviTra's image loader fetches a picture over HTTP once, then shows it from its cache; a missing one fails. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void showsFetchedPictureThenFromCacheAndReportsMissingOnes() throws Exception {
		TelviTra main = App.start();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		final AtomicInteger requests = new AtomicInteger();
		// Port 0 picks a free port, and backlog 0 leaves the system default.
		HttpServer pictures = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		pictures.createContext("/", exchange -> {
			requests.incrementAndGet();
			boolean found = exchange.getRequestURI().getPath().equals("/logo.png");
			// Only /logo.png gets 200 with its length; any other path gets 404, where -1 means no
			// body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			// Closing the body stream ends the exchange.
			try (OutputStream out = exchange.getResponseBody()) {
				if (found) {
					out.write(body);
				}
			}
		});
		pictures.start();
		try {
			String base = "http://localhost:" + pictures.getAddress().getPort();
			final List<String> events = new ArrayList<String>();
			ListenerImageLoading listener = new ListenerImageLoading() {
				public void onLoadingStarted(String uri, View v) {
				}

				public void onLoadingFailed(String uri, View v, AssistFailReason reason) {
					events.add("failed");
				}

				public void onLoadingComplete(String uri, View v, Bitmap b) {
					events.add("complete");
				}

				public void onLoadingCancelled(String uri, View v) {
					events.add("cancelled");
				}
			};
			ImageView first = new ImageView(main);
			ImageLoader.getInstance().displayImage(base + "/logo.png", first, listener);
			// Lets the main looper and the loader's threads run for about three seconds.
			App.run(3000);
			assertEquals("[complete]", events.toString());
			assertNotNull(first.getDrawable());
			assertEquals(1, requests.get());

			ImageView again = new ImageView(main);
			ImageLoader.getInstance().displayImage(base + "/logo.png", again, listener);
			App.run(2000);
			assertEquals("[complete, complete]", events.toString());
			assertNotNull(again.getDrawable());
			// Still one request: the second view got the picture without asking the server.
			assertEquals(1, requests.get());

			// A 404 gives failed, not complete.
			ImageLoader.getInstance().displayImage(base + "/missing.png", new ImageView(main), listener);
			App.run(3000);
			assertEquals("[complete, complete, failed]", events.toString());
		} finally {
			// The server is stopped in finally so the port is freed even when an assertion fails.
			pictures.stop(0);
		}
	}
}
