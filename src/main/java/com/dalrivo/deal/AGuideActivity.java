/*
 * Shows a swipeable gallery of guide images with a row of page dots, and ends the activity with a
 * result that reports whether the push option was chosen. onCreate reads the "type" extra, which
 * picks the image set and how the activity may finish. It then loads every image into imageCache,
 * builds the dots, and attaches an adapter that reads from that cache. Gallery selection moves the
 * dot highlight, and the push toggle on the last page changes isSelect, which the close paths
 * read. The screen-wake lock follows onResume and onPause when the setting is on, and onDestroy
 * recycles the cached bitmaps.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.UGallery;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 引导页面
 */
public class AGuideActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnKeyListener {
	private final String TAG = "xy-GuideActivity：";
	private UGallery guideGallery;// 引导页Gallery
	private ImageAdapter imageAdapter;
	/**
	 * Indexed in parallel with mImageIds, so entry i is the image for page i; the adapter's count
	 * comes from here.
	 */
	private Vector<Drawable> imageCache = new Vector<Drawable>();// 缓存图片数组
	private Integer[] mImageIds = null;// 显示图片ID数组
	private int maxPage = 0;// 总个数
	/**
	 * With type 2 no image set is picked in onCreate, because only types 1 and 3 assign mImageIds.
	 */
	private int type = 1;// 1：默认1次的引导页；2：启动点击的引导页；3：切换赛事引导页。
	private int widthPixels = 1;
	/**
	 * Set in onCreate when the user bean has a non-empty QQ or Sina code; without it the push
	 * toggle is hidden and RESULT_OK is never sent.
	 */
	private boolean isSend = false;// 1.用户绑定了第三方账号

	/**
	 * Starts selected, so a bound user who never touches the toggle still gets RESULT_OK on close.
	 */
	private boolean isSelect = true;// 1.选中；0：没有选中。
	private ImageView ivGuideSelect;// 是否推送，默认按钮
	private LinearLayout llGuidePost;// 是否推送按钮区域

	private ImageView mImageView = null;
	private ImageView[] mImageViews = null;// 图片的点数组
	private LinearLayout llTipsMain;// 图片的点的显示View

