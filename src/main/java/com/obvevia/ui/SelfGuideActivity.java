/*
 * Loads and shows the guideline text for one item picked on an earlier screen. onCreate reads the
 * self_id, _id and self_name extras and, when the network is up, posts the id and the stored uuid
 * from a background thread. That thread parses the reply with Gson, caches the raw JSON under
 * "self_guide" when the status is "0", and sends either the entity or an error code to a Handler.
 * The handler hides the progress bar and, on success, fills in the text and arms the button that
 * opens SelfDrugDetailActivity with the same three extras.
 */
package com.obvevia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvevia.ApiClient;
import com.obvevia.StoreValue;
import com.obvevia.bean.SelfDetailEntity;
import com.obvevia.utils.CacheUtils;
import com.obvevia.utils.MResource;
import com.obvevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelfGuideActivity extends BaseActivity {
	/**
	 * Values for Message.what that the request thread sends to the handler.
	 */
	private static final int ERROR=1000;
	private static final int SUCCESS=1001;
	private TextView ok;
	private TextView intro_one;
	private TextView title;
	private ProgressBar bar;
	/**
	 * id is sent as diseaseId, while _id is only passed on to the next screen.
	 */
	private String id;
	private String _id;
	private String name;
	private StoreValue app;
	private TextView mtextViewGone;
	private ScrollView scroll;
	private RelativeLayout intro_one_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplicationContext(), "layout", "zcyy_self_guide"));
		app = new StoreValue(SelfGuideActivity.this);
		initView();
		initData();
	}
	
	private void initView() {
		ok=(TextView)findViewById(MResource.getIdByName(getApplicationContext(), "id", "self_guide_btn"));
		mtextViewGone=(TextView) findViewById(MResource.getIdByName(getApplicationContext(), "id", "textviewm"));
		intro_one=(TextView)findViewById(MResource.getIdByName(getApplicationContext(), "id", "self_guide_content_one"));
		title=(TextView)findViewById(MResource.getIdByName(getApplicationContext(), "id", "app_headview_title"));
		bar=(ProgressBar)findViewById(MResource.getIdByName(getApplicationContext(), "id", "self_guide_bar"));
		scroll=(ScrollView)findViewById(MResource.getIdByName(getApplicationContext(), "id", "self_guide_scroll"));
		intro_one_bg=(RelativeLayout)findViewById(MResource.getIdByName(getApplicationContext(), "id", "self_guide_content_one_bg"));
		findViewById(MResource.getIdByName(getApplicationContext(), "id", "app_headview_menu_bg")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}});
	}
	
	private void initData() {
		this.id=getIntent().getStringExtra("self_id");
		this._id=getIntent().getStringExtra("_id");
		this.name=getIntent().getStringExtra("self_name");
		title.setText(name);
		// When offline no request is sent, so the progress bar stays visible and the button never
		// gets a listener.
		if (ApiClient.isNetworkConnected(SelfGuideActivity.this)) {
			sendSelfDetailRequest("http://admin.pharmacy-service.example/api/testapi/getSymptomList.php",this.id);
		}else{
			Toast.makeText(SelfGuideActivity.this, "程序需要联网使用，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and can
	 * touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading views are swapped out on both outcomes, before the switch.
			bar.setVisibility(View.GONE);
			scroll.setVisibility(View.VISIBLE);
			mtextViewGone.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				Toast.makeText(SelfGuideActivity.this, "网络异常，请确保网络通畅后，重新进入！", Toast.LENGTH_LONG).show();
				break;
			case SUCCESS:
				// Exceptions from the entity's nested getters are caught and printed, leaving the
				// screen without content.
				try {
					display((SelfDetailEntity)msg.obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * 发送症状详情请求
	 */
	
	private void sendSelfDetailRequest(final String url,final String id){
		new Thread(new Runnable() {
			public void run() {
				// A fresh Message is filled on every path, so the handler always receives exactly
				// one result per request.
				Message msg = new Message();
				try {	
					List<NameValuePair> ns=new ArrayList<NameValuePair>();
					ns.add(new BasicNameValuePair("uuid", app.getUuid()));
					ns.add(new BasicNameValuePair("diseaseId", id));
					String result=ApiClient.Post(url,ns);//请求数据
					// An empty reply counts as failure; a null one throws and reaches the catch,
					// which also sets ERROR.
					if(!result.equals("")){
						SelfDetailEntity se=new Gson().fromJson(result, SelfDetailEntity.class);
						// Only status "0" counts as success; a null entity or any other status
						// sends ERROR.
						if(se != null && se.getStatus().equals("0")){
							// The raw reply is cached before success is reported, so the cache
							// only ever holds a reply with status "0".
							CacheUtils.saveCacheString("self_guide", result, SelfGuideActivity.this);
							msg.what = SUCCESS;
							msg.obj = se;
						}else{
							msg.what=ERROR;
						}
					}else{
						msg.what=ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	 /**
	  * Content is shown only when both data and its question list are non-null; the list itself is
	  * not read. Otherwise the text stays as laid out and the button does nothing.
	  */
	 private void display(SelfDetailEntity data){
		 if(data.getData()!=null){
			if(data.getData().getQuestionList()!=null){
				intro_one_bg.setPadding(0, 0, 0, 0);
				intro_one.setText(StringUtils.delHTMLTag(data.getData().getDisease().getGuidelines()));
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent =new Intent(SelfGuideActivity.this,SelfDrugDetailActivity.class);
						intent.putExtra("self_id", id);
						intent.putExtra("_id", _id);
						intent.putExtra("self_name", name);
						startActivity(intent);
						// Finishing here means pressing back on the detail screen skips this
						// guide.
						finish();
					}
				});
			} 	
		 }
	}
}
