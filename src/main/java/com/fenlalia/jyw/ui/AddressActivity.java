/*
 * Shows the signed-in member's saved delivery addresses and lets the user add, edit, delete, mark
 * one as default, or, when opened in pick mode, choose one and return its id. onCreate caches area
 * data, wires views and listeners, then loads the list. Deletes, default changes and bus events
 * all end by calling initData again, so the list is redrawn from the server's copy. Row taps store
 * the chosen id in a field (deleteAddressId or defaultAddressId) before the request that reads it
 * runs. The EventBus registration made in initView is released in onDestroy.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AccountModel;
import com.fenlalia.jyw.event.AttachmentModel;
import com.fenlalia.jyw.event.ItemModel;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddressIsdefaultResponse;
import com.fenlalia.jyw.bean.AddressList;
import com.fenlalia.jyw.bean.AddressListResponse;
import com.fenlalia.jyw.bean.DeleteAddressResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.DeleteAddressDialog;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.bt_address_new)
    Button btAddressNew;
    @BindView(R.id.ll_address_empty)
    LinearLayout llAddressEmpty;
    @BindView(R.id.ll_address_list)
    LinearLayout llAddressList;
    @BindView(R.id.bt_address_news)
    Button btAddressNews;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_address_list)
    ListView lvAddressList;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    private AddressAdapter adapter;
    /**
     * Last list returned by the server. It is null until the first successful load, and the
     * pick-mode row tap reads the chosen id from it.
     */
    private List<AddressList> addressList;
    /**
     * Sent to NewAddressActivity as "isDefault1". initData sets it to "Y" only when the loaded
     * list is null or empty, otherwise to "N".
     */
    private String defaultFlag = "N";
    /**
     * Ids stored by a row tap for the delete and set-default requests, which read these fields
     * instead of taking parameters.
     */
    private int defaultAddressId, deleteAddressId;
    public static final String ADDRESS_ID = "addressId";
    /**
     * A value equal to TYPE means pick mode, where back and row taps finish with RESULT_OK. Any
     * other value, 0 by default, just closes the screen.
     */
    private int type = 0;
    private String memberId = "";
    CacheManager areaCache;
    /**
     * Serves both as the request code passed to startActivityForResult and as the pick-mode value
     * of type.
     */
    public static final int TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        fetchAreaData();
        // initView must run before initData: it sets memberId, which initData sends, and creates
        // the adapter and state view that initData's callback updates.
        initView();
        initData();
    }

    /**
     * Opens this screen for a result. Passing TYPE as type makes it return a chosen address id
     * under ADDRESS_ID.
     */
    public static void goAddressActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, TYPE);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("address", "");
    }

    @Override
    protected void initView() {
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        LinearLayout leftButton = headerLayout.getLeftBackButton();
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In pick mode, backing out still reports RESULT_OK, but with an empty Intent, so
                // the caller gets no ADDRESS_ID extra.
                if (type == TYPE) {
                    Intent data = new Intent();
                    setResult(RESULT_OK, data);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });
        ImageView imgMore = headerLayout.getSmallImg();
        imgMore.setImageResource(R.drawable.icon_look_more_red);
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(DialogFragment.STYLE_NORMAL,
                        R.style.look_more_dialog_style);
                fragment.show(getFragmentManager(), "");
            }
        });
        headerLayout.showTitle("我的地址");
        // 获取type
        type = getIntent().getIntExtra("type", 0);
        // addressList is still null here; initData fills the adapter later through replaceItems.
        adapter = new AddressAdapter(activity, addressList, R.layout.item_my_address);
        lvAddressList.setAdapter(adapter);
        lvAddressList.setOnItemClickListener(this);
        // Enables the AccountModel, ItemModel and AttachmentModel handlers below; onDestroy undoes
        // this.
        EventBus.getDefault().register(this);
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        // Retry puts the loading state back and repeats the list request.
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        btAddressNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NewAddressActivity.class);
                // Both add buttons, one in the empty panel and one under the list, open the same
                // screen with the current defaultFlag.
                intent.putExtra("isDefault1", defaultFlag);
                startActivity(intent);
            }
        });

        btAddressNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NewAddressActivity.class);
                intent.putExtra("isDefault1", defaultFlag);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the header back button, so the system back key gives the caller the same empty
        // RESULT_OK.
        if (type == TYPE) {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            activity.finish();
        } else {
            activity.finish();
        }
    }

    private void fetchAreaData() {
        // Stores the raw response text of the area request in CacheManager, keyed by the same
        // endpoint string it requested. Failures are ignored and nothing is cached.
        areaCache = CacheManager.getInstance(activity);
        Map<String, String> params = new HashMap<>();
        executeRequest(HttpClient.request(activity,
                "https://api.mall.example/mall-api-mobile/baseinfo/area/getAllData.html", params,
                new ResponseCallback() {
            @Override
            public void onResult(Object o) {
                Log.d("PROVINCES", o.toString());
                String str = o.toString();
                areaCache.put("https://api.mall.example/mall-api-mobile/baseinfo/area/getAllData.html", str);
            }

            @Override
            public void onMessage(String error) {

            }
        }, String.class));
    }

    @Override
    protected void initData() {
        // Asks for the member's addresses with isDefault "N". On code 0 the adapter is refreshed
        // and either the empty panel or the list is shown: zero rows hides the list and the add
        // button and sets defaultFlag to "Y". A non-zero code toasts the server message, and a
        // transport failure shows the retry view.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("isDefault", "N");
        executeRequest(HttpClient.request(this,
                "https://api.mall.example/mall-api-mobile/member/query-member-address.queryMemberAddress.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        AddressListResponse resp = (AddressListResponse) o;
                        if (resp.getCode() == 0) {
                            // The list is kept in the field as well as the adapter, because
                            // pick-mode row taps read the field.
                            addressList = resp.getMemberAddress();
                            adapter.replaceItems(addressList);
                            if (addressList != null && addressList.size() >= 1) {
                                defaultFlag = "N";
                                llAddressEmpty.setVisibility(View.GONE);
                                llAddressList.setVisibility(View.VISIBLE);
                                btAddressNew.setVisibility(View.VISIBLE);
                            } else {
                                defaultFlag = "Y";
                                llAddressEmpty.setVisibility(View.VISIBLE);
                                llAddressList.setVisibility(View.GONE);
                                btAddressNew.setVisibility(View.GONE);
                            }
                            baseStateView.showContent();
                        } else {
                            Toast.makeText(activity, resp.getMsg(), Toast.LENGTH_SHORT).show();
                            baseStateView.showContent();
                            btAddressNew.setVisibility(View.GONE);
                            llAddressList.setVisibility(View.VISIBLE);
                            btAddressNew.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        btAddressNew.setVisibility(View.GONE);
                        baseStateView.showRetry();
                    }
                }, AddressListResponse.class));
    }

    /**
     * Any AccountModel post reloads the list.
     */
    @Subscribe
    public void onEvent(AccountModel model) {
        initData();
    }

    @Subscribe
    public void onEvent(ItemModel model) {
        deleteAddress();
        initData();
    }

    public void deleteAddress() {
        // deleteAddressId is an int sent as text; it stays 0 until a row's delete tap sets it.
        Map<String, String> params = new HashMap<>();
        params.put("memberAddressId", deleteAddressId + "");
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(this,
                "https://api.mall.example/mall-api-mobile/member/delete-member-address.deleteMemberAddress.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        DeleteAddressResponse deleteAddressResponse = (DeleteAddressResponse) o;
                        if (deleteAddressResponse.getCode() == 0) {
                            Toast.makeText(activity, "地址删除成功", Toast.LENGTH_SHORT).show();
                            initData();
                            baseStateView.showContent();
                        } else {
                            Toast.makeText(activity, deleteAddressResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        // A failed request swaps the screen to the retry view, whose button
                        // reloads the list.
                        baseStateView.showRetry();
                    }
                }, DeleteAddressResponse.class));
    }

    private void setDefaultAddress() {
        // Shows the loading overlay; each callback path below hides it again.
        ll_loading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("memberAddressId", defaultAddressId + "");
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(this,
                "https://api.mall.example/mall-api-mobile/member/updateAddress.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object o) {
                        AddressIsdefaultResponse deleteAddressResponse = (AddressIsdefaultResponse) o;
                        if (deleteAddressResponse.getCode() == 0) {
                            // Reloading binds each row's checkbox again from the isDefault values
                            // the server now reports.
                            initData();
                            ll_loading.setVisibility(View.GONE);
                        } else {
                            ll_loading.setVisibility(View.GONE);
                            Toast.makeText(activity, deleteAddressResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onMessage(String error) {
                        ll_loading.setVisibility(View.GONE);
                        baseStateView.showRetry();
                    }
                }, AddressIsdefaultResponse.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Binds one saved address per row and attaches tap handlers to views inside it. Each handler
     * captures position and looks the item up only when clicked.
     */
    class AddressAdapter extends CommonAdapter<AddressList> {
        public AddressAdapter(Context mContext, List<AddressList> mDatas, int itemLayoutId) {
            super(mContext, mDatas, itemLayoutId);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public void convert(CommonViewHolder h, AddressList bean, final int position) {
            // Passes every field of the row to the edit screen as separate extras.
            h.getView(R.id.ll_address_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressActivity.this, EditAddressActivity.class);
                    intent.putExtra("memberAddressId", items.get(position).getMemberAddressId());
                    intent.putExtra("memberId", memberId);
                    intent.putExtra("consignee", items.get(position).getConsignee());
                    intent.putExtra("mobile", items.get(position).getMobile());
                    intent.putExtra("fullAddress", items.get(position).getFullAddress());
                    intent.putExtra("provinceName", items.get(position).getProvinceName());
                    intent.putExtra("cityIdName", items.get(position).getCityIdName());
                    intent.putExtra("areaIdName", items.get(position).getAreaIdName());
                    intent.putExtra("provinceId", items.get(position).getProvinceId());
                    intent.putExtra("cityId", items.get(position).getCityId());
                    intent.putExtra("areaId", items.get(position).getAreaId());
                    intent.putExtra("isDefault", items.get(position).getIsDefault());
                    startActivity(intent);
                }
            });
            h.getView(R.id.ll_address_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the id before showing the confirm dialog; deleteAddress reads it
                    // later from this field.
                    deleteAddressId = items.get(position).getMemberAddressId();
                    DeleteAddressDialog fragment = new DeleteAddressDialog();
                    fragment.setStyle(DialogFragment.STYLE_NORMAL,
                            R.style.ActionSheetDialogStyle);
                    fragment.show(getSupportFragmentManager(), "");
                }
            });
            String name = bean.getConsignee();
            // For example, a seven-character name ABCDEFG is shown as ABCDE...
            if (name.length() > 5) {
                //根据位置和长度截取字符串
                name = name.substring(0, 5) + "...";
            }
            h.setText2(R.id.tv_address_name, name);
            String phone = bean.getMobile();
            // Only 11-character numbers are masked, keeping the first three and last four
            // characters: 12345678901 shows as 123****8901. Any other length is shown as it is.
            if (phone.length() == 11) {
                h.setText2(R.id.tv_address_phone, phone.substring(0, 3)
                    //替换
                    + "****" + phone.substring(7, phone.length()));
            } else {
                h.setText2(R.id.tv_address_phone, phone);
            }
            // Province, city, area and street are joined with single spaces.
            h.setText2(R.id.tv_address_provice, bean.getProvinceName() + " " + bean.getCityIdName()
                + " " + bean.getAreaIdName() + " " + bean.getFullAddress());
            final CheckBox ck_default = (CheckBox) h.getView(R.id.cb_address_default);
            // Set in both branches, so a row view that is bound again always matches this bean
            // rather than an earlier one.
            if (bean.getIsDefault().equals("Y")) {
                ck_default.setChecked(true);
            } else {
                ck_default.setChecked(false);
            }
            h.getView(R.id.cb_address_default).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Beyond its own toggle, the box is not updated here. setDefaultAddress sends
                    // this id, and the reload that follows sets the final checked state.
                    defaultAddressId = items.get(position).getMemberAddressId();
                    setDefaultAddress();
                }
            });
            h.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only pick mode reacts to a row tap: it returns the row's id under ADDRESS_ID
                    // and closes.
                    if (type == TYPE) {
                        Intent intent = new Intent();
                        intent.putExtra(ADDRESS_ID, addressList.get(position).getMemberAddressId());
                        setResult(RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread and reads memberId again, so requests made after this event use the
     * current member.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AttachmentModel event) {
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    }
}
