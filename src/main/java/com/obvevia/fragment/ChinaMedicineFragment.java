/*
 * Fragment that lists the Chinese-patent-medicine scores of a report. onCreateView inflates the
 * layout. onActivityCreated then finds the ListView and reads the SelfReportEntity from the
 * activity intent. It keeps only scores whose medicine type is "0" and stores the first kept
 * medicine's name under the preference key firstName. Finally it binds the kept list to a
 * SelfMedicineNew02Adapter, together with the name, disease id and level given to the constructor.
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
import com.obvevia.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:推荐药品方案--中成药
 */
@SuppressLint({ "ValidFragment", "NewApi", "HandlerLeak" })
public class ChinaMedicineFragment extends Fragment {
	public static final String TAG = "ChinaMedicineFragment";
	public static final int YPSCERROR = 1109;
	public static final int YPSCSUCCESS = 1110;

	// Public and filled only by filter. initData empties it first, so it holds the result of the
	// latest call.
	public List<MedicineScores> chinaMedicine = new ArrayList<MedicineScores>();
	private View view;
	private Context mContext;
	private ListView listView;
	private SelfReportEntity entity;
	private SelfMedicineNew02Adapter adapterNew;
	private String mName;
	private String diseaseid;
	private List<MedicineScores> medicineScores;
	private MedicineScores mMS;
	private String mStrLevel;

	public ChinaMedicineFragment() {
		super();
	}

	// These values live only in plain fields. A fragment that the framework rebuilds through the
	// no-argument constructor starts with all three null, and they go to the adapter as they are.
	public ChinaMedicineFragment(String mName, String diseaseid, String mStrLevel) {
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
		// initView must run before initData, because initData sets the adapter on the ListView
		// found there. Both depend on onCreateView having already stored view.
		initView();
		initData();
	}

	private void initView() {
		listView = (ListView) view.findViewById(MResource.getIdByName(getActivity(), "id",
				"medicine_scores_item_listview"));

	}

	private void initData() {
		entity = (SelfReportEntity) getActivity().getIntent().getSerializableExtra("SelfReportEntity");
		// filter only appends, so the list is emptied first to keep a repeated call from adding
		// the same scores twice.
		if (chinaMedicine.size() > 0) {
			chinaMedicine.clear();
		}
		// Returns with nothing bound when there is no report or no scores. entity.getData() itself
		// must be non-null here.
		if (entity == null || entity.getData().getMedicineScores() == null
				|| entity.getData().getMedicineScores().size() <= 0) {
			return;
		} else {
			medicineScores = entity.getData().getMedicineScores();
			filter(medicineScores);
			// From here on, medicineScores points at the filtered list, so element 0 is the first
			// kept medicine rather than the first overall score.
			medicineScores = chinaMedicine;
			if (medicineScores.size() > 0) {
				mMS = medicineScores.get(0);
				// Example: for scores of types "1", "0", "0", the second score's medicine name is
				// saved. NearAPharmacyFragment reads this key to build its search URL.
				SPUtil.set(mContext, "firstName", mMS.getDiseaseMedicine().getName());
			}
			adapterNew = new SelfMedicineNew02Adapter(mName, chinaMedicine, diseaseid, getActivity(), mStrLevel);
			listView.setAdapter(adapterNew);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, layout parameters on the layout's root are not resolved against any
		// container.
		view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "zcyy_medicine_scores_item"), null);
		return view;
	}

	/** Collects the scores whose medicine type is "0" (Chinese patent medicine). */
	private void filter(List<MedicineScores> list) {
		for (MedicineScores scores : list) {
			// equals is called on the type, so every score needs a non-null diseaseMedicine and
			// type.
			if (scores.getDiseaseMedicine().getType().equals("0")) {
				chinaMedicine.add(scores);
			}
		}
	}
}
