package com.telvitra;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.common.ScoreLangue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback from the user centre: a guest's field checks and sending; a user's list and sending. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Test
	public void feedback() throws Exception {
		TelviTra main = App.start();
		App.shown(main, R.id.llLeftBack).performClick();
		App.run(2000);

		Activity fb = App.open(main, R.id.rlMyselfHelpFeedBack);
		send(fb);
		assertEquals(ScoreLangue.feedback_name_notice, App.toast());
		((TextView) fb.findViewById(R.id.etName)).setText("Ann");
		((TextView) fb.findViewById(R.id.etPhone)).setText("5550100");
		((TextView) fb.findViewById(R.id.etEmail)).setText("ann@");
		((TextView) fb.findViewById(R.id.etFbContent)).setText("Guest idea");
		send(fb);
		assertEquals(ScoreLangue.feedback_email_error, App.toast());
		assertFalse(held("0").contains("Guest idea"));
		((TextView) fb.findViewById(R.id.etEmail)).setText("ann@mail.example");
		send(fb);
		assertEquals(ScoreLangue.feedback_succed, App.toast());
		assertTrue(held("0").contains("Guest idea"));
		fb.finish();

		Activity login = App.open(main, R.id.llUserMain);
		((TextView) login.findViewById(R.id.etUserName)).setText("demo");
		((TextView) login.findViewById(R.id.etPassword)).setText("demo123");
		login.findViewById(R.id.tvLogin).performClick();
		App.settle();
		App.result(main, 3, login);
		fb = App.open(main, R.id.rlMyselfHelpFeedBack);
		App.settle();
		assertEquals("Please add a night skin.\nA night skin is now in Settings > Skins.", rows(fb));
		send(fb);
		assertEquals(ScoreLangue.feedback_content_empty, App.toast());
		((TextView) fb.findViewById(R.id.etFbContent)).setText("Please show quarter scores.");
		// the list asked for again after sending is read while the screen shows it: the list view is told of each change
		App.shown(fb, R.id.llRightDefine).performClick();
		App.steady((ListView) fb.findViewById(R.id.lvFbList), 3000);
		App.settle();
		assertEquals(ScoreLangue.feedback_succed, App.toast());
		assertEquals("Please add a night skin.\nA night skin is now in Settings > Skins.\nPlease show quarter scores.", rows(fb));
	}

	/** Taps the screen's send button and waits for the answer. */
	private static void send(Activity fb) {
		App.shown(fb, R.id.llRightDefine).performClick();
		App.settle();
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
}
