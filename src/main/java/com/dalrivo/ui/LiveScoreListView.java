/*
 * Shows a list of matches as rows, using a football layout or a basketball layout, with optional
 * odds, date headers, remarks, an attention toggle and ad strips. When there are no matches it
 * shows a single placeholder row instead. Data enters through initData, updateMatchList and
 * updateOddsList, which store the lists and post LISTVIEW_REFRESH to the private Handler. The
 * Handler calls notifyDataSetChanged, which runs MyAdapter.getView, which picks a builder
 * (showListUpDown, showBasketListUpDown or showNoData) and then a binder (prepareAllView or
 * prepareBasketView). One of the initData forms must run first, because refreshes and clicks do
 * nothing until the adapter exists. Touch scrolling shows a shortcut button, and a Timer hides it
 * again 4 seconds after the last scroll.
 */
package com.dalrivo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.AdBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.deal.AMainBaseActivity;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The list handles every row, attention and item click itself through onClick, and tells the views
 * apart by view id.
 */
public class LiveScoreListView extends XListView implements View.OnClickListener {
	/**
	 * Serves both as the debug log tag and as the debounce key for attention clicks in
	 * HasWaitEnoughTime.isOK.
	 */
	private final String TAG = "xy-ScoreListView:";
	private Context context;
	private AMainBaseActivity MainBase;

	/**
	 * Rows index straight into this list, so getView position N shows matchList.get(N). It is
	 * either the caller's own list from initData or a clone() stored by updateMatchList.
	 */
	private ArrayLists<MatchBean> matchList;
	/**
	 * Looked up by match id string through contains and get in both binders.
	 */
	private ArrayLists<OddsBean> oddsList;

	private MyAdapter adapter;
	int MatchId = 0;
	View.OnTouchListener listen1;

	/**
	 * Both binders can set this to false while binding a row. It then stays false for every later
	 * row and refresh until setShowOdds(true) is called.
	 */
	private boolean isShowOdds = true;// 是否显示赔率
	private boolean isShowOrder = true;// 是否显示排名
	/**
	 * True when the last updateOddsList had no usable odds or no matches; both binders then skip
	 * the odds lookup.
	 */
	private boolean noOdds = false;
	/**
	 * When true, the binders hide every date header and getView computes neither the new-course
	 * marker nor the previous row's date.
	 */
	private boolean currentSort = false;// 是否是按照时间排序的
	private boolean showAttention = true;
	/**
	 * Row position that gets the all_new_course header instead of a date; a negative value
	 * disables it.
	 */
	private int newMR;
	/**
	 * Selects the branch in setOddsText: 1, 2 or 3 fill in odds, and 0 or any other value leaves
	 * the odds views untouched.
	 */
	private int oddsType;
	/**
	 * Set only by switchType. It chooses the row layout (3 uses the layouts without attention),
	 * the placeholder (5), whether ad strips show (1 or 5), the row-click extra and whether the
	 * status view exists (not 3 or 4).
	 */
	private int type = 0;

	/**
	 * Read with ScoreStatic.isGetData by showNoData: when both are true, the placeholder hides its
	 * icon and text.
	 */
	private boolean isFirstLoad = true;
	/**
	 * One-shot flag: the LISTVIEW_TURN_BACKGROUND message sets it, and the next showNoData at
	 * position 0 shows the loading text and clears it.
	 */
	private boolean isTurnBackground = false;

	/**
	 * These three widths start at -1 and are set in pixels by the MyAdapter constructor from the
	 * screen width and density.
	 */
	private int teamAWidth = -1;
	private int teamBWidth = -1;
	private int cupWidth = -1;
	/**
	 * Set to the measured pixel width of the sample text "8.88" at 13 dp.
	 */
	private int basketOddsWidth = 0;

	public OnAttentionClickListener onAttentionClickListener;
	/**
	 * The last state given to onScrollStateChanged; onScroll reads it to tell a finger drag from a
	 * fling.
	 */
	private int scrollState;
	public OnScoreListItemClick onScoreListItemClick;
	/**
	 * Replaced on every ShortCutBtnGoTimer call, because a cancelled java.util.Timer cannot accept
	 * new tasks.
	 */
	private Timer timer = new Timer();

	public void setOnScoreListItemClickListener(
			OnScoreListItemClick onScoreListItemClick) {
		this.onScoreListItemClick = onScoreListItemClick;
	}

	private AMainBaseActivity.OnBackgroundBlurEvent event;
	/**
	 * Time of the last blur callback in milliseconds; it limits onBackgroundBlur to at most one
	 * call every 20 ms.
	 */
	long lastTime = 0;

	public void setOnBackgroundBlurEvent(
			AMainBaseActivity.OnBackgroundBlurEvent event) {
		this.event = event;
	}

	public LiveScoreListView(Context context) {
		super(context, null);
	}

	@SuppressLint("NewApi")
	public LiveScoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setOverScrollMode only exists from API level 9, so older devices skip the call.
		if (Build.VERSION.SDK_INT >= 9) {
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	/**
	 * 重新计时，4秒后隐藏快捷按钮
	 */
	public void ShortCutBtnGoTimer() {
		// Cancelling drops any pending hide task, so each call moves the hide 4000 ms past the
		// latest scroll. For example, scrolls at t=0 and t=3 s hide the button at t=7 s, not t=4
		// s.
		if (timer == null) {
			timer = new Timer();
		} else {
			timer.cancel();
			timer = new Timer();
		}
		timer.schedule(new AllTime(), 4000);
	}

	private void showBtn(boolean isShow) {
		if (ScoreStatic.liveScoreView != null) {
			ScoreStatic.liveScoreView.showShortcutButton(isShow);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		this.scrollState = scrollState;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (matchList != null && matchList.size() > 0) {
				handler.sendEmptyMessage(LISTVIEW_REFRESH);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Builds a blurred bitmap of the list at most once per 20 ms and hands it to the listener,
		// which is set through setOnBackgroundBlurEvent.
		if (null != event
				&& System.currentTimeMillis() - lastTime >= 20) {
			lastTime = System.currentTimeMillis();
			Bitmap currentDrawingCache = ScoreCommon
					.getBlurBitmap(LiveScoreListView.this);
			event.onBackgroundBlur(currentDrawingCache);
		}

		// Only a finger drag (SCROLL_STATE_TOUCH_SCROLL) shows the button and restarts the hide
		// timer; flings and programmatic scrolls do not.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			showBtn(true);
			ShortCutBtnGoTimer();
		}
	}

	/**
	 * run() executes on the Timer's background thread, so it only posts LISTVIEW_HIDE_BUTTON and
	 * leaves the view change to the Handler's thread.
	 */
	private class AllTime extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(LISTVIEW_HIDE_BUTTON);
		}

	};

	/**
	 * Must be called before any refresh has an effect, because initMyView creates the adapter
	 * here. The list is stored by reference, so the caller's later changes show on the next
	 * refresh.
	 */
	public void initData(Context context,
			ArrayLists<MatchBean> matchList, boolean currentSort, int newMR) {
		this.context = context;
		this.matchList = matchList;
		this.currentSort = currentSort;
		this.newMR = newMR;
		initMyView();
	}

	/**
	 * Keeps the context and match list from an earlier call but still builds a new adapter, which
	 * re-measures widths and resets scrolling.
	 */
	public void initData(boolean currentSort, int newMR) {
		this.currentSort = currentSort;
		this.newMR = newMR;
		initMyView();
	}

	/**
	 * Stores the same three values as the first form, then builds the adapter.
	 */
	public void initData(Activity context,
			ArrayLists<MatchBean> matchList, boolean currentSort, int newMR,
			Handler handler) {
		this.context = context;
		this.matchList = matchList;
		this.currentSort = currentSort;
		this.newMR = newMR;
		initMyView();
	}

	public void setActivity(AMainBaseActivity MainBase) {
		this.MainBase = MainBase;
	}

	/**
	 * Each call creates and attaches a fresh MyAdapter, and the list loses its scroll position;
	 * the footer from XListView stays hidden.
	 */
	private void initMyView() {
		mFooterView.hide();
		adapter = new MyAdapter(context);
		this.setAdapter(adapter);
	}

