package com.telvitra;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OddsTest {
	@Test
	public void liveOdds() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		File data = Files.createTempDirectory("odds").toFile();
		for (File f : new File("stubs/data").listFiles()) if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		System.setProperty("stub.data", data.getPath());
		TelviTra main = App.start();
		main.findViewById(R.id.llBottomTwo).performClick();
		App.run(6000);
		System.out.println("=== ODDS:\n" + App.text(main));
		File odds = new File(data, "odds.json");
		String s = new String(Files.readAllBytes(odds.toPath()), StandardCharsets.UTF_8);
		s = s.replace("{\"mid\": 1004, \"com\": 2, \"goto\": 0, \"euro\": [0.64, 1.28], \"asia\": [0.92, 0.88, 4.5, 1]", "{\"mid\": 1004, \"com\": 2, \"goto\": 0, \"euro\": [0.64, 1.28], \"asia\": [0.97, 0.83, 5.5, 1]");
		Files.write(odds.toPath(), s.getBytes(StandardCharsets.UTF_8));
		odds.setLastModified(System.currentTimeMillis() + 5000);
		App.run(12000);
		System.out.println("=== ODDS after change:\n" + App.text(main));
		App.picture(main, new File("/tmp/odds/odds.png"));
		View trend = main.findViewById(R.id.flRightOddsChange);
		System.out.println("=== trend btn shown " + trend.isShown());
		trend.performClick();
		Activity t = App.next(main, 1000);
		System.out.println("=== TREND:\n" + App.text(t));
		App.picture(t, new File("/tmp/odds/trend.png"));
		dump(t.getWindow().getDecorView(), "");
	}

	static void dump(View v, String ind) {
		String id = "";
		try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
		System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getVisibility() + " [" + v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "x" + v.getHeight() + "]"
				+ (v instanceof TextView ? " '" + ((TextView) v).getText() + "' #" + Integer.toHexString(((TextView) v).getCurrentTextColor()) : ""));
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}
}
