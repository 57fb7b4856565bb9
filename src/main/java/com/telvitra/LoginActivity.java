/*
 * Builds the login screen on top of ALoginBaseActivity. onCreate calls the base class's load().
 * initMain sets the layout and stores the needed view ids in the base class's fields. It then
 * labels and colours the login and register buttons with the current skin, and routes clicks on
 * them and on the two third-party views to this activity.
 */
package com.telvitra;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrivo.ALoginBaseActivity;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.ClearEditText;
import com.dalrivo.ui.TopMenuView;

/**
 * 登录界面：布局sevenm_main_login，登录、注册及第三方登录的处理都在ALoginBaseActivity中
 */
public class LoginActivity extends ALoginBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		load();
	}

	/**
	 * 初始化主要View
	 */
	@Override
	public void initMain() {
		setContentView(R.layout.sevenm_main_login);
		// These ids go into the base class's fields so its code can find the views; they must be
		// set before the lookups below read them.
		R_id_llLeftBack = R.id.llLeftBack;
		R_id_tmvLoginMenu = R.id.tmvLoginMenu;
		R_id_tvRegister = R.id.tvRegister;
		R_id_tvLogin = R.id.tvLogin;
		R_id_llSinaView = R.id.llSinaView;
		R_id_llQQView = R.id.llQQView;

		tmvLoginMenu = (TopMenuView) findViewById(R_id_tmvLoginMenu);

		etUserName = (ClearEditText) findViewById(R.id.etUserName);
		etUserName.setHint(ScoreLangue.user_user_name_note);
		etPassword = (ClearEditText) findViewById(R.id.etPassword);

		TextView tvLogin = (TextView) findViewById(R_id_tvLogin);
		tvLogin.setText(ScoreLangue.top_menu_login);
		// Football mode picks btlogin_bg, otherwise basketBtlogin_bg; the skin controller then
		// maps that colour resource to the active skin's colour.
		tvLogin.setBackgroundColor(ScoreStatic.skinController.getSkinColor(ScoreStatic.IsFootBall()
				? R.color.btlogin_bg : R.color.basketBtlogin_bg));
		// Passing this as the listener means the activity, through its base class, is a
		// View.OnClickListener; its one onClick receives all four views.
		tvLogin.setOnClickListener(this);

		TextView tvRegister = (TextView) findViewById(R_id_tvRegister);
		tvRegister.setText(ScoreLangue.top_menu_register);
		tvRegister.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.loginRegister));
		tvRegister.setOnClickListener(this);

		findViewById(R_id_llSinaView).setOnClickListener(this);
		findViewById(R_id_llQQView).setOnClickListener(this);
	}
}
