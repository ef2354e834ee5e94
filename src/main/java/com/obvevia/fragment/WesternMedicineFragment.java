/*
 * Lists the western medicines from the self-report. onCreateView only inflates the layout, and
 * onActivityCreated then calls initView and initData in that order, because initData sets the
 * adapter on the ListView that initView finds. initData reads the SelfReportEntity from the
 * activity intent and uses filter to copy entries of type "1" into westernMedicine. It then hands
 * that list, together with the values given to the constructor, to SelfMedicineNew02Adapter.
 */
package com.obvevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvevia.adapter.SelfMedicineNew02Adapter;
import com.obvevia.bean.MedicineScores;
import com.obvevia.bean.SelfReportEntity;
import com.obvevia.utils.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: WesternMedicineFragment.java Description:症状解析_西药界面
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class WesternMedicineFragment extends Fragment {

	private View mView;
	private ListView mListView;
	private Context mContext;
	private SelfMedicineNew02Adapter adapterNew;
	private SelfReportEntity entity;
	private List<MedicineScores> medicineScores;
	private String mName;
	private String diseaseid;
	private String mStrLevel;
	private MedicineScores mMS;
	private List<MedicineScores> westernMedicine = new ArrayList<MedicineScores>();

	public WesternMedicineFragment() {
		super();
	}

	// The three values are only forwarded to the adapter; the no-argument constructor leaves them
	// null.
	public WesternMedicineFragment(String mName, String diseaseid,
			String mStrLevel) {
		super();
		this.mName = mName;
		this.diseaseid = diseaseid;
		this.mStrLevel = mStrLevel;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		initView();
		initData();
	}

	private void initData() {
		// filter only appends, so the list is cleared first to keep a repeated call from
		// duplicating entries.
		if (westernMedicine.size() > 0)
			westernMedicine.clear();
		entity = (SelfReportEntity) getActivity().getIntent()
				.getSerializableExtra("SelfReportEntity");
		// If the entity is missing, or its score list is null or empty, no adapter is set and the
		// list stays blank.
		if (entity != null && entity.getData().getMedicineScores() != null) {
			if (entity.getData().getMedicineScores().size() > 0) {
				medicineScores = entity.getData().getMedicineScores();
				filter(medicineScores);
                // From here on, medicineScores and westernMedicine refer to the same filtered
                // list.
                medicineScores = westernMedicine;
				// mMS holds the first western medicine, or null when no entry passed the filter.
				mMS = medicineScores.isEmpty() ? null : medicineScores.get(0);
					adapterNew = new SelfMedicineNew02Adapter(mName,
							westernMedicine, diseaseid, getActivity(),
							mStrLevel);
					mListView.setAdapter(adapterNew);
			}
		}
	}

	private void initView() {
		mListView = (ListView) mView.findViewById(MResource.getIdByName(
				getActivity(), "id", "medicine_scores_item_listview"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against the
		// container.
		mView = inflater.inflate(MResource.getIdByName(getActivity(), "layout",
				"zcyy_medicine_scores_item"), null);
		return mView;
	}

	// 只保留类型为 "1"（西药）的药品
	private void filter(List<MedicineScores> list) {
		for (MedicineScores ms : list) {
			// The type must equal the string "1" exactly, and the input order is kept; for
			// example, types "1", "2", "1" keep the first and third entries.
			if (ms.getDiseaseMedicine().getType().equals("1")) {
				westernMedicine.add(ms);
			}
		}
	}
}
