/*
 * Shows a bottom sheet of share targets and shares one web page to the target the user taps,
 * through the library's ShareAction. The single instance holds at most one open panel in
 * shareDialog. share2 replaces any open panel, and each platform button closes the panel before it
 * builds the page and starts the share. The panel can close through close() or through a system
 * dismissal, which the detach listener tracks.
 */
package com.fenlalia.jyw;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享面板：列出微信、朋友圈、QQ、QQ空间、微博，通过友盟的 ShareAction 把网页分享到选中的平台
 */
public class ShareHelper {

    private static ShareHelper instance;

    /**
     * The panel now open, or null; close() and the detach listener reset it.
     */
    private Dialog shareDialog;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * 弹出分享面板
     * @param activity 当前页面
     * @param title 标题
     * @param content 内容
     * @param url 链接
     * @param imgUrl 图标链接, 为空时用应用图标
     * @param description 描述, 为空时用内容
     * @param listener 分享回调
     */
    public void share2(final Activity activity, final String title, final String content, final String url,
                       final String imgUrl, final String description, final UMShareListener listener) {
        // Dismisses any earlier panel so panels never stack.
        close();
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        shareDialog = dialog;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Buttons appear top to bottom in call order, with cancel last.
        addPlatform(activity, root, "微信好友", SHARE_MEDIA.WEIXIN, title, content, url, imgUrl, description, listener);
        addPlatform(activity, root, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url, imgUrl, description, listener);
        addPlatform(activity, root, "QQ", SHARE_MEDIA.QQ, title, content, url, imgUrl, description, listener);
        addPlatform(activity, root, "QQ空间", SHARE_MEDIA.QZONE, title, content, url, imgUrl, description, listener);
        addPlatform(activity, root, "新浪微博", SHARE_MEDIA.SINA, title, content, url, imgUrl, description, listener);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(cancel);
        // A back press or outside touch dismisses without close(), so detaching from the window is
        // what clears the field then.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears only if no newer panel has replaced this one; a late detach of an old
                // dialog must not drop the newer reference.
                if (shareDialog == dialog) {
                    shareDialog = null;
                }
            }
        });
        shareDialog.setContentView(root);
        Window window = shareDialog.getWindow();
        if (window != null) {
            // Full width and as tall as the buttons, pinned to the screen bottom; getWindow may
            // return null.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * The share arguments are captured and the page is built only when the button is tapped.
     */
    private void addPlatform(final Activity activity, LinearLayout root, String name, final SHARE_MEDIA platform,
                             final String title, final String content, final String url, final String imgUrl,
                             final String description, final UMShareListener listener) {
        Button button = new Button(activity);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                // An empty or null description falls back to content.
                web.setDescription(TextUtils.isEmpty(description) ? content : description);
                // Without an image URL the launcher icon becomes the thumbnail.
                if (!TextUtils.isEmpty(imgUrl)) {
                    web.setThumb(new UMImage(activity, imgUrl));
                } else {
                    web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                }
                new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener).share();
            }
        });
        root.addView(button);
    }

    /**
     * 关闭分享面板
     */
    public void close() {
        // Dismisses only a showing dialog, but always drops the reference.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }
}
