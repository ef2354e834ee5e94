/*
 * Lists the messages of one type with pull-to-refresh and paging, and lets the user open an entry
 * by tapping it or delete it by long-pressing it. The title and type id travel in the intent and
 * are read in onCreate. onCreate then builds the header and a ServiceMessageAdapter, fetches page
 * 1 and attaches the listeners. The response callback uses the shared pageNo to choose between
 * replacing and appending data, and uses the page length to toggle load-more. Successful loads and
 * deletes post an AlbumModel on the default EventBus.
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
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.adapter.ServiceMessageAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.MessageListResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.MessageNavigator;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MessageNotifyActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Kept as the string extra and included in list and delete requests.
     */
    private String messageTypeId; // 消息类型
    /**
     * Checked by the callback when the response arrives, so refresh and load-more must update it
     * before calling initData.
     */
    private int pageNo = 1; // 默认第一页
    /**
     * Used both as the requested size and as the short-page test that disables load-more.
     */
    private int pageSize = 20; // 每页条数
    /**
     * Starts with null data; it must exist before the listeners or callbacks run, which initView
     * guarantees.
     */
    private ServiceMessageAdapter adapter;
    /**
     * ButterKnife assigns these fields during bind in onCreate.
     */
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


    private String title;


    /**
     * The type id travels as a string, for example 12 as "12", to match getStringExtra in
     * loadIntentExtras.
     */
    public static void startActivity(Context context, String title, int typeId) {
        Intent intent = new Intent(context, MessageNotifyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("typeId", typeId + "");
        context.startActivity(intent);
    }

    /**
     * Runs before initView and initData, which use the title and the type id.
     */
    private void loadIntentExtras() {
        title = this.getIntent().getStringExtra("title");
        messageTypeId = this.getIntent().getStringExtra("typeId");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_empty);

        // Views are bound before anything reads them, and the extras are loaded before the header
        // and the first request.
        ButterKnife.bind(this);
        loadIntentExtras();
        initView();
        initData();
        // Attached last because both handlers read from the adapter that initView creates.
        setItemListeners();
    }

    /**
     * 设置list的点击事件、
     */
    private void setItemListeners() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("xlistview-onItemClick", position + "");
                // The list position is one ahead of the adapter index, so position 1 maps to item
                // 0, which is passed to MessageNavigator.
                MessageListResp.ResultBean.ContentBean contentBean = adapter.getItem(position - 1);
                markMessageRead(contentBean.getMessageId() + "", position - 1);
                MessageNavigator.dispatchMessage(activity,contentBean);

            }
        });
        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                Log.d("xlistview-onItemLong", position + "");
                // A confirmation dialog comes before deletion. Returning true marks the long press
                // as consumed.
                final CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确认要删除该消息吗？");
                dialog.setArguments(bundle);
                dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The captured position minus one serves both to read the messageId and as
                        // the row index removed after the server succeeds.
                        deleteMessage(adapter.getItem(position - 1).getMessageId() + "", position - 1);
                        dialog.dismiss();
                    }
                });
                return true;
            }
        });
    }

    /**
     * 标注消息已读
     */
    private void markMessageRead(String messageId, final int position) {
        // Sends the inherited memberId and the messageId. On a zero code only an AlbumModel is
        // posted; otherwise the server message is shown through onMessage.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("messageId", messageId);

        executeRequest(HttpClient.request(this, "https://api.example/mall-api-mobile/message/messageRead.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                BaseResponse response = (BaseResponse) obj;
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new AlbumModel());
                } else {
                    onMessage(response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showMessageToast(activity, msg);
            }
        }, BaseResponse.class));
    }

    /**
     * 删除消息类型
     */
    private void deleteMessage(String messageId, final int position) {
        // The request includes messageTypeId along with the member and the message. The local row
        // goes away only on a zero code.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("messageId", messageId);
        map.put("messageTypeId", messageTypeId);

        executeRequest(HttpClient.request(this, "https://api.example/mall-api-mobile/message/deleteMessageType.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                BaseResponse response = (BaseResponse) obj;
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new AlbumModel());
                    // Removing the last remaining row makes the empty layout visible.
                    adapter.removeItem(position);
                    if (adapter.getItems().isEmpty()) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    onMessage(response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showMessageToast(activity, msg);
            }
        }, BaseResponse.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reports it again.
        initTracker("messageDetial", "");
    }

    @Override
    protected void initView() {
        //顶部栏
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(title);
        headerLayout.showRightImgButton(R.drawable.icon_look_more_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment lookMoreFragment = new LookMoreFragment();
                lookMoreFragment.setStyle(0, R.style.look_more_dialog_style);
                lookMoreFragment.show(getFragmentManager(), "");
            }
        });
        // Load-more is off until a response returns a full page.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);//去掉分割线
        xlistview.setPadding(0, 0, 0, 20);


        // The empty text and image are set here, but their visibility is left to the list and
        // delete callbacks.
        adapter = new ServiceMessageAdapter(this, null);
        xlistview.setAdapter(adapter);
        showEmptyState();
    }


    private void showEmptyState() {
        tvEmpty.setText("您还没有消息哦~");
        ivEmpty.setBackgroundResource(R.drawable.icon_msglist_empty);
    }

    @Override
    protected void initData() {
        // Rebuilt on every call; for example, pageNo 2 is sent as page "2" with size "20".
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("messageTypeId", messageTypeId);
        params.put("isNewVersion", "3");

        params.put("page", pageNo + "");
        params.put("size", pageSize + "");

        executeRequest(HttpClient.request(
                this, "https://api.example/mall-api-mobile/message/messageList.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object obj) {
                        MessageListResp listResp = (MessageListResp) obj;
                        if (listResp.getCode() == 0) {//更新数据
                            // Page 1 is either the initial load or a refresh, so it stops the
                            // refresh indicator and posts the event.
                            if (pageNo == 1) {
                                //第一页时 设置数据
                                EventBus.getDefault().post(new AlbumModel());
                                xlistview.stopRefresh();
                                // An empty first page shows the empty layout without calling
                                // setData.
                                if (listResp.getResult().getContent().isEmpty()) {
                                    adapter.replaceItems(listResp.getResult().getContent());
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    adapter.replaceItems(listResp.getResult().getContent());
                                }
                            } else {
                                //第二页开始 追加列表
                                adapter.appendItems(listResp.getResult().getContent());
                            }

                            // Returning exactly 20 items leaves load-more on; returning 5 turns it
                            // off.
                            if (listResp.getResult().getContent().size() < pageSize) {
                                xlistview.setPullLoadEnable(false);
                            } else {
                                xlistview.setPullLoadEnable(true);
                            }
                        } else {
                            // A server error code takes the same path as a request failure.
                            onMessage(listResp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // On page 1 a failure stops the refresh and shows the empty layout; later
                        // pages step pageNo back so the same page is requested again.
                        if (pageNo == 1) {
                            xlistview.stopRefresh();
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            pageNo--;
                            xlistview.stopLoad();
                        }
                        ToastUtils.showMessageToast(MessageNotifyActivity.this,msg);
                    }
                },
                MessageListResp.class));
    }

    @Override
    public void onRefresh() {
        // Setting pageNo to 1 first makes the callback replace the data.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the callback appends, for example, page 3 after page
        // 2.
        pageNo++;
        initData();
    }
}
