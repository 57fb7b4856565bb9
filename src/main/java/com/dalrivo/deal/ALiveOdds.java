/*
 * Sets out, as abstract methods, the steps a live-odds screen must supply: shortcut menu, odds
 * fetching and connection, list and title refresh, odds type, skin and ad-strip switching,
 * post-login handling, load-failure handling and guide display. Subclasses decide the order in
 * which these run.
 */
package com.dalrivo.deal;

public abstract class ALiveOdds {
	public abstract void initShortcutMenuView();
	/** 获取指数数据 */
	public abstract void getOddsData();
	/** 刷新当前title */
	public abstract void refreshTopMenu();
	/** 切换底部版本浮标 */
	public abstract void changeAdLinear();
	/** 切换皮肤的相应回调 */
	public abstract void changeSkin();
	/** 返回是否自动刷新数据 */
	public abstract boolean IsAtuoData();
	/** 显示指数页面的联网之前处理 */
	public abstract void showLiveOddsView();
	/** 处理登录之后的逻辑 */
	public abstract void loginAfter();
	/**连接线程*/
	public abstract void connectAndgetLiveOdds();
	public abstract void getLiveOdds();
	/**以玩法来获取数据*/
	public abstract void getData();
	/**后台线程设置失败和声音震动相应处理*/
	public abstract void setLoadingFaild();
	/**刷新列表相应处理*/
	public abstract void refleshList();
	/**指数类型*/
	public abstract void editOddsType();
	/**指数玩法数据*/
	public abstract void refreshData(boolean position);
	/**快捷菜单切换*/
	public abstract void switchShortcutMenuState(boolean isOpen);
	/**隐藏操作说明*/
	public abstract void hideGuide();
	/**展现操作说明*/
	public abstract void showGuide();
}
