/*
 * Update-prompt dialog that shows a title and HTML content and chooses its buttons by type. Type 1
 * gives cancel and confirm buttons and allows closing by an outside touch. Any other type shows a
 * single confirm button, optionally relabelled with btnStr, and blocks outside touches. The dialog
 * never dismisses itself on a click: onClick only forwards the view to OnVersionNewDialogListener,
 * and the caller decides what to do. Constructors that omit type or btnStr keep the defaults, 1
 * and "", so they produce the optional variant with default labels.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 检测版本dialog
 */
public class VersionNewDialog extends Dialog implements OnClickListener {
    /**
     * Receives the clicked button view. Callers compare its id with tvCancel, tvDefine or
     * tvEnforce.
     */
    public interface OnVersionNewDialogListener {
        void OnVersionNewDialogClick(View v);
    }

    private OnVersionNewDialogListener onVersionNewDialogListener;

    public void setOnVersionNewDialogListener(OnVersionNewDialogListener onVersionNewDialogListener) {
        this.onVersionNewDialogListener = onVersionNewDialogListener;
    }

    private Context context;
    private String TAG = "xy-VersionNewDialog:";
    private String title = "";
    private String content = "";
    private int type = 1;// 1是选择更新，其他是强制
    /**
     * When left as "", the forced button keeps the version_dialog_define label.
     */
    private String btnStr = "";

    public VersionNewDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Passing any type other than 1, for example 2, makes this a forced update with one button and
     * no outside-touch cancel.
     */
    public VersionNewDialog(Context context, int theme, String title, String content, int type) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public VersionNewDialog(Context context, int theme, String title, String content, int type, String btnStr) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.type = type;
        this.btnStr = btnStr;
    }

    /**
     * Content stays "" and type stays 1, so only the title is filled and both buttons appear.
     */
    public VersionNewDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    public VersionNewDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the optional update (type 1) closes on a touch outside; a forced one stays.
        this.setCanceledOnTouchOutside(type == 1);
        initMyDialog();
    }

    private void initMyDialog() {
        // Must precede setContentView. Android rejects window features requested after content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.sevenm_dialog_version_new);

        LinearLayout llOkForCancelViews = (LinearLayout) findViewById(R.id.llOkForCancelView);
        llOkForCancelViews.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
        TextView tvTitle = (TextView) llOkForCancelViews
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(ScoreStatic.skinController
                .getSkinColor(R.color.TopmenuRed));
        tvTitle.setTextColor(ScoreStatic.skinController
                .getSkinColor(R.color.okForCancelTitleText));
        tvTitle.setText(title);
        TextView tvContent = (TextView) llOkForCancelViews
                .findViewById(R.id.tvContent);
        // Content is parsed as HTML, so tags such as line breaks or bold in the update notes are
        // rendered rather than shown literally.
        tvContent.setText(Html.fromHtml(content));
        tvContent.setTextColor(ScoreStatic.skinController
                .getSkinColor(R.color.okForCancelCententText));
        LinearLayout llButtonView = (LinearLayout) llOkForCancelViews
                .findViewById(R.id.llButtonView);
        LinearLayout llEnforceButtonView = (LinearLayout) llOkForCancelViews.findViewById(R.id.llEnforceButtonView);
        // The two button rows are toggled together, so exactly one of them is visible for any type
        // value.
        if (type == 1) {
            llButtonView.setVisibility(View.VISIBLE);
            llEnforceButtonView.setVisibility(View.GONE);

            TextView tvCancel = (TextView) llButtonView
                    .findViewById(R.id.tvCancel);
            tvCancel.setText(ScoreLangue.version_dialog_cancel);
            tvCancel.setBackgroundDrawable(ScoreStatic.skinController
                    .getSkinDrawable(R.xml.sevenm_textview_updatecancel));
            tvCancel.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.updateCancel));
            tvCancel.setOnClickListener(this);

            TextView tvDefine = (TextView) llButtonView
                    .findViewById(R.id.tvDefine);
            tvDefine.setText(ScoreLangue.version_dialog_define);
            tvDefine
                    .setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_textview_updateok));
            tvDefine.setTextColor(Color.WHITE);
            tvDefine.setOnClickListener(this);
        } else {
            llButtonView.setVisibility(View.GONE);
            llEnforceButtonView.setVisibility(View.VISIBLE);

            TextView tvEnforce = (TextView) llEnforceButtonView.findViewById(R.id.tvEnforce);
            tvEnforce.setText(ScoreLangue.version_dialog_define);
            tvEnforce.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_textview_updateok));
            tvEnforce.setTextColor(Color.WHITE);
            tvEnforce.setOnClickListener(this);
            // An explicit label from the six-argument constructor replaces the default text set
            // just above.
            if (!btnStr.equals("")) {
                tvEnforce.setText(btnStr);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click is forwarded only when HasWaitEnoughTime.isOK returns true for this key and a
        // 1000 ms argument, which spaces out repeated taps. Clicks that fail the check are dropped
        // silently.
        if (HasWaitEnoughTime.isOK("VersionNewDialog_onClick", 1000l)) {
            if (onVersionNewDialogListener != null) {
                onVersionNewDialogListener.OnVersionNewDialogClick(v);
            }
        }
    }
}
