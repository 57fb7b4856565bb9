package com.dalrivo.imageloader;

import android.graphics.Bitmap;

/**
 * 图像显示
 */
public interface DisplayerBitmap {
    /**
     * 在view上显示位图
     *
     * @param bitmap 图像已经解码
     * @param imageAware 加载位图的UI控件
     * @param loadedFrom 位图加载的源
     * @param strSize 显示区域的宽度
     * @param lenSize 显示区域的高度
     */
    void display(Bitmap bitmap, AwareImage imageAware, AssistLoadedFrom loadedFrom,  double strSize , double lenSize);
}
