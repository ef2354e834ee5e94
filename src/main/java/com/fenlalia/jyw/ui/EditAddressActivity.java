/*
 * Lets the user edit a saved delivery address: name, phone, detail text, and a province, city and
 * area chosen on three linked wheels. Region data comes from a cached JSON string, or from a
 * bundled asset when the cache is empty. initData then flattens it into name and id arrays keyed
 * by province and city. The province wheel drives updateCityWheel, which drives updateAreaWheel,
 * and each refreshes the selected name and id fields; intent extras preselect the initial ids.
 * Saving validates the form, closes the screen and posts the update, then broadcasts an event when
 * the server answers with code zero.
 */
package com.fenlalia.jyw.ui;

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

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.event.AccountModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.kankan.wheel.widget.OnWheelChangedListener;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;
import com.fenlalia.jyw.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity implements OnWheelChangedListener {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_address_selects)
    TextView tvAddressSelects;
    @BindView(R.id.ll_address_select)
    LinearLayout llAddressEditSelect;
    @BindView(R.id.bt_address_edit_save)
    Button btAddressEditSave;
    @BindView(R.id.id_province)
    WheelView mProvince;
    @BindView(R.id.id_city)
    WheelView mCity;
    @BindView(R.id.id_area)
    WheelView mArea;
    @BindView(R.id.et_edit_name)
    EditText etEditName;
    @BindView(R.id.et_edit_phone)
    EditText etEditPhone;
    @BindView(R.id.et_edit_detail)
    EditText etEditDetail;


    /**
     * Province names and ids in parallel by index. The province wheel shows the names, and index i
     * of one array always matches index i of the other.
     */
    private String[] provinceNames;
    private String[] provinceIds;
    /**
     * Scratch array of city ids for the province being parsed in initData. Each province gets a
     * new array, and that same array is stored in cityIdsByProvince.
     */
    String[] cityIds;
    /**
     * The current wheel selection, rewritten by updateCityWheel and updateAreaWheel; save
     * validates these values and sends them.
     */
    private String selectedProvince, selectedProvinceId;
    private String selectedCity, selectedCityId;
    /**
     * Ids taken from the intent extras and used to preselect the wheels. They are built by string
     * concatenation, so an absent extra becomes the text null rather than a null reference.
     */
    private String initialProvinceId, initialCityId, initialAreaId;
    /**
     * City names are keyed by province name and city ids by province id. Area names are keyed by
     * city name and area ids by city id, so each lookup must use the matching key type.
     */
    private Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
    private Map<String, String[]> cityIdsByProvince = new HashMap<String, String[]>();
    private Map<String, String[]> areaNamesByCity = new HashMap<String, String[]>();
    private Map<String, String[]> areaIdsByCity = new HashMap<String, String[]>();
    /**
     * Parsed region JSON, held only until initData has built the maps from it.
     */
    private JSONObject areaData;
    private String selectedArea = "";
    private String selectedAreaId = "";
    private String memberId = "";
    private CacheManager requestHelper;
    /**
     * True while the save button is shown and the wheel panel hidden; tapping the region row flips
     * it.
     */
    private boolean switchStatus = true;
    /**
     * Wheel positions matching the label; cancel turns the wheels back to them.
     */
    private int confirmedProvinceItem, confirmedCityItem, confirmedAreaItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);

        requestHelper = CacheManager.getInstance(activity);
        // Region data is read from the cache entry stored under the region request address. An
        // empty or missing entry falls back to the bundled asset.
        String cache = requestHelper.getAsString("https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html");
        if (TextUtils.isEmpty(cache)) {

            loadCityDataFromAssets();
        } else {
            // If the cached text is not valid JSON, the error is printed and the bundled asset is
            // loaded instead.
            try {
                areaData = new JSONObject(cache);
            } catch (Exception e) {
                e.printStackTrace();
                loadCityDataFromAssets();
            }
        }
        // Order matters here. initData fills the arrays and maps that initView gives to the
        // province wheel, and the province wheel must have its item set before the city and area
        // wheels are filled from it.
        initData();
        initView();
        updateCityWheel();
        // updateCityWheel already ends by calling updateAreaWheel, so this call recomputes the
        // same area selection.
        updateAreaWheel();
        confirmedProvinceItem = mProvince.getCurrentItem();
        confirmedCityItem = mCity.getCurrentItem();
        confirmedAreaItem = mArea.getCurrentItem();
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("编辑收货地址");
        headerLayout.showLeftBackButton();
        // Each extra is prefixed with an empty string so any value type becomes text.
        String provinceName = "" + getIntent().getExtras().get("provinceName");
        String cityName = "" + getIntent().getExtras().get("cityIdName");
        String areaName = "" + getIntent().getExtras().get("areaIdName");
        initialProvinceId = "" + getIntent().getExtras().get("provinceId");
        initialCityId = "" + getIntent().getExtras().get("cityId");
        initialAreaId = "" + getIntent().getExtras().get("areaId");
        etEditName.setText("" + getIntent().getExtras().get("consignee"));
        etEditPhone.setText("" + getIntent().getExtras().get("mobile"));
        etEditDetail.setText("" + getIntent().getExtras().get("fullAddress"));
        // The label starts as the three names joined with no separator; for example, names X, Y
        // and Z show as XYZ.
        tvAddressSelects.setText(provinceName + cityName + areaName);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, provinceNames);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mProvince.setViewAdapter(adapter);
        // The wheel is set to item 0 first and then to the initial province's index. That index is
        // looked up in provinceIds, which shares its order with provinceNames.
        mProvince.setCurrentItem(0);
        int indexOf = Arrays.asList(provinceIds).indexOf(initialProvinceId);
        mProvince.setCurrentItem(indexOf);

        // The listeners are added after the preselection above, so setting the initial province
        // does not trigger onChanged; onCreate fills the city and area wheels afterwards.
        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mArea.addChangingListener(this);

        mProvince.setVisibleItems(3);
        mCity.setVisibleItems(3);
        mArea.setVisibleItems(3);
        //设置监听信息
        etEditName.addTextChangedListener(new FormTextWatcher());
        // The same watcher type on all four inputs re-checks every field after any edit, so the
        // save button state always reflects the whole form.
        etEditPhone.addTextChangedListener(new FormTextWatcher());
        etEditDetail.addTextChangedListener(new FormTextWatcher());
        // Watching the region label means confirming a wheel choice also re-evaluates the save
        // button.
        tvAddressSelects.addTextChangedListener(new FormTextWatcher());
    }

    public void changeSwitchStatus() {
        setSwitchStatus(!switchStatus);
    }

    /**
     * INVISIBLE keeps the hidden view's space in the layout, unlike the GONE used by cancel and
     * confirm in onClick. Cancel and confirm change visibility directly and reset switchStatus.
     */
    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
        if (switchStatus) {
            llAddressEditSelect.setVisibility(View.INVISIBLE);
            btAddressEditSave.setVisibility(View.VISIBLE);

        } else {
            llAddressEditSelect.setVisibility(View.VISIBLE);
            btAddressEditSave.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One handler serves the region row, save, cancel and confirm, and it branches on the clicked
     * view's id.
     */
    @OnClick({R.id.rl_address_select_edit, R.id.bt_address_edit_save, R.id.bt_address_cancel, R.id.bt_address_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address_select_edit:
                changeSwitchStatus();
                break;
            case R.id.bt_address_edit_save:
                // Checks run in order and stop at the first failure with a toast: name (trimmed),
                // phone (untrimmed, so spaces pass), the region parts, then detail (trimmed).
                String address = etEditDetail.getText().toString();
                String name = etEditName.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(this, "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etEditPhone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The region parts checked here are the current wheel selections. They can differ
                // from the label if the wheels were turned without pressing confirm.
                if (selectedProvince.equals("") || selectedCity.equals("") || selectedArea.equals("")) {
                    Toast.makeText(this, "省/市/区不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(address.trim())) {
                    Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // finish only schedules the close, so updateData still runs right after it in this
                // call and its callback can fire later.
                finish();
                updateData();
                break;

            case R.id.bt_address_cancel:
                llAddressEditSelect.setVisibility(View.GONE);
                btAddressEditSave.setVisibility(View.VISIBLE);
                switchStatus = true;
                mProvince.setCurrentItem(confirmedProvinceItem);
                mCity.setCurrentItem(confirmedCityItem);
                mArea.setCurrentItem(confirmedAreaItem);
                break;

            case R.id.bt_address_confirm:
                // Confirm copies the wheel selection into the label, which the form watcher then
                // sees.
                Log.i("NewAddress:", selectedProvince + selectedCity + selectedArea);
                llAddressEditSelect.setVisibility(View.GONE);
                btAddressEditSave.setVisibility(View.VISIBLE);
                tvAddressSelects.setText(selectedProvince + selectedCity + selectedArea);
                switchStatus = true;
                confirmedProvinceItem = mProvince.getCurrentItem();
                confirmedCityItem = mCity.getCurrentItem();
                confirmedAreaItem = mArea.getCurrentItem();
                break;
        }
    }

    /**
     * Sends every form field plus the selected ids. memberAddressId and isDefault are copied from
     * the intent extras, and address carries the label text rather than ids.
     */
    public void updateData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberAddressId", getIntent().getExtras().get("memberAddressId") + "");
        map.put("memberId", memberId);
        map.put("consignee", etEditName.getText().toString());
        map.put("provinceId", selectedProvinceId);
        map.put("cityId", selectedCityId);
        map.put("areaId", selectedAreaId);
        map.put("fullAddress", etEditDetail.getText().toString());
        map.put("mobile", etEditPhone.getText().toString());
        map.put("isDefault", getIntent().getExtras().get("isDefault") + "");
        map.put("address", tvAddressSelects.getText().toString());
        executeRequest(HttpClient.request(this,
                "https://api.shop.example/mall-api-mobile/member/update-member-address.updateMemberAddress.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object responseObj) {
                        NewAddressResponse response = (NewAddressResponse) responseObj;
                        // Code zero counts as success and posts a new AccountModel through
                        // EventBus; any other code shows the server's message.
                        if (response.getCode() == 0) {
                            AccountModel data = new AccountModel();
                            EventBus.getDefault().post(data);
                        } else {
                            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onMessage(String message) {
                    }
                }, NewAddressResponse.class));
    }


    @Override
    protected void initData() {
        // memberId falls back to an empty string when none is saved.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        try {
            // Expects a rows array of provinces, each with areaName, areaId and an optional citys
            // array; each city has an optional county array. A missing required key throws to the
            // outer catch, which skips every remaining row.
            JSONArray rows = areaData.getJSONArray("rows");
            provinceNames = new String[rows.length()];
            provinceIds = new String[rows.length()];
            for (int i = 0; i < rows.length(); i++) {
                JSONObject province = rows.getJSONObject(i);
                String provinceName = province.getString("areaName");
                String provinceId = province.getString("areaId");

                provinceNames[i] = provinceName;
                provinceIds[i] = provinceId;

                JSONArray cityArray;
                // A province with no citys array keeps its name and id but gets no map entry. Its
                // city lookup then returns null, and updateCityWheel shows one blank item.
                try {
                    cityArray = province.getJSONArray("citys");
                } catch (Exception e) {
                    continue;
                }
                String[] cityNames = new String[cityArray.length()];
                cityIds = new String[cityArray.length()];
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    String cityName = city.getString("areaName");
                    String cityId = city.getString("areaId");
                    // For the listed city ids, the name from the data is replaced with a fixed
                    // name. That replaced name is also the key under which the city's areas are
                    // stored.
                    if (!TextUtils.isEmpty(cityId)) {
                        if (cityId.equals("220300")) {
                            cityName = "四平市";
                        } else if (cityId.equals("231000")) {
                            cityName = "牡丹江市";
                        } else if (cityId.equals("431100")) {
                            cityName = "永州市";
                        } else if (cityId.equals("341300")) {
                            cityName = "宿州市";
                        } else if (cityId.equals("441700")) {
                            cityName = "阳江市";
                        } else if (cityId.equals("654300")) {
                            cityName = "阿勒泰地区";
                        }
                    }

                    cityNames[j] = cityName;
                    cityIds[j] = cityId;
                    JSONArray areaArray;
                    try {
                        // A city with no county array keeps its place in the city arrays but gets
                        // no area entry, which updateAreaWheel turns into one blank item.
                        areaArray = city.getJSONArray("county");
                    } catch (Exception e) {
                        continue;
                    }
                    String[] areaNames = new String[areaArray.length()];
                    String[] areaIds = new String[areaArray.length()];
                    for (int k = 0; k < areaArray.length(); k++) {
                        String areaName = areaArray.getJSONObject(k).getString("areaName");
                        String areaId = areaArray.getJSONObject(k).getString("areaId");
                        if (!TextUtils.isEmpty(areaId)) {
                            // For the listed area ids, the name from the data is replaced with a
                            // fixed name.
                            if (areaId.equals("522726")) {
                                areaName = "独山县";
                            } else if (areaId.equals("610501")) {
                                areaName = "市辖区";
                            }
                        }

                        areaNames[k] = areaName;
                        areaIds[k] = areaId;
                    }

                    // Worked example: a province P with cities C1 and C2 gives cityNamesByProvince
                    // P→[C1, C2], and each Ci maps to its own area arrays.
                    areaNamesByCity.put(cityName, areaNames);
                    areaIdsByCity.put(cityId, areaIds);
                }

                cityNamesByProvince.put(provinceName, cityNames);
                cityIdsByProvince.put(provinceId, cityIds);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed JSON is released once the maps exist, so initData cannot be rerun without
        // loading the data again.
        areaData = null;


    }

    /*更新区信息*/
    private void updateAreaWheel() {
        // Uses the city wheel's index in both the province's name array and its id array, relying
        // on them being parallel. For example, index 2 picks the third city name and the third
        // city id.
        int currentItem = mCity.getCurrentItem();
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        String[] cityIds = cityIdsByProvince.get(selectedProvinceId);
        selectedCity = cityNames == null ? "" : cityNames[currentItem];
        selectedCityId = cityIds == null ? "" : cityIds[currentItem];

        String[] areaNames = areaNamesByCity.get(selectedCity);

        String[] areaIds = areaIdsByCity.get(selectedCityId);
        // Missing area data becomes a one-item blank list so the wheel still gets an adapter.
        if (areaNames == null) {
            areaNames = new String[]{""};
        }
        if (areaIds == null) {
            areaIds = new String[]{""};
        }
        ArrayWheelAdapter<String> areaAdapter = new ArrayWheelAdapter<String>(this, areaNames);
        areaAdapter.setTextColor(R.color.color_address_text);
        areaAdapter.setTextSize(15);
        mArea.setViewAdapter(areaAdapter);
        mArea.setCurrentItem(0);
        // The initial area is preselected only when the selected city is the one from the intent;
        // otherwise the first area stays selected.
        if (selectedCityId.equals(initialCityId)) {
            int indexOf = Arrays.asList(areaIds).indexOf(initialAreaId);
            mArea.setCurrentItem(indexOf);
        }
        int currentItem1 = mArea.getCurrentItem();
        if (areaNames.length > 0) {
            // The selected area name and id are read from the same index in the two area arrays.
            selectedArea = areaNames[currentItem1];
            selectedAreaId = areaIds[currentItem1];
        }
    }

    /*更新市信息*/
    private void updateCityWheel() {
        // Resolves the wheel index into the province name and id, then fills the city wheel from
        // the maps using those keys.
        int currentItem = mProvince.getCurrentItem();
        selectedProvince = provinceNames[currentItem];
        selectedProvinceId = provinceIds[currentItem];
        String[] cityNames = cityNamesByProvince.get(selectedProvince);//取列表的当前provinceNames信息
        String[] cityIds = cityIdsByProvince.get(selectedProvinceId);
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        if (cityIds == null) {
            cityIds = new String[]{""};
        }

        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(this, cityNames);
        cityAdapter.setTextColor(R.color.color_address_text);
        cityAdapter.setTextSize(15);
        mCity.setViewAdapter(cityAdapter);
        mCity.setCurrentItem(0);

        // The initial city is preselected only for the intent's province; any other province
        // starts at its first city.
        if (selectedProvinceId.equals(initialProvinceId)) {
            int indexOf = Arrays.asList(cityIds).indexOf(initialCityId);
            mCity.setCurrentItem(indexOf);
        } else {
            mCity.setCurrentItem(0);
        }

        // Ending here keeps the area wheel and the selected area in step with the new city.
        updateAreaWheel();
    }

    /*从assets的json文件中获取城市json*/
    private void loadCityDataFromAssets() {
        try {
            // Reads the whole asset into memory in 1024-byte chunks and decodes it as UTF-8 before
            // parsing. An IO or parse failure is only printed and leaves areaData null.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream is = getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            is.close();

            areaData = new JSONObject(out.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel refreshes only the wheels after it. A province change rebuilds city and area,
        // a city change rebuilds area, and an area change just stores the name and id at the new
        // index.
        if (wheel == mProvince) {
            updateCityWheel();
        } else if (wheel == mCity) {
            updateAreaWheel();
        } else if (wheel == mArea) {
            String[] areaNames = areaNamesByCity.get(selectedCity);
            String[] areaIds = areaIdsByCity.get(selectedCityId);
            selectedArea = areaNames == null ? "" : areaNames[newValue];
            selectedAreaId = areaIds == null ? "" : areaIds[newValue];
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, if an EditText has focus and the touch falls outside it, the
        // keyboard is hidden. The event is always passed on afterwards, so taps still reach their
        // targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event coordinates with the view's window position; the strict comparisons make
     * a touch exactly on an edge count as outside. For example, a field at left 10 with width 100
     * spans 10 to 110, so x 50 is inside and x 110 is outside. Returns false when the focus is not
     * an EditText, so other focused views never hide the keyboard.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Without a window token there is no window to hide the keyboard from.
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the save button and sets its red background only when name, phone, detail
            // and the region label are all non-empty. Unlike the save checks, whitespace counts as
            // content here.
            if (etEditName.length() > 0 && etEditPhone.length() > 0 && etEditDetail.length() > 0 && tvAddressSelects.length() > 0) {
                btAddressEditSave.setBackgroundResource(R.drawable.jy_btn_red);
                btAddressEditSave.setEnabled(true);
            } else {
                btAddressEditSave.setBackgroundResource(R.drawable.jy_btn_disabled);
                btAddressEditSave.setEnabled(false);

            }

        }
    }

}
