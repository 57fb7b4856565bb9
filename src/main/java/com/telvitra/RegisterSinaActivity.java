/*
 * Never logs in: on creation it shows the login-failure toast, reports RESULT_CANCELED and
 * finishes.
 */
package com.telvitra;

import android.app.Activity;
import android.os.Bundle;

import com.dalrivo.common.ScoreLangue;
import com.dalrivo.controller.ToastController;

/**
 * 第三方账号登录（微博）。该登录服务不在本程序中，所以此界面直接回答"未登录"：
 * 提示登录失败并以RESULT_CANCELED返回登录界面。
 */
public class RegisterSinaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastController.showMessage(this, ScoreLangue.login_fail, 3, 0);
		// The result is set before finish so the calling screen receives it.
		setResult(RESULT_CANCELED);
		finish();
	}
}
