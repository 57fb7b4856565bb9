/*
 * Builds the page once in onCreate. The logo, texts and colours come from
 * ScoreStatic.skinController, and the app name depends on the current sport. An update row appears
 * only when AVersionController.isNewVersion is set, and tapping it opens the download dialog. The
 * top menu's back item closes the page. onResume and onPause report the page to MobclickAgent in
 * pairs.
 */
package com.telvitra.deal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AVersionController;
import com.dalrivo.controller.VersionController;
import com.dalrivo.ui.TopMenuView;
import com.telvitra.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：程序名称与版本；有新版本时（AVersionController.isNewVersion）可由此下载
 */
public class AboutUsActivity extends Activity implements TopMenuView.OnTopMenuClickListener, View.OnClickListener {
	private TopMenuView tmvMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_about_us);

		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(26);
		tmvMenu.setCenterText(ScoreLangue.top_menu_about);
		tmvMenu.setOnTopMenuClickListener(this);

		ImageView ivAboutIcon = (ImageView) findViewById(R.id.ivAboutIcon);
		ivAboutIcon.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_startpage_logo_icon));

		TextView tvVersonTitle = (TextView) findViewById(R.id.tvVersonTitle);
		// Football and basketball show different app names.
		tvVersonTitle.setText(ScoreStatic.IsFootBall() ? ScoreLangue.all_app_name : ScoreLangue.all_app_name_basket);
		tvVersonTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.versonTitle));
		TextView tvVerson = (TextView) findViewById(R.id.tvVerson);
		tvVerson.setText(ScoreStatic.VERSION);
		tvVerson.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.verson));

		// 有新版本时显示更新项，点击弹出下载对话框
		LinearLayout llVerson = (LinearLayout) findViewById(R.id.llVerson);
		// The flag is read only here, so the row stays as it was if the flag changes while the
		// page is open.
		if (AVersionController.isNewVersion) {
			llVerson.setVisibility(View.VISIBLE);
			// Only a visible row gets the click listener.
			llVerson.setOnClickListener(this);
			ImageView ivNewVerson = (ImageView) findViewById(R.id.ivNewVerson);
			ivNewVerson.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_aboutme_update));
			TextView tvNewVersonMess = (TextView) findViewById(R.id.tvNewVersonMess);
			// Example: the dialog title, a space, then the new version string.
			tvNewVersonMess.setText(ScoreLangue.version_dialog_title + " " + AVersionController.new_version);
			tvNewVersonMess.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.versonMess));
		} else {
			llVerson.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTopMenuClick(int toolbar, View v) {
		// Only the back item is handled; other top-menu clicks do nothing.
		if (v.getId() == R.id.llLeftBack) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.llVerson) {
			// 对话框挂在本界面上
			new VersionController(this).downloadDialog();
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
