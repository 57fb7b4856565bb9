/*
 * A picture carousel. It inflates a layout holding an ImageRecycleGallery, a caption and a row of
 * indicator dots, and shows one NewsListItemBean picture per gallery item. setImageResources
 * builds the dots and the adapter, whose item views load pictures through ImageLoader. A Handler
 * posts a task after each period that moves the gallery to the next item. The gallery's selection
 * callback then updates the dots and caption and schedules the next step, while touches pause the
 * timer and a release resumes it.
 */
package com.dalrivo.ui.imagerecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.imageloader.AssistFailReason;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.imageloader.ListenerImageLoading;

import java.util.List;

/**
 *  图片轮播控件 
 */
public class ImageRecycleView extends LinearLayout {
	
	
	private Context mContext;
	
    private List<NewsListItemBean> pictureList = null;
	/**
	 * Index of the current picture within the list, kept between 0 and totalCount - 1. It is
	 * shared by the selection listener, the click listener and the timer task.
	 */
	private int mImageIndex = 0;
	private ImageRecycleAdapter mAdvAdapter;
	/**
	 * Delay in milliseconds between automatic advances.
	 */
	private int period = 3000;

	/**
	 * Picture count, set on the first setImageResources call. It is also the size of the dot array
	 * and the modulo base in infinite mode.
	 */
	private int totalCount = 0;
	
	private boolean isRecycleSlide = false;
	
	private DisplayImageOptions options = null;
	
	private float mScale;
	
	private ImageCycleViewListener imageCycleViewListener = null;
	
	/**
	 * Passed to ImageLoader.displayImage for every picture. setWidthAndHeight replaces the
	 * constructor's values.
	 */
	private double ivW = 0;
	private double ivH = 0;
	
	private ImageRecycleGallery mGuideGallery = null;
	private TextView tvContent = null;
	private LinearLayout llTipsMain;
	private FrameLayout flGuideMain = null; 
	private ImageView mImageView = null;
	private ImageView[] mImageViews = null;

