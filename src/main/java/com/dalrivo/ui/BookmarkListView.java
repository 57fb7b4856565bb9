/*
 * Shows bookmarked news items in a swipe-menu list. Swiping a row reveals a single delete action.
 * initData must be called first: it stores the context and the list, builds the shared image
 * options once, and then installs the menu creator, the menu click listener and the adapter. The
 * inner adapter reads the outer bookmarkList field directly, so new data reaches the screen by
 * replacing that field through refresh and posting to the handler. Deleting a row marks the news
 * uncollected in the database, removes it from the list and runs the same refresh path, which also
 * notifies any registered OnBookmarkListRefresh listener.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.database.DBHandle;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.ui.imagerecycle.ImageRecycleView;
import com.dalrivo.ui.swipemenulistview.SwipeMenu;
import com.dalrivo.ui.swipemenulistview.SwipeMenuCreator;
import com.dalrivo.ui.swipemenulistview.SwipeMenuItem;
import com.dalrivo.ui.swipemenulistview.SwipeMenuListView;

public class BookmarkListView extends SwipeMenuXListView implements
		View.OnClickListener {

	/**
	 * Stays null until initData runs; the menu creator, the delete handler and the adapter all use
	 * it.
	 */
	private Context context;

	public OnBookmarkListRefresh onBookmarkListRefresh;
	/**
	 * Holds the caller's list by reference, not a copy, so removing a row here also removes it
	 * from the list the caller passed in.
	 */
	private ArrayLists<NewsListItemBean> bookmarkList = new ArrayLists<NewsListItemBean>();
	private BookmarkListAdapter bookmarkListAdapter;

	/**
	 * Built only once, on the first initData call. It uses the same skinned placeholder while
	 * loading, for an empty URL and on failure, and caches in memory and on disk with RGB_565
	 * bitmaps.
	 */
	private DisplayImageOptions options = null;

	/**
	 * handleMessage never reads the message, so any message redraws the rows and then notifies the
	 * listener. Posting through this Handler defers the redraw to the looper of the thread that
	 * built the view, instead of running it inline.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (bookmarkListAdapter != null) {
				bookmarkListAdapter.notifyDataSetChanged();
			}
			if (onBookmarkListRefresh != null) {
				onBookmarkListRefresh.OnChangeView();
			}
		}
	};

	public BookmarkListView(Context context) {
		super(context);
	}

	public BookmarkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookmarkListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshBookmarkListListener(
			OnBookmarkListRefresh onBookmarkListRefresh) {
		this.onBookmarkListRefresh = onBookmarkListRefresh;
	}

	/**
	 * Calling this again swaps in a new list and reruns initMyView, which installs a fresh
	 * creator, fresh listeners and a new adapter; the image options are kept.
	 */
	public void initData(Context con, ArrayLists<NewsListItemBean> vecNews) {
		context = con;
		bookmarkList = vecNews;
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
					.showImageForEmptyUri(
							ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
					.showImageOnFail(
							ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		initMyView();
	}

	private void initMyView() {
		mFooterView.hide();
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(120));
				deleteItem.setTitle(ScoreLangue.bookmark_list_item_delete);
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		this.setMenuCreator(creator);
		// set menu item click listener
		this.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The creator adds only one item, so index 0 is always delete; any other index is
				// ignored.
				switch (index) {
				case 0:
					// The database is updated with the item's id before remove(position), because
					// after removal that position points at the next bookmark.
					DBHandle dbHandle = new DBHandle(context);
					dbHandle.open();
					dbHandle.updateNewsToUncollected(bookmarkList
							.get(position).getId());
					dbHandle.close();
					// The row is removed before the refresh so that getCount already reports the
					// smaller size when the adapter redraws.
					bookmarkList.remove(position);
					DebugUtil.mobClickEvent(context,
							"Bookmark_list_itemDelete");
					// The list passed here is the field itself, so refresh only reassigns it and
					// posts the redraw.
					reFlashData(bookmarkList);
					break;
				}
			}
		});
		// set SwipeListener
		this.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
		bookmarkListAdapter = new BookmarkListAdapter(context);
		this.setAdapter(bookmarkListAdapter);
	}

	/**
	 * Converts density-independent pixels with the display density and truncates the result; for
	 * example 120 dp on a density-2.0 screen gives 240 px for the delete button width.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	public void reFlashData(ArrayLists<NewsListItemBean> vecNews) {
		refresh(vecNews);
	}

	public void refresh(ArrayLists<NewsListItemBean> vecNews) {

		if (bookmarkList == null)
			bookmarkList = new ArrayLists<NewsListItemBean>();

		// A null vecNews leaves the field null; getCount then reports 0 rows and nothing is drawn.
		bookmarkList = vecNews;

		// The message's what value is not read by the handler; the send only triggers the redraw
		// and the listener call.
		handler.sendEmptyMessage(4096);
	}

	public void startLoading() {
		super.setHeaderHeightGo();
	}

	public void stopLoading() {
		super.setHeaderHeightStop();
	}

	/**
	 * Non-static inner adapter, so every call reads the outer view's current bookmarkList and
	 * options rather than a snapshot.
	 */
	private class BookmarkListAdapter extends BaseAdapter {

		Context context;
		private LayoutInflater inflater;

		public BookmarkListAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null or empty list yields 0 rows, so getView is never asked for a position in that
			// case.
			if (bookmarkList != null && bookmarkList.size() > 0)
				return bookmarkList.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return bookmarkList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so ids shift down by one for every row below a deleted
			// bookmark.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row reuses the holder stored in its tag and skips inflation and view
			// lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.sevenm_main_bookmark_list_item_view, null);
				viewHolder.vBookmarkListItemLine = convertView
						.findViewById(R.id.vBookmarkListItemLine);
				viewHolder.llBookmarkIItemMain = (LinearLayout) convertView
						.findViewById(R.id.llBookmarkIItemMain);
				viewHolder.ivBookmarkLvItemPicture = (ImageView) convertView
						.findViewById(R.id.ivBookmarkLvItemPicture);
				viewHolder.tvBookmarkLvItemTitle = (TextView) convertView
						.findViewById(R.id.tvBookmarkLvItemTitle);
				viewHolder.tvBookmarkLvItemPraiseCount = (TextView) convertView
						.findViewById(R.id.tvBookmarkLvItemPraiseCount);
				viewHolder.vExtraHeight = convertView
						.findViewById(R.id.vExtraHeight);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A recycled view may still show the picture and extra spacing of an earlier image
			// row, so both are reset to GONE before this row is bound.
			viewHolder.ivBookmarkLvItemPicture.setVisibility(View.GONE);
			viewHolder.vBookmarkListItemLine.setVisibility(View.GONE);
			viewHolder.vExtraHeight.setVisibility(View.GONE);
			NewsListItemBean newsListItemBean = bookmarkList.get(position);
			viewHolder.tvBookmarkLvItemTitle
					.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.news_list_item_title_textcolor));
			viewHolder.tvBookmarkLvItemTitle.setText(newsListItemBean
					.getTitle());
			viewHolder.tvBookmarkLvItemPraiseCount
					.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.news_list_item_praise_textcolor));
			viewHolder.tvBookmarkLvItemPraiseCount.setText(newsListItemBean
					.getPraiseCount());
			viewHolder.vBookmarkListItemLine
					.setBackgroundColor(ScoreStatic.skinController
							.getSkinColor(R.color.news_list_item_driver_color));
			viewHolder.vBookmarkListItemLine.setVisibility(View.VISIBLE);
			// 如果是图文新闻
			if (!newsListItemBean.getType().equals(
					NewsListItemBean.NEWS_TYPE_TEXT + "")
					&& (newsListItemBean.getPic() != null && !newsListItemBean
							.getPic().equals(""))) {
				// Reached only when the type string differs from NEWS_TYPE_TEXT and the picture
				// URL is non-null and non-empty. A text-type item that has a picture still shows
				// no image.
				viewHolder.vExtraHeight.setVisibility(View.VISIBLE);
				viewHolder.ivBookmarkLvItemPicture.setVisibility(View.VISIBLE);
				viewHolder.ivBookmarkLvItemPicture.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(newsListItemBean.getPic(),
						viewHolder.ivBookmarkLvItemPicture, options);
			}
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here to
			// 70% of its minimum size. For example, 40x30 becomes 28x21, with integer division
			// rounding down.
			Drawable drawable = ScoreStatic.skinController
					.getSkinDrawable(R.drawable.sevenm_praise);
			drawable.setBounds(0, 0, drawable.getMinimumWidth() * 7 / 10,
					drawable.getMinimumHeight() * 7 / 10);
			viewHolder.tvBookmarkLvItemPraiseCount.setCompoundDrawables(
					drawable, null, null, null);
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivNoDataIco:
			break;
		default:
			break;
		}
	}

	/**
	 * Caches a row's child views in the view tag so getView can rebind recycled rows without
	 * calling findViewById again.
	 */
	public static class ViewHolder {
		private LinearLayout llNoDataMain;
		private ImageRecycleView irvContent;
		private ImageView ivNoDataIco;
		private TextView tvNoDataText;

		private LinearLayout llBookmarkIItemMain;

		private ImageView ivBookmarkLvItemPicture;
		private TextView tvBookmarkLvItemTitle;
		private TextView tvBookmarkLvItemPraiseCount;

		private View vBookmarkListItemLine;

		private View vExtraHeight;
	}

	/**
	 * Called from the handler after every refresh, once the adapter has been told the data
	 * changed.
	 */
	public interface OnBookmarkListRefresh {
		public void OnChangeView();
	}
}
