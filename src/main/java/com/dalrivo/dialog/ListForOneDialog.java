/*
 * Shows a titled single-choice list. The constructor stores the title, the string array and the
 * preselected index. onCreate builds a ListView whose private adapter draws one row per array
 * entry with a radio-style image. onItemClick moves the selection mark and reports the choice to
 * an optional listener. The adapter and the click handler share the fields index and oldView:
 * getView records the image of the selected row, and onItemClick swaps that image's drawable when
 * another row is tapped. A chain of tags, from the row to its ViewHolder to its image, carries
 * each click back to the right image.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreStatic;

public class ListForOneDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener{
	private String TAG="xy-ListForOneDialog:";
	private Context context = null;
	private String title = "";
	/**
	 * The adapter reads this array for both the row count and the row text, so it must be non-null
	 * by the time the list is shown.
	 */
	public String[] listStr = null;
	/**
	 * Selected row position; a value outside 0..listStr.length-1 leaves no row marked until a tap
	 * sets it.
	 */
	private int index = 0;
	ListView lvList;
	/**手机点击item之后item是否变颜色*/
	private boolean okClickItemChang = true;
	MyAdapter adapter = null;
	/**
	 * Image of the row currently drawn as selected, kept so it can be reset when the selection
	 * moves.
	 */
	private ImageView oldView = null;
	private OnSelectItemClickListener onSelectItemClickListener;
	
	public interface OnSelectItemClickListener {
		public abstract void onSelectItemClick(int position, String item);
	}

	public ListForOneDialog(Context context, String titleStr, String[] listStr, int index) {
		super(context);
		this.context  = context;
		this.title = titleStr;
		this.listStr = listStr;
		this.index = index;
	}
	public ListForOneDialog(Context context, int theme, String titleStr, String[] listStr, int index) {
		super(context, theme);
		this.context  = context;
		this.title = titleStr;
		this.listStr = listStr;
		this.index = index;
	}
	
	public void setSelectItemDialogListener(OnSelectItemClickListener onSelectItemClickListener) {
		this.onSelectItemClickListener = onSelectItemClickListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
	}

	/**
	 * Works only after onCreate has set the content view; passing -1 keeps the skin colour set in
	 * initMyDialog.
	 */
	public void setTitleBgId(int id) {
		if (id != -1) {
			LinearLayout llListForOneViw = (LinearLayout) ListForOneDialog.this.findViewById(R.id.llListForOneViw);
			TextView tvTitle = (TextView)llListForOneViw.findViewById(R.id.tvTitle);
			tvTitle.setBackgroundResource(id);
		}
	}
	private void initMyDialog() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sevenm_dialog_list_for_one);
		LinearLayout llListForOneViw = (LinearLayout) this.findViewById(R.id.llListForOneViw);
		TextView tvTitle = (TextView)llListForOneViw.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		tvTitle.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.discuss_item_user_name_basket));
		tvTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.listForOneTitleText));
		
		lvList = (ListView) this.findViewById(R.id.lvList);
		// No divider, no scrollbar, a zero cache colour hint and a transparent selector stop the
		// list from drawing its own highlight, so only the radio images show the selection.
		lvList.setDivider(null);
		lvList.setVerticalScrollBarEnabled(false);
		lvList.setCacheColorHint(0);
		lvList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new MyAdapter(context);
		lvList.setAdapter(adapter);
		lvList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click is handled only when the row's tag is a ViewHolder and its container's tag is
		// the ImageView that getView stored there.
		if (view.getTag().getClass() == ViewHolder.class) {
		ViewHolder viewHolder = (ViewHolder)view.getTag();
			if (viewHolder.llListForOneItemMain.getTag().getClass() == ImageView.class) {
				ImageView imageView = ((ImageView)viewHolder.llListForOneItemMain.getTag());
				// Example: with index 2, tapping row 0 draws row 0's image as selected, resets row
				// 2's image to the selector and makes row 0's image the new oldView; tapping row 2
				// again changes no drawable.
				if (position != index && okClickItemChang) {
					imageView.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_all_radio_button_sel));
					if (oldView != null) {
						oldView.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_all_radiol_button_selector));
					}
					oldView = imageView;
				} 
				// index and the listener call are updated even when the row was already selected
				// or okClickItemChang is false, so the listener sees every tap; the dialog itself
				// stays open.
				index = position;
				if (onSelectItemClickListener!=null) {
					onSelectItemClickListener.onSelectItemClick(index, listStr[index]);
				}
			}
		} 
	}

	@Override
	public void onClick(View v) {
		// The body runs only when HasWaitEnoughTime.isOK passes for this key with 1000, and then
		// it just logs the click.
		if (HasWaitEnoughTime.isOK("ListForOneDialog_onClick", 1000)){
			DebugUtil.error(TAG, "有点击");
			
		}
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public MyAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		}
		@Override
		public int getCount() {
			return  listStr.length;
		}

		@Override
		public Object getItem(int position) {
			return listStr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			ViewHolder viewHolder = null;
			// A new row is inflated when there is no view to recycle or the recycled one carries
			// no ViewHolder tag; otherwise the stored holder is reused and no findViewById lookups
			// are needed.
			if ((view != null && view.getTag() == null) || view == null) {
				view = inflater.inflate(R.layout.sevenm_list_for_one_item_view, null);
				viewHolder = new ViewHolder();
				viewHolder.llListForOneItemMain = (LinearLayout) view.findViewById(R.id.llListForOneItemMain);
				viewHolder.tvListForOneItemText = (TextView) view.findViewById(R.id.tvListForOneItemText);
				viewHolder.tvListForOneItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.listForOneItemText));
				viewHolder.ivListForOneItem = (ImageView) view.findViewById(R.id.ivListForOneItem);
				viewHolder.tvLine = (TextView) view.findViewById(R.id.tvLine);
				viewHolder.tvLine.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_list_for_one_item_line_shape));
 				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)view.getTag();
			} 
			if (viewHolder.llListForOneItemMain != null) {
				// Points the container's tag at the row's image so that onItemClick can reach the
				// image from the clicked row.
				viewHolder.llListForOneItemMain.setTag(viewHolder.ivListForOneItem);
				viewHolder.tvListForOneItemText.setText(listStr[position]);
				// Each bind repaints the image, because a recycled row may still show the state of
				// its previous position; the selected row also becomes oldView.
				if (position == index) {
					oldView = viewHolder.ivListForOneItem;
					viewHolder.ivListForOneItem.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_all_radio_button_sel));
				} else {
					viewHolder.ivListForOneItem.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_all_radiol_button_selector));
				} 
			} else {
				viewHolder.llListForOneItemMain.setTag(null);
			} 
			return view;
		}
	}
	/**
	 * Holds a row's child views so recycled rows are rebound without new lookups.
	 */
	private static class ViewHolder{
			LinearLayout llListForOneItemMain;
			TextView tvListForOneItemText;
			ImageView ivListForOneItem;
			TextView tvLine;
		}
}
