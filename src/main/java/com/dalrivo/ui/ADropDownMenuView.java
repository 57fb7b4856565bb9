package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉菜单控件，实现项目通用的下拉功能
 */
public abstract class ADropDownMenuView extends LinearLayout {
	/**
	 * Callback for a menu entry press; menuIndex identifies the entry and source is the view that
	 * was pressed.
	 */
	public interface OnDropDownMenuClickListener {
		public void onDropDownMenuClick(int menuIndex, View source);
	}

	public void setOnDropDownMenuClickListener(OnDropDownMenuClickListener listener) {
		this.onDropDownMenuClickListener = listener;
	}

	/**
	 * Public and set directly by setOnDropDownMenuClickListener; it may be null, so callers need
	 * to check it before invoking.
	 */
	public OnDropDownMenuClickListener onDropDownMenuClickListener;
	
	/**
	 * Subclasses load their menu data here, and it should run before initDropDownMenu builds the
	 * menu views.
	 */
	public abstract void initData(Context context);
	
	public abstract void initDropDownMenu();
	
	/**
	 * 公共点击方法
	 * @param view 被点击的视图
	 */
	public abstract void onClick(View view);

	/**
	 * 设置当前工具条
	 * @param type 工具条类型
	 */
	public abstract void setCurrentToolbar(int type);

	/**
	 * 显示菜单分组
	 * @param type 编号
	 * @param textStr 按钮文字
	 */
	public abstract void showMenuType(int type,String textStr);

	/**
	 * 开启右侧公司选择框
	 */
	public abstract void showRightCompany();

	/**
	 * 关闭右侧公司选择框
	 */
	public abstract void hideRightCompany();

	/**
	 * 开启右侧菜单选择框
	 */
	public abstract void showMenu();

	/**
	 * 关闭右侧菜单选择框
	 */
	public abstract void hideMenu();
	
	/**
	 * 关闭所有菜单选择框
	 */
	public abstract void hideDropDownMenu();

	/**
	 * 修改排序按钮标示
	 * @param upOrDown 排序方向
	 */
	public abstract void switchSortIco(boolean upOrDown);

	/**
	 * 赛制标题设置
	 * @param cupTxt
	 */
	public abstract void setCupText(String cupTxt);

	/**
	 * 公司标题设置
	 * @param cupTxt
	 */
	public abstract void setCompanyText(String cupTxt);
	
	/**
	 * 是否显示中
	 * @return 显示返回true，未显示返回false
	 */
	public abstract boolean isVisiable();
	
	/**
	 * Only the two LinearLayout constructors are provided, so a subclass inflated from XML needs
	 * the AttributeSet form.
	 */
	public ADropDownMenuView(Context context) {
		super(context);
	}

	public ADropDownMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
