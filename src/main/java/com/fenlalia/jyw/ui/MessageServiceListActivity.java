/*
 * Shows one message type's messages for the signed-in member in a pull-to-refresh list, twenty at
 * a time, and lets the user open or delete each message. startActivity passes the title and type
 * id as string extras. onCreate reads them, builds the header and list, fetches page 1, and then
 * wires the item listeners. initData is the only fetch path: onRefresh resets pageIndex to 1 and
 * onLoadMore raises it before calling initData, and the callback uses pageIndex to decide whether
 * to replace rows or append them. Deleting goes through a confirmation dialog and then a request;
 * only a successful request removes the row locally.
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
import com.fenlalia.jyw.adapter.ServiceMessageBinder;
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

public class MessageServiceListActivity extends BaseActivity implements XListView.IXListViewListener {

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
     * title and messageTypeId are set only from the intent extras, so both are null if the
     * activity is launched without those extras.
     */
    private String title;
    private String messageTypeId;
    /**
     * pageIndex counts from 1 and is state shared with initData's callback. A value of 1 means a
     * first load or a refresh; any higher value is a later page.
     */
    private int pageIndex = 1;
    /**
     * pageSize is sent as the size parameter and is also compared with each response's length to
     * decide whether another page may exist.
     */
    private int pageSize = 20;

    private ServiceMessageBinder adapter;

    /**
     * typeId is turned into a string, so 7 becomes "7", because readIntentExtras reads it back
     * with getStringExtra. Storing it as an int would make that read return null.
     */
    public static void startActivity(Context activity, String title, int typeId) {
        Intent intent = new Intent(activity, MessageServiceListActivity.class);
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
        // Binding must follow setContentView so the @BindView fields can be found, and it must
        // come before initView, which uses those fields.
        ButterKnife.bind(this);
        // Extras are read before initView, which shows the title, and before initData, which sends
        // messageTypeId.
        readIntentExtras();
        initView();
        initData();
        setListeners();
    }

    private void setListeners() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The logged position includes the header row, so a tap at position 3 opens
                // adapter item 2.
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
                // The dialog only asks for confirmation; nothing is deleted until its onConfirm
                // runs.
                final CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确认要删除该消息吗？");
                dialog.setArguments(bundle);
                dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The same header offset applies to the id lookup and to the index passed
                        // on, so the success callback removes the row that was long-pressed. For
                        // example, position 4 deletes adapter item 3.
                        deleteMessage("" + adapter.getItem(position - 1).getMessageId(), position - 1);
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so onItemClick does not also fire for
                // the same touch.
                return true;
            }
        });
    }

    /**
     * Reports a message as read for memberId. On success it only notifies through EventBus and
     * leaves the list unchanged; on any other code it shows the server's msg as an error toast.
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
                        // Code 0 counts as success in every callback here. Any other code is
                        // routed to onMessage, so server-side errors and transport errors share
                        // one toast path.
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
     * Sends memberId, messageId and messageTypeId. The adapter changes only after the server
     * answers with code 0, so a failed request leaves the row in place.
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
                            // Once the last row is removed, the empty view is shown. Only a later
                            // page-1 load that returns items hides it again.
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
                fragment.show(MessageServiceListActivity.this.getFragmentManager(), "");
            }
        });
        // Refresh is enabled from the start. Load-more stays off until a response returns a full
        // page.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);
        // The bottom padding is given in pixels and leaves a gap under the last row.
        xlistview.setPadding(0, 0, 0, 20);
        // The adapter starts with no items; the first successful page-1 response fills it through
        // setItems.
        adapter = new ServiceMessageBinder(this, null);
        xlistview.setAdapter(adapter);
        initEmptyView();
    }

    private void initEmptyView() {
        // This only sets the empty view's text and image. Its visibility is set by the request
        // callbacks.
        tvEmpty.setText("您还没有消息哦~");
        ivEmpty.setBackgroundResource(R.drawable.icon_msglist_empty);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageTypeId", messageTypeId);
        // page and size carry the current pageIndex and pageSize, so each call fetches exactly one
        // page.
        params.put("isNewVersion", "3");
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/messageList.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {
                        MessageListResp resp = (MessageListResp) object;
                        if (resp.getCode() == 0) {
                            // Page 1 is either the initial load or a pull refresh, so this branch
                            // stops the refresh indicator and replaces the rows. Later pages are
                            // appended.
                            if (pageIndex == 1) {
                                EventBus.getDefault().post(new AlbumModel());
                                xlistview.stopRefresh();
                                // An empty page 1 shows the empty view and does not call setItems.
                                if (resp.getResult().getContent().isEmpty()) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    adapter.replaceItems(resp.getResult().getContent());
                                }
                            } else {
                                adapter.appendItems(resp.getResult().getContent());
                            }
                            // With pageSize 20, a page of 20 turns load-more on and a page of 13
                            // turns it off. When the total is an exact multiple of 20, one more
                            // request returning 0 items turns it off.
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
                        // empty view. A failed later page steps the index back and ends loading.
                        if (pageIndex == 1) {
                            xlistview.stopRefresh();
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            pageIndex--;
                            xlistview.setPullLoadEnable(true);
                        }
                        ToastUtils.showErrorToast(MessageServiceListActivity.this, msg);
                    }
                }, MessageListResp.class)
        );
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the adapter's rows instead of appending to
        // them.
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request, so after page 1 a load-more asks for page 2.
        pageIndex++;
        initData();
    }
}
