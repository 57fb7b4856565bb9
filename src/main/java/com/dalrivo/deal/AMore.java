/*
 * Sets out, as abstract methods, the steps a "more" screen must supply: view display, top menu,
 * software recommendations, guide, ad strip and skin change.
 */
package com.dalrivo.deal;

public abstract class AMore {
	public abstract void showMoreView();
	/**
	 * 初始化推荐软件Field和View*/
	public abstract void initSoftwareRecom();
	public abstract void initTopMenu();
	/** 展示引导界面 */
	public abstract void showGuide();

	/** 切换底部版本浮标 */
	public abstract void changeAdLinear();

	/** 切换皮肤的相应回调 */
	public abstract void changeSkin();

}
