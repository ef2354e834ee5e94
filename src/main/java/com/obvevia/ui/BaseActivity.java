/*
 * Base activity that hides the window title bar; the feature request must come before any content
 * view is set.
 */
package com.obvevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
	}

}
