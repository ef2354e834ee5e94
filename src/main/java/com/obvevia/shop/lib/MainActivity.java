/*
 * On creation, shows activity_main and registers an ImpGoodsSearchProvider through
 * GoodsSearchProvider.setInstance, with this activity as the context its toasts use.
 */
package com.obvevia.shop.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obvevia.utils.GoodsSearchProvider;

public class MainActivity extends Activity{
	
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		setContentView(R.layout.activity_main);  
		
		ImpGoodsSearchProvider ImpGoodsSearchProvider = new ImpGoodsSearchProvider(mContext);
		GoodsSearchProvider.setInstance(ImpGoodsSearchProvider);
	}
	

}
