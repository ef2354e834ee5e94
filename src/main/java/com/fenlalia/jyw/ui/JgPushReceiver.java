/*
 * Handles JPush broadcasts and acts on two kinds: a notification arriving, whose extra JSON may
 * play a sound for linkType 6, and a notification being tapped, whose extra JSON picks a screen to
 * open. On a tap, the static HomeActivity.isInit flag chooses the route. When it is false, the
 * link values go to HomeActivity.goHomeActivityForPushReceiver. When it is true, startLinkActivity
 * builds and launches the target Activity directly. Registration broadcasts are ignored, custom
 * messages are only logged, and any other action is logged as unhandled.
 */
package com.fenlalia.jyw.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenlalia.jyw.App;
import com.fenlalia.jyw.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JgPushReceiver extends BroadcastReceiver {
    String logTag = "JgPushReceiver";
    /**
     * Reused by startLinkActivity for the Intent it builds; it is overwritten on every routed tap,
     * so it carries nothing from one broadcast to the next.
     */
    Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(logTag, "onReceive - " + intent.getAction());
        Log.d(logTag, "HomeActivity.isInit = "+HomeActivity.isInit);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 注册回调不做处理
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(logTag, "自定义消息(透传) = " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            Log.d(logTag, "通知消息 - " + "标题:" + title + ";内容:" + content);

            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    // optInt and optString return 0 and an empty string for missing keys, so an
                    // extra without linkType falls through the switch with no effect, and a
                    // missing sound never matches.
                    int linkType = extraJson.optInt("linkType");
                    String linkValue = extraJson.optString("linkValue");
                    String sound = extraJson.optString("sound");
                    // Only linkType 6 reacts on arrival; for example
                    // {"linkType":6,"sound":"push.mp3"} plays sound 1, while the same type with
                    // any other sound value only logs.
                    switch (linkType) {
                        case 6://佣金到账

                            if (sound.equals("push.mp3")) {
                                //播放声音
                                App.SoundUtil.playSound(1);
                            }

                            Log.d(logTag, "通知消息 --  佣金到账" + linkValue);
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.d(logTag, "点开通知消息 - " + "附加字段:" + extra);

            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    // Unlike the arrival branch, getInt and getString throw JSONException when
                    // linkType or linkValue is missing, so such a tap ends in the catch below and
                    // opens nothing.
                    int linkType = extraJson.getInt("linkType");
                    String linkValue = extraJson.getString("linkValue");
                    String linkTitle = "";
                    // isNull is true both for an absent key and for a JSON null, so the title
                    // stays empty in either case.
                    if (!extraJson.isNull("name")){
                        linkTitle = extraJson.getString("name");
                    }
                    // linkUrl is always passed as an empty string from here, so the web-page route
                    // puts an empty imgUrl extra.
                    if (!HomeActivity.isInit){
                        HomeActivity.goHomeActivityForPushReceiver(context,linkType,linkValue,linkTitle,"");
                    }else {
                        startLinkActivity(context,linkType, linkValue, linkTitle,"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            Log.d(logTag, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Maps linkType to a target Activity and the extra it needs: 1 passes productId, 2 passes
     * keyword k, 3 passes category c3, 4 passes url, title and imgUrl, 5 passes nothing, and 6
     * checks login first. Any other type returns before startActivity, so nothing opens.
     */
    private void startLinkActivity(Context context,int linkType, String linkValue,String linkTitle,String linkUrl) {

        switch (linkType) {
            case 1://商品详情
                intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", linkValue);
                break;
            case 2://关键字搜索跳转
                intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("k", linkValue);
                break;
            case 3://分类搜索（二级或者三级）
                intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("c3", linkValue);
                break;
            case 4://h5
                //判断webview版本号：5.0以上系统使用原生WebView，5.0一下系统使用腾讯TBS服务 WebView
                if (Build.VERSION.SDK_INT >= 21) {
                    intent = new Intent(context, WebViewActivity.class);
                } else {
                    intent = new Intent(context, X5WebViewActivity.class);
                }
                intent.putExtra("url", linkValue);
                intent.putExtra("title", linkTitle);
                intent.putExtra("imgUrl", linkUrl);
                break;
            case 5://分享赚钱
                intent = new Intent(context, ShareMoneyNewActivity.class);
                break;
            case 6://分享资金流水详情
                // A non-empty memberId in shared preferences counts as logged in; an absent value
                // reads as the empty default and routes to LoginActivity instead.
                if (!SharedPrefsUtils.getString2(context, "memberId", "").equals("")) {
                    intent = new Intent(context, MyShareMoneyNewDescActivity.class);
                } else {
                    //未登录，跳转到登录页面
                    intent = new Intent(context, LoginActivity.class);
                }
                break;
            default:
                //未知的跳转类型，不处理
                return;
        }

        //供Activity以外的环境使用
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
