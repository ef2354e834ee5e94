/*
 * Shows a province and city picker for bank addresses in a full-screen dialog, using the same
 * layout as the general address picker but with the district wheel hidden. Province and city names
 * come from an AddressBank passed in the arguments under addressInfo. They are copied into
 * provinceNames and cityNamesByProvince, which updateCities and onChanged read as the wheels turn.
 * Confirm hands the current province and city to OnBankAddressSelectListener, while the district
 * value stays an empty string. loadProvinces can fetch the same data over the network and rebuild
 * the wheels.
 */
package com.fenlalia.jyw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AddressBank;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.kankan.wheel.widget.OnWheelChangedListener;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;
import com.fenlalia.jyw.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAddressDialog extends DialogFragment implements OnWheelChangedListener {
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
    private String[] provinceNames;
    String[] areaNames;

    private View rootView;

    private Unbinder unbinder;
    private Context context;
    private AddressBank addressBank;

    public interface OnBankAddressSelectListener {
        void onSelect(String province, String city, String area);
    }

    OnBankAddressSelectListener listener;

    public void setListener(OnBankAddressSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Maps each province name to its city names in data order, and a repeated province name keeps
     * the later list.
     */
    private Map<String, String[]> cityNamesByProvince = new HashMap<>();

    /**
     * 当前省的名称
     */
    private String selectedProvince;
    /**
     * 当前市的名称
     */
    private String selectedCity;
    /**
     * 当前区的名称
     */
    private String selectedArea = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // The caller must put an AddressBank under addressInfo before the dialog is shown, because
        // it is read here before any view is built.
        addressBank = (AddressBank) getArguments().getSerializable("addressInfo");
        context = getContext();
        rootView = inflater.inflate(R.layout.dialog_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // provinceNames follows the order of the result list, so a province wheel index maps
        // directly to a result entry.
        provinceNames = new String[addressBank.getResult().size()];
        for (int i = 0; i < addressBank.getResult().size(); i++) {
            String province = addressBank.getResult().get(i).getProvince();
            provinceNames[i] = province;

            List<String> citys = addressBank.getResult().get(i).getCitys();
            String[] cityNames = new String[citys.size()];
            for (int j = 0; j < citys.size(); j++) {
                cityNames[j] = citys.get(j);
            }
            cityNamesByProvince.put(province, cityNames);
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, provinceNames);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mProvince.setViewAdapter(adapter);
        mProvince.setCurrentItem(0);


        // Runs before the listeners are added so that the city wheel and selectedCity are filled
        // for the first province.
        updateCities();

        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        mArea.addChangingListener(this);
        mProvince.setVisibleItems(3);
        mCity.setVisibleItems(3);
        // The district wheel is hidden and never filled, which is why selectedArea keeps its empty
        // starting value.
        mArea.setVisibility(View.GONE);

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
        unbinder.unbind();
    }

    @OnClick({R.id.bt_address_cancel, R.id.bt_address_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_address_cancel:
                dismiss();
                break;
            case R.id.bt_address_confirm:
                // Sends province, city and the district value, which nothing in this class ever
                // changes from empty, then closes the dialog.
                if (listener != null)
                    listener.onSelect(selectedProvince, selectedCity, selectedArea);
                dismiss();
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {
            updateCities();
        } else if (wheel == mCity) {
            // Reads the city from the current province's array by wheel position, relying on
            // updateCities having set selectedProvince for the province now shown.
            int pCurrent = mCity.getCurrentItem();
            selectedCity = cityNamesByProvince.get(selectedProvince)[pCurrent];
        } else if (wheel == mArea) {

        }
    }

    /**
     * Requests the bank province list with an empty province parameter. When the response code is
     * 0, it rebuilds provinceNames, the city map and both wheels the same way onCreateView does;
     * any other code shows the response message as an error toast. The response also replaces
     * addressBank, and new provinces are added to cityNamesByProvince without clearing it first.
     */
    protected void loadProvinces() {

        HashMap<String, String> params = new HashMap<>();
        params.put("province", "");
        App.getInstance().addRequest(HttpClient.request(context, "https://api.shop.example/mall-api-mobile/memberRealName/getBankProvince.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object o) {
                addressBank = (AddressBank) o;
                if (addressBank.getCode() == 0) {
                    provinceNames = new String[addressBank.getResult().size()];
                    for (int i = 0; i < addressBank.getResult().size(); i++) {
                        String province = addressBank.getResult().get(i).getProvince();
                        provinceNames[i] = province;

                        List<String> citys = addressBank.getResult().get(i).getCitys();
                        String[] cityNames = new String[citys.size()];
                        for (int j = 0; j < citys.size(); j++) {
                            cityNames[j] = citys.get(j);
                        }
                        cityNamesByProvince.put(province, cityNames);
                    }
                    ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, provinceNames);
                    adapter.setTextColor(R.color.color_address_text);
                    adapter.setTextSize(15);
                    mProvince.setViewAdapter(adapter);
                    mProvince.setCurrentItem(0);

                    updateCities();

                } else {
                    onMessage(addressBank.getMsg());
                }

            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showErrorToast(context, error);
            }


        }, AddressBank.class), context);
    }

    /**
     * Loads the city wheel for the province under the province wheel and selects its first city. A
     * province with no cities shows one blank entry, which gives selectedCity an empty string.
     * Example: a province whose list is {X, Y} shows X and Y and sets selectedCity to X.
     */
    private void updateCities() {
        int pCurrent = mProvince.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String[] cities = cityNamesByProvince.get(selectedProvince);
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, cities);
        adapter.setTextColor(R.color.color_address_text);
        adapter.setTextSize(15);
        mCity.setViewAdapter(adapter);
        mCity.setCurrentItem(0);
        selectedCity = cities[0];
    }
}
