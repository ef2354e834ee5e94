/*
 * Keeps a marquee scrolling by always reporting focus, even when another view holds it; the
 * constructors only delegate to TextView.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {
	
	public MarqueTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public MarqueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueTextView(Context context) {
		super(context);
	}

	// 始终返回已获得焦点，使跑马灯效果持续滚动
	@Override
	public boolean isFocused()
	{
		return true;
	}


}
