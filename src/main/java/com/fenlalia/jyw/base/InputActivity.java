/*
 * Activity base that hides the soft keyboard when the user taps outside the focused EditText and
 * then calls the subclass hook closeInput. addKeyboardListener also calls closeInput whenever a
 * watched layout shows that the keyboard is down.
 */
package com.fenlalia.jyw.base;

import android.graphics.Rect;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class InputActivity extends BaseActivity
{
	/**
	 * 关闭输入法
	 */
	public abstract void closeInput();
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only the initial touch-down is checked; the event always goes on to super, so the tapped
		// view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view=getCurrentFocus();
            if (isOutsideEditText(view, ev)) {
                // view is non-null here, since isOutsideEditText returns true only for a focused
                // EditText.
                IBinder binder=view.getWindowToken();
            	hideInputMethod(binder);
            	closeInput();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
	
	/**
	 * 判断是否是点击位置是否是输入框（不移除当前输入框）
	 * 确定是否点击位置为当前输入框
	 */
	protected boolean isOutsideEditText(View view,MotionEvent ev){
		// Returns true only when the focused view is an EditText and the touch lies outside its
		// bounds in the window. Points exactly on an edge count as outside because the comparisons
		// are strict. A null or non-EditText focus gives false.
		if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
            	return false;
            }else {
            	 return true;
			}
		}
		return false;
	}
	
	/**
	 * 关闭输入法
	 */
	protected void hideInputMethod(IBinder binder){
		// A null window token is ignored and the keyboard is left as it is.
		if (binder != null) {
        	InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	
	/**
	 * 增加软键盘监听器
	 */
	protected void addKeyboardListener(final View rootView){
		// The listener fires on every layout pass of the tree, so closeInput may run many times
		// while the keyboard stays hidden.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout()
					{
						Rect r = new Rect();
						rootView.getWindowVisibleDisplayFrame(r);
						int screenHeight = rootView.getRootView()
								.getHeight();
						int visibleHeight = r.bottom - r.top;
						int heightDifference = screenHeight - visibleHeight;
						// 可见区域超过屏幕高度的八成时视为键盘已收起
						boolean isKeyboardHidden = (double) visibleHeight / screenHeight > 0.80;
						// Example: root height 1920 with a visible frame of 1800 gives 0.94, so
						// closeInput runs; a frame of 1100 gives 0.57, so nothing happens.
						if(isKeyboardHidden){
							closeInput();
						}
					}
				});
	}
}
