/*
 * Lists the member's message categories in a pull-to-refresh list without paging, and a tap opens
 * the matching category screen. initData fetches every category in one request and replaces the
 * adapter data. onCreate, a pull refresh and each AlbumModel reaching refrshMsg all reload through
 * it. A long press asks for confirmation and then calls deleteMessageType, which drops the row
 * once the server returns code 0. The activity is handed to the default EventBus through a in
 * onCreate and through c in onDestroy.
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
import com.fenlalia.jyw.adapter.MessageTypeAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.MessageTypeListResp;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements XListView.IXListViewListener {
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

    private MessageTypeAdapter adapter;

    public static void startMessageListActivity(Context mContext) {
        Intent intent = new Intent(mContext, MessageListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_empty);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refrshMsg(AlbumModel albumModel) {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("messageList", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("消息");

        headerLayout.showRightImgButton(R.drawable.icon_look_more_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(0, R.style.look_more_dialog_style);
                fragment.show(getFragmentManager(), "");
            }
        });
        xlistview.setPullRefreshEnable(true);
        // Load-more is switched off and never turned back on, which matches the empty onLoadMore.
        xlistview.setPullLoadEnable(false);
        xlistview.setXListViewListener(this);
        xlistview.setDividerHeight(0);
        adapter = new MessageTypeAdapter(this, null);

        xlistview.setAdapter(adapter);
        initEmptyView();
    }

    private void initListeners() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("xlistview-onItemClick", position + "");
                // Same one-row shift as in the detail list: position 1 is adapter item 0.
                MessageTypeListResp.ResultBean bean = adapter.getItem(position - 1);
                // largeType chooses the screen and is also passed on as that screen's typeId, with
                // subjectName as its title; a value with no case, such as 5, makes the tap do
                // nothing.
                switch (bean.getLargeType()) {
                    case 1://活动
                        MessageActiveListActivity.startActivity(activity, bean.getSubjectName(), bean.getLargeType());
                        break;
                    case 2://物流
                        MessageLogisticsActivity.startActivity(activity, bean.getSubjectName(), bean.getLargeType());
                        break;
                    case 3://分分赚
                        MessageShareMoneyListActivity.startActivity(activity, bean.getSubjectName(), bean.getLargeType());
                        break;
                    case 4://服务
                        MessageServiceListActivity.startActivity(activity, bean.getSubjectName(), bean.getLargeType());
                        break;
                    case 6://政务通告
                        MessageNotifyActivity.startActivity(activity, bean.getSubjectName(), bean.getLargeType());
                        break;
                }
            }
        });

        xlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.d("xlistview-onItemLong", position + "");
                CommonDialog dialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确认要删除该消息吗？");
                dialog.setArguments(bundle);
                dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The delete sends the bean's id, not its largeType, as the type id.
                        deleteMessageType(adapter.getItem(position - 1).getId() + "", position - 1);
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so no tap navigation follows.
                return true;
            }
        });
    }


    private void initEmptyView() {
        tvEmpty.setText("您还没有消息哦~");
        ivEmpty.setBackgroundResource(R.drawable.icon_msglist_empty);
    }

    //删除消息类型
    private void deleteMessageType(String typeId, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        // "0" is sent as messageId along with the type id, to the same deleteMessageType request
        // that the detail list uses with a real message id.
        params.put("messageId", "0");
        params.put("messageTypeId", typeId);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/deleteMessageType.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        BaseResponse baseResponse = (BaseResponse) result;
                        if (baseResponse.getCode() == 0) {
                            // The row is removed only on code 0, and removing the last row shows
                            // the empty layout; unlike the detail list, no AlbumModel is sent
                            // here.
                            adapter.removeItem(position);
                            if (adapter.getItems().isEmpty()) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            onMessage(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        ToastUtils.showErrorToast(activity, message);
                    }
                }, BaseResponse.class

        ));
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        // The request carries no page or size, so one reply holds the whole list.
        params.put("isNewVersion", "3");
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/message/selectMessageType.html", params, new ResponseCallback() {
                    @Override
                    public void onResult(Object result) {
                        MessageTypeListResp resp = (MessageTypeListResp) result;
                        if (resp.getCode() == 0) {
                            // Stopping the refresh sits on the success path; an empty list shows
                            // the empty layout and clears the adapter data.
                            xlistview.stopRefresh();
                            if (resp.getResult().isEmpty()) {
                                llEmpty.setVisibility(View.VISIBLE);
                                adapter.replaceItems(resp.getResult());
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                adapter.replaceItems(resp.getResult());
                            }
                        } else {
                            onMessage(resp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                        // Errors stop the refresh and show a toast; the list and the empty layout
                        // keep their current state.
                        xlistview.stopRefresh();
                        ToastUtils.showErrorToast(MessageListActivity.this, message);
                    }
                }, MessageTypeListResp.class

        ));
    }

    @Override
    public void onRefresh() {
        // There is no page state to reset, so a refresh is just a full reload.
        initData();
    }

    /**
     * Empty; pull-load is disabled in initView.
     */
    @Override
    public void onLoadMore() {

    }
}
