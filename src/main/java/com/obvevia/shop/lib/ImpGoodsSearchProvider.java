/*
 * Turns status codes from GoodsSearchProvider into toasts. Code -1 shows the message as given, and
 * code 4 shows the code with the message labelled as search parameters. Every other code is
 * ignored.
 */
package com.obvevia.shop.lib;

import android.content.Context;
import android.widget.Toast;

import com.obvevia.utils.GoodsSearchProvider;

public class ImpGoodsSearchProvider extends GoodsSearchProvider {
	
	private Context mContext;
	
	public ImpGoodsSearchProvider(Context context) {
		this.mContext = context;
	}

	@Override
	public void execute(int code, String msg) {
		switch (code) {
		case -1:{
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
			break;
			
		case 4:
			{
				Toast.makeText(mContext, "状态码："+code+"搜索商品"+"\n"+"参数："+msg, Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

}
