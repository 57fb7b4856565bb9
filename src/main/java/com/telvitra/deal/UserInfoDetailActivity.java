/*
 * Fills a profile layout from ScoreStatic.userBean in onCreate. setItem writes each row's label
 * and, when given, its value, both coloured by the skin. The level is shown as an image level, not
 * as text. The two winning rates come from the football or basketball fields according to
 * ScoreStatic.IsFootBall. The back item closes the page.
 */
package com.telvitra.deal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.beans.UserBean;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.TopMenuView;
import com.telvitra.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户详细资料：已登录用户的用户名、昵称、等级与胜率（按当前球类）
 */
public class UserInfoDetailActivity extends Activity implements TopMenuView.OnTopMenuClickListener {
	private TopMenuView tmvMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_phone_bind_view);

		tmvMenu = (TopMenuView) findViewById(R.id.tmvPhoneBindMenu);
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(46);
		tmvMenu.setOnTopMenuClickListener(this);

		// userBean must be set before this page opens, since its getters are called with no null
		// check.
		UserBean user = ScoreStatic.userBean;
		setItem(R.id.tvUserNameNote, ScoreLangue.user_user_name_note, R.id.tvUserName, user.get_userNameStr());
		setItem(R.id.tvNickNameNote, ScoreLangue.user_nick_name_note, R.id.tvNickName, user.get_userNicNameStr());
		// The level row has only a label here. Its value is the image below, so textId is 0.
		setItem(R.id.tvUserLevelNote, ScoreLangue.user_level_note, 0, null);
		ImageView ivUserLevel = (ImageView) findViewById(R.id.ivUserLevel);
		ivUserLevel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_user_level));
		// The user's level number becomes the drawable's image level, and the drawable chooses its
		// look from that.
		ivUserLevel.setImageLevel(user.get_userLevelInt());
		// Both rates switch together between the football and basketball fields.
		int asiaWinningInt = ScoreStatic.IsFootBall() ? user.get_userAsiaWinningInt() : user.get_userBasketAsiaWinInt();
		int europeWinningInt = ScoreStatic.IsFootBall() ? user.get_userEuropeWinningInt() : user.get_userBasketEuropeWinInt();
		// Example: a rate of 56 shows as "56%".
		setItem(R.id.tvAsiaWinningNote, ScoreLangue.user_asia_winning_note, R.id.tvAsiaWinning, asiaWinningInt + "%");
		setItem(R.id.tvEuropeWinningNote, ScoreLangue.user_europe_winning_note, R.id.tvEuropeWinning, europeWinningInt + "%");
	}

	/** 设置一项的标题与内容，textId为0时只有标题 */
	private void setItem(int noteId, String note, int textId, String text) {
		TextView tvNote = (TextView) findViewById(noteId);
		tvNote.setText(note);
		tvNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemNote));
		// A textId of 0 means a label-only row, so no value view is looked up.
		if (textId != 0) {
			TextView tvText = (TextView) findViewById(textId);
			tvText.setText(text);
			tvText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemText));
		}
	}

	@Override
	public void onTopMenuClick(int toolbar, View v) {
		// Only the back item closes the page.
		if (v.getId() == R.id.llLeftBack) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics library can time this page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
