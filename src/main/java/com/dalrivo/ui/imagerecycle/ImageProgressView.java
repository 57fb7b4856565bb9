/*
 * An ImageView that draws a circular progress ring over its image while a load is in progress.
 * setProgress stores the value, turns the ring on unless progress equals max, and requests a
 * redraw. onDraw then paints a black background, the image, a white full circle and a blue arc
 * whose sweep is the fraction progress / max. The view size and the ring bounds are cached between
 * draws and refreshed after setGetWH(true).
 */
package com.dalrivo.ui.imagerecycle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
 * 图像显示 
 */
public class ImageProgressView extends ImageView {
	
		private Context mContext;
		private int wMain = 0;
		private int hMain = 0;
		
		/**
		 * Switched on and off by setProgress. When false, onDraw draws only the image.
		 */
		private boolean isShowCircle = false;
		
		/**
		 * Set to true to make the next onDraw re-read the width and height and rebuild the ring
		 * bounds. onDraw clears it afterwards.
		 */
		private boolean isGetWH = false;
		
		private int max = 100;
		private int progress = 0;
		private int progressStrokeWidth = 4;
		/**
		 * Ring bounds: a 60-pixel square centred in the view.
		 */
		private RectF oval;
		private Paint mPaint;
		
	
	public ImageProgressView(Context context) {
		super(context);
		mContext = context;
	}

	public ImageProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		if(mPaint == null){
			mPaint = new Paint();
		}
		
		// The size is read from the view while the cached value is still 0 or after a refresh
		// request. A later size change without setGetWH(true) keeps the old values.
		if(wMain==0 || isGetWH()){
			wMain = getWidth();
		}
		
		if(hMain==0 || isGetWH()){
			hMain = getHeight();
		}			

		if(oval==null || isGetWH){
			oval = new RectF(wMain/2-30, hMain/2-30,
					wMain/2+30, hMain/2+30);
			setGetWH(false);
		}
	  
		if(isShowCircle()){
			mPaint.setAntiAlias(true);

			mPaint.setColor(Color.WHITE); //设置圆圈颜色
			// The whole canvas is painted black, the image is drawn over it, and the ring over
			// the image.
			canvas.drawColor(Color.BLACK);
			super.onDraw(canvas);
	        mPaint.setStrokeWidth(progressStrokeWidth); 
	        mPaint.setStyle(Paint.Style.STROKE); 
	        canvas.drawArc(oval, -90, 360, false, mPaint);  //绘制白色圆圈，即未完成的圆圈 
	        mPaint.setColor(Color.rgb(87, 135, 182));  
	        // The sweep starts at the top (-90 degrees) and runs clockwise. Progress 25 of 100
	        // gives 360 * 0.25 = 90 degrees, and the float casts keep that fraction from
	        // truncating to 0.
	        canvas.drawArc(oval, -90, 360 * ((float)getProgress() / (float)getMax()), false, mPaint);  //绘制进度圆圈，这里是蓝色 		 
		} else {
			super.onDraw(canvas);
		}
	}

	public boolean isGetWH() {
		return isGetWH;
	}

	public void setGetWH(boolean isGetWH) {
		this.isGetWH = isGetWH;
	}
	
	public boolean isShowCircle() {
		return isShowCircle;
	}

	public void setShowCircle(boolean isShowCircle) {
		this.isShowCircle = isShowCircle;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getProgress() {
		return progress;
	}
	
	/**
	 * 设置加载进度
	 * @param progress 当前进度
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		
		//进度达到最大值后，不再显示加载进度圆圈
		if(getProgress() == getMax()){
			setShowCircle(false);
		}else{
			setShowCircle(true);
		}
		invalidate();
	}
}
