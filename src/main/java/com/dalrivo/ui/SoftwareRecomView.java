/*
 * Builds a grid of recommended-app tiles from the shared list
 * SoftwareRecomController.softwareRecomList, four tiles per row, and opens the tapped app's store
 * page or web link. initData stores the context and rebuilds the rows. initMyView cuts the list
 * into rows. addLine inflates one row and fills each of its slots through initItem, which tags the
 * slot with its list index. onClick reads that tag back and looks the bean up again in the same
 * shared list, so rows and clicks depend on that list not changing between build and tap. Icons
 * load through the shared ImageLoader with options built once per view.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.beans.SoftwareRecomBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.SoftwareRecomController;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;

public class SoftwareRecomView extends LinearLayout implements View.OnClickListener {

    /**
     * Also passed as the key to HasWaitEnoughTime.isOK in onClick, together with a 1000 ms
     * interval, to throttle taps.
     */
    private final String TAG = "xy-SoftwareRecomView:";
    /**
     * Null until initData runs; onClick uses it to start the store or browser activity.
     */
    public Context context;

    public SoftwareRecomView(Context context) {
        super(context);
    }

    public SoftwareRecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before any click, since onClick uses the stored context. Each call builds the rows
     * anew.
     */
    public void initData(Context context) {
        this.context = context;
        // Clearing first means a repeated initData replaces the rows instead of appending a second
        // copy.
        removeAllViews();
        initMyView(context);
    }

    private void initMyView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null or empty list no row is added and the view stays empty.
        if (SoftwareRecomController.softwareRecomList != null && SoftwareRecomController.softwareRecomList.size() > 0) {
            int srMax = SoftwareRecomController.softwareRecomList.size();

            // four items per line
            int srNum = srMax / 4;
            // Ceiling division: 10 items give 10 / 4 = 2 plus one for the remainder 2, so 3 rows;
            // 8 items give exactly 2.
            if (SoftwareRecomController.softwareRecomList.size() % 4 > 0) {
                srNum++;
            }
            for (int i = 0; i < srNum; i++) {
                // j is the list index of the row's first slot, e.g. row 2 covers 8 to 11; with 10
                // items, getBean returns null for 10 and 11.
                int j = i * 4;
                addLine(inflater, getBean(j, srMax), j, getBean(j + 1, srMax), j + 1, getBean(j + 2, srMax), j + 2, getBean(j + 3, srMax), j + 3);
            }
        }
    }

    /**
     * Returns null for an index at or past srMax, which leaves trailing slots of the last row
     * empty and makes onClick ignore out-of-range tags.
     */
    private SoftwareRecomBean getBean(int j, int srMax) {
        if (j < srMax)
            return SoftwareRecomController.softwareRecomList.get(j);
        return null;
    }

    /**
     * When ScoreStatic.LANGUAGE_ID is 6 a vertical row layout with a white skin background is
     * used, and each filled slot's container is shown explicitly; otherwise the line layout is
     * used. The bottom separator ends up visible in every case, since the last if/else shows it in
     * both branches.
     */
    public void addLine(LayoutInflater inflater, SoftwareRecomBean srBean1, int index1, SoftwareRecomBean srBean2, int index2, SoftwareRecomBean srBean3, int index3, SoftwareRecomBean srBean4, int index4) {
        LinearLayout llSoftwareLine = null;
        if (ScoreStatic.LANGUAGE_ID == 6) {
            llSoftwareLine = (LinearLayout) inflater.inflate(R.layout.sevenm_software_vertical_view, null, true);
            llSoftwareLine.setBackgroundColor((ScoreStatic.skinController.getSkinColor(R.color.white)));
        } else {
            llSoftwareLine = (LinearLayout) inflater.inflate(R.layout.sevenm_software_line_view_new, null, true);
        }
        LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llSoftwareLine.setLayoutParams(lineParams);
        // From initMyView the first bean is never null, because 4 * i is always below the list
        // size.
        if (srBean1 != null) {
            if (ScoreStatic.LANGUAGE_ID == 6) {
                llSoftwareLine.findViewById(R.id.llSoftwareOneMain).setVisibility(View.VISIBLE);
            }
            initItem(llSoftwareLine, srBean1, R.id.llSoftwareOneMain, R.id.ivSoftwareOneIco, R.id.tvSoftwareOneText, index1);
            llSoftwareLine.findViewById(R.id.tvSoftwareTopLine).setVisibility(View.VISIBLE);
        }
        if (srBean2 != null) {
            if (ScoreStatic.LANGUAGE_ID == 6) {
                LinearLayout llTwo = (LinearLayout) llSoftwareLine.findViewById(R.id.llSoftwareTwoMain);
                llTwo.setVisibility(View.VISIBLE);
            }
            initItem(llSoftwareLine, srBean2, R.id.llSoftwareTwoMain, R.id.ivSoftwareTwoIco, R.id.tvSoftwareTwoText, index2);
            llSoftwareLine.findViewById(R.id.tvSoftwareOneLine).setVisibility(View.VISIBLE);
        } else {
            llSoftwareLine.findViewById(R.id.tvSoftwareBottomLine).setVisibility(View.VISIBLE);
        }
        if (srBean3 != null) {
            if (ScoreStatic.LANGUAGE_ID == 6) {
                llSoftwareLine.findViewById(R.id.llSoftwareThreeMain).setVisibility(View.VISIBLE);
            }
            initItem(llSoftwareLine, srBean3, R.id.llSoftwareThreeMain, R.id.ivSoftwareThreeIco, R.id.tvSoftwareThreeText, index3);
            llSoftwareLine.findViewById(R.id.tvSoftwareTwoLine).setVisibility(View.VISIBLE);
        } else {
            llSoftwareLine.findViewById(R.id.tvSoftwareBottomLine).setVisibility(View.VISIBLE);
        }
        if (srBean4 != null) {
            if (ScoreStatic.LANGUAGE_ID == 6) {
                llSoftwareLine.findViewById(R.id.llSoftwareFourMain).setVisibility(View.VISIBLE);
            }
            initItem(llSoftwareLine, srBean4, R.id.llSoftwareFourMain, R.id.ivSoftwareFourIco, R.id.tvSoftwareFourText, index4);
            llSoftwareLine.findViewById(R.id.tvSoftwareThreeLine).setVisibility(View.VISIBLE);
            llSoftwareLine.findViewById(R.id.tvSoftwareBottomLine).setVisibility(View.VISIBLE);
        } else {
            llSoftwareLine.findViewById(R.id.tvSoftwareBottomLine).setVisibility(View.VISIBLE);
        }
        addView(llSoftwareLine);
    }

    /**
     * Only the image is optional: when the bean has no NetimgBean, the ImageView keeps whatever
     * the inflated layout gives it.
     */
    public void initItem(LinearLayout llSoftwareLine, SoftwareRecomBean srBean, int llItemMain, int ivItemIco, int tvItemText, int index) {
        LinearLayout llSoftwareMain = (LinearLayout) llSoftwareLine.findViewById(llItemMain);
        llSoftwareMain.setVisibility(View.VISIBLE);
        // The index is stored as an Integer tag; onClick turns it back into a number through
        // toString and parseInt.
        llSoftwareMain.setTag(index);
        llSoftwareMain.setOnClickListener(this);
        llSoftwareMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_on));
        ImageView ivSoftwareIco = (ImageView) llSoftwareMain.findViewById(ivItemIco);
        NetimgBean nb = srBean.getImgNB();
        if (nb != null) {
            ImageLoader.getInstance().displayImage(nb.getImgUrl(), ivSoftwareIco, getOptions());
        }
        TextView tvSoftwareText = (TextView) llSoftwareMain.findViewById(tvItemText);
        tvSoftwareText.setText(srBean.getTitle());
        tvSoftwareText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.sofwareRecomItemText));
    }

    private DisplayImageOptions options;

    /**
     * Built on first use and reused for every tile of this view, so the placeholder drawables read
     * from skinController at that moment stay in use afterwards. RGB_565 stores two bytes per
     * pixel with no alpha.
     */
    private DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().showImageOnLoading(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_software_recom_default)) // resource or drawable
                    .showImageForEmptyUri(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_software_recom_default)) // resource or drawable
                    .showImageOnFail(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_software_recom_default)) // resource or drawable
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return options;
    }

    private long lastClick;

    @Override
    public void onClick(View v) {
        if (HasWaitEnoughTime.isOK(TAG, 1000L)) {
            DebugUtil.mobClickEvent(v.getContext(), "More_SoftwareRecom");
            // The tag is checked to be numeric, and the index is checked against the list's
            // current size, so a list that shrank since the rows were built makes the tap do
            // nothing.
            if (v.getTag() != null && ScoreCommon.isNumber(v.getTag().toString())) {
                SoftwareRecomBean srBean = getBean(Integer.parseInt(v.getTag().toString()), SoftwareRecomController.softwareRecomList.size());
                if (srBean != null) {
                    // On Google Play a market URI built from the package name is opened;
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when the stored context is not an
                    // Activity. Otherwise the bean's own URL is opened with a plain ACTION_VIEW
                    // intent.
                    if (ScoreCommon.isGooglePlay(context)) {
                        Uri uri = Uri.parse("market://details?id=" + srBean.getPackName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(srBean.getUrl()));
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

}
