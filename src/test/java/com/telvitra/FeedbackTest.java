package com.telvitra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.common.ScoreLangue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the user centre: a guest's field checks and sending; a user's list and sending. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Test
	public void feedback() throws Exception {
		TelviTra main = App.start();
		shown(main, R.id.llLeftBack).performClick();
		App.run(2000);

		Activity fb = open(main, R.id.rlMyselfHelpFeedBack);
		send(fb);
		assertEquals(ScoreLangue.feedback_name_notice, toast());
		((TextView) fb.findViewById(R.id.etName)).setText("Ann");
		((TextView) fb.findViewById(R.id.etPhone)).setText("5550100");
		((TextView) fb.findViewById(R.id.etEmail)).setText("ann@");
		((TextView) fb.findViewById(R.id.etFbContent)).setText("Guest idea");
		send(fb);
		assertEquals(ScoreLangue.feedback_email_error, toast());
		assertFalse(held("0").contains("Guest idea"));
		((TextView) fb.findViewById(R.id.etEmail)).setText("ann@mail.example");
		send(fb);
		assertEquals(ScoreLangue.feedback_succed, toast());
		assertTrue(held("0").contains("Guest idea"));
		fb.finish();

		Activity login = open(main, R.id.llUserMain);
		((TextView) login.findViewById(R.id.etUserName)).setText("demo");
		((TextView) login.findViewById(R.id.etPassword)).setText("demo123");
		login.findViewById(R.id.tvLogin).performClick();
		settle();
		App.result(main, 3, login);
		fb = open(main, R.id.rlMyselfHelpFeedBack);
		settle();
		assertEquals("Please add a night skin.\nA night skin is now in Settings > Skins.", rows(fb));
		send(fb);
		assertEquals(ScoreLangue.feedback_content_empty, toast());
		((TextView) fb.findViewById(R.id.etFbContent)).setText("Please show quarter scores.");
		send(fb);
		assertEquals(ScoreLangue.feedback_succed, toast());
		assertEquals("Please add a night skin.\nA night skin is now in Settings > Skins.\nPlease show quarter scores.", rows(fb));
	}

	/** Taps the screen's send button and waits for the answer. */
	private static void send(Activity fb) {
		shown(fb, R.id.llRightDefine).performClick();
		settle();
	}

	/** Runs the app until its wait dialog is gone. */
	private static void settle() {
		do {
			App.run(500);
		} while (ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** The feedback list's texts and replies, as its rows show them. */
	private static String rows(Activity fb) {
		ListView lv = (ListView) fb.findViewById(R.id.lvFbList);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			sb.append(sb.length() > 0 ? "\n" : "").append(((TextView) row.findViewById(R.id.tvText)).getText());
			if (row.findViewById(R.id.llReply).getVisibility() == View.VISIBLE) {
				sb.append('\n').append(((TextView) row.findViewById(R.id.tvReplyText)).getText());
			}
		}
		return sb.toString();
	}

	/** What the stand-in holds for a user number. */
	private static String held(String userno) throws Exception {
		Scanner s = new Scanner(new URL("http://help.example/feedback.interface.json.aspx?userno=" + userno).openStream(), "UTF-8");
		try {
			return s.useDelimiter("\\A").next();
		} finally {
			s.close();
		}
	}

	/** Taps a view and starts the screen it asks for. */
	private static Activity open(Activity from, int id) throws InterruptedException {
		Thread.sleep(1100); // the user centre ignores taps within a second of the last
		from.findViewById(id).performClick();
		Activity a = App.next(from, 1000);
		// Robolectric's getCurrentFocus keeps its own field: give it the view holding the focus, as a device does
		shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
		return a;
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString();
	}

	private static View shown(Activity a, int id) {
		return shown(a.getWindow().getDecorView(), id);
	}

	private static View shown(View v, int id) {
		if (!v.isShown()) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = shown(((ViewGroup) v).getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
