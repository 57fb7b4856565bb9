/*
 * Puts a bitmap into an AwareImage. When a positive display width and height are both given, it
 * first crops the bitmap to that aspect ratio.
 */
package com.dalrivo.imageloader;

import android.graphics.Bitmap;

/**
 * 显示一个简单的位图
 */
public final class DisplayerSimpleBitmap implements DisplayerBitmap {

    /**
     * 在ImageAware显示的位图
     */
    @Override
    public void display(Bitmap bitmap, AwareImage imageAware, AssistLoadedFrom loadedFrom,  double strSize , double lenSize) {
        // Both sizes must be strictly positive. This also keeps toCrop from dividing by zero.
        if(Double.compare(strSize, 0d) > 0 && Double.compare(lenSize, 0d) > 0){
            imageAware.setImageBitmap(toCrop(bitmap, strSize, lenSize));
        }else{
            imageAware.setImageBitmap(bitmap);
        }
    }

    /**
     * 按显示区域的宽高比剪切
     * @param bitmap
     * @param strSize 显示区域的宽度
     * @param lenSize 显示区域的高度
     */
    private Bitmap toCrop(Bitmap bitmap, double strSize , double lenSize){
        double w = bitmap.getWidth();
        double h = bitmap.getHeight();

        double toX = 0;
        double toY = 0;
        double toW = w;
        double toH = h;
        // Example: a 400x200 bitmap with a 100x100 area gives bWH 2, which exceeds ivWH 1. That
        // yields toW 200 and toX 100, a centred 200x200 crop. A 200x400 bitmap instead keeps full
        // width and takes the top 200 rows.
        double ivWH = strSize/lenSize;
        double bWH = w/h;
        if(Double.compare(bWH, ivWH) > 0){
            toH = h;
            //忽略宽
            toW = h*strSize/lenSize;
            toX = Math.abs(w - toW)/2;
        }else if(Double.compare(bWH, ivWH) < 0){
            //忽略高，从顶部开始剪切
            toW = w;
            toH = w*lenSize/strSize;
        }else{
            //原图直接显示
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (int)toX, (int)toY, (int)toW, (int)toH);
    }
}
