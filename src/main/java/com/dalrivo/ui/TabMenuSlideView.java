/*
 * Draws a horizontally scrolling tab strip whose cells are sized so that at most four fit across
 * the screen. initData stores parallel title and tag arrays, computes the cell size, inflates the
 * layout and wires a HorizontalListView to the inner ItemAdapter. A click marks the tab as
 * selected through setCurItem, then reports its position and tag to the listener. setCurItem and
 * getView share selectIndex and the isScrollTo flag: setCurItem arms a scroll, and the next
 * getView performs it once. The left and right arrows appear only with more than four titles and
 * switch images when the list reports its scroll edges.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

public class TabMenuSlideView extends LinearLayout implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener, HorizontalListView.OnHorizontalScrollStatusListener {
    private final String TAG = "xy-TabMenuView:";
    public Context context;

    private LinearLayout TabMenuSlideVG;
    private ImageView ivLeftIco;
    private ImageView ivRightIco;
    private HorizontalListView hlvTabItemList;
    private ItemAdapter itemAdapter;
    private LinearLayout llStatusIco;

    public OnTabMenuSlideClickListener onTabMenuSlideClickListener;

    public interface OnTabMenuSlideClickListener {
        public void onTabMenuSlideClick(int cutIndex, String info);
    }

    public void setOnTabMenuSlideClickListener(OnTabMenuSlideClickListener onTabMenuSlideClickListener) {
        this.onTabMenuSlideClickListener = onTabMenuSlideClickListener;
    }

    public int currentToolbar = -1;
    public ArrayList<View> listView = null;
    /**
     * The selected position. getView compares each row against it to choose colours and
     * backgrounds.
     */
    private int selectIndex = 0;
    private String[] titles;
    private String[] tags;
    /**
     * Placeholder cell height and width, in pixels, which initData replaces.
     */
    private int height36 = 40;
    private int width80 = 80;
    private float density = 1;
    public LinearLayout lLayout_TabMenu;
    /**
     * One-shot request for getView to adjust the list's scroll. It starts true, and the first
     * getView that checks it clears it.
     */
    private boolean isScrollTo = true;

    public TabMenuSlideView(Context context) {
        super(context);
    }

    public TabMenuSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called once before use: the adapter, the click handling and setCurItem all read the
     * fields set here. tags must be at least as long as titles, because getView indexes both
     * arrays by the same position.
     */
    public void initData(Context context, String[] titles, String[] tags, int paddingValue) {
        this.context = context;
        this.titles = titles;
        this.tags = tags;
        int tsize = titles.length;
        // Caps the divisor at four, so longer lists overflow the width and have to scroll.
        if (tsize > 4) {
            tsize = 4;
        }
        int pxWidth = ScoreStatic.pxWidth - paddingValue;
        // Example: a pxWidth of 720 and padding 0 give 720/4 = 180 px with seven titles, and 720/3
        // = 240 px with three. An empty titles array makes the divisor zero, and this division
        // throws ArithmeticException.
        width80 = pxWidth / tsize;
        if (ScoreStatic.LANGUAGE_ID < 3) {
            height36 = ScoreCommon.dip2px(ScoreStatic.density, 36);
        } else {
            height36 = ScoreCommon.dip2px(ScoreStatic.density, 40);
        }
        // Rounded up to a whole pixel count, for example 1.5 becomes 2. getView narrows each
        // cell's inner frame by this amount.
        this.density = FloatMath.ceil(ScoreStatic.density);
        DebugUtil.error(TAG, "高度：" + height36 + "宽度：" + width80);
        // The layout must be inflated before initTabSlideMenu looks up views inside it. Only after
        // both steps is it added to this view.
        initMyView(context);
        initTabSlideMenu();
        addView(TabMenuSlideVG);
    }

    private void initMyView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        TabMenuSlideVG = (LinearLayout) mInflater.inflate(R.layout.sevenm_tab_menu_slide_view, null, true);
        TabMenuSlideVG.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        if (TabMenuSlideVG == null) {
            DebugUtil.debug(TAG, "TabMenuSlideVG==null");
        }
    }

    public void initTabSlideMenu() {
        llStatusIco = (LinearLayout) TabMenuSlideVG.findViewById(R.id.llStatusIco);
        // With four or fewer titles the arrows are never looked up, so ivLeftIco and ivRightIco
        // stay null and the scroll-status callbacks do nothing.
        if (titles.length > 4) {
            ivLeftIco = (ImageView) TabMenuSlideVG.findViewById(R.id.ivLeftIco);
            ivRightIco = (ImageView) TabMenuSlideVG.findViewById(R.id.ivRightIco);
            // The list starts scrolled to the left edge, so the left arrow starts in its "no"
            // image and the right arrow in its active one.
            ivLeftIco.setImageDrawable(ScoreStatic.skinController
                    .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left_no));
            ivRightIco.setImageDrawable(ScoreStatic.skinController
                    .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
            llStatusIco.setVisibility(View.VISIBLE);
        } else {
            llStatusIco.setVisibility(View.GONE);
        }
        hlvTabItemList = (HorizontalListView) TabMenuSlideVG.findViewById(R.id.hlvTabItemList);
        // Registers this view to receive the edge callbacks that swap the arrow images.
        hlvTabItemList.setOnHorizontalScrollStatusListener(this);
        itemAdapter = new ItemAdapter(context);
        hlvTabItemList.setAdapter(itemAdapter);
        // 设置监听
        hlvTabItemList.setOnItemClickListener(this);
        hlvTabItemList.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugUtil.error("点击" + position);
        // Rows built by getView always carry a ViewHolder tag, so any row without one is ignored.
        if (view == null || view.getTag() == null) {
            return;
        }
        if (onTabMenuSlideClickListener != null) {
            ViewHolder holder = (ViewHolder) (view.getTag());
            DebugUtil.error("展示：" + holder.llItemMain.getTag());
            // The selection is updated only when a listener is registered, and it is updated
            // before the callback runs. The tag passed on is tags[position], which getView stored
            // on the inner frame.
            setCurItem(position);
            onTabMenuSlideClickListener.onTabMenuSlideClick(position, holder.llItemMain.getTag().toString());
        }
    }

    /**
     * Stores the selection and, with more than four titles, arms a scroll. Picking a non-first tab
     * arms it while the list is scrolled less than one cell; picking the first tab arms it while
     * the list is scrolled at all. Example: with a width80 of 180 and scroll 0, picking tab 3 arms
     * it, and getView then scrolls to 180.
     */
    public void setCurItem(int position) {
        this.selectIndex = position;
        if (titles != null && titles.length > 4) {
            if (selectIndex > 0 && hlvTabItemList.getScrollToX() < width80) {
                isScrollTo = true;
            } else if (selectIndex == 0 && hlvTabItemList.getScrollToX() > 0) {
                isScrollTo = true;
            }
        }
        // Redrawing the rows applies the new colours and backgrounds and carries out any armed
        // scroll in getView.
        this.itemAdapter.notifyDataSetChanged();
        DebugUtil.error(TAG, "滑动:" + hlvTabItemList.getScrollToX() + "-width80:" + width80);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DebugUtil.error("滑动" + position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Caches the row's child views. It is stored as the row's tag, which also marks a row as
     * reusable.
     */
    private static class ViewHolder {
        LinearLayout llTabMenuSlideItemMain;
        FrameLayout llItemMain;
        TextView tvItemText;
        View vShowLine;
    }

    public class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter(Context context) {
            inflater = (LayoutInflater) (context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }

        @Override
        public int getCount() {
            // The strip's length comes from titles alone.
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only if it carries a ViewHolder tag. Otherwise a new row is
            // inflated and its child views are looked up.
            if ((convertView != null && convertView.getTag() == null) || convertView == null) {
                convertView = inflater.inflate(R.layout.sevenm_tab_menu_slide_item_view, null);
                holder = new ViewHolder();
                holder.llTabMenuSlideItemMain = (LinearLayout) convertView
                        .findViewById(R.id.llTabMenuSlideItemMain);
                // The outer cell is width80 by height36. The inner frame is narrower by the
                // rounded density, for example 180 - 2 = 178 px.
                holder.llTabMenuSlideItemMain.setLayoutParams(new LinearLayout.LayoutParams(width80,
                        height36));
                holder.llItemMain = (FrameLayout) holder.llTabMenuSlideItemMain.findViewById(R.id.llItemMain);
                holder.llItemMain.setLayoutParams(new LinearLayout.LayoutParams(width80 - (int) density,
                        height36));
                holder.tvItemText = (TextView) holder.llItemMain.findViewById(R.id.tvItemText);
                holder.tvItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
                holder.vShowLine = holder.llTabMenuSlideItemMain.findViewById(R.id.vShowLine);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder.llTabMenuSlideItemMain != null) {
                holder.tvItemText.setText(titles[position]);
                // Puts the tag on the inner frame, where onItemClick reads it back.
                holder.llItemMain.setTag(tags[position]);
                if (position == selectIndex) {
                    holder.tvItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabTextSel));
                    // The first and last tabs use edge-shaped selection backgrounds, and middle
                    // tabs use the plain one. An unselected tab has its background cleared.
                    if (position == 0) {
                        holder.tvItemText.setBackgroundDrawable(ScoreStatic.skinController
                                .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_item_selection_left));
                    } else if (position + 1 == titles.length) {
                        holder.tvItemText.setBackgroundDrawable(ScoreStatic.skinController
                                .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_item_selection_right));
                    } else {
                        holder.tvItemText.setBackgroundDrawable(ScoreStatic.skinController
                                .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_item_selection));
                    }
                } else {
                    holder.tvItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tabText));
                    holder.tvItemText.setBackgroundDrawable(null);
                }
                // Every row except the last shows its divider view.
                if (position + 1 < titles.length) {
                    holder.vShowLine.setVisibility(View.VISIBLE);
                } else {
                    holder.vShowLine.setVisibility(View.GONE);
                    // The last row resets its inner frame to the same narrowed size used when the
                    // row was built.
                    holder.llItemMain.setLayoutParams(new LinearLayout.LayoutParams(width80 - (int) density,
                            height36));
                }
                // Only the first getView after the scroll is armed acts on it. It scrolls to
                // exactly one cell width to reveal later tabs, or back to 0 for the first tab. No
                // other scroll targets are used.
                if (titles != null && titles.length > 4 && isScrollTo) {
                    if (selectIndex > 0 && hlvTabItemList.getScrollToX() < width80) {
                        hlvTabItemList.scrollTo(width80);
                    } else if (selectIndex == 0 && hlvTabItemList.getScrollToX() > 0) {
                        hlvTabItemList.scrollTo(0);
                    }
                    // Cleared whether or not a scroll happened, so later rows in the same pass do
                    // not scroll again.
                    isScrollTo = false;
                    DebugUtil.error(TAG, "getView()滑动结束 selectIndex:" + selectIndex + "X:" + hlvTabItemList.getScrollToX());
                }
            }
            return convertView;
        }
    }

    @Override
    public void setHorizontalScrollLeft(Boolean isShow) {
        if (ivLeftIco != null) {
            if (isShow) {
                ivLeftIco.setImageDrawable(ScoreStatic.skinController
                        .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left));
            } else {
                ivLeftIco.setImageDrawable(ScoreStatic.skinController
                        .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left_no));
            }
        }
    }

    @Override
    public void setHorizontalScrollRight(Boolean isShow) {
        if (ivRightIco != null) {

            if (isShow) {
                ivRightIco.setImageDrawable(ScoreStatic.skinController
                        .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
            } else {
                ivRightIco.setImageDrawable(ScoreStatic.skinController
                        .getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right_no));
            }
        }
    }
}
