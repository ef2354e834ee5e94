/*
 * Shows a three-wheel province, city and district picker in a full-screen dialog and, when confirm
 * is pressed, reports the chosen names through OnAddressSelectListener. Area data is JSON taken
 * from a string cached by CacheManager, or from the bundled city.json asset when that string is
 * empty or not valid JSON. parseAreas turns the JSON into name and ID arrays for the province
 * wheel and four maps that the city and district wheels read from. Turning a wheel runs onChanged,
 * which refills only the wheels below it: updateCities rebuilds the city wheel and then calls
 * updateCounties, which rebuilds the district wheel. The selected* fields carry the current choice
 * between these calls and are what confirm sends out.
 */
package com.fenlalia.jyw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AddressBank;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.view.kankan.wheel.widget.OnWheelChangedListener;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;
import com.fenlalia.jyw.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressDialog extends DialogFragment implements OnWheelChangedListener {
    @BindView(R.id.tv_close_address)
    TextView tvCloseAddress;
    @BindView(R.id.bt_address_cancel)
    TextView btAddressCancel;
    @BindView(R.id.bt_address_confirm)
    TextView btAddressConfirm;
    @BindView(R.id.id_province)
    WheelView mProvince;
    @BindView(R.id.id_city)
    WheelView mCity;
    @BindView(R.id.id_area)
    WheelView mArea;
    @BindView(R.id.ll_address_select)
    LinearLayout llAddressSelect;
    /**
     * Parallel arrays indexed by province wheel position, filled by parseAreas in the order of the
     * rows array.
     */
    private String[] provinceNames;
    private String[] provinceIds;
    /**
     * Reassigned for each province inside parseAreas, and each array it holds is also stored in
     * cityIdsByProvince, so after parsing it refers to the city IDs of the last province that had
     * a city list.
     */
    String[] cityIds;
    private View rootView;

    private Unbinder unbinder;
    private Context context;
    private AddressBank addressBank;

    public interface OnAddressSelectListener {
        void onSelect(String province, String city, String area);
    }

    OnAddressSelectListener listener;

    public void setListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    private CacheManager dataSource;

    /**
     * key - 省 value - 市
     */
    private Map<String, String[]> cityNamesByProvince = new HashMap<>();
    /**
     * Keyed by province ID rather than name, and holds city IDs in the same order as the matching
     * array in cityNamesByProvince, so one city wheel index selects both.
     */
    private Map<String, String[]> cityIdsByProvince = new HashMap<>();
    /**
     * key - 市 values - 区
     */
    private Map<String, String[]> countyNamesByCity = new HashMap<>();
    /**
     * Keyed by city ID and parallel to countyNamesByCity, which is keyed by city name, so a city
     * name that repeats across provinces keeps only the districts parsed last in the name map
     * while the ID map keeps both.
     */
    private Map<String, String[]> countyIdsByCity = new HashMap<>();

    /**
     * 当前省的名称
     */
    private String selectedProvince;
    /**
     * 当前省的ID
     */
    private String selectedProvinceId;
    /**
     * 当前市的名称
     */
    private String selectedCity;
    /**
     * 当前市的ID
     */
    private String selectedCityId;
    /**
     * 当前区的名称
     */
    private String selectedArea = "";
    /**
     * 当前区的ID
     */
    private String selectedAreaId = "";
    /**
     * When a selected province or city ID equals one of these, updateCities and updateCounties
     * move the wheel below to the matching entry instead of leaving it at the first.
     */
    private String initialProvinceId;
    private String initialCityId;
    private String initialAreaId;
    /**
     * Holds the parsed area tree only from loading until the end of parseAreas, which clears it.
     */
    private JSONObject areaJson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        context = getContext();
        rootView = inflater.inflate(R.layout.dialog_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        dataSource = CacheManager.getInstance(context);
        // Looks up a previously cached area response, and an empty or absent entry falls back to
        // the bundled asset.
        String areaStr = dataSource.getAsString("https://api.shop.example/mall-api-mobile/baseinfo/area/getAllData.html");
        if (TextUtils.isEmpty(areaStr)) {
            loadAreaFromAssets();
        } else {
            // A cached string that is not valid JSON is handled the same way as a missing one.
            try {
                areaJson = new JSONObject(areaStr);
            } catch (Exception e) {
                e.printStackTrace();
                loadAreaFromAssets();
            }
        }
        // Must come after loading because it reads areaJson, and it must come before the adapter
        // below because it fills provinceNames.
        parseAreas();
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, provinceNames);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mProvince.setViewAdapter(adapter);
        mProvince.setCurrentItem(0);

        int provinceCurrentItem = Arrays.asList(provinceIds).indexOf(1);
        mProvince.setCurrentItem(provinceCurrentItem);

        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mArea.addChangingListener(this);
        mProvince.setVisibleItems(3);
        mCity.setVisibleItems(3);
        mArea.setVisibleItems(3);
        // Fills the city wheel for the starting province; updateCities already ends by calling
        // updateCounties, so the next line builds the same district list a second time.
        updateCities();
        updateCounties();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView and leaves those fields null, so no wheel may
        // be touched after this.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_address_cancel, R.id.bt_address_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_address_cancel:
                dismiss();
                break;
            case R.id.bt_address_confirm:
                // Sends the names held in the selected* fields, which are empty strings when a
                // province has no cities or a city has no districts; the dialog closes whether or
                // not a listener is set.
                if (listener != null)
                    listener.onSelect(selectedProvince, selectedCity, selectedArea);
                dismiss();
                break;
        }
    }

    /**
     * 本地读取地区
     */
    private void loadAreaFromAssets() {
        // Reads city.json from the app assets fully into memory in 1 KB chunks, then decodes it as
        // UTF-8 and parses it; a read or JSON error is only logged and areaJson is not assigned.
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream input = context.getAssets().open("city.json");
            int len;
            byte[] buffer = new byte[1024];
            while ((len = input.read(buffer)) != -1) {
                buf.write(buffer, 0, len);
            }
            input.close();
            areaJson = new JSONObject(buf.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel refreshes only the wheels below it: a province change rebuilds cities and
        // districts, a city change rebuilds districts, and a district change just records the
        // entry at newValue.
        if (wheel == mProvince) {
            updateCities();
        } else if (wheel == mCity) {
            updateCounties();
        } else if (wheel == mArea) {
            // District lookups use the current city's name and ID, and a city with no districts
            // leaves both values as empty strings.
            String[] areas = countyNamesByCity.get(selectedCity);
            String[] areaIds = countyIdsByCity.get(selectedCityId);
            selectedArea = areas == null ? "" : areas[newValue];
            selectedAreaId = areaIds == null ? "" : areaIds[newValue];
        }
    }

    /**
     * Walks rows, then citys, then county, filling provinceNames and provinceIds by row position
     * and the four lookup maps as it goes. A province with no citys array keeps its name and ID
     * but gets no map entries, and a city with no county array gets no district entries. A
     * JSONException stops parsing at that point and keeps the entries already filled.
     */
    protected void parseAreas() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("province", "");

        try {
            JSONArray rows = areaJson.getJSONArray("rows");
            provinceNames = new String[rows.length()];
            provinceIds = new String[rows.length()];
            for (int i = 0; i < rows.length(); i++) {
                JSONObject pro = rows.getJSONObject(i);
                String proName = pro.getString("areaName");
                String proId = pro.getString("areaId");

                provinceNames[i] = proName;
                provinceIds[i] = proId;

                JSONArray citys;
                try {
                    citys = pro.getJSONArray("citys");
                } catch (Exception e) {
                    // A missing or non-array citys field skips the rest of this province,
                    // including its entries in both city maps.
                    continue;
                }
                String[] cityNames = new String[citys.length()];
                cityIds = new String[citys.length()];
                for (int j = 0; j < citys.length(); j++) {
                    JSONObject city = citys.getJSONObject(j);
                    String cityName = city.getString("areaName");
                    String cityId = city.getString("areaId");

                    // A few city IDs get a fixed display name in place of the one in the data;
                    // that replacement is also the key used in countyNamesByCity, so district
                    // lookups depend on it.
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

                    JSONArray countyList;
                    try {
                        countyList = city.getJSONArray("county");
                    } catch (Exception e1) {
                        // Skipping here keeps this city's name and ID in the city arrays but adds
                        // no district entries for it.
                        continue;
                    }
                    String[] districtArray = new String[countyList.length()];
                    String[] districtDataArray = new String[countyList.length()];
                    for (int k = 0; k < countyList.length(); k++) {
                        String districtName = countyList.getJSONObject(k).getString("areaName");
                        String id = countyList.getJSONObject(k).getString("areaId");

                        // Two district IDs likewise get fixed display names in place of the ones
                        // in the data.
                        if (!TextUtils.isEmpty(id)) {
                            if (id.equals("522726")) {
                                districtName = "独山县";
                            } else if (id.equals("610501")) {
                                districtName = "市辖区";
                            }
                        }
                        districtArray[k] = districtName;
                        districtDataArray[k] = id;
                    }
                    countyNamesByCity.put(cityName, districtArray);
                    countyIdsByCity.put(cityId, districtDataArray);
                }
                cityNamesByProvince.put(proName, cityNames);
                cityIdsByProvince.put(proId, cityIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drops the parsed tree once the arrays and maps hold everything the wheels need, so it is
        // not kept alive along with the dialog.
        areaJson = null;
    }

    /**
     * Reads the province wheel position, stores the province name and ID, and loads that
     * province's cities into the city wheel. A province with no cities shows one blank entry so
     * the wheel is never empty. The city wheel starts at index 0, or at initialCityId when the
     * province matches initialProvinceId, and the district wheel is then refreshed for that city.
     */
    private void updateCities() {
        int pCurrent = mProvince.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        selectedProvinceId = provinceIds[pCurrent];
        String[] cities = cityNamesByProvince.get(selectedProvince);
        String[] cityId = cityIdsByProvince.get(selectedProvinceId);
        if (cities == null) {
            cities = new String[]{""};
        }
        if (cityId == null) {
            cityId = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, cities);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mCity.setViewAdapter(adapter);
        mCity.setCurrentItem(0);

        if (selectedProvinceId.equals(initialProvinceId)) {
            int cityCurrentItem = Arrays.asList(cityId).indexOf(initialCityId);
            mCity.setCurrentItem(cityCurrentItem);
        } else {
            mCity.setCurrentItem(0);
        }
        updateCounties();
    }

    /**
     * Resolves the city under the city wheel against the current province's arrays, then loads
     * that city's districts into the district wheel, with one blank entry as the fallback. It
     * relies on selectedProvince and selectedProvinceId already matching the province wheel, which
     * updateCities sets before calling it. Example: with the city wheel at 2 and cities {A, B, C},
     * C is selected and its districts are shown starting at index 0.
     */
    private void updateCounties() {
        int pCurrent = mCity.getCurrentItem();
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        String[] cityIdArray = cityIdsByProvince.get(selectedProvinceId);
        selectedCity = cityNames == null ? "" : cityNames[pCurrent];
        selectedCityId = cityIdArray == null ? "" : cityIdArray[pCurrent];
        String[] areas = countyNamesByCity.get(selectedCity);
        String[] areaId = countyIdsByCity.get(selectedCityId);
        if (areas == null) {
            areas = new String[]{""};
        }
        if (areaId == null) {
            areaId = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, areas);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mArea.setViewAdapter(adapter);
        mArea.setCurrentItem(0);

        if (selectedCityId.equals(initialCityId)) {
            int areaCurrentItem = Arrays.asList(areaId).indexOf(initialAreaId);
            mArea.setCurrentItem(areaCurrentItem);
        }
        int pAreaCurrent = mArea.getCurrentItem();
        // Guards against a city whose county list was empty, which is stored as a zero-length
        // array and leaves no entry to read.
        if (areas.length > 0) {
            selectedArea = areas[pAreaCurrent];
            selectedAreaId = areaId[pAreaCurrent];
        }
    }
}
