/*
 * Lets a member enter a new delivery address: a name, a phone number, a province/city/district
 * picked from three linked wheel pickers, and a street address. The form is then posted to the
 * server. Region data comes from a cached server response when one exists, otherwise from a
 * bundled city.json asset. initData flattens it into name and id arrays keyed by the parent's name
 * or id, and the wheels read those maps as the selected province and city change. A one-shot
 * location fix, when it succeeds, looks up the located names in the asset data and preselects
 * them. On a successful save the activity either returns RESULT_OK or posts an event, depending on
 * the type extra it was started with.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.InvoiceModel;
import com.fenlalia.jyw.event.AccountModel;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.ValidatorUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.kankan.wheel.widget.OnWheelChangedListener;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;
import com.fenlalia.jyw.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建收货地址
 */
public class NewAddressActivity extends BaseActivity implements OnWheelChangedListener {
    /**
     * Intent extra key for the address type; type 1 changes how finishPage and a successful save
     * end the page.
     */
    private static final String EXTRA_TYPE = "type";

    @BindView(R.id.bt_address_save)
    Button btAddressSave;

    @BindView(R.id.id_area)
    WheelView mArea;

    @BindView(R.id.id_city)
    WheelView mCity;

    /**
     * Outermost of three chained wheels: changing it rebuilds the city wheel, and changing the
     * city wheel rebuilds the area wheel (see onChanged).
     */
    @BindView(R.id.id_province)
    WheelView mProvince;

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * Panel holding the three wheels, switched between VISIBLE and INVISIBLE, or set to GONE by
     * the close control.
     */
    @BindView(R.id.ll_address_select)
    LinearLayout llAddressSelect;
    /**
     * Shows the chosen province+city+district text; whether it is empty is one of the four checks
     * in AddressInputWatcher.
     */
    @BindView(R.id.tv_address_select)
    TextView tvAddressSelect;
    /**
     * Filled from shared preferences in initView and sent as memberId with the save request.
     */
    private String memberId = "";

    /**
     * Parsed region tree: a "rows" array of provinces, each with a "citys" array, each city with a
     * "county" array. It is set to null once initData or applyLocatedAddress has read it.
     */
    private JSONObject cityData;

    /**
     * Parallel to provinceIds: index i of one matches index i of the other, and the province wheel
     * position indexes both.
     */
    private String[] provinceNames;
    private String[] provinceIds;
    /**
     * City names are keyed by province name, while cityIds is keyed by province id, so lookups
     * need both selectedProvince and selectedProvinceId to be in step.
     */
    private Map<String,String[]> cityNames = new HashMap<String,String[]>();
    private Map<String,String[]> cityIds = new HashMap<String,String[]>();
    /**
     * County arrays are keyed by city name here and by city id in countyIds, in the same way as
     * the city maps.
     */
    private Map<String,String[]> countyNames = new HashMap<String,String[]>();
    private Map<String,String[]> countyIds = new HashMap<String,String[]>();

    /**
     * Current picker selection, written by the update methods, onChanged and applyLocatedAddress,
     * and read by the confirm button, the save checks and updateData.
     */
    private String selectedProvince;
    private String selectedProvinceId;
    private String selectedCity;
    private String selectedCityId;
    /**
     * Area fields start empty so the save check and request always have a string, even when a city
     * has no county list.
     */
    private String selectedArea = "";
    private String selectedAreaId = "";

    /**
     * Sent as isDefault; initView replaces it with the "isDefault1" extra, which also falls back
     * to "Y".
     */
    private String isDefault="Y";
    /**
     * Names from the last successful location fix; empty until one arrives.
     */
    private String locatedProvince = "";
    private String locatedCity = "";
    private String locatedArea = "";
    private String pendingArea = "";

    /**
     * Positions found by applyLocatedAddress, used to turn the wheels to the located place.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int areaIndex = 0;

    /**
     * Created in startLocation and released in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_phone)
    EditText etAddressPhone;
    @BindView(R.id.et_address_full)
    EditText etAddressFull;
    @BindView(R.id.bt_address_saves)
    Button btAddressSaves;
    /**
     * Holds the raw region response, keyed by the same URL string that onCreate reads back.
     */
    private CacheManager dataCache;

