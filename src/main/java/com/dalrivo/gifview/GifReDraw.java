/*
 * Hook that redraw code calls so a GIF animation is repainted after the surrounding view
 * refreshes.
 */
package com.dalrivo.gifview;

public interface GifReDraw {
	//有时候界面刷新后,动画也需要重绘,这个时候抽象接口就有用了，该函数实现在重绘时一定要将gif需要重绘的函数加上
	public int reDraw();
}
