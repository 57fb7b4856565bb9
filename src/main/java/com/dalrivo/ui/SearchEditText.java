/*
 * An EditText that wraps the input connection handed to the keyboard and keeps a reference to it.
 * setInputMethodSearchAction can then send a search editor action through that connection, as if
 * the keyboard had pressed search. The wrapper passes its calls on to the connection built by
 * EditText.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class SearchEditText extends EditText {
	private SoftwareInputConnection mConnection = null;
	private OnFinishSoftwareMethodListener listener = null;
	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// Rebuilt each time the framework asks for a connection, so the stored one is the most
		// recent; passing false as mutable means the wrapped target cannot be swapped later.
		mConnection = new SoftwareInputConnection(connection, false);
		return mConnection;
	}

	/**
	 * 设置回调监听
	 * @param listener
	 */
	public void setOnFinisheSoftwareMethodListener(OnFinishSoftwareMethodListener listener){
		if(listener != null){
			this.listener = listener;
		}
	}
	
	/**
	 * 手动触发软件盘后台ActionSearch功能
	 */
	public void setInputMethodSearchAction(){
		// Does nothing until the framework has created a keyboard connection.
		if(mConnection != null){ 
			mConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}
	}
	
	public interface OnFinishSoftwareMethodListener{
		public void onFinishSoftwareMethod();
	}
	
	private class SoftwareInputConnection extends InputConnectionWrapper {

        public SoftwareInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() { 
        	boolean bRes = super.finishComposingText();
            return bRes;
        }

    }
}