	private PowerManager.WakeLock awakeLock;// 屏幕常亮特例

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sevenm_main_guide);
		if (ScoreStatic.userBean != null
				&& (ScoreStatic.userBean.getQqCode().length() > 0 || ScoreStatic.userBean
						.getSinaCode().length() > 0)) {
			isSend = true;
		}
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("type")) {
				type = bundle.getInt("type");
			}
		}

		// LANGUAGE_ID 2 and 6 each get their own three-image set; otherwise football mode gets
		// three images and any other mode gets four.
		if (type == 1 || type == 3) {
			if (ScoreStatic.LANGUAGE_ID == 2) {
				mImageIds = new Integer[] { R.drawable.sevenm_ft_a1,
						R.drawable.sevenm_ft_a2, R.drawable.sevenm_ft_a3 };
			} else if (ScoreStatic.LANGUAGE_ID == 6) {
				mImageIds = new Integer[] { R.drawable.sevenm_vn_a1,
						R.drawable.sevenm_vn_a2, R.drawable.sevenm_vn_a3 };
			} else if (ScoreStatic.IsFootBall()) {// 足球模式下的引导页有3张
				mImageIds = new Integer[] { R.drawable.sevenm_jt_a1,
						R.drawable.sevenm_jt_a2, R.drawable.sevenm_jt_a3 };
			} else {
				mImageIds = new Integer[] { R.drawable.sevenm_jt_a1,
						R.drawable.sevenm_jt_a2, R.drawable.sevenm_jt_a3,
						R.drawable.sevenm_jt_a4 };
			}
		}

		// maxPage sets the dot count and the last-page checks. Every image is loaded here up
		// front, so cache index i matches mImageIds[i].
		maxPage = mImageIds.length;
		for (int i = 0; i < maxPage; i++) {
			imageCache.add(ScoreImage.readBitMap(
					AGuideActivity.this,
					mImageIds[i].intValue()));// 将第i个的图片加入List
		}
		FrameLayout flGuideMain = (FrameLayout) this
				.findViewById(R.id.flGuideMain);
		flGuideMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.guideMainBg));

		llTipsMain = (LinearLayout) findViewById(R.id.llTipsMain);
		// The dots must exist before the gallery gets its selection listener, because
		// onItemSelected indexes mImageViews by position.
		initPointTips(maxPage);

		guideGallery = (UGallery) findViewById(R.id.ugGuide);
		imageAdapter = new ImageAdapter(this);
		guideGallery.setAdapter(imageAdapter);
		guideGallery.setOnItemClickListener(new GalleryItemListener());
		guideGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Highlights the dot at position and resets all others; for example, with
						// 3 pages and position 1, dot 1 is selected and dots 0 and 2 are
						// unselected.
						mImageViews[position]
								.setBackgroundDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.xml.sevenm_guide_gallery_point_selected));
						for (int i = 0; i < mImageViews.length; i++) {
							if (position != i) {
								mImageViews[i]
										.setBackgroundDrawable(ScoreStatic.skinController
												.getSkinDrawable(R.xml.sevenm_guide_gallery_point_unselected));
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Only the first-run guide closes itself: after 60 seconds it finishes with
		// RESULT_CANCELED, whatever the toggle state.
		if (type == 1) {
			Timer timerMessage = new Timer();
			TimerTask taskMessage = new TimerTask() {
				public void run() {
					setResult(RESULT_CANCELED);
					AGuideActivity.this.finish();
				}
			};
			timerMessage.schedule(taskMessage, 60 * 1000);
		}

		// 初始化屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// widthPixels sets each gallery item's height to 1.5 times the screen width; for example,
		// 720 gives 1080.
		widthPixels = dm.widthPixels;

		// 屏幕常亮态
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/**
	 * 图片的点初始化
	 * 
	 * @param size
	 */
	private void initPointTips(int size) {
		// Dot 0 starts selected to match the gallery's first page; margins are 20 left and right
		// and 5 top and bottom.
		mImageViews = new ImageView[size];
		llTipsMain.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(20, 5, 20, 5);
		for (int i = 0; i < size; i++) {
			mImageView = new ImageView(this);
			mImageView.setLayoutParams(lp);
			mImageViews[i] = mImageView;
			if (i == 0) {
				mImageViews[i]
						.setBackgroundDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.xml.sevenm_guide_gallery_point_selected));
			} else {
				mImageViews[i]
						.setBackgroundDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.xml.sevenm_guide_gallery_point_unselected));
			}
			llTipsMain.addView(mImageViews[i]);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are throttled through HasWaitEnoughTime under this key with a 1000 interval;
		// clicks it rejects do nothing.
		if (HasWaitEnoughTime.isOK("AGuideActivity_onClick", 1000)) {
			int viewId = v.getId();
			if (viewId == R.id.ivGuideClose) {
				if (isSelect && isSend) {// 是否点击了是否推送关闭引导页
					setResult(RESULT_OK);
				} else {
					setResult(RESULT_CANCELED);
				}
				this.finish();
			} else if (viewId == R.id.llGuidePost) {
				if (isSelect) {
					isSelect = false;
				} else {
					isSelect = true;
				}
				if (ivGuideSelect != null) {
					DebugUtil.debug(TAG, "当前选中状态：" + isSelect);
					if (isSelect) {
						ivGuideSelect
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_guide_post_yes));
					} else {
						ivGuideSelect
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_guide_post_no));
					}
					// Rebuilds the gallery views so the last page is rendered again with the new
					// toggle state.
					imageAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false lets the dialog handle every key itself.
		return false;
	}

	private class GalleryItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping the last page finishes types 1 and 2 only; type 3 can only leave through
			// close, back, or the system. Type 2 always returns RESULT_CANCELED.
			if (maxPage == position + 1
					&& (type == 1 || type == 2)) {
				if (type == 1) {
					if (isSelect && isSend) {// 是否点击了是否推送关闭引导页
						setResult(RESULT_OK);
					} else {
						setResult(RESULT_CANCELED);
					}
				} else {
					setResult(RESULT_CANCELED);
				}
				AGuideActivity.this.finish();
			}
		}
	}

	/**
	 * 引导图片的适配器
	 */
	private class ImageAdapter extends BaseAdapter {
		private Context mContext; // 上下文

		private LayoutInflater inflater = null;

		public ImageAdapter(Context c) {
			mContext = c;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The count comes from the cache, so after onDestroy clears it the adapter reports
			// zero items.
			return imageCache.size();
		}

		@Override
		public Object getItem(int position) {
			return imageCache.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when its tag is null; otherwise a fresh item is
			// inflated. The layout params are reset on every call either way.
			if (convertView == null || convertView.getTag() != null) {
				convertView = inflater.inflate(R.layout.sevenm_main_guide_item,
						null, true);
			}
			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT, (int) (widthPixels * 1.5)));
			setOneDataToSmallView((ViewGroup) convertView, position);
			return convertView;
		}

		/**
		 * 设置一行数据
		 * 
		 * @param convertView
		 *            包含这条记录数据ViewGroup
		 * @param position
		 */
		public void setOneDataToSmallView(ViewGroup convertView, int position) {
			ImageView ivGuideImg = (ImageView) convertView
					.findViewById(R.id.ivGuideImg);

			// A null cache entry is read again and stored back, so later calls for that position
			// can use the cache.
			int imageId = mImageIds[position];
			Drawable drawable = imageCache.get(position);
			if (drawable != null) {
				ivGuideImg.setImageDrawable(drawable);
			} else {
				drawable = ScoreImage.readBitMap(AGuideActivity.this,imageId);
				imageCache.set(position, ScoreImage
						.readBitMap(AGuideActivity.this, imageId));
				ivGuideImg.setImageDrawable(drawable);
			}

			LinearLayout llGuidePost = (LinearLayout) convertView
					.findViewById(R.id.llGuidePost);
			// The post area is only set on the last page of types 1 and 3; on other pages it keeps
			// whatever visibility the item layout gives it. Setting the ivGuideSelect field here
			// is what lets onClick redraw the toggle.
			if (maxPage == position + 1
					&& (type == 1 || type == 3)) {// 加载到最后一张
				if (isSend) {
					ivGuideSelect = (ImageView) llGuidePost
							.findViewById(R.id.ivGuideSelect);
					if (isSelect) {
						ivGuideSelect
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_guide_post_yes));
					} else {
						ivGuideSelect
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_guide_post_no));
					}
					llGuidePost.setVisibility(View.VISIBLE);
					llGuidePost.setOnClickListener(AGuideActivity.this);
				} else {
					llGuidePost.setOnClickListener(null);
					llGuidePost.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 设置屏幕常亮
	 * 
	 * @param onOff
	 *            true:常亮；false：释放常亮
	 */
	private void setScreenWake(boolean onOff) {
		// The lock is created lazily, and only when turning on; a call with false before any call
		// with true does nothing. The isHeld checks keep acquire and release to one each, since
		// wake locks are reference-counted by default.
		if (awakeLock != null || onOff) {
			if (awakeLock == null) {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}

			if (onOff) {
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else if (awakeLock.isHeld()) {
				awakeLock.release();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Paired with onPause, so the lock is held only while the activity is in the foreground.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Recycles each cached bitmap, then clears the list. The cast requires every entry to be a
		// BitmapDrawable; null entries are skipped.
		if (imageCache != null) {
			int size = imageCache.size();
			for (int i = 0; i < size; i++) {
				BitmapDrawable bd = (BitmapDrawable) imageCache.get(i);
				if (bd != null) {
					bd.getBitmap().recycle();
				}
			}
			imageCache.clear();
		}
		super.onDestroy();
		
		// Releases the wake lock after super.onDestroy, for the case where onPause left it held.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
}
