/*
 * Builds a horizontal tab strip from three parallel arrays: selected icons, unselected icons and
 * tag strings. It shows at most five tabs across the screen width and scrolls when there are more.
 * initData must run first: it stores the arrays, derives tab sizes, inflates the container, wires
 * a HorizontalListView to the inner ItemAdapter and adds the container to this layout. A click
 * goes through onItemClick to setCurItem, which records selectIndex and redraws so getView moves
 * the icons and underline, and then the position and tag are passed to OnNewTabMenuClickListener.
 * Scroll status callbacks switch the left and right arrows, which are shown only with more than
 * five tabs.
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

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

public class NewTabMenuView extends LinearLayout implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener, HorizontalListView.OnHorizontalScrollStatusListener{
	public Context context;
	private final String TAG="xy-TabMenuView:";
	public int currentToolbar=-1;//当前Toolbar

	private LinearLayout TabMenuSlideVG;
	
	private HorizontalListView hlvTabItemList;
	public ArrayList<View> listView=null;
	private ItemAdapter itemAdapter;//itemAdapter只管转换视图
	/**
	 * Position that getView draws as selected; starts at the first tab.
	 */
	private  int  selectIndex=0;
	private ImageView ivLeftIco;
	private ImageView ivRightIco;
	/**
	 * Tab height in pixels, set by initData to 36 or 40 dp.
	 */
	private int height36=40;
	/**
	 * Width in pixels of each tab, set by initData.
	 */
	private int width80=80;
	/**
	 * Rounded-up screen density, used as a one-dip gap at the right of each tab.
	 */
	private float density=1;
	private LinearLayout llStatusIco;
	public LinearLayout lLayout_TabMenu;
	private boolean isScrollTo=true;
	private String[] tags;
	private int[] imgUnSelected;
	private int[] imgSelected;
	
	public NewTabMenuView(Context context) {
		super(context);
		
	}

	public NewTabMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public OnNewTabMenuClickListener onNewTabMenuClickListener;
	
	public void setOnNewTabMenuClickListener(OnNewTabMenuClickListener onToolBarClickListener) {
		this.onNewTabMenuClickListener =onToolBarClickListener;
	}

    /**
     * getView reads all three arrays at the same position, so they must share indices, and
     * imgUnSelected sets the tab count. padding is the number of pixels taken from
     * ScoreStatic.pxWidth before the width is divided among the visible tabs.
     */
    public void initData(Context c,int[] _imgSelected,int[] _imgUnSelected,String[] _tags,int padding){
        context=c;
        imgUnSelected = _imgUnSelected;
        imgSelected = _imgSelected;
        tags=_tags;
        int imgLength=_imgUnSelected.length;
        // At most five tabs share the width and the rest scroll. Example: pxWidth 1080, padding 40
        // and eight icons give imgLength 5 and width80 = 1040 / 5 = 208.
        if(imgLength>5){
            imgLength=5;
        }
        int width= ScoreStatic.pxWidth- padding;
        width80=width/imgLength;
        // LANGUAGE_ID below 3 gives 36 dp; any other value gives 40 dp.
        if(ScoreStatic.LANGUAGE_ID<3)
        {
            height36=ScoreCommon.dip2px(ScoreStatic.density, 36);
        }
        else
        {
            height36=ScoreCommon.dip2px(ScoreStatic.density, 40);
        }
        // Ceil keeps the gap a whole number of pixels, e.g. density 2.75 gives 3.
        density= FloatMath.ceil(ScoreStatic.density);
        DebugUtil.error(TAG,"高度："+height36+"宽度："+width80);
        // Order matters: initTabSlideMenu looks up children of TabMenuSlideVG, which initMyView
        // inflates, and the container is added only after it is wired.
        initMyView(c);
        initTabSlideMenu();
        addView(TabMenuSlideVG);

	}

	private void initMyView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TabMenuSlideVG = (LinearLayout) inflater.inflate(R.layout.sevenm_tab_menu_slide_view, null, true);
		TabMenuSlideVG.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		if(TabMenuSlideVG==null){
			DebugUtil.debug(TAG, "TabMenuSlideVG==null");
		}
	}


	/**
	 * With more than five tabs, the arrows are looked up and shown, the left one in its _no image
	 * and the right one in its normal image. Otherwise the arrow row is GONE and both arrow fields
	 * stay null.
	 */
	public void initTabSlideMenu(){
		llStatusIco = (LinearLayout) TabMenuSlideVG.findViewById(R.id.llStatusIco);
		if(imgUnSelected.length>5){
			 ivLeftIco = (ImageView) TabMenuSlideVG.findViewById(R.id.ivLeftIco);
			 ivRightIco = (ImageView) TabMenuSlideVG.findViewById(R.id.ivRightIco);
			 ivLeftIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left_no));
			 ivRightIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
			 llStatusIco.setVisibility(View.VISIBLE);
		}else{
			 llStatusIco.setVisibility(View.GONE);
		}
		 hlvTabItemList = (HorizontalListView)TabMenuSlideVG.findViewById(R.id.hlvTabItemList);
		itemAdapter = new ItemAdapter(context);
		hlvTabItemList.setAdapter(itemAdapter);
		hlvTabItemList.setOnItemClickListener(this);
		hlvTabItemList.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		DebugUtil.error("点击"+position);
		// The tag is the ViewHolder that getView attaches; without it, or without a listener, the
		// click is ignored and the selection stays as it was.
		if(view!=null&&view.getTag()!=null)
		{
			if(onNewTabMenuClickListener!=null)
			{
				ViewHolder viewHolder=(ViewHolder)view.getTag();
				DebugUtil.error("展示："+viewHolder.llNewTabMain.getTag());
				// The selection is updated before the listener is told, and the listener gets the
				// tag string that getView stored on llNewTabMain for this position.
				setCurItem(position);
				onNewTabMenuClickListener.onNewTabMenuClick(position,viewHolder.llNewTabMain.getTag().toString());
			}
		}
	}

	/**
	 * Sets the highlighted tab and redraws, so callers can select a tab without a click.
	 * isScrollTo changes only when there are more than five tabs. It becomes true when a later tab
	 * is chosen while the list is scrolled less than one tab width, or the first tab is chosen
	 * while the list is scrolled at all.
	 */
	public void setCurItem(int position)
	{
		selectIndex = position;
		if(imgUnSelected!=null&&imgUnSelected.length>5){
			if(selectIndex>0&&hlvTabItemList.getScrollToX()<width80){
				isScrollTo=true;
			}else if(selectIndex==0&&hlvTabItemList.getScrollToX()>0){
				isScrollTo=true;
			}
		}
		// Makes the list call getView again so the icons and underline follow selectIndex.
		itemAdapter.notifyDataSetChanged();
		DebugUtil.error(TAG,"滑动:"+hlvTabItemList.getScrollToX()+"-width80:"+width80);
	}

	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public ItemAdapter(Context context){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return imgUnSelected.length;
		}

		@Override
		public Object getItem(int position) {
			return imgUnSelected[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a new row when there is nothing to reuse or the reused view has no
			// ViewHolder tag; otherwise the cached children are reused.
			if((convertView!=null&&convertView.getTag()==null)||convertView==null)
			{
				convertView = inflater.inflate(R.layout.sevenm_tab_new_menu_item_view, null);
				viewHolder=new ViewHolder();
                viewHolder.llNewTabItemMain=  (LinearLayout)convertView.findViewById(R.id.llNewTabItemMain);
                viewHolder.llNewTabItemMain.setLayoutParams(new LayoutParams(width80, height36));
                viewHolder.llNewTabMain=(FrameLayout)viewHolder.llNewTabItemMain.findViewById(R.id.llNewTabMain);
                // The inner frame is one density unit narrower than its row, e.g. 208 - 3 = 205
                // px, which leaves a gap between tabs.
                viewHolder.llNewTabMain.setLayoutParams(new LayoutParams(width80 - (int) (density * 1), height36));
                viewHolder.ivNewTabImg=(ImageView)viewHolder.llNewTabMain.findViewById(R.id.ivNewTabImg);
                viewHolder.vNewTabShowLine= viewHolder.llNewTabItemMain.findViewById(R.id.vNewTabShowLine);
                viewHolder.vNewTabShowLine.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.discuss_item_user_name_basket));
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			if(viewHolder.llNewTabItemMain!=null)
			{
				viewHolder.ivNewTabImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(imgUnSelected[position]));
                viewHolder.llNewTabMain.setTag(tags[position]);
				// Underline thickness scales with screen height, e.g. 1920 / 200 = 9 px.
				viewHolder.vNewTabShowLine.getLayoutParams().height=ScoreStatic.pxHeight/200;
				// INVISIBLE rather than GONE keeps the underline's space, so selected and
				// unselected tabs stay the same height.
				if(position==selectIndex){
					viewHolder.ivNewTabImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(imgSelected[position]));
					viewHolder.vNewTabShowLine.setVisibility(VISIBLE);
				}else{
					viewHolder.ivNewTabImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(imgUnSelected[position]));
					viewHolder.vNewTabShowLine.setVisibility(INVISIBLE);
				}

                if(position+1>=imgUnSelected.length){
                    viewHolder.llNewTabMain.setLayoutParams(new LayoutParams(width80 - (int) (density * 1), height36));
				}

			}

			return convertView;
		}
	}

    /**
     * Caches a row's child views on its tag so a reused row needs no new findViewById calls.
     */
    private static class ViewHolder
    {
        LinearLayout llNewTabItemMain;
        View vNewTabShowLine;
        FrameLayout llNewTabMain;
        ImageView ivNewTabImg;
    }

    /**
     * Selection events are only logged; the highlight follows clicks through setCurItem.
     */
    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		DebugUtil.error("滑动"+position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Scroll status callback: true shows the active left arrow and false shows its _no image. It
	 * does nothing with five or fewer tabs, since the arrow was never looked up.
	 */
	@Override
	public void setHorizontalScrollLeft(Boolean isShow) {
		if(ivLeftIco!=null){
			if(isShow){
				ivLeftIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left));
			}else{
				ivLeftIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left_no));
			}
		}
	}

	/**
	 * Same as setHorizontalScrollLeft, for the right arrow.
	 */
	@Override
	public void setHorizontalScrollRight(Boolean isShow) {
		if(ivRightIco!=null){
			if(isShow){
				ivRightIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
			}else{
				ivRightIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right_no));
			}
		}
	}

	/**
	 * Receives the clicked position and that tab's tag string.
	 */
	public interface  OnNewTabMenuClickListener {
		public  void  onNewTabMenuClick(int index,String tag);
	}

}
