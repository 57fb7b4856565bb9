package com.dalrivo.deal;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen: a support FragmentActivity, so screens can host support fragments
 * (the news pages) and be handed on as a FragmentActivity.
 */
public class BaseActivity extends FragmentActivity {
}
