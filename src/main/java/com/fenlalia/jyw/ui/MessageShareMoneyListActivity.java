/*
 * Lists one message type's messages for the signed-in member, twenty per page, using a
 * ShareMoneyMessageAdapter. The list supports pull-to-refresh and load-more, tapping a row opens
 * it, and long-pressing a row deletes it. startActivity puts the title and type id in the intent
 * as strings, and onCreate reads them before building the header, list and empty view and before
 * requesting page 1. Every load goes through initData; onRefresh and onLoadMore only set pageIndex
 * first, and the callback reads that index to choose between replacing and appending rows.
 * Deletion asks for confirmation, calls the server, and removes the row only on success.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.ShareMoneyMessageAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.MessageListResp;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.MessageNavigator;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MessageShareMoneyListActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.xlistview)
    XListView xlistview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * title and messageTypeId are filled only by readIntentExtras and stay null if the launching
     * intent lacks those extras.
     */
    private String title;
    private String messageTypeId;
    /**
     * pageIndex counts from 1. The fetch callback reads it to tell a first load or refresh (1)
     * from a later page.
     */
    private int pageIndex = 1;
    /**
     * pageSize is both the size parameter of each request and the threshold for deciding whether
     * more pages may follow.
     */
    private int pageSize = 20;

    private ShareMoneyMessageAdapter adapter;

    /**
     * typeId is sent as text, so 12 becomes "12", because readIntentExtras reads it back with
     * getStringExtra. An int extra would make that read return null.
     */
    public static void startActivity(Context activity, String title, int typeId) {
        Intent intent = new Intent(activity, MessageShareMoneyListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId + "");
        activity.startActivity(intent);
    }

    private void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        messageTypeId = getIntent().getStringExtra("typeId");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_empty);
        // Binding has to happen after setContentView so the bound fields resolve, and before
        // initView, which uses them.
        ButterKnife.bind(this);
        // The extras are read early because initView shows title and initData sends messageTypeId.
        readIntentExtras();
        initView();
        initData();
        setListeners();
    }

    private void setListeners() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position includes the header row, so tapping position 2 opens adapter item 1.
                Log.d("xlistview-onItemClick", "" + position);
                // the list header takes position 0
                MessageListResp.ResultBean.ContentBean item = adapter.getItem(position -1);
                markRead(item.getMessageId() + "", position - 1);
                MessageNavigator.dispatchMessage(activity, item);
            }
        });
        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.d("xlistview-onItemLong", "" + position);
                // This dialog only confirms the deletion. The request is sent from onConfirm, not
                // from here.
                final CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确认要删除该消息吗？");
                dialog.setArguments(bundle);
                dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Both the message id lookup and the index passed on subtract 1 for the
                        // header, so the success callback removes the same row that was
                        // long-pressed.
                        deleteMessage("" + adapter.getItem(position - 1).getMessageId(), position - 1);
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the short-click listener is not also
                // triggered.
                return true;
            }
        });
    }

    /**
     * Tells the server one message was read for memberId. On success it only notifies through
     * EventBus without touching the list; on failure it shows the server's msg as a toast.
     */
    private void markRead(final String msgId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageId", msgId);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/messageRead.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {
                        BaseResponse resp = (BaseResponse) object;
                        // Code 0 means success throughout this class. Other codes go to onMessage,
                        // so server-side and transport failures end in the same toast.
                        if (resp.getCode() == 0) {
                            EventBus.getDefault().post(new AlbumModel());
                        } else {
                            onMessage(resp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        ToastUtils.showErrorToast(activity, msg);
                    }
                }, BaseResponse.class)
        );
    }

    /**
     * The delete request carries memberId, messageId and messageTypeId. The adapter is changed
     * only after the server returns code 0, so a failed call leaves the row in place.
     */
    private void deleteMessage(final String msgId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageId", msgId);
        params.put("messageTypeId", messageTypeId);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/deleteMessageType.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {
                        BaseResponse resp = (BaseResponse) object;
                        if (resp.getCode() == 0) {
                            EventBus.getDefault().post(new AlbumModel());
                            adapter.removeItem(position);
                            // If that removal left the adapter empty, the empty view is shown. It
                            // is hidden again only by a page-1 load that returns items.
                            if (adapter.getItems().isEmpty()) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            onMessage(resp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        ToastUtils.showErrorToast(activity, msg);
                    }
                }, BaseResponse.class)
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("messageDetial", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(title);
        headerLayout.showRightImgButton(R.drawable.icon_look_more_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(0, R.style.look_more_dialog_style);
                fragment.show(MessageShareMoneyListActivity.this.getFragmentManager(), "");
            }
        });
        // Pull refresh is on from the start, but load-more stays off until a response returns a
        // full page.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);
        // The bottom padding, given in pixels, leaves space under the last row.
        xlistview.setPadding(0, 0, 0, 20);
        // The adapter starts with no items; rows arrive through setItems on the first successful
        // page-1 response.
        adapter = new ShareMoneyMessageAdapter(this, null);
        xlistview.setAdapter(adapter);
        initEmptyView();
    }

    private void initEmptyView() {
        // This sets only the text and image. Whether the empty view is visible is decided in the
        // request callbacks.
        tvEmpty.setText("您还没有消息哦~");
        ivEmpty.setBackgroundResource(R.drawable.icon_msglist_empty);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageTypeId", messageTypeId);
        params.put("isNewVersion", "3");
        // page and size reflect pageIndex and pageSize at call time, so each call fetches exactly
        // one page.
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/messageList.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {
                        MessageListResp resp = (MessageListResp) object;
                        if (resp.getCode() == 0) {
                            // Page 1 covers both the first load and a pull refresh, so this branch
                            // stops the refresh indicator and replaces the rows. Higher pages
                            // append to them.
                            if (pageIndex == 1) {
                                EventBus.getDefault().post(new AlbumModel());
                                xlistview.stopRefresh();
                                // An empty page 1 clears the rows and shows the empty view.
                                if (resp.getResult().getContent().isEmpty()) {
                                    adapter.replaceItems(resp.getResult().getContent());
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    adapter.replaceItems(resp.getResult().getContent());
                                }
                            } else {
                                adapter.appendItems(resp.getResult().getContent());
                            }
                            // With pageSize 20, a 20-item page keeps load-more on and a 7-item
                            // page turns it off. If the total is exactly 40, the third request
                            // returns 0 items and turns it off.
                            if (resp.getResult().getContent().size() < pageSize) {
                                xlistview.setPullLoadEnable(false);
                            } else {
                                xlistview.setPullLoadEnable(true);
                            }
                        } else {
                            onMessage(resp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // Only a failed page-1 load stops the refresh indicator and shows the
                        // empty view. A failure on a later page stops load-more and steps the
                        // index back so the same page is requested again.
                        if (pageIndex == 1) {
                            xlistview.stopRefresh();
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            pageIndex--;
                            xlistview.stopLoad();
                        }
                        ToastUtils.showErrorToast(MessageShareMoneyListActivity.this, msg);
                    }
                }, MessageListResp.class)
        );
    }

    @Override
    public void onRefresh() {
        // Going back to 1 makes the next callback replace the rows instead of appending.
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The index is raised before initData runs, so after page 2 a load-more requests page 3.
        pageIndex++;
        initData();
    }
}
