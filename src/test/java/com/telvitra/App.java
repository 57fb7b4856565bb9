package com.telvitra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.common.ScoreStatic;
import com.telvitra.stub.DataServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the data server stand-in and the app the way the program starts, and reads its screens. */
public final class App {
	private static DataServer server;
	/** The month the date dialog shows, as year * 12 + month. */
	private static int shownMonth = -1;

	private App() {
	}

	/** Starts the server stand-in on port 80 with the data folder of -Dstub.data (default stubs/data), once per JVM. */
	public static synchronized DataServer server() throws IOException {
		if (server == null) {
			server = DataServer.start(new File(System.getProperty("stub.data", "stubs/data")), 80);
		}
		return server;
	}

	/** Copies the data folder to a private one that the server stand-in will serve, so a test can change it while the app runs. */
	public static File privateData() throws IOException {
		final Path from = new File("stubs/data").toPath();
		final Path to = Files.createTempDirectory("stub-data");
		try (Stream<Path> all = Files.walk(from)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(t);
				} else {
					Files.copy(p, t);
				}
			}
		}
		System.setProperty("stub.data", to.toString());
		return to.toFile();
	}

	/** Replaces the first place the text from stands in a data file (the whole file when from is null), in one step the server sees whole. */
	public static void edit(File f, String from, String to) throws IOException {
		String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		int at = from == null ? -1 : s.indexOf(from);
		if (from != null && at < 0) {
			throw new IllegalArgumentException(from + " is not in " + f);
		}
		String changed = from == null ? to : s.substring(0, at) + to + s.substring(at + from.length());
		File tmp = new File(f.getPath() + ".tmp");
		Files.write(tmp.toPath(), changed.getBytes(StandardCharsets.UTF_8));
		tmp.setLastModified(f.lastModified() + 5000);
		Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Launches TelviTra and lets its start-up run until the main screen shows its live score tab. */
	public static TelviTra start() throws IOException {
		server();
		// The device is on Wi-Fi; it holds the network state as a sticky broadcast and hands it to the app's receiver as it registers.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TelviTra main = Robolectric.buildActivity(TelviTra.class).setup().get();
		run(3000);
		android.content.Intent guide = shadowOf(main).peekNextStartedActivityForResult() == null ? null
				: shadowOf(main).peekNextStartedActivityForResult().intent;
		if (guide != null && guide.getAction() != null && guide.getAction().endsWith("GuideActivity")) {
			// The first run opens the guide; a person leaves it with its close button.
			Activity g = Robolectric.buildActivity(activityClass(main), guide).setup().get();
			run(500);
			g.findViewById(R.id.ivGuideClose).performClick();
			result(main, shadowOf(main).getNextStartedActivityForResult().requestCode, g);
		} else {
			// Later runs show the app-jump panel; a person goes on with its "later" button.
			View later = main.findViewById(R.id.tvJumpTo);
			if (later.isShown()) {
				later.performClick();
			}
		}
		run(6000);
		return main;
	}

	/** Lets the main looper and the app's network threads run for about ms of app time. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper in steps for about ms while the app's other threads work between them,
	 * and checks after each step that the list still counts what its adapter holds.
	 */
	public static void steady(ListView list, long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			assertEquals(list.getCount(), list.getAdapter().getCount());
		}
	}

	/** Runs the app until the condition holds (then returns true) or until maxMs of app time have passed. */
	public static boolean until(java.util.function.BooleanSupplier condition, long maxMs) {
		for (long t = 0; t < maxMs; t += 100) {
			if (condition.getAsBoolean()) {
				return true;
			}
			run(100);
		}
		return condition.getAsBoolean();
	}

	/** Starts the activity the app's last startActivity asked for, and runs it for ms. */
	public static Activity next(Activity from, long ms) {
		Activity a = Robolectric.buildActivity(activityClass(from), shadowOf(from).getNextStartedActivity()).setup().get();
		run(ms);
		return a;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Activity from) {
		android.content.Intent i = shadowOf(from).peekNextStartedActivity();
		android.content.pm.ResolveInfo r = from.getPackageManager().resolveActivity(i, 0);
		try {
			return (Class<? extends Activity>) Class.forName(r.activityInfo.name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands the result the finished activity set back to the activity that started it for a result. */
	public static void result(Activity to, int requestCode, Activity finished) {
		ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
				ReflectionHelpers.ClassParameter.from(int.class, requestCode),
				ReflectionHelpers.ClassParameter.from(int.class, shadowOf(finished).getResultCode()),
				ReflectionHelpers.ClassParameter.from(android.content.Intent.class, shadowOf(finished).getResultIntent()));
		run(500);
	}

	/** The texts of a list's rows: each row's visible texts followed by a space, one row a line. */
	public static String rows(ViewGroup list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			rowText(list.getChildAt(i), sb);
			sb.append('\n');
		}
		return sb.toString();
	}

	private static void rowText(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(' ');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			rowText(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** The texts a person sees on the screen, one per line. */
	public static String text(Activity a) {
		StringBuilder sb = new StringBuilder();
		text(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void text(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				text(g.getChildAt(i), sb);
			}
		}
	}

	/** Saves a picture of the activity's window as PNG. */
	public static void picture(Activity a, File png) throws IOException {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		try {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** Taps a view and starts the screen it asks for. */
	public static Activity open(Activity from, int id) throws InterruptedException {
		Thread.sleep(1100); // the user centre ignores taps within a second of the last
		from.findViewById(id).performClick();
		Activity a = App.next(from, 1000);
		// Robolectric's getCurrentFocus keeps its own field: give it the view holding the focus, as a device does
		shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
		return a;
	}

	/** The text of the app's latest toast. */
	public static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString();
	}

	/** The view with the id, if it is shown. */
	public static View shown(Activity a, int id) {
		return find(a.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
	}

	/** The first view of v's tree, v first, that matches. */
	public static View find(View v, Predicate<View> match) {
		if (match.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), match);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Runs the app until its wait dialog is gone. */
	public static void settle() {
		do {
			run(500);
		} while (ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** Picks the day offset days from the stand-in's finished date in the date dialog of the top menu. */
	public static void pickDay(TelviTra main, int offset) {
		Calendar c = Calendar.getInstance();
		c.set(ScoreStatic.finishedDate.getYear(), ScoreStatic.finishedDate.getMonth() - 1, ScoreStatic.finishedDate.getDay());
		if (shownMonth < 0) {
			shownMonth = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
		}
		c.add(Calendar.DATE, offset);
		int month = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH);
		main.findViewById(R.id.llRightDate).performClick();
		run(500);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		if (month != shownMonth) {
			dialog.findViewById(month < shownMonth ? R.id.llLeft : R.id.llRight).performClick();
			run(300);
		}
		shownMonth = month;
		Integer day = c.get(Calendar.DAY_OF_MONTH);
		find(dialog, v -> v instanceof TextView && day.equals(v.getTag()) && v.hasOnClickListeners()).performClick();
		run(3000);
	}
}
