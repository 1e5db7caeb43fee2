/*
 * Base fragment that gives subclasses an input method manager, show and hide for an optional title
 * bar, and helpers that hide the soft keyboard or focus an EditText and raise the keyboard after a
 * delay.
 */
package com.example.administrator.haicangtiaojie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.administrator.haicangtiaojie.widget.EaseTitleBar;

public abstract class EaseBaseFragment extends Fragment {
	protected InputMethodManager inputMethodManager;
	protected EaseTitleBar titleBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set only here, so hideSoftKeyboard must not run before the activity is created.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public EaseTitleBar getTitleBar(){
		return titleBar;
	}

	public void showTitleBar(){
		// titleBar is never assigned in this class; until a subclass sets it, showTitleBar and
		// hideTitleBar do nothing.
		if(titleBar != null){
			titleBar.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideTitleBar(){
		if(titleBar != null){
			titleBar.setVisibility(View.GONE);
		}
	}

	protected void hideSoftKeyboard() {
		// Skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and also
		// when nothing has focus, since the token comes from the focused view.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * One static handler shared by all instances; messages whose obj is not an EditText are
	 * ignored.
	 */
	private static Handler hander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj instanceof EditText) {
				EditText editText = (EditText) msg.obj;
				InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				//设置可获得焦点
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				//请求获得焦点
				editText.requestFocus();
				inputManager.showSoftInput(editText,0);
			}
		};
	};
	public  void showInput(EditText et){
		Message msg = new Message();
		msg.obj = et;
		// The EditText is focused and the keyboard requested 400 ms later, not at once.
		hander.sendMessageDelayed(msg, 400);
	}

}