	/**
	 * A null list changes only newMR before refreshing. An empty list clears the current list in
	 * place and updates the sort flag. A non-empty list replaces the current one with its clone().
	 * Every path posts a refresh. For example, an empty update after initData also clears the list
	 * the caller passed to initData, since that same object is held here.
	 */
	public void updateMatchList(ArrayLists<MatchBean> matchList,
			boolean currentSort, int newMR, String emptyStr) {

		DebugUtil.debug(TAG,
				("filterA更新排序位置:" + newMR + "比赛数量:" + (matchList != null ? matchList
						.size() : 0)));
		this.newMR = newMR;
		if (matchList != null) {

			if (matchList.size() == 0) {
				this.currentSort = currentSort;
				if (this.matchList != null) {
					this.matchList.clear();
				}
				reFlashData();
			} else {
				this.matchList = (ArrayLists<MatchBean>) matchList
						.clone();
				this.currentSort = currentSort;
				reFlashData();
			}
		} else {
			reFlashData();
		}
	}

	/**
	 * 刷新赔率列表
	 * 
	 * @param oddsList
	 * @param oddsType
	 *            1:亚赔 2:欧赔 3:大小
	 */
	public void updateOddsList(ArrayLists<OddsBean> oddsList,
			int oddsType) {
		// Odds are accepted only when matches are already loaded. Otherwise noOdds is set and no
		// refresh is posted, so rows keep their odds until something else refreshes. The previous
		// oddsList object is kept in that case.
		if (oddsList != null) {
			if (matchList == null || matchList.size() == 0) {
				noOdds = true;
			} else {
				noOdds = false;
				this.oddsList = (ArrayLists<OddsBean>) oddsList
						.clone();
				this.oddsType = oddsType;
				reFlashData();
			}
		} else {
			noOdds = true;
		}
	}

	/**
	 * Unlike updateOddsList, this changes only which odds market is drawn and redraws from the
	 * odds already held.
	 */
	public void setOddsType(int oddsType) {
		this.oddsType = oddsType;
		refresh();
	}

	public void onClick(View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击" + id);
		// Attention clicks flip the AttentionLinear state before telling the listener, so the
		// listener sees the new state. Clicks inside the 400 window keyed on TAG are ignored.
		if (id == R.id.alScoreAttentionMain) {
			if (HasWaitEnoughTime.isOK(TAG, 400)) {
				((AttentionLinear) v).switchStatus();
				if (onAttentionClickListener != null) {
					onAttentionClickListener
							.onAttentionClick((AttentionLinear) v);
				}
			}
		} else if (ScoreStatic.allIsShowGame
				&& HasWaitEnoughTime.isOK("LiveScoreListView_onClick", 1000)) {

			if (id == R.id.llScoreOneMain) {
				LinearLayout view = (LinearLayout) v;
				// The Integer tag is the adapter position written onto llScoreOneMain by the
				// binders during getView.
				int position = ((Integer) view.getTag()).intValue();
				if (position > -1 && matchList != null) {
					MatchBean mb = matchList.get(position);
					if (mb != null) {
						if (onScoreListItemClick != null) {
							onScoreListItemClick.onClickScoreList("list_itemClick");
						}
						DebugUtil.error("打开比赛 Game : " + mb.getScoreA() + " : " + mb.getScoreB());
						// Opens the match screen with an implicit Intent whose action string is
						// ScoreStatic.COMMON_NAME followed by "SingleGameActivity".
						Intent t = new Intent(ScoreStatic.COMMON_NAME
								+ "SingleGameActivity");
						t.putExtra("matchBean", mb);
						DebugUtil.debug(TAG, mb.getContestName() + "是否可评论："
								+ mb.isDiscuss());
						t.putExtra("isDiscuss", mb.isDiscuss());

						// Types 0, 1, 3 and 4 are mapped to other extra values, and any other type
						// is passed unchanged. For example, type 4 sends 17 and type 5 sends 5.
						// Types 0, 4 and 3 also log an analytics event.
						int scoreMarkType=type;
						
						switch (type) {
						case 0:
						case 4:
							DebugUtil.mobClickEvent(context, "AFixture_list_itemClick");
							scoreMarkType=17;
							break;
							
						case 1:
							scoreMarkType=10;
							break;
							
						case 3:
							DebugUtil.mobClickEvent(context, "AFinish_list_itemClick");
							scoreMarkType=14;
							break;
							
						default:
							break;
						}
						t.putExtra("type", scoreMarkType);
						// Uses the view's own context to start the screen, not the context field.
						getContext().startActivity(t);
					}
				}
			}
		}
	}

	public boolean isCurrentSort() {
		return currentSort;
	}

	public void setCurrentSort(boolean currentSort) {
		this.currentSort = currentSort;
	}

	public void reFlashData() {
		// Same as refresh().
		refresh();
	}

	public void refresh() {
		// Posting to the Handler moves the notifyDataSetChanged call to the thread whose Looper
		// built this view, so the method can be called from other threads.
		handler.sendEmptyMessage(LISTVIEW_REFRESH);
	}

	public void refreshAndTurnBackground() {
		// Only has an effect with an adapter and no matches. It makes the next placeholder build
		// show the loading text.
		if (adapter != null && (matchList == null || matchList.size() <= 0)) {
			handler.sendEmptyMessage(LISTVIEW_TURN_BACKGROUND);
		}
	}

	/**
	 * Scrolls to the first match whose mid equals matchId and places it 5 px from the top. Nothing
	 * happens if no match is found. Entries with a null mid would throw at equals.
	 */
	public synchronized void setMatchToTop(String matchId) {

		if (matchList != null) {
			for (int i = 0; i < matchList.size(); i++) {
				MatchBean match = matchList.get(i);
				if (match != null && match.getMid().equals(matchId)) {
					setSelectionFromTop(i, 5);
					break;
				}
			}
		}
	}

