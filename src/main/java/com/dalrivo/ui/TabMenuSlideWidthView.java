/*
 * Builds a horizontally scrolling tab strip. initData stores parallel title and tag arrays,
 * inflates the strip layout and wires a HorizontalListView to the inner ItemAdapter, which draws
 * each tab and highlights the one at selectIndex. A click goes through onItemClick to setCurItem,
 * which records the new index. When there are more than four tabs, setCurItem also raises
 * isScrollTo if the strip's offset no longer suits the selection, and the adapter refresh then
 * scrolls once from getView and clears the flag. The list reports its scroll state back through
 * setHorizontalScrollLeft/Right to show or hide the edge arrows, and initData must run before
 * setCurItem or any click.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

public class TabMenuSlideWidthView extends LinearLayout implements AdapterView.OnItemSelectedListener,android.widget.AdapterView.OnItemClickListener,HorizontalListView.OnHorizontalScrollStatusListener {

    private final String TAG = "xy-TabMenuView:";
    public Context context;
    public OnTabMenuSlideClickListener onTabMenuSlideClickListener;
    public int currentToolbar = -1;// 当前选择的状态
    private LinearLayout TabMenuSlideVG;
    public LinearLayout lLayout_TabMenu;//导航栏的主背景
    public ArrayList<View> listView = null;
    private HorizontalListView hlvTabItemList;
    private ItemAdapter itemAdapter;
    private LinearLayout llStatusIco;
    private String[] titles;
    private String[] tags;
    /**
     * Index of the highlighted tab; it starts at 0, so the first tab is highlighted until
     * setCurItem changes it.
     */
    private int selectIndex=0;
    private ImageView ivLeftIco;
    private ImageView ivRightIco;
    private int height36=40;//item 高
    /**
     * Tab width in pixels after initData; setCurItem and getView compare the list's scroll offset
     * against it.
     */
    private int width80=86;//一个Item的宽
    /**
     * Offset in pixels, set by initData, that getView scrolls to when a tab past the second is
     * selected while the strip is still near its start.
     */
    private int widthMax=175;//选中二个Item+边框的宽，
    /**
     * One-shot flag that setCurItem raises and the next getView consumes and clears when there are
     * more than four tabs. It starts true, so the first bind may also adjust the scroll.
     */
    private boolean isScrollTo=true;


    public TabMenuSlideWidthView(Context context) {
        super(context);
    }

    public TabMenuSlideWidthView(Context context, AttributeSet fr) {
        super(context, fr);
    }


    public void setOnTabMenuSlideClickListener(OnTabMenuSlideClickListener onTabMenuSlideClickListener) {
        this.onTabMenuSlideClickListener = onTabMenuSlideClickListener;
    }

    //初始化数据 需要传入数据
    public void initData(Context context, String[] titles,String[] tags) {
        // titles and tags are parallel arrays read by the same index in getView, so tags needs at
        // least as many entries as titles; a null titles array fails at the length check below.
        this.context = context;
        this.titles=titles;
        this.tags=tags;
        int pxBywidth = titles.length>4?4:titles.length;
        width80 = (ScoreStatic.pxWidth / pxBywidth)*2;
        // width80, widthMax and height36 are recomputed from ScoreStatic.density on each call, and
        // the later scroll checks compare list offsets against these values.
        width80 = ScoreCommon.dip2px(ScoreStatic.density,86);
        widthMax=ScoreCommon.dip2px(ScoreStatic.density,175);
        height36 = ScoreCommon.dip2px(ScoreStatic.density, 40);
        DebugUtil.error(TAG,"高度："+height36+"宽度："+width80);
        // Order matters: initTabSlideMenu looks up views in TabMenuSlideVG, which initMyView must
        // inflate first, and only then is the strip added to this layout.
        initMyView(context);
        initTabSlideMenu();
        addView(TabMenuSlideVG);
    }

    private void initMyView(Context context) {
        // LayoutInflater 可以把某地方的一个xml文件给”放进来“
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the fill-width, wrap-height layout params are set
        // explicitly below.
        TabMenuSlideVG = (LinearLayout) mLayoutInflater.inflate(R.layout.sevenm_tab_menu_slide_view, null, true);
        LayoutParams mllp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        TabMenuSlideVG.setLayoutParams(mllp);
        if (TabMenuSlideVG == null) {
            DebugUtil.debug(TAG, "TabMenuSlideVG==null");
        }
    }


    public void initTabSlideMenu() {
        llStatusIco = (LinearLayout) TabMenuSlideVG.findViewById(R.id.llStatusIco);
        // Edge arrows are used only when there are more than four tabs; otherwise ivLeftIco and
        // ivRightIco stay null, which makes hideLeftIco and the scroll-status callbacks do
        // nothing.
        if (titles.length>4){
            ivLeftIco = (ImageView) TabMenuSlideVG.findViewById(R.id.ivLeftIco);
            ivRightIco = (ImageView) TabMenuSlideVG.findViewById(R.id.ivRightIco);
            ivLeftIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left));
            ivRightIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
            llStatusIco.setVisibility(VISIBLE);
        }else {
            llStatusIco.setVisibility(GONE);
        }
        hlvTabItemList =(HorizontalListView)TabMenuSlideVG.findViewById(R.id.hlvTabItemList);
        // Registering this view lets the list report when its left or right edge arrow should be
        // visible.
        hlvTabItemList.setOnHorizontalScrollStatusListener(this);
        itemAdapter=new ItemAdapter(context);
        hlvTabItemList.setAdapter(itemAdapter);
        hlvTabItemList.setBackgroundColor(Color.WHITE);
        hlvTabItemList.setOnItemClickListener(this);
        hlvTabItemList.setOnItemSelectedListener(this);
    }




    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        DebugUtil.error("点击"+arg2);
        // A click is dropped with no highlight change if there is no row view, the row has no
        // holder tag, or no listener is registered.
        if (arg1 == null ) {
            return;
        }
        if (arg1.getTag()== null){
            return;
        }
        if (onTabMenuSlideClickListener == null){
            return;
        }

        viewHolder holder=(viewHolder)arg1.getTag();
        DebugUtil.error("展示："+holder.llItemMain.getTag());
        setCurItem(arg2);
        // The menu code passed on is tags[position], which getView stored on llItemMain.
        onTabMenuSlideClickListener.onTabMenuSlideClick(arg2,holder.llItemMain.getTag().toString());
    }



    /**
     * Records the selection and, for more than four tabs, decides whether getView must scroll.
     * Example with width80 = 172 and widthMax = 350: selecting index 3 at offset 0 flags a scroll
     * to 350, selecting index 1 at offset 350 flags a scroll back to 0, and selecting index 1 at
     * offset 100 flags nothing. The flag is only ever raised here, never lowered. initData must
     * run first, because itemAdapter is used unconditionally.
     */
    public void setCurItem(int selIndex){

        this.selectIndex=selIndex;
        if (titles!=null&&titles.length>4) {
            if (selectIndex > 1 && hlvTabItemList.getScrollToX() < width80) {
                isScrollTo = true;
            } else if (selectIndex == 0 && hlvTabItemList.getScrollToX() > 0) {
                isScrollTo = true;
            } else if (selectIndex == 1 && hlvTabItemList.getScrollToX() > width80) {
                isScrollTo = true;
            }
        }

        // The refresh rebinds the visible rows, which moves the highlight and lets getView perform
        // any flagged scroll.
        itemAdapter.notifyDataSetChanged();
        DebugUtil.error("xy-TabMenuView:","滑动:"+hlvTabItemList.getScrollToX()+"-width80:"+width80);
    }


    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        DebugUtil.error("滑动"+arg2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    /**
     * Receives the clicked position and that tab's entry from tags.
     */
    public interface OnTabMenuSlideClickListener {

        void onTabMenuSlideClick(int position, String menuCode);

    }

    public void hideLeftIco(){
        if(ivLeftIco!=null) {
            ivLeftIco.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the list as its scroll position changes; the skin drawable is reapplied in both
     * branches.
     */
    @Override
    public void setHorizontalScrollLeft(Boolean isShow) {
        if(ivLeftIco!=null) {
            if (isShow) {
                ivLeftIco.setVisibility(View.VISIBLE);
                ivLeftIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left));

            } else {
                ivLeftIco.setVisibility(View.GONE);
                ivLeftIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left));
            }
        }
    }

    @Override
    public void setHorizontalScrollRight(Boolean isShow) {
        if(ivRightIco!=null) {
            if (isShow) {
                ivRightIco.setVisibility(View.VISIBLE);
                ivRightIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
            } else {
                ivRightIco.setVisibility(View.GONE);
                ivRightIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
            }
        }
    }



    /**
     * Adapter over titles; each row also carries tags[position] on llItemMain and shows the
     * selection marker only at selectIndex.
     */
    public class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter(Context context){
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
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
            viewHolder holder=null;
            // A recycled view is reused only if it carries a viewHolder tag; otherwise a fresh row
            // is inflated and its holder is attached.
            if((convertView != null && convertView.getTag() == null) || convertView == null) {
                convertView=inflater.inflate(R.layout.sevenm_tab_menu_slide_width_item_view, null);
                holder = new viewHolder();
                //初始化view
                holder.llTabMenuSlideItemMain = (LinearLayout) convertView.findViewById(R.id.llTabMenuSlideItemMain);
                holder.llItemMain=holder.llTabMenuSlideItemMain.findViewById(R.id.llItemMain);
                holder.tvItemText=holder.llItemMain.findViewById(R.id.tvItemText);
                holder.tvItemText.setTextColor( ScoreStatic.skinController.getSkinColor(R.color.tabText));

                holder.ivItemSel=holder.llItemMain.findViewById(R.id.tvItemSel);
                holder.ivItemSel.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.newTabFontColor_on));

                convertView.setTag(holder);
            }else{ holder = (viewHolder) convertView.getTag(); }



            if(holder.llTabMenuSlideItemMain!=null){

                holder.tvItemText.setText(titles[position]);

                holder.llItemMain.setTag(tags[position]);

                // Each bound row resets both its text colour and its marker, so a recycled row
                // never keeps an old highlight.
                if (position == selectIndex) {
                    holder.tvItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.newTabFontColor_on));
                    holder.ivItemSel.setVisibility(VISIBLE);
                } else {
                    holder.tvItemText.setTextColor( ScoreStatic.skinController.getSkinColor(R.color.newTabFontColor_off));
                    holder.ivItemSel.setVisibility(INVISIBLE);
                }

                // The scroll runs inside whichever row is bound first after the flag was raised,
                // then the flag is cleared so the other rows in the same pass do not scroll again.
                // The conditions repeat those in setCurItem but use the offset at bind time.
                if (titles!=null&&titles.length>4&&isScrollTo) {
                    if ((selectIndex > 1) && (hlvTabItemList.getScrollToX() < width80)) {
                        hlvTabItemList.scrollTo(widthMax);
                    } else if (selectIndex == 0 && hlvTabItemList.getScrollToX() > 0) {
                        //最前面
                        hlvTabItemList.scrollTo(0);

                    }else if (selectIndex == 1 && hlvTabItemList.getScrollToX() > width80) {
                        hlvTabItemList.scrollTo(0);

                    }
                    isScrollTo=false;
                    DebugUtil.error("xy-TabMenuView:", "getView()滑动结束 selectIndex:" + selectIndex + "X:" + hlvTabItemList.getScrollToX());

                }

            }
            return convertView;
        }

    }



    /**
     * Cached child views of one tab row; ivItemSel is a TextView whose background colour and
     * visibility form the selection marker.
     */
    private static class viewHolder{
        LinearLayout llTabMenuSlideItemMain;
        LinearLayout llItemMain;
        TextView tvItemText;
        TextView ivItemSel;
    }



}