	public ImageRecycleView(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * Only this constructor inflates the layout, finds the child views and builds the display
	 * options. initEvent needs mGuideGallery, so it must follow the findViewById above.
	 */
	public ImageRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mScale = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.sevenm_image_recycle_view, this);
		mGuideGallery  = (ImageRecycleGallery) findViewById(R.id.mGuideGallery);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvContent.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.white));//白字
		flGuideMain = (FrameLayout) findViewById(R.id.flGuideMain);
		flGuideMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.news_viewpager_text_bg));//半透明
		initEvent();
		llTipsMain = (LinearLayout)findViewById(R.id.llTipsMain);
		
		options =  new DisplayImageOptions.Builder()
							.showImageOnLoading(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_news_vp_pic_default)).showImageForEmptyUri(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_news_vp_pic_default)) // 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_news_vp_pic_default)) // 设置图片加载/解码过程中错误时候显示的图片
							.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
							.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
							.considerExifParams(true) // 是否考虑JPEG图像EXIF参数
							.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
							.build(); // 构建显示配置
		
		/**
		 * 以下宽高是用于缓存的bitmap的宽高，
		 * 为了保证布局大小是根据比例缩放的，
		 * 设置的宽高应与图片的宽高比例一致
		 */
		ivW = 1080;
		ivH = 551;
	}

	
	/**
	 * 初始化事件
	 */
	private void initEvent(){
		
		// 设置选中监听
		mGuideGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int currentIndex = arg2;
				if(isRecycleSlide()){
					// In infinite mode gallery positions run far past the list, so they are
					// reduced: with 4 pictures, position 10 is picture 2.
					currentIndex = arg2%totalCount;
				}
				mImageIndex = currentIndex;
				// The selected dot is set first, then every other dot is reset, so exactly one dot
				// shows as selected.
				mImageViews[currentIndex].setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_news_viewpager_point_selected));
				for(int i=0;i<mImageViews.length;i++){
					if(currentIndex!=i){
						mImageViews[i].setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_news_viewpager_point_unselected));
					}
				}
				tvContent.setText(pictureList.get(currentIndex).getTitleSub());
				// Restarting the timer here keeps the carousel moving. Each automatic setSelection
				// lands here and schedules the next step, and a manual swipe also restarts the
				// full period.
				startImageTimerTask();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// 设置点击监听
		mGuideGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (imageCycleViewListener != null && totalCount > 0) {
					// Reports mImageIndex from the last selection rather than the clicked
					// position, so in infinite mode the listener gets a list index.
					imageCycleViewListener.onImageClick(mImageIndex, pictureList.get(mImageIndex));
				}
			}
		});
		
		mGuideGallery.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Any action other than ACTION_UP stops the timer. Returning false lets the
				// gallery still handle the touch itself.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					startImageTimerTask();
					break;
				default:
					stopImageTimerTask();
					break;
				}
				
				return false;
			}
		});

	}

	/**
	 * 设置置顶图片
	 * @param pictureList 置顶集合
	 */
	public void setImageResources(List<NewsListItemBean> pictureList,ImageCycleViewListener imageCycleViewListener) {
		// Only the first call builds the dots and the adapter. Later calls keep the first list and
		// listener and only notify the adapter. A null list leaves totalCount at 0, so no dots are
		// made.
		if (mAdvAdapter == null) {
			llTipsMain.removeAllViews();
			if(pictureList!=null){
				totalCount=pictureList.size();
			}
			this.pictureList = pictureList;
			this.imageCycleViewListener = imageCycleViewListener;
			mImageViews = new ImageView[totalCount];
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 5, 5, 5);
			for(int i=0;i<totalCount;i++){

				mImageView = new ImageView(mContext);
				mImageView.setLayoutParams(lp);
				
				mImageViews[i] = mImageView;
				if(i==0){
					mImageViews[i].setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_news_viewpager_point_selected));
				}else{
					mImageViews[i].setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_news_viewpager_point_unselected));
				}
				llTipsMain.addView(mImageViews[i]);
			}
			if(this.pictureList!=null && !this.pictureList.isEmpty()){
				tvContent.setText(this.pictureList.get(0).getTitleSub());
			}
			mAdvAdapter = null;
			mAdvAdapter = new ImageRecycleAdapter();
			
			mGuideGallery.setAdapter(mAdvAdapter);
		}else {
			mAdvAdapter.notifyDataSetChanged();
		}

		// Both branches end by restarting the timer.
		startImageTimerTask();
	}
	
	/**
	 * 开始轮播
	 */
	public void startImageCycle(){
		startImageTimerTask();
	}
	
	/**
	 * 暂停轮播
	 */
	public void pushImageCycle(){
		stopImageTimerTask();
	}

	/**
	 * 图片自动轮播Task
	 */
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Moves to the next index, wrapping from the last dot back to 0, and selects it. The selection
	 * callback then posts this task again.
	 */
	private Runnable mImageTimerTask =new Runnable() {
		public void run() {
			if (mImageViews != null) { // 指示点已创建时进行轮播
				mImageIndex++;
				if(mImageIndex==mImageViews.length){
					mImageIndex=0;
				}
				mGuideGallery.setSelection(mImageIndex);
			}
		}
	};

	/**
	 * 轮播任务
	 */
	private void startImageTimerTask() {
		// Removing any pending post first keeps at most one advance queued, so repeated starts do
		// not speed the carousel up.
		stopImageTimerTask();
		mHandler.postDelayed(mImageTimerTask, getPeriod());
	}
	
	/**
	 * 停止轮播
	 */
	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	
	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public boolean isRecycleSlide() {
		return isRecycleSlide;
	}

	/**
	 * 设置图片是否做无限轮播，默认没有
	 * @param isRecycleSlide
	 */
	public void setRecycleSlide(boolean isRecycleSlide) {
		this.isRecycleSlide = isRecycleSlide;
	}

	public class ImageRecycleAdapter extends BaseAdapter {
		Holder holder = null;
		
		public class Holder{
			private ImageProgressView iv;
		}

		public ImageRecycleAdapter() {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder = null;
			
			// A recycled row reuses the Holder stored in its tag, so the item layout is inflated
			// only for a new row.
			if (convertView == null) {
				holder = new Holder();
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(R.layout.sevenm_image_recycle_item, null);
				
				holder.iv = (ImageProgressView) convertView.findViewById(R.id.iv);
				
				holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
				
				convertView.setTag(holder);
			}else{
				holder = (Holder)convertView.getTag();
			}
			
			NewsListItemBean newsViewpager = (NewsListItemBean) getItem(position);
			
			display(newsViewpager.getPicViewPager(), holder.iv);
			
			return convertView;
		}

		@Override
		public int getCount() {
			// Reporting Integer.MAX_VALUE items in infinite mode lets the gallery keep scrolling
			// without reaching an end.
			return isRecycleSlide()?Integer.MAX_VALUE:totalCount;
		}

		@Override
		public Object getItem(int position) { 
			// Returns null for a null or empty list. In infinite mode with 3 pictures, position 7
			// maps to 7 % 3 = 1.
			return (pictureList != null && pictureList.size() > 0)?
						(isRecycleSlide()?
							pictureList.get(position%totalCount):pictureList.get(position)
						)
					:null;
		}

		@Override
		public long getItemId(int position) {
			return (pictureList != null)?position:0;
		}
	}
	
	 /** 
     * 封装了图片下载和显示 
     * @param imageUrl 图片url 
     * @param imageView 图片控件 
     */  
    private void display(String imageUrl, final ImageProgressView imageView) {						
    	// Each call asks ImageLoader for the picture at the target size ivW x ivH with the shared
    	// display options.
    	ImageLoader.getInstance().displayImage(imageUrl, imageView, options, ivW, ivH, new ListenerImageLoading() {
    		
    		@Override
    		public void onLoadingStarted(String imageUri, View view) {
    		}
    		
    		@Override
    		public void onLoadingFailed(String imageUri, View view,
    				AssistFailReason failReason) {
    		}
    		
    		@Override
    		public void onLoadingComplete(String imageUri, View view,
    				Bitmap loadedImage) {
    		}
    		
    		@Override
    		public void onLoadingCancelled(String imageUri, View view) {
    		}
    	});  
    }
    
    public interface ImageCycleViewListener {  
        /** 
         * 单击图片事件 
         * @param position 
         * @param news 
         */  
        void onImageClick( int position, NewsListItemBean news);  
    }
    
    /**
	 * 设置viewPager
	 * 
	 * @param viewPager
	 */
	public void setViewPager(ViewPager viewPager) {
		mGuideGallery.setmViewPager(viewPager);
	}
	
	/**
	 * 设置加载图片时对应于png图片的宽高
	 * @param w 宽
	 * @param h 高
	 */
	public void setWidthAndHeight(int w,int h){
		// Only display calls made after this read the new values.
		this.ivW = w;
		this.ivH = h;
	}
}
