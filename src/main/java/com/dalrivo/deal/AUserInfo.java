/*
 * Declares abstract user-info view operations that subclasses must implement, and takes dialog key
 * events through DialogInterface.OnKeyListener.
 */
package com.dalrivo.deal;

import android.content.DialogInterface;

public abstract class AUserInfo implements DialogInterface.OnKeyListener {
    public abstract void showUserInfoView();//显示用户信息界面
    public abstract void changeSkin();//换肤
    public abstract void loginAfter();//登录后处理
    public abstract void changeAdLinear();//改变广告布局
    public abstract void showGuide();//显示新手指引
}