	private final int LISTVIEW_REFRESH = 0;
	private final int LISTVIEW_SETSELECTIONS_ZERO = 1;
	private final int LISTVIEW_TURN_BACKGROUND = 2;
	private final int LISTVIEW_HIDE_BUTTON = 3;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this view. Every
	 * message below touches views, so they must run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LISTVIEW_REFRESH:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			// Used by onTouchEvent when a touch is cancelled: it jumps to the first row and then
			// redraws.
			case LISTVIEW_SETSELECTIONS_ZERO:
				setSelection(0);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case LISTVIEW_TURN_BACKGROUND:
				if (adapter != null) {
					isTurnBackground = true;
					adapter.notifyDataSetChanged();
				}
				break;
			case LISTVIEW_HIDE_BUTTON:
				if (ScoreStatic.liveScoreView != null) {
					ScoreStatic.liveScoreView.showShortcutButton(false);
				}
				break;

			}

		}
	};

	public void cleanOddsText(ViewHolder viewHolder) {

	}

	/**
	 * Adapter whose row count and content come straight from the outer matchList, newMR and
	 * currentSort fields.
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private DisplayImageOptions options;

		/**
		 * Worked example with pxWidth 1080 and density 3: sumWidth = 1080 - 150 = 930, sonWidth =
		 * 465, teamAWidth = 465 - 135 = 330, teamBWidth = 465 - 60 = 405 and cupWidth = 240
		 * pixels.
		 */
		public MyAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			float density = ScoreStatic.density;
			int sumWidth = ScoreStatic.pxWidth - (int) (50 * density);
			int sonWidth = sumWidth / 2;
			teamAWidth = sonWidth - (int) (45 * density);
			teamBWidth = sonWidth - (int) (20 * density);
			cupWidth = (int) (80 * density);
			float basketTextSize=13;
			basketOddsWidth=ScoreCommon.getStringFromWidth("8.88", ScoreCommon.dip2px(context, basketTextSize));
		}

		@Override
		public int getCount() {
			// Never returns 0. An empty or null list still gives one row, and getView fills it
			// with the no-data placeholder.
			return (matchList != null && matchList.size() > 0 ? matchList
					.size() : 1);
		}

		@Override
		public Object getItem(int position) {
			// Always null, so anything needing a row's match must index matchList itself, as
			// onClick does.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Built on first use and shared by every ad image: memory and disk caching, EXIF
		 * orientation and RGB_565 bitmaps.
		 */
		private DisplayImageOptions getOptions() {
			if (this.options == null) {
				this.options = (new DisplayImageOptions.Builder())
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();
			}
			return this.options;
		}

		/**
		 * Ignores null observers instead of passing them to BaseAdapter.
		 */
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			{ // 创建或重用view,updateview
				// ifMR and lastTime only matter for date headers, so they are computed only when
				// not sorted by time. For position 0, lastTime stays "", which never matches a
				// real date, so the first row always gets a header.
				if (matchList != null && matchList.size() > 0) {
					boolean ifMR = false;
					String lastTime = "";
					if (!currentSort) {
						// The new-course row skips the previous-date lookup entirely.
						if (newMR >= 0 && newMR == position) {
							ifMR = true;
						} else {
							if (position > 0) {
								MatchBean mb = matchList.get(position - 1);
								if (mb != null) {
									// The previous row's month-day string; the binder hides this
									// row's date header when it is equal.
									lastTime = mb.getStartDate().getDate_MD();
								}
							}
						}
					}

					// The sport decides the builder; both builders reuse a recycled view only when
					// its holder class matches.
					if (ScoreStatic.IsFootBall()) {
						convertView = showListUpDown(convertView, inflater,
								position, ifMR, lastTime);
					} else {
						convertView = showBasketListUpDown(convertView,
								inflater, position, ifMR, lastTime);
					}

				} else {
					convertView = showNoData(convertView, inflater, position);
				}
			}
			return convertView;
		}
	}

	/**
	 * Position 0 always inflates a fresh placeholder and never reuses convertView. Any other
	 * position hides the given view and shrinks it to 1 px height.
	 */
	private View showNoData(View convertView, LayoutInflater inflater,
			int position) {
		View view = convertView;
		if (position == 0) {
			view = inflater.inflate(R.layout.sevenm_list_no_data, null);
			int ivId = R.drawable.sevenm_no_data;
			String text = ScoreLangue.tip_no_match;
			// Types 1 and 5 choose the image and message; any other type uses the no-match pair
			// set just above.
			switch (type) {
			case 1:
				ivId = R.drawable.sevenm_no_data;
				text = ScoreLangue.tip_no_match;
				break;
			case 5:
				ivId = R.drawable.sevenm_no_attention;
				text = ScoreLangue.tip_no_attention;
				break;
			}
			// The loading text replaces the type-specific message, and the turn-background flag is
			// cleared here so it applies to one placeholder build only.
			if ((isFirstLoad && ScoreStatic.isGetData) || isTurnBackground) {
				text = ScoreLangue.xlistview_header_hint_loading;
				isTurnBackground = false;
			}
			// Runs after the loading check, so when the host is in SDK mode and not verified, the
			// SDK error text wins even during loading.
			if (ScoreStatic.settingData != null
					&& ScoreStatic.settingData.isHost_isSDK()) {
				if (!ScoreStatic.settingData.isHost_Verification()) {
					text = ScoreLangue.all_e_sdk_error;
				}
			}
			ImageView iv = (ImageView) view.findViewById(R.id.ivNoDataIco);
			iv.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(ivId));
			TextView t = (TextView) view.findViewById(R.id.tvNoDataText);
			DebugUtil.debug("lwx-----isFirstLoad" + isFirstLoad
					+ "----ScoreStatic.isGetData--" + ScoreStatic.isGetData);
			// During the first load while data is being fetched, the placeholder shows neither
			// icon nor text.
			if (isFirstLoad && ScoreStatic.isGetData) {

				iv.setVisibility(View.GONE);
				t.setVisibility(View.GONE);
			} else {
				iv.setVisibility(View.VISIBLE);
				t.setVisibility(View.VISIBLE);
			}
			t.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.noDataText));
			t.setText(text);

		} else {
			if (view != null) {
				view.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				view.setVisibility(View.GONE);
				view.setBackgroundColor(getResources().getColor(
						R.color.tab_menu_bottom));
			}
		}
		return view;
	}

	/**
	 * Inflates a new row when there is no view, the view has no tag, or its tag is another holder
	 * class, such as a football holder. Otherwise it reuses the holder. When view is null, the ||
	 * short-circuits before getTag is read. Type 3 uses a layout without the attention star.
	 */
	private View showBasketListUpDown(View convertView,
			LayoutInflater inflater, int position, boolean ifMR, String lastTime) {
		View view = convertView;
		ViewBasketHolder viewHolder;
		if ((view != null && view.getTag() == null)
				|| (view == null || view.getTag().getClass() != ViewBasketHolder.class)) {
			if (type != 3) {
				view = inflater.inflate(
						R.layout.sevenm_live_score_one_view_basket_new, null);
			} else {
				view = inflater
						.inflate(
								R.layout.sevenm_live_score_one_view_basket_new_noatt,
								null);
			}

			viewHolder = new ViewBasketHolder();
			viewHolder.llScoreOneViewMain = (LinearLayout) view
					.findViewById(R.id.llScoreOneViewMain);
			viewHolder.llScoreOneViewMain.setBackgroundColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_Bg));

			viewHolder.llScoreOneMain = (LinearLayout) viewHolder.llScoreOneViewMain
					.findViewById(R.id.llScoreOneMain);
			// Row taps reach the outer onClick, which reads the position tag set in
			// prepareBasketView.
			viewHolder.llScoreOneMain.setOnClickListener(LiveScoreListView.this);

			// For type 3 the attention fields stay null, and the binder guards every use of them
			// with type != 3.
			if (type != 3) {
				viewHolder.alScoreAttentionMain = (AttentionLinear) viewHolder.llScoreOneMain
						.findViewById(R.id.alScoreAttentionMain);
				viewHolder.ivScoreAttention = (ImageView) viewHolder.alScoreAttentionMain
						.findViewById(R.id.ivScoreAttention);
				viewHolder.ivScoreAttention.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_star_grey));
			}
			viewHolder.tvMatch = (TeamView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvMatch);
			viewHolder.tvMatch.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_startdate));

			viewHolder.tvTeamA = (TeamView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvTeamA);
			viewHolder.tvTeamA.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_team));
			viewHolder.tvTeamB = (TeamView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvTeamB);
			viewHolder.tvTeamB.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_team));

			viewHolder.tv_TeamA_Odds = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tv_TeamA_Odds);
			viewHolder.tv_TeamA_Odds.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_startdate));

			viewHolder.tv_TeamB_Odds = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tv_TeamB_Odds);
			viewHolder.tv_TeamB_Odds.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_startdate));
			viewHolder.tv_TeamA_Score = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tv_TeamA_Score);
			viewHolder.tv_TeamA_Score.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_team));

			viewHolder.tv_TeamB_Score = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tv_TeamB_Score);
			viewHolder.tv_TeamB_Score.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_team));
			viewHolder.tv_HandicapTop = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tv_HandicapTop);
			viewHolder.tv_HandicapTop.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneList_startdate));

			viewHolder.tv_HandicapBottom = (TextView) viewHolder.llScoreOneMain
					.findViewById(R.id.tv_HandicapBottom);
			viewHolder.tv_HandicapBottom
					.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.scoreOneList_startdate));

			// The holder tag is what later getView calls use to recognise a basketball row.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewBasketHolder) view.getTag();
		}

		// Binding runs on every getView, both for new and reused rows, so every visible field must
		// be set or reset there.
		prepareBasketView(viewHolder, position, ifMR, lastTime, inflater);

		return view;
	}

	private void prepareBasketView(final ViewBasketHolder viewHolder,
			final int position, boolean ifMR, String lastTime,
			LayoutInflater inflater) {
		// The position tag is refreshed on each bind, because a recycled row may have shown
		// another match.
		final MatchBean matchData = matchList.get(position);
		if (viewHolder.llScoreOneMain != null) {
			viewHolder.llScoreOneMain.setTag(Integer.valueOf(position));
		}
		if (viewHolder.llScoreOneViewMain != null && matchData != null) {
			String matchId = matchData.getMid();
			if (!currentSort) {
				if (ifMR) {
					// The date view comes from a ViewStub that is inflated at most once per row,
					// and later binds only toggle visibility. Sport type 2 also gets a header
					// background colour.
					if (viewHolder.tvScoreOneDate == null) {
						ViewStub stub = (ViewStub) viewHolder.llScoreOneViewMain
								.findViewById(R.id.stubDate);
						viewHolder.tvScoreOneDate = (TextView) stub.inflate();
						if (ScoreStatic.getSportType() == 2) {
							viewHolder.tvScoreOneDate
									.setBackgroundColor(ScoreStatic.skinController
											.getSkinColor(R.color.scoreonedate));
						}
					}
					viewHolder.tvScoreOneDate.setText(ScoreLangue.all_new_course);
					viewHolder.tvScoreOneDate.setVisibility(View.VISIBLE);
				} else {
					if (matchData.getStartDate() != null) {
						if (lastTime.equals(matchData.getStartDate()
								.getDate_MD())
								|| type == 1) {
							if (viewHolder.tvScoreOneDate != null) {
								viewHolder.tvScoreOneDate
										.setVisibility(View.GONE);
							}
						} else {
							String langStr = "";
							// Picks the date pattern for generateString from
							// ScoreStatic.LANGUAGE_ID: 3 to 6, 1 and 2, or any other value.
							switch (ScoreStatic.LANGUAGE_ID) {
							case 3:
							case 4:
							case 5:
							case 6:
								langStr = "D/M/Y(W)";
								break;
							case 1:
							case 2:
								langStr = "Y年M月D日(w)";
								break;
							default:
								langStr = "Y/M/D(W)";
								break;
							}
							if (viewHolder.tvScoreOneDate == null) {

								ViewStub stub = (ViewStub) viewHolder.llScoreOneViewMain
										.findViewById(R.id.stubDate);
								viewHolder.tvScoreOneDate = (TextView) stub
										.inflate();
								if (ScoreStatic.getSportType() == 2) {
									viewHolder.tvScoreOneDate
											.setBackgroundColor(ScoreStatic.skinController
													.getSkinColor(R.color.scoreonedate));
								}
							}
							viewHolder.tvScoreOneDate
									.setText(matchData.getStartDate()
											.generateString(langStr));
							viewHolder.tvScoreOneDate
									.setVisibility(View.VISIBLE);
						}
					}

				}
			} else {

				if (viewHolder.tvScoreOneDate != null) {
					viewHolder.tvScoreOneDate.setVisibility(View.GONE);
				}
			}

			// Rebinds the attention star to this match on every bind, because the holder may be
			// recycled from another match.
			if (type != 3 && showAttention) {
				viewHolder.alScoreAttentionMain.initData(context, matchData,
						viewHolder.ivScoreAttention);
				viewHolder.alScoreAttentionMain.setOnClickListener(this);
				viewHolder.alScoreAttentionMain.setVisibility(View.VISIBLE);
				viewHolder.ivScoreAttention.setVisibility(View.VISIBLE);
			}
			// Resetting the TeamViews first keeps a recycled row from carrying over the previous
			// match's rank, odds and similar values; the setText calls further down render
			// whatever was set in between.
			viewHolder.tvMatch.reset();
			viewHolder.tvTeamA.reset();
			viewHolder.tvTeamB.reset();
			viewHolder.tvMatch.setContestColor(matchData.getContestColor());
			viewHolder.tvMatch.setContestName(matchData.getContestName());
			viewHolder.tvMatch.setTimeStr(matchData.getStartDate().getDate_hm());
			viewHolder.tvMatch.setNeutral(matchData.isNeutral());
			if (type != 3) {
				viewHolder.tvMatch.setQuarter(Html.fromHtml(matchData
						.getStatusStr()));
			}
			// The upper team view shows team B and the lower one team A; ranks and scores below
			// follow the same swap. Ranks are drawn only when both are non-empty.
			viewHolder.tvTeamA.setNameStr(matchData.getNameB());
			viewHolder.tvTeamB.setNameStr(matchData.getNameA());
			if (isShowOrder
					&& !"".equals(matchData.getRankA())
					&& !"".equals(matchData.getRankB())) {
				viewHolder.tvTeamA.setRankStr(matchData.getRankB());
				viewHolder.tvTeamB.setRankStr(matchData.getRankA());
			}
			// All six score and odds views start hidden, and only those with data for this match
			// are shown again.
			viewHolder.tv_TeamA_Odds.setVisibility(View.INVISIBLE);
			viewHolder.tv_TeamB_Odds.setVisibility(View.INVISIBLE);
			viewHolder.tv_TeamA_Score.setVisibility(View.INVISIBLE);
			viewHolder.tv_TeamB_Score.setVisibility(View.INVISIBLE);
			viewHolder.tv_HandicapTop.setVisibility(View.INVISIBLE);
			viewHolder.tv_HandicapBottom.setVisibility(View.INVISIBLE);

			// A status of 0 leaves both scores hidden. A score shows in the change colour while
			// its isChangeScore flag is set.
			if (matchData.getStatus() != 0) {
				viewHolder.tv_TeamA_Score.setVisibility(View.VISIBLE);
				viewHolder.tv_TeamB_Score.setVisibility(View.VISIBLE);
				viewHolder.tv_TeamA_Score.setText(matchData.getScoreB() + "");
				viewHolder.tv_TeamB_Score.setText(matchData.getScoreA() + "");

				viewHolder.tv_TeamA_Score.setTextColor(ScoreStatic.skinController
						.getSkinColor(matchData.isChangeScoreB() ? R.color.scoreOneScoreChangeText
								: R.color.scoreOneList_team));
				viewHolder.tv_TeamB_Score.setTextColor(ScoreStatic.skinController
						.getSkinColor(matchData.isChangeScoreA() ? R.color.scoreOneScoreChangeText
								: R.color.scoreOneList_team));
			}

			if (!noOdds && oddsList != null) {
				// Odds are drawn only when the match id is in oddsList and both the OddsBean and
				// its spot odds exist.
				if (matchId != null && oddsList.contains(matchId)) {
					OddsBean ob = (OddsBean) oddsList.get(matchId);
					if (ob != null) {
						OddsSonBean osb = ob.get_spotOddsBean();
						if (osb != null) {
							setOddsText(viewHolder, ob, osb);
						}
					}
				}
			}
			// Types 3 and 4 in SDK host mode turn odds off for this row and for the rest of the
			// list, because the field itself is cleared.
			if (type == 3 || type == 4) {
				if (ScoreStatic.settingData.isHost_isSDK()) {
					isShowOdds = false;
				}
			}

			if (!ScoreStatic.allIsShowOdd) {
				isShowOdds = false;
			}

			// Runs after setOddsText, so it hides odds views that were just filled and clears the
			// in-play marker on tvMatch.
			if (!isShowOdds) {
				viewHolder.tvMatch.setGotobol(false);
				viewHolder.tv_TeamA_Odds.setVisibility(View.INVISIBLE);
				viewHolder.tv_TeamB_Odds.setVisibility(View.INVISIBLE);
				viewHolder.tv_HandicapTop.setVisibility(View.INVISIBLE);
				viewHolder.tv_HandicapBottom.setVisibility(View.INVISIBLE);
			}

			viewHolder.tvMatch.setText();
			viewHolder.tvTeamA.setText();
			viewHolder.tvTeamB.setText();

			// The remark view is also stub-inflated once per row, with its skin applied only when
			// it is created.
			if (matchData.getRemarks() != null
					&& matchData.getRemarks().length() != 0) {
				if (viewHolder.tvScoreOneRemark == null) {
					ViewStub vsStub = (ViewStub) viewHolder.llScoreOneViewMain
							.findViewById(R.id.stubRemark);
					viewHolder.tvScoreOneRemark = (TextView) vsStub.inflate();
					viewHolder.tvScoreOneRemark
							.setBackgroundDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.xml.sevenm_textview_tvscoreoneremark));
					viewHolder.tvScoreOneRemark
							.setTextColor(ScoreStatic.skinController
									.getSkinColor(R.color.scoreOneTeamRemark));
				}
				viewHolder.tvScoreOneRemark.setVisibility(View.VISIBLE);
				viewHolder.tvScoreOneRemark.setText(matchData.getRemarks());
			} else {
				if (viewHolder.tvScoreOneRemark != null)
					viewHolder.tvScoreOneRemark.setVisibility(View.GONE);
			}

			// Ad strips appear only on type 1 or 5 lists, with ads enabled and at least one ad
			// loaded.
			if (ScoreStatic.allIsShowAD
					&& (type == 1 || type == 5)
					&& ScoreStatic.adController != null
					&& ScoreStatic.adController.adListAllVector != null
					&& ScoreStatic.adController.adListNum > 0) {

				if (viewHolder.llAdList == null) {
					ViewStub stub = (ViewStub) viewHolder.llScoreOneViewMain
							.findViewById(R.id.stubAd);
					viewHolder.llAdList = (LinearLayout) stub.inflate();
				}
				// Clears the previous ads, because a recycled row's strip may still hold another
				// row's images.
				viewHolder.llAdList.removeAllViews();
				boolean isShow = false;
				ImageView iv = null;
				// The third row from the end gets every ad that getAdListView returns for kind 1.
				// When an ad comes back, the loop jumps to that ad's index, so the next try starts
				// right after it. For example, if i=0 returns the ad at index 2, the loop
				// continues at i=3.
				if (getCount() == position + 3) {
					for (int i = 0; i < ScoreStatic.adController.adListAllVector
							.size(); i++) {
						iv = getAdListView(inflater, i, position, 1);
						if (iv != null) {
							if (iv.getTag() != null
									&& iv.getTag().getClass() == NetimgBean.class) {
								NetimgBean nb = (NetimgBean) iv.getTag();
								if (nb.getIndex() > -1) {
									viewHolder.llAdList.addView(iv);
									isShow = true;
									i = nb.getIndex();
								}

							}
						}
					}
				} else {
					// Other rows show the kind-0 ad at index 0, but only when their position is
					// between minPosition and maxPosition, both ends included.
					if (position >= ScoreStatic.adController.minPosition
							&& position <= ScoreStatic.adController.maxPosition) {
						iv = getAdListView(inflater, 0, position, 0);
						if (iv != null) {
							viewHolder.llAdList.addView(iv);
							isShow = true;
						}

					}
				}
				if (isShow) {
					viewHolder.llAdList.setVisibility(View.VISIBLE);
				} else {
					viewHolder.llAdList.setVisibility(View.GONE);
				}
			}

			// Only the last match row shows the bottom spacer stub; recycled rows hide it again.
			if (position == matchList.size() - 1) {
				if (viewHolder.stubBottom == null) {
					ViewStub stub = (ViewStub) viewHolder.llScoreOneViewMain
							.findViewById(R.id.stubBottom);
					viewHolder.stubBottom = stub.inflate();
				}
				viewHolder.stubBottom.setVisibility(View.VISIBLE); // 显示Stub
			} else {
				if (viewHolder.stubBottom != null) {
					viewHolder.stubBottom.setVisibility(View.GONE); // 隐藏
				}
			}
		}
	}

	/**
	 * Same reuse test as the basketball builder, but for ViewHolder, with football layouts. Type 3
	 * again uses the layout without attention.
	 */
	private View showListUpDown(View convertView, LayoutInflater inflater,
			int position, boolean ifMR, String lastTime) {
		View view = convertView;
		ViewHolder viewHolder;

		if ((view != null && view.getTag() == null)
				|| (view == null || view.getTag().getClass() != ViewHolder.class)) {
			if (type != 3) {
				view = inflater.inflate(R.layout.sevenm_live_score_one_view_new,
						null);
			} else {
				view = inflater.inflate(
						R.layout.sevenm_live_score_one_view_new_noatt, null);
			}

			viewHolder = new ViewHolder();
			viewHolder.llScoreOneViewMain = (LinearLayout) view
					.findViewById(R.id.llScoreOneViewMain);
			// Starts white; prepareAllView later switches between white and the score-change
			// colour.
			viewHolder.llScoreOneViewMain.setBackgroundColor(Color.WHITE);

			viewHolder.llScoreOneMain = (LinearLayout) viewHolder.llScoreOneViewMain
					.findViewById(R.id.llScoreOneMain);
			viewHolder.llScoreOneMain.setOnClickListener(LiveScoreListView.this);

			viewHolder.tvTeamATop = (TeamView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvTeamATop);
			viewHolder.tvTeamATop.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneTeamTime));

			viewHolder.tvTeamABottom = (TeamView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvTeamABottom);
			viewHolder.tvTeamABottom.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneScoreNoChangeText));
			viewHolder.tvTeamBTop = (TeamView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvTeamBTop);
			viewHolder.tvTeamBTop.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneTeamTimeAndState));

			viewHolder.tvTeamBBottom = (TeamView) viewHolder.llScoreOneMain
					.findViewById(R.id.tvTeamBBottom);
			viewHolder.tvTeamBBottom.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.scoreOneScoreNoChangeText));

			// The status view and the fixed name widths are set only for types other than 3 and 4;
			// for those two types tvScoreStatus stays null.
			if (type != 3 && type != 4) {
				viewHolder.tvScoreStatus = (TextView) viewHolder.llScoreOneMain
						.findViewById(R.id.tvScoreStatus);
				viewHolder.tvScoreStatus
						.setTextColor(ScoreStatic.skinController
								.getSkinColor(R.color.noBlack));
			}

			if (type != 3 && type != 4) {
				viewHolder.tvTeamABottom.setNameWidth(teamAWidth);
				viewHolder.tvTeamBBottom.setNameWidth(teamBWidth);
			}

			viewHolder.stvScoreOneScore = (ScoreTextView) viewHolder.llScoreOneMain
					.findViewById(R.id.stvScoreOneScore);
			viewHolder.stvScoreOneScore
					.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.scoreOneScoreNoChangeText));

			if (type != 3) {
				viewHolder.alScoreAttentionMain = (AttentionLinear) viewHolder.llScoreOneMain
						.findViewById(R.id.alScoreAttentionMain);

				viewHolder.ivScoreAttention = (ImageView) viewHolder.alScoreAttentionMain
						.findViewById(R.id.ivScoreAttention);
				viewHolder.ivScoreAttention.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_star_grey));
			}

			// In this layout the remark view is found directly rather than through a stub, so it
			// is never null when binding.
			viewHolder.tvScoreOneRemark = (TextView) viewHolder.llScoreOneViewMain
					.findViewById(R.id.tvScoreOneRemark);
			viewHolder.tvScoreOneRemark
					.setBackgroundDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.xml.sevenm_textview_tvscoreoneremark));
			viewHolder.tvScoreOneRemark
					.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.scoreOneTeamRemark));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		prepareAllView(viewHolder, position, ifMR, lastTime, inflater);

		return view;
	}

	/**
	 * The type parameter here is the ad kind passed to getAdListBean, not the list's type field.
	 * Returns null when no ad or no image data comes back. It needs the adapter to exist, for its
	 * image options.
	 */
	private ImageView getAdListView(LayoutInflater inflater, int index,
			int position, int type) {
		ImageView view = null;
		AdBean ab = ScoreStatic.adController.getAdListBean(index, position,
				type);
		if (ab != null) {
			ImageView imgView = (ImageView) inflater.inflate(
					R.layout.sevenm_live_score_list_ad_view, null);
			// Each ad image fills the row width and is ScoreStatic.pxWidth24 pixels tall, with the
			// image stretched to fit.
			imgView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, ScoreStatic.pxWidth24));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			NetimgBean nb = ab.getNetimgBean();
			if (nb != null) {
				// Copies the ad's index onto the image data stored as the tag; both the placement
				// loop and onAdListClick read it back from there.
				nb.setIndex(ab.getIndex());
				imgView.setTag(nb);
				imgView.setOnClickListener(new onAdListClick());

				ImageLoader.getInstance().displayImage(nb.getImgUrl(), imgView,
						adapter.getOptions());
				view = imgView;
			}
		}
		return view;
	}

	/**
	 * Football counterpart of prepareBasketView: the date header, status, team lines, score,
	 * attention, odds, remark and ads are bound into a ViewHolder.
	 */
	private void prepareAllView(final ViewHolder viewHolder, final int position,
			boolean ifMR, String lastTime, LayoutInflater inflater) {
		final MatchBean matchData = matchList.get(position);
		if (viewHolder.llScoreOneMain != null) {
			viewHolder.llScoreOneMain.setTag(Integer.valueOf(position));
		}
		if (viewHolder.llScoreOneViewMain != null && matchData != null) {
			int state = matchData.getStatus();
			String matchId = matchData.getMid();
			if (!currentSort) {
				if (ifMR) {
					if (viewHolder.tvScoreOneDate == null) {
						ViewStub stub = (ViewStub) viewHolder.llScoreOneViewMain
								.findViewById(R.id.stubDate);
						viewHolder.tvScoreOneDate = (TextView) stub.inflate();
					}
					viewHolder.tvScoreOneDate.setText(ScoreLangue.all_new_course);
					viewHolder.tvScoreOneDate.setVisibility(View.VISIBLE);
				} else {
					if (matchData.getStartDate() != null) {
						if (lastTime.equals(matchData.getStartDate()
								.getDate_MD())
								|| type == 1) {
							if (viewHolder.tvScoreOneDate != null) {
								viewHolder.tvScoreOneDate
										.setVisibility(View.GONE);
							}
						} else {
							String langStr = "";
							switch (ScoreStatic.LANGUAGE_ID) {
							case 3:
							case 4:
							case 5:
							case 6:
								langStr = "D/M/Y(W)";
								break;
							case 1:
							case 2:
								langStr = "Y年M月D日(w)";
								break;
							default:
								langStr = "Y/M/D(W)";
								break;
							}
							if (viewHolder.tvScoreOneDate == null) {
								ViewStub stub = (ViewStub) viewHolder.llScoreOneViewMain
										.findViewById(R.id.stubDate);
								viewHolder.tvScoreOneDate = (TextView) stub
										.inflate();
							}
							viewHolder.tvScoreOneDate
									.setText(matchData.getStartDate()
											.generateString(langStr));
							viewHolder.tvScoreOneDate
									.setVisibility(View.VISIBLE);
						}
					}

				}
			} else {

				if (viewHolder.tvScoreOneDate != null) {
					viewHolder.tvScoreOneDate.setVisibility(View.GONE);
				}
			}

			// Cleared first so a recycled row does not show the previous match's status when this
			// match has none.
			if (viewHolder.tvScoreStatus != null) {
				viewHolder.tvScoreStatus.setText("");
			}
			if (type != 3 && type != 4) {
				if (matchData.getStatusStr() != null
						&& !"".equals(matchData.getStatusStr())) {
					viewHolder.tvScoreStatus.setVisibility(View.VISIBLE);
					viewHolder.tvScoreStatus.setText(Html.fromHtml(matchData
							.getStatusStr()));
				}
			}
			// The top line holds kickoff time, neutral flag and contest. The bottom lines hold
			// names, ranks and red cards, in home/away order with no swap.
			viewHolder.tvTeamATop.reset();
			viewHolder.tvTeamATop.setTimeStr(matchData.getStartDate()
					.getDate_hm());
			viewHolder.tvTeamATop.setNeutral(matchData.isNeutral());
			viewHolder.tvTeamATop.setContestName(matchData.getContestName());
			viewHolder.tvTeamATop
					.setContestColor(matchData.getContestColor());

			viewHolder.tvTeamABottom.reset();
			viewHolder.tvTeamBBottom.reset();
			viewHolder.tvTeamABottom.setNameStr(matchData.getNameA());
			viewHolder.tvTeamBBottom.setNameStr(matchData.getNameB());

			viewHolder.tvTeamABottom.setChangeScore(matchData.isChangeScoreA());
			viewHolder.tvTeamBBottom.setChangeScore(matchData.isChangeScoreB());

			if (isShowOrder) {
				viewHolder.tvTeamABottom.setRankStr(matchData.getRankA());
				viewHolder.tvTeamBBottom.setRankStr(matchData.getRankB());
			}
			// Red cards are shown only for statuses where ScoreCommon.getShowSocre returns true.
			if (ScoreCommon.getShowSocre(state)) {
				viewHolder.tvTeamABottom.setRedStr(matchData.getRedA());
				viewHolder.tvTeamBBottom.setRedStr(matchData.getRedB());
			}

			// The display fields are set before setScoreInfo, which reads the match's score
			// itself.
			viewHolder.stvScoreOneScore.type = 1;
			viewHolder.stvScoreOneScore.viewType = 0;
			viewHolder.stvScoreOneScore.setScoreInfo(matchData);

			viewHolder.tvTeamBTop.reset();
			// Shows the half-time score only when both halves are known (> -1). For example, 1 and
			// 0 render as "(1-0)".
			if (ScoreCommon.getShowHalfScore(state)
					&& matchData.getHalfScoreA() > -1
					&& matchData.getHalfScoreB() > -1) {
				viewHolder.tvTeamBTop.setHalfScore("("
						+ matchData.getHalfScoreA() + "-"
						+ matchData.getHalfScoreB() + ")");
			}

			// The row background must be set on both branches, or a recycled row would keep a
			// previous match's highlight.
			if (matchData.isChangeScoreA() || matchData.isChangeScoreB()) {

				viewHolder.llScoreOneViewMain
						.setBackgroundColor(ScoreStatic.skinController
								.getSkinColor(R.color.score_bg));
			} else {
				viewHolder.llScoreOneViewMain.setBackgroundColor(Color.WHITE);
			}

			if (type != 3) {
				if (showAttention) {
					viewHolder.alScoreAttentionMain.initData(context, matchData,
							viewHolder.ivScoreAttention);
					viewHolder.alScoreAttentionMain.setOnClickListener(this);
					viewHolder.alScoreAttentionMain.setVisibility(View.VISIBLE);
					viewHolder.ivScoreAttention.setVisibility(View.VISIBLE);
				} else {
					// Unlike the basketball binder, this one hides the star when attention is
					// turned off.
					viewHolder.alScoreAttentionMain.setVisibility(View.GONE);
					viewHolder.ivScoreAttention.setVisibility(View.GONE);
				}
			}
			boolean isHaveOdds = false;
			if (!noOdds && oddsList != null) {
				if (matchId != null && oddsList.contains(matchId)) {
					OddsBean ob = (OddsBean) oddsList.get(matchId);
					if (ob != null) {
						OddsSonBean osb = ob.get_spotOddsBean();
						if (osb != null) {
							setOddsText(viewHolder, ob, osb);
							isHaveOdds = true;
						}
					}
				}
			}
			// With odds shown and LANGUAGE_ID above 2, the contest name is limited to cupWidth
			// pixels to leave room for the odds.
			if(isHaveOdds && ScoreStatic.LANGUAGE_ID > 2 ) {
				viewHolder.tvTeamATop.setContestWidth(cupWidth);
			}
			if (type == 3 || type == 4) {
				if (ScoreStatic.settingData.isHost_isSDK()) {
					isShowOdds = false;
				}
			}

			if (!ScoreStatic.allIsShowOdd) {
				isShowOdds = false;
			}

			viewHolder.tvTeamATop.setText();
			viewHolder.tvTeamBTop.setText();
			viewHolder.tvTeamABottom.setText();
			viewHolder.tvTeamBBottom.setText();

			// Empty or null remarks hide the remark line.
			if (matchData.getRemarks() != null
					&& matchData.getRemarks().length() != 0) {
				viewHolder.tvScoreOneRemark.setVisibility(View.VISIBLE);
				viewHolder.tvScoreOneRemark.setText(matchData.getRemarks());
			} else {
				viewHolder.tvScoreOneRemark.setVisibility(View.GONE);
			}

			// The ad placement here follows the same rules as in prepareBasketView: the third row
			// from the end gets kind-1 ads, and rows in range get the kind-0 ad.
			if (ScoreStatic.allIsShowAD
					&& (type == 1 || type == 5)
					&& ScoreStatic.adController != null
					&& ScoreStatic.adController.adListAllVector != null
					&& ScoreStatic.adController.adListNum > 0) {

				if (viewHolder.llAdList == null) {
					ViewStub stub = (ViewStub) viewHolder.llScoreOneViewMain
							.findViewById(R.id.stubAd);
					viewHolder.llAdList = (LinearLayout) stub.inflate();
				}
				viewHolder.llAdList.removeAllViews();
				boolean isShow = false;
				ImageView iv = null;
				if (getCount() == position + 3) {
					for (int i = 0; i < ScoreStatic.adController.adListAllVector
							.size(); i++) {
						iv = getAdListView(inflater, i, position, 1);
						if (iv != null) {
							if (iv.getTag() != null
									&& iv.getTag().getClass() == NetimgBean.class) {
								NetimgBean nb = (NetimgBean) iv.getTag();
								if (nb.getIndex() > -1) {
									viewHolder.llAdList.addView(iv);
									isShow = true;
									i = nb.getIndex();
								}

							}
						}
					}
				} else {
					if (position >= ScoreStatic.adController.minPosition
							&& position <= ScoreStatic.adController.maxPosition) {
						iv = getAdListView(inflater, 0, position, 0);
						if (iv != null) {
							viewHolder.llAdList.addView(iv);
							isShow = true;
						}

					}
				}
				if (isShow) {
					viewHolder.llAdList.setVisibility(View.VISIBLE);
				} else {
					viewHolder.llAdList.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Empty base type that lets setOddsText and setOddsTextContent take either holder; they cast
	 * it back according to the current sport.
	 */
	private static class Holder {

	}

	/**
	 * Football row views; tvScoreOneDate and llAdList stay null until their stubs are inflated,
	 * and the attention fields stay null for type 3.
	 */
	private static class ViewHolder extends Holder {

		LinearLayout llScoreOneViewMain;
		LinearLayout llScoreOneMain;
		ScoreTextView stvScoreOneScore;
		TextView tvScoreStatus;
		TextView tvScoreOneRemark;
		TextView tvScoreOneDate;
		AttentionLinear alScoreAttentionMain;
		ImageView ivScoreAttention;
		TeamView tvTeamATop;
		TeamView tvTeamBTop;
		TeamView tvTeamABottom;
		TeamView tvTeamBBottom;
		LinearLayout llAdList;
	}

	/**
	 * Basketball row views; the date, remark, bottom and ad fields stay null until their stubs are
	 * inflated during binding.
	 */
	private static class ViewBasketHolder extends Holder {
		LinearLayout llScoreOneViewMain;
		LinearLayout llScoreOneMain;
		TextView tv_TeamA_Score;
		TextView tv_TeamB_Score;
		TextView tv_TeamA_Odds;
		TextView tv_TeamB_Odds;
		TextView tv_HandicapTop;
		TextView tv_HandicapBottom;
		TeamView tvMatch;
		TextView tvScoreOneRemark;
		TextView tvScoreOneDate;
		AttentionLinear alScoreAttentionMain;
		ImageView ivScoreAttention;
		TeamView tvTeamA;
		TeamView tvTeamB;
		View stubBottom;
		LinearLayout llAdList;
	}

	/**
	 * The odds are read from the spot OddsSonBean, and the change direction of each value from the
	 * OddsBean; the result goes to setOddsTextContent.
	 */
	private void setOddsText(Holder holder, OddsBean ob, OddsSonBean osb) {
		switch (oddsType) {
		case 0:
			break;
		case 1:
			// Shows the handicap market only when a win or lose price is above 0.
			if (osb.get_asiaWinFlt() > 0 || osb.get_asiaLoseFlt() > 0) {
				String letStr = "";
				if (ScoreStatic.IsFootBall()) {
					// Football lines are looked up in HINDICAPSTR_SC by the line times 4, taken as
					// a positive value. For example, a line of -0.75 gives index 3. An index past
					// the table leaves the text empty, and index 0 gets no prefix.
					int letIndex = (int) (osb.get_asiaLetFlt() * 4);
					if(letIndex < 0) {
						letIndex = letIndex * (-1);
					}
					if (letIndex < ScoreLangue.HINDICAPSTR_SC.length) {
						letStr = ScoreLangue.HINDICAPSTR_SC[letIndex];
						if (letIndex > 0) {
							// Below LANGUAGE_ID 3, only lines without the handicap flag get prefix
							// entry 2. From 3 up, every non-zero line is prefixed: entry 1 without
							// the flag, entry 2 with it.
							if (ScoreStatic.LANGUAGE_ID < 3) {
								if (!osb.is_isAsiaHandicap() && letIndex != 0) {
									letStr = ScoreLangue.HINDICAPTYPESTR_SC[2]
											+ letStr;
								}
							} else {
								if (letIndex != 0) {
									if (!osb.is_isAsiaHandicap()) {
										letStr = ScoreLangue.HINDICAPTYPESTR_SC[1]
												+ letStr;
									} else {
										letStr = ScoreLangue.HINDICAPTYPESTR_SC[2]
												+ letStr;
									}
								}
							}
						}

					}
				} else {
					// Basketball shows the raw line as a number string.
					letStr = osb.get_asiaLetFlt() + "";
				}
				setOddsTextContent(holder, osb.get_asiaWinFlt() + "",
						ob.get_changeAsiaWinFlt(), osb.get_asiaLoseFlt() + "",
						ob.get_changeAsiaLoseFlt(), letStr,
						ob.get_changeAsiaLetFlt(), 1, osb.is_isAsiaGoToBol(),
						osb.is_isAsiaHandicap(), ob.is_isGoToBol());
			}
			break;
		case 2:
			// The European market shows the tie price only for football; basketball passes an
			// empty tie and a change of 0. The handicap flag is always true here.
			if (osb.get_europeWinFlt() > 0 || osb.get_europeLoseFlt() > 0
					|| osb.get_europeTieFlt() > 0) {
				String letStr = "";
				double letChange = 0.0;

				if (ScoreStatic.IsFootBall()) {
					letStr = osb.get_europeTieFlt() + "";
					letChange = ob.get_changeEuropeTieFlt();
				}
				setOddsTextContent(holder, osb.get_europeWinFlt() + "",
						ob.get_changeEuropeWinFlt(), osb.get_europeLoseFlt()
								+ "", ob.get_changeEuropeLoseFlt(), letStr,
						letChange, 0, osb.is_isEuropeGoToBol(), true,
						ob.is_isGoToBol());
			}
			break;
		case 3:
			if (osb.get_sizeBigFlt() > 0 || osb.get_sizeSumFlt() > 0
					|| osb.get_sizeSmallFlt() > 0) {
				String sumStr = "";
				// Football totals use the same times-4 table lookup as the handicap. Basketball
				// shows the raw total and puts a fixed label in the bottom line view.
				if (ScoreStatic.IsFootBall()) {
					sumStr = ScoreLangue.HINDICAPSTR_SC[(int) (osb
							.get_sizeSumFlt() * 4)];
				} else {
					sumStr = osb.get_sizeSumFlt() + "";
					((ViewBasketHolder) holder).tv_HandicapBottom
							.setText("小");
					((ViewBasketHolder) holder).tv_HandicapBottom
							.setTextColor(ScoreStatic.skinController
									.getSkinColor(R.color.scoreOneList_startdate));
					((ViewBasketHolder) holder).tv_HandicapBottom
							.setVisibility(View.VISIBLE);
				}
				// The handicap flag is false here, so for basketball the total goes to the top
				// line view while the label stays in the bottom one.
				setOddsTextContent(holder, osb.get_sizeBigFlt() + "",
						ob.get_changeSizeBigFlt(), osb.get_sizeSmallFlt() + "",
						ob.get_changeSizeSmallFlt(), sumStr,
						ob.get_changeSizeSumFlt(), 1, osb.is_isSizeGoToBol(),
						false, ob.is_isGoToBol());
			}
			break;
		}
	}

	/**
	 * Writes the prepared odds strings into the row views of the current sport. The winFlt,
	 * loseFlt and letFlt values are change directions used only to pick colours.
	 */
	private void setOddsTextContent(Holder holder, String win, double winFlt,
			String lose, double loseFlt, String let, double letFlt, int type,
			boolean isGoToBol, boolean isHandicap, boolean allIsHandicap) {
		// A pattern-only DecimalFormat uses the default locale's symbols, so the decimal separator
		// follows the device language.
		DecimalFormat df = new DecimalFormat("0.00");
		if (ScoreStatic.IsFootBall()) {
			ViewHolder viewHolder = (ViewHolder) holder;
				// The in-play marker is turned on when the market or the whole match is flagged,
				// and is never turned off here; the reset in the binder clears it.
				if (isGoToBol || allIsHandicap) {
					viewHolder.tvTeamBTop.setGotobol(true);
				}
				// Football: win price on the top line, lose price and tie/line on the second top
				// line, each with its change direction.
				viewHolder.tvTeamATop.setOddsStr(win);
				viewHolder.tvTeamATop.setOddsType(winFlt);
				viewHolder.tvTeamBTop.setOddsStr(lose);
				viewHolder.tvTeamBTop.setOddsType(loseFlt);
				viewHolder.tvTeamBTop.setOddsTie(let);
				viewHolder.tvTeamBTop.setOddsTieType(letFlt);
		} else {
			ViewBasketHolder viewHolder = (ViewBasketHolder) holder;
				if (isGoToBol||allIsHandicap) {
					viewHolder.tvMatch.setGotobol(true);
				}
				// Basketball prices are parsed back from their strings and shown with two
				// decimals. For example, "0.9" becomes "0.90". The win price goes in the team-B
				// slot and the lose price in the team-A slot, matching the swapped names.
				String winStr=df.format(Double.parseDouble(win));
				String loseStr=df.format(Double.parseDouble(lose));

				viewHolder.tv_TeamB_Odds.setText(winStr);
				viewHolder.tv_TeamB_Odds.setVisibility(View.VISIBLE);
				setOddsTextColor(winFlt, viewHolder.tv_TeamB_Odds, 0);

				viewHolder.tv_TeamA_Odds.setText(loseStr);
				viewHolder.tv_TeamA_Odds.setVisibility(View.VISIBLE);
				setOddsTextColor(loseFlt, viewHolder.tv_TeamA_Odds, 0);

				TextView tv_HandicapBottom;
				// Handicap lines go to the bottom line view; totals and other non-handicap lines
				// go to the top one.
				if (isHandicap)
					tv_HandicapBottom = viewHolder.tv_HandicapBottom;
				else
					tv_HandicapBottom = viewHolder.tv_HandicapTop;

				tv_HandicapBottom.setText(let);
				tv_HandicapBottom.setVisibility(View.VISIBLE);
				setOddsTextColor(letFlt, tv_HandicapBottom, 2);
		}
	}
	/**
	 * Modes 0 and 2 show a rise and a fall the same way and differ only in the unchanged colour.
	 * Mode 1 only tells zero from non-zero. Any other mode leaves the colour as it is.
	 */
	private void setOddsTextColor(double change, TextView tv, int type) {
		if (type == 0) {
			if (change > 0) {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOneOddsLiter));
			} else if (change < 0) {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOneOddsDrop));
			} else {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOneList_startdate));
			}
		} else if (type == 1) {
			if (change == 0) {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOneHandicapText));
			} else {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOneHandicapChange));
			}
		} else if (type == 2) {
			if (change > 0) {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOneOddsLiter));
			} else if (change < 0) {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOneOddsDrop));
			} else {
				tv.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.scoreOddsTipText));
			}
		}
	}

	/**
	 * Called after the attention view has already switched its state in onClick.
	 */
	public interface OnAttentionClickListener {
		public void onAttentionClick(final AttentionLinear view);
	}

	/**
	 * Receives "list_itemClick" for row taps and "list_onAdListClick" for ad taps.
	 */
	public interface OnScoreListItemClick {
		public void onClickScoreList(String type);
	}

	public void setOnAttentionClickListener(
			OnAttentionClickListener onAttentionClickListener) {
		this.onAttentionClickListener = onAttentionClickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A cancelled touch jumps the list back to the first row and redraws; the event still goes
		// to XListView.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			handler.sendEmptyMessage(LISTVIEW_SETSELECTIONS_ZERO);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Click handler attached to each ad image by getAdListView; it finds the ad again through the
	 * index in the image's NetimgBean tag.
	 */
	private class onAdListClick implements View.OnClickListener {
		public void onClick(View v) {
			if (v.getTag() != null && v.getTag().getClass() == NetimgBean.class
					&& ScoreStatic.adController != null
					&& ScoreStatic.adController.adListAllVector != null
					&& ScoreStatic.adController.adListAllVector.size() > 0) {
				DebugUtil.debug(TAG, "比分列表广告点击事件");
				if (onScoreListItemClick != null) {
					onScoreListItemClick
							.onClickScoreList("list_onAdListClick");
					DebugUtil.debug(TAG, "type==" + type);
				}
				NetimgBean nb = (NetimgBean) v.getTag();
				// A negative index means the ad has no position in adListAllVector, and the tap is
				// ignored.
				if (nb.getIndex() > -1) {
					AdBean ab = ScoreStatic.adController.adListAllVector
							.get(nb.getIndex());
					String url = ab.getUrl();
					// For inside URLs, the text after the last "//" is URL-decoded and opened with
					// ACTION_VIEW. Other URLs go to WebViewGoToTarget with the ad title, and only
					// when setActivity has supplied MainBase.
					if (WebViewGoToTarget.isInsideUrl(url)) {
						String jump = URLDecoder.decode(url.substring(url
								.lastIndexOf("//") + 2));
						Uri uri = Uri.parse(jump);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(it);
					} else {
						if (MainBase != null)
							WebViewGoToTarget.gotoTarget(MainBase, url, null,
									ab.getTitle());
					}
				}
			}
		}
	}

	/**
	 * Does not refresh or re-inflate. Rows already inflated keep their layout until recycled into
	 * a holder of another class, and the new type applies from the next bind.
	 */
	public void switchType(int type) {
		this.type = type;
	}

	public boolean isShowOdds() {
		return isShowOdds;
	}

	/**
	 * The only way to turn odds back on after a binder has cleared this flag.
	 */
	public void setShowOdds(boolean isShowOdds) {
		this.isShowOdds = isShowOdds;
	}

	public boolean isShowOrder() {
		return isShowOrder;
	}

	public void setShowOrder(boolean isShowOrder) {
		this.isShowOrder = isShowOrder;
	}

	public boolean isShowAttention() {
		return showAttention;
	}

	/**
	 * The football binder hides the star when this is false, while the basketball binder just
	 * skips rebinding it.
	 */
	public void setShowAttention(boolean showAttention) {
		this.showAttention = showAttention;
	}

	public boolean isFirstLoad() {
		return isFirstLoad;
	}

	/**
	 * Together with ScoreStatic.isGetData this decides whether the placeholder hides its icon and
	 * text, so callers should clear it once the first data has arrived.
	 */
	public void setFirstLoad(boolean isFirstLoad) {
		this.isFirstLoad = isFirstLoad;
	}

	public int getOddsType() {
		return oddsType;
	}

	/**
	 * 开始下拉刷新头部滚轴
	 */
	public void startLoading() {
		super.setHeaderHeightGo();
	}

	/**
	 * 停止下拉刷新头部滚轴
	 */
	public void stopLoading() {
		super.setHeaderHeightStop();
	}

}
