/*
 * Bottom-anchored, full-width share picker that skins a Twitter and a Facebook entry plus a cancel
 * row from ScoreStatic.skinController and ScoreLangue. The views are built in onCreate, and every
 * clickable view, including the outer area and the panel, routes to the single onClick. That
 * method closes the dialog for the outer area or cancel and then hands the clicked view to the
 * registered OnShareClickListener. Callers tell the platforms apart by the view id.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 分享选择弹窗
 */
public class ShareDialog extends Dialog implements OnClickListener {

    public Context context;

    /**
     * 点击分享平台回调
     */
    public interface OnShareClickListener {
        void onShareClick(View v);
    }

    /**
     * Optional. When null, clicks still close the dialog for the outer area or cancel, but nothing
     * else happens.
     */
    private OnShareClickListener onShareClickListener;

    public void setShareDialogListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    public String noticeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyDialog();
    }

    private void initMyDialog() {
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.sevenm_dialog_share_record);

        Window dialogWindow = getWindow();
        // The window is widened to the full display width and pinned to the bottom, so the picker
        // spans the screen edge to edge.
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();

        dialogWindow.setGravity(Gravity.BOTTOM);

        android.view.WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        lp.width = width;
        dialogWindow.setAttributes(lp);

        LinearLayout llShareRecordlView = (LinearLayout) findViewById(R.id.llShareDialogView);
        llShareRecordlView.setOnClickListener(this);

        // The panel gets a click listener too. Its id matches neither dismiss case in onClick, so
        // taps on it do not close the dialog, though they are still forwarded to the listener.
        LinearLayout llDialogMain = (LinearLayout) findViewById(R.id.llDialogMain);
        llDialogMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.share_dialog_bg));
        llDialogMain.setOnClickListener(this);

        ImageView ivShareTwitter = (ImageView) findViewById(R.id.ivShareTwitter);
        ivShareTwitter.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_twitter));
        TextView tvShareTwitter = (TextView) findViewById(R.id.tvShareTwitter);
        tvShareTwitter.setText(ScoreLangue.share_dialog_Twitter);
        tvShareTwitter.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.share_dialog_platform_text_color));

        TextView tvShareFacebook = (TextView) findViewById(R.id.tvShareFacebook);
        tvShareFacebook.setText(ScoreLangue.share_dialog_facebook);
        tvShareFacebook.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.share_dialog_platform_text_color));
        ImageView ivShareFacebook = (ImageView) findViewById(R.id.ivShareFacebook);
        ivShareFacebook.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_facebook));

        TextView tvShareCancelText = (TextView) findViewById(R.id.tvItemCancel);
        tvShareCancelText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.share_dialog_cancel_text));
        tvShareCancelText.setText(ScoreLangue.share_dialog_Cancel);


        // Only the two image views are clickable for the platforms. The text labels under them
        // have no listener.
        ivShareTwitter.setOnClickListener(this);
        ivShareFacebook.setOnClickListener(this);

        LinearLayout llItemCancel = (LinearLayout) findViewById(R.id.llItemCancel);
        llItemCancel.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.share_dialog_cancel_bg));
        llItemCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llShareDialogView || id == R.id.llItemCancel) {
            this.dismiss();
        }
        if (onShareClickListener != null) {
            onShareClickListener.onShareClick(v);
        }
    }
}