    /**
     * Copied from the type extra in initView; 1 means return a result and post InvoiceModel,
     * anything else posts AccountModel on save.
     */
    private int addressType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        // Binding must come first, because every step below touches the bound views.
        ButterKnife.bind(this);
        dataCache=CacheManager.getInstance(activity);
        // The callback only stores the response in the cache; nothing here parses it again, so the
        // wheels are built from whatever cityData the lines below produce.
        loadAreaData();
        String res = dataCache.getAsString("https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html");
        // An empty cache (for example on first launch) or unparseable cached text falls back to
        // the bundled asset.
        if(TextUtils.isEmpty(res)) {
            loadCityJsonFromAssets();
        } else {
            try {
                cityData = new JSONObject(res);
            }catch (Exception e) {
                e.printStackTrace();
                loadCityJsonFromAssets();
            }
        }
        // initData must fill provinceNames before initView builds the province adapter from it.
        // updateCitySelection sets selectedProvince, which the lookups in updateAreaSelection rely
        // on.
        initData();
        initView();
        updateCitySelection();
        updateAreaSelection();
        // Location starts last, so its callback turns wheels that are already populated.
        startLocation();
    }

    /**
     * Requests the area data with an empty parameter map. onMessage ignores failures, which leaves
     * any earlier cached copy in place.
     */
    private void loadAreaData() {
        Map<String, String> map = new HashMap<String, String>();
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                Log.d("PROVINCES", data.toString());
                String res = data.toString();
                dataCache.put("https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html",res);
            }

            @Override
            public void onMessage(String error) {
            }
        };
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html", map, responseCallback, String.class));
    }


    private void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);// 设置定位参数
        locationClient.setLocationListener(locationListener); // 设置定位回调
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Asks for a single high-accuracy fix with address details, so getProvince, getCity and
     * getDistrict are filled. The network request is bounded by a 30000 ms HTTP timeout.
     * setLocationProtocol is a static call and is not tied to mOption.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000L);
        mOption.setInterval(1000L);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * A null result or a non-zero error code is ignored, so a failed fix leaves the current wheel
     * selection as it is.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    locatedProvince = amapLocation.getProvince(); // 省份
                    locatedCity = amapLocation.getCity(); // 城市
                    locatedArea = amapLocation.getDistrict(); // 区/县
                    Log.d("onLocationChanged", "dProvice=" + locatedProvince);
                    Log.d("onLocationChanged", "dCity=" + locatedCity);
                    Log.d("onLocationChanged", "dArea=" + locatedArea);
                    applyLocatedAddress();
                }
            }
        }
    };

    /**
     * Starts with request code 3, so the caller's onActivityResult receives the RESULT_OK from
     * finishWithResult under that code.
     */
    public static void goNewAddressActivity(Activity act, int type) {
        Intent intent = new Intent(act, NewAddressActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        act.startActivityForResult(intent, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("createAddress", "");
    }

    @Override
    protected void initView() {
        this.memberId = SharedPrefsUtils.getString2(this, "memberId","");
        LinearLayout left=headerLayout.getLeftBackButton();
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        headerLayout.showTitle("新建收货地址");

        // Extras are non-null when the activity is started through goNewAddressActivity, which
        // always puts the type.
        addressType = getIntent().getIntExtra(EXTRA_TYPE,0);
        Bundle bundle = getIntent().getExtras();
        isDefault = bundle.getString("isDefault1","Y");

        // The province adapter is built once here; city and area adapters are rebuilt each time
        // the selection above them changes.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, provinceNames);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);

        mProvince.setViewAdapter(adapter);

        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mArea.addChangingListener(this);

        mProvince.setVisibleItems(3);
        mCity.setVisibleItems(3);
        mArea.setVisibleItems(3);
        // One watcher is shared by all four fields and checks every one of them, whichever field
        // changed.
        AddressInputWatcher mTextWatcher = new AddressInputWatcher();
        etAddressName.addTextChangedListener(mTextWatcher);
        etAddressPhone.addTextChangedListener(mTextWatcher);
        tvAddressSelect.addTextChangedListener(mTextWatcher);
        etAddressFull.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishPage still runs after the default back handling, so a type-1 caller receives the
        // InvoiceModel event on back as well.
        finishPage();
    }

    /**
     * Type 1 posts an InvoiceModel on the default EventBus before closing; other types just close.
     */
    private void finishPage() {
        if (addressType == 1) {
            InvoiceModel invoiceModel = new InvoiceModel();
            EventBus.getDefault().post(invoiceModel);
        }
        activity.finish();
    }

    //地区选择面板是否隐藏
    private boolean areaSelectHidden = true;

    public void changeSwitchStatus() {
        setSwitchStatus(!areaSelectHidden);
    }

    /**
     * true hides the panel as INVISIBLE (keeping its layout space), false shows it.
     */
    public void setSwitchStatus(boolean status) {
        areaSelectHidden = status;
        if (areaSelectHidden){
            llAddressSelect.setVisibility(View.INVISIBLE);
        } else {
            llAddressSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On each finger-down, if the focused view is an EditText and the touch lands outside it, the
     * soft keyboard is hidden. The event is always passed on to super, so the touch still reaches
     * its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick({R.id.bt_address_save, R.id.bt_address_cancel, R.id.bt_address_confirm, R.id.rl_address_select, R.id.tv_close_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close_address:
                llAddressSelect.setVisibility(View.GONE);
                areaSelectHidden = true;
                break;
            case R.id.bt_address_cancel:
                llAddressSelect.setVisibility(View.INVISIBLE);
                areaSelectHidden = true;
                break;
            case R.id.bt_address_confirm:
                Log.e("NewAddress:", selectedProvince+selectedCity+ selectedArea);
                Log.e("NewAddressId:", selectedProvinceId+selectedCityId+selectedAreaId);
                llAddressSelect.setVisibility(View.INVISIBLE);
                areaSelectHidden = true;
                // Set before the setText below, so the watcher that setText triggers decides last
                // which save button shows.
                btAddressSaves.setVisibility(View.VISIBLE);
                tvAddressSelect.setText(selectedProvince+selectedCity+ selectedArea);
                break;
            case R.id.rl_address_select:
                changeSwitchStatus();
                break;
            case R.id.bt_address_save:
                // Checks run in order: name, phone present, phone format, region, street address.
                // The first failure shows a toast and stops, and only when all pass is updateData
                // called.
                if(etAddressName.getText().toString().trim().equals("")){
                    Toast.makeText(this, "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(etAddressPhone.getText().toString())){
                        Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
                }else if(!ValidatorUtils.isPhoneNumber(etAddressPhone.getText().toString())){
                        Toast.makeText(this,"请输入正确格式的手机号",Toast.LENGTH_SHORT).show();
                }else if(selectedProvince.equals("") || selectedCity.equals("") || selectedArea.equals("")){
                    Toast.makeText(this,"省/市/区不能为空",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(etAddressFull.getText().toString().trim())){
                        Toast.makeText(this,"详细地址不能为空",Toast.LENGTH_SHORT).show();
                }else
                    updateData();

                break;
        }
    }

    /**
     * "address" is the concatenated region names and "fullAddress" is the typed street text; the
     * region ids are sent separately.
     */
    public void updateData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", memberId);
        map.put("consignee", etAddressName.getText().toString());
        map.put("provinceId", selectedProvinceId);
        map.put("cityId", selectedCityId);
        map.put("areaId", selectedAreaId);
        map.put("address", selectedProvince+selectedCity+ selectedArea);
        map.put("fullAddress", etAddressFull.getText().toString());
        map.put("mobile", etAddressPhone.getText().toString());
        map.put("isDefault", isDefault);
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                NewAddressResponse response = (NewAddressResponse) data;
                // Code 0 is success; any other code shows the server's msg and keeps the page
                // open. Transport errors reach onMessage and are ignored.
                if (0 == response.getCode()) {
                    // Type 1 returns a result to the caller; other types post AccountModel and
                    // then close.
                    if (addressType == 1) {
                    finishWithResult();
                    }else {
                        AccountModel accountModel = new AccountModel();
                        EventBus.getDefault().post(accountModel);
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String error) {
            }
        };
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/member/add-member-address.addMemberAddress.html", map, responseCallback, NewAddressResponse.class));
    }

    /**
     * The intent carries no extras, so the caller learns only that the result was RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();

        setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Walks rows, then citys, then county, filling the arrays and maps. For example, rows
     * [{areaName "A", areaId "1", citys [{areaName "B", areaId "11", county [...]}]}] gives
     * provinceNames ["A"], cityNames {"A": ["B"]}, cityIds {"1": ["11"]} and countyNames {"B":
     * [...]}. A JSONException ends the walk and leaves later array slots null.
     */
    @Override
    protected void initData() {
        try {
            JSONArray provinces = cityData.getJSONArray("rows");
            provinceNames = new String[provinces.length()];
            provinceIds = new String[provinces.length()];
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String provinceName = province.getString("areaName");
                String provinceId = province.getString("areaId");
                provinceNames[i] = provinceName;
                provinceIds[i] = provinceId;
                JSONArray citys = null;
                try {
                    // A province with no "citys" array keeps its name and id, but the continue
                    // skips its map entries, so lookups for it return null.
                    citys = province.getJSONArray("citys");
                }catch (Exception e) {
                    continue;
                }
                String[] cityNames = new String[citys.length()];
                String[] cityIds = new String[citys.length()];
                for (int j = 0; j < citys.length(); j++) {
                    JSONObject city = citys.getJSONObject(j);
                    String cityName = city.getString("areaName");
                    String cityId = city.getString("areaId");
                    cityNames[j] = cityName;
                    cityIds[j] = cityId;
                    JSONArray counties = null;
                    try {
                        // As with provinces, a city without "county" stays in its province's array
                        // but gets no county entry.
                        counties = city.getJSONArray("county");
                    } catch (Exception e) {
                        continue;
                    }
                    String[] countyNames = new String[counties.length()];
                    String[] countyIds = new String[counties.length()];
                    for (int k = 0; k < counties.length(); k++) {
                        String countyName = counties.getJSONObject(k).getString("areaName");
                        String countyId = counties.getJSONObject(k).getString("areaId");
                        countyNames[k] = countyName;
                        countyIds[k] = countyId;
                    }
                    this.countyNames.put(cityName, countyNames);
                    this.countyIds.put(cityId, countyIds);
                }
                this.cityNames.put(provinceName, cityNames);
                this.cityIds.put(provinceId, cityIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the tree; from here on only the arrays and maps are used.
        cityData = null;
    }

    /**
     * Reads the city wheel position to set selectedCity and its id from the current province's
     * arrays, then rebuilds the area wheel at index 0. For example, with cities ["B", "C"] and the
     * wheel at 1, selectedCity becomes "C" and the areas come from countyNames.get("C").
     */
    private void updateAreaSelection() {
        int pCurrent = mCity.getCurrentItem();
        String[] cities = cityNames.get(selectedProvince);
        String[] cityIdArr = cityIds.get(selectedProvinceId);
        selectedCity = cities != null ? cities[pCurrent] : "";
        selectedCityId = cityIdArr != null ? cityIdArr[pCurrent] : "";

        String[] areas = countyNames.get(selectedCity);
        String[] areaIds = countyIds.get(selectedCityId);
        // Missing county data becomes a single blank item, so the wheel is never empty and
        // selectedArea becomes "".
        if (null == areas) {
            areas = new String[] {""};
        }
        if (null == areaIds) {
            areaIds = new String[] {""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, areas);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mArea.setViewAdapter(adapter);
        mArea.setCurrentItem(0);
        int aCurrent = mArea.getCurrentItem();
        // An empty "county" array from the data skips this, so selectedArea keeps its previous
        // value.
        if (areas.length > 0) {

            selectedArea = areas[aCurrent];
            selectedAreaId = areaIds[aCurrent];
        }
    }

    /**
     * Sets selectedProvince and its id from the province wheel, rebuilds the city wheel at index
     * 0, and then refreshes the area wheel to match.
     */
    private void updateCitySelection() {
        int pCurrent = mProvince.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        selectedProvinceId = provinceIds[pCurrent];
        String[] cities = cityNames.get(selectedProvince);
        String[] cityIds = this.cityIds.get(selectedProvinceId);
        // A province with no city data shows one blank city.
        if (null == cities) {
            cities = new String[] {""};
        }
        if (null == cityIds) {
            cityIds = new String[] {""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mCity.setViewAdapter(adapter);
        mCity.setCurrentItem(0);
        updateAreaSelection();
    }

    /**
     * Reads the whole asset in 1024-byte chunks and decodes as UTF-8 only once every byte is in,
     * so multi-byte characters split across chunks stay intact. On an IO or JSON error, cityData
     * keeps whatever it held before.
     */
    private void loadCityJsonFromAssets() {
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        InputStream is;
        try {
            is = getAssets().open("city.json");

            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                sb.write(buf, 0, len);
            }
            is.close();
            cityData = new JSONObject(sb.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Province and city changes cascade downward. An area change only looks up newValue in the
     * arrays that the area adapter was built from.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {
            updateCitySelection();
        }
        else if (wheel == mCity) {
            updateAreaSelection();
        }
        else if (wheel == mArea) {
            String[] areas = countyNames.get(selectedCity);
            String[] areaIds = countyIds.get(selectedCityId);
            selectedArea = areas != null ? areas[newValue] : "";
            selectedAreaId = areaIds != null ? areaIds[newValue] : "";
        }
    }

    /**
     * Only a focused EditText counts; null or any other view returns false, leaving the keyboard
     * alone. The bounds are strict, so for a field at (20,100) sized 300x50 a touch at (10,120)
     * returns true while (30,120) returns false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean result = false;
        if (null != v && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int y0 = l[0];
            int y1 = l[1];
            int y2 = y1 + v.getHeight();
            int x0 = y0 + v.getWidth();
            if (event.getX() > y0 && event.getX() < x0 && event.getY() > y1
                    && event.getY() < y2) {
                result = false;
            }
            else
                result = true;
        }
        return result;
    }

    /**
     * A null window token is skipped.
     */
    private void hideKeyboard(IBinder token) {
        if (null != token) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Parses the bundled asset again (not the cache) and matches the located names by exact string
     * equality at each level. It records the ids and the list positions of the matches.
     */
    private void applyLocatedAddress() {
        try {
            loadCityJsonFromAssets();
            JSONArray provinces = cityData.getJSONArray("rows");
            String[] provinceNames = new String[provinces.length()];
            String[] provinceIds = new String[provinces.length()];
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                String provinceName = province.getString("areaName");
                String provinceId = province.getString("areaId");
                // An empty located name never matches, so that level and everything below it are
                // left as they were.
                if (!TextUtils.isEmpty(locatedProvince) && provinceName.equals(locatedProvince)) {
                    selectedProvince = provinceName;
                    selectedProvinceId = provinceId;
                    provinceIndex = i;
                    JSONArray citys = null;
                    try {
                        citys = province.getJSONArray("citys");
                    } catch (Exception e) {
                        continue;
                    }
                    String[] cityNames = new String[citys.length()];
                    String[] cityIds = new String[citys.length()];
                    for (int j = 0; j < citys.length(); j++) {
                        JSONObject city = citys.getJSONObject(j);
                        String cityName = city.getString("areaName");
                        String cityId = city.getString("areaId");
                        if (!TextUtils.isEmpty(locatedCity) && cityName.equals(locatedCity)) {
                            selectedCity = cityName;
                            selectedCityId = cityId;
                            cityIndex = j;
                            JSONArray counties = null;
                            try {
                                counties = city.getJSONArray("county");
                            } catch (Exception e) {
                                continue;
                            }
                            String[] countyNames = new String[counties.length()];
                            String[] countyIds = new String[counties.length()];
                            for (int k = 0; k < counties.length(); k++) {
                                String countyName = counties.getJSONObject(k).getString("areaName");
                                String countyId = counties.getJSONObject(k).getString("areaId");
                                if (!TextUtils.isEmpty(locatedArea) && countyName.equals(locatedArea)) {
                                    selectedArea = countyName;
                                    selectedAreaId = countyId;
                                    areaIndex = k;
                                }
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the tree again, as initData does.
        cityData =null;

        // Text and wheels change only when all three selected names are non-empty. The stored
        // positions index the asset's lists and are applied to wheels built from cityData in
        // onCreate, so they land on the same entries only when both sources list areas in the same
        // order.
        if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedArea)) {
            tvAddressSelect.setText(selectedProvince + selectedCity + selectedArea);
            mProvince.setCurrentItem(provinceIndex);
            mCity.setCurrentItem(cityIndex);
            mArea.setCurrentItem(areaIndex);
        }
    }

    /**
     * Swaps between the two save buttons: btAddressSave, whose click runs the save checks, shows
     * only when all four fields are non-empty, and btAddressSaves shows otherwise.
     */
    class AddressInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入框都非空

            if (etAddressName.length() > 0 && etAddressPhone.length()> 0&&etAddressFull.length()> 0&&tvAddressSelect.length()> 0) {
                btAddressSaves.setVisibility(View.GONE);
                btAddressSave.setVisibility(View.VISIBLE);

            } else {

                    btAddressSaves.setVisibility(View.VISIBLE);
                    btAddressSave.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Releases the location client, which startLocation created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
