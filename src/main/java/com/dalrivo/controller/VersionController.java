/*
 * Shows in-app update prompts and starts the update download. downloadDialog builds an optional
 * prompt the user can cancel or accept. Accepting it opens the market listing or calls the
 * inherited download(). downloadDialogConstraint builds a forced prompt whose only way out is its
 * download button, which always calls download(). Either way hideDialog first clears
 * ScoreStatic.isShowUpdate. Each dialog is held in a field that its dismiss listener resets to
 * null, so one is built only while none of that kind is open. startDLService hands the download
 * URL and target file to a service in the app's own package.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.telvitra.R;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.deal.LiveScore;
import com.dalrivo.dialog.VersionNewDialog;

public class VersionController extends AVersionController {
	
	private static final String TAG = "xy-VersionController:";
	
	/** 获得版本dialog */
	VersionNewDialog versionNewDialog;
	VersionNewDialog versionNewEnforceDialog;
	
	public VersionController (Context context){
		super(context);
		// Falls back to 4.0.0 only when the shared version string is empty; any other value is
		// kept.
		if("".equals(ScoreStatic.VERSION)){
			ScoreStatic.VERSION = "4.0.0";
		}

	}
	
	@Override
	public void startDLService(final String urlStr, final String fileStr) {
		// The action is the app package name followed by .service.DLNewVersionService. setPackage
		// limits resolution to this app, which Android requires for service intents from Android 5
		// on.
		Intent mIntent = new Intent(new StringBuilder(String.valueOf(ScoreStatic.APP_PACKAGE))
				.append(".service.DLNewVersionService").toString());// 要启动的服务
		mIntent.setPackage(ScoreStatic.APP_PACKAGE);
		Bundle bundle =new Bundle();
		// The extras keys download_url and fileStr are what the started service is given, so
		// renaming either changes the hand-off.
		bundle.putString("download_url", urlStr);
		bundle.putString("fileStr", fileStr);
		mIntent.putExtras(bundle);
		context.startService(mIntent);// 开启服务
	}

	@Override
	public void downloadDialog() {
        if (versionNewDialog == null) {
            // Fills the localized template with new_version and then new_version_content, both
            // inherited from AVersionController, in that argument order.
            String content = String.format(ScoreLangue.version_dialog_version_content, new_version, new_version_content);
            // Mode 1 is paired with the cancel and confirm buttons handled below; the forced
            // dialog uses mode 2 with a single enforce button.
            versionNewDialog = new VersionNewDialog(context,
                    R.style.mzh_Dialog,
                    ScoreLangue.version_dialog_title, // 标题
                    content,
                    1
            );
            versionNewDialog.setOnVersionNewDialogListener(new VersionNewDialog.OnVersionNewDialogListener() {
                @Override
                public void OnVersionNewDialogClick(View v) {
                    int id = v.getId();
                    if (id == R.id.tvCancel) {
                        hideDialog();
                        versionNewDialog.dismiss();
                    } else if (id == R.id.tvDefine) {
                        hideDialog();
                        // Store builds open the market page for this package.
                        // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity.
                        // Other builds download directly.
                        if (ScoreCommon.isGooglePlay(context)) {
                            Uri uri = Uri.parse("market://details?id="
                                    + ScoreStatic.APP_PACKAGE);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            download();
                        }
                        versionNewDialog.dismiss();
                    }
                }
            });
            // Back counts as cancel: the update flag is cleared and the dialog dismissed, and
            // returning true stops the default back handling.
            versionNewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        hideDialog();
                        versionNewDialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            versionNewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets the next downloadDialog call build a fresh dialog;
                    // without it the null check would block every later prompt.
                    versionNewDialog = null;
                }
            });
			versionNewDialog.show();
        }
	}

    @Override
    public void downloadDialogConstraint() {
        if (versionNewEnforceDialog == null) {
            versionNewEnforceDialog = new VersionNewDialog(context,
                    R.style.mzh_Dialog,
                    ScoreLangue.version_dialog_title, // 标题
                    String.format(ScoreLangue.version_dialog_version_content, new_version, new_version_content),
                    2);
            versionNewEnforceDialog.setOnVersionNewDialogListener(new VersionNewDialog.OnVersionNewDialogListener() {
                @Override
                public void OnVersionNewDialogClick(View v) {
                    int id = v.getId();
                    // Only the enforce button is handled, so downloading is the only click that
                    // closes this dialog.
                    if (id == R.id.tvEnforce) {
                        hideDialog();
                        download();
                        versionNewEnforceDialog.dismiss();
                    }
                }
            });
            versionNewEnforceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reset like the optional dialog so a later downloadDialogConstraint call can
                    // show it again.
                    versionNewEnforceDialog = null;
                }
            });
            versionNewEnforceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back is always consumed, so the forced prompt cannot be left with the
                        // back key.
                        return true;
                    }
                    return false;
                }
            });
            versionNewEnforceDialog.show();
        }
    }

	@Override
	public void hideDialog() {
		// Runs before every dismissal above, so the shared update-showing flag drops as soon as
		// the user answers.
		ScoreStatic.isShowUpdate = false;
		LiveScore mMainFragment = ScoreStatic.liveScoreView;
	}

}
