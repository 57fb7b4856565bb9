package com.telvitra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (README): the data server stand-in, then TelviTra in Robolectric as its host;
 * prints what the main screen shows and saves a picture of it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * NATIVE graphics mode makes the picture real drawn pixels.
	 */
	@Test
	public void start() throws Exception {
		TelviTra main = App.start();
		File png = new File("target/main-screen.png");
		App.picture(main, png);
		System.out.println("=== The main screen shows:\n" + App.text(main) + "=== Picture: " + png);
	}
}
