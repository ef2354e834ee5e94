/*
 * Shows a self-test medication directory as an expandable list, grouped by condition category.
 * onCreate checks that the "visitorOnlyMark" extra is alphanumeric. If it fails, it calls
 * JumpOutUtils.myExcption and closes; if it passes, it binds the views, starts loading and saves
 * the mark with SPUtil. A background thread reads and parses a JSON asset into SelfDirDrugEntity
 * and posts SUCCESS or ERROR to a main-thread Handler. ERROR falls back to a cached JSON string
 * and shows a toast. display sorts the entries into nine named groups by numeric logoid through
 * filterData, builds the adapter once and opens the second group; after that, expanding any group
 * collapses the others.
 */
package com.obvevia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvevia.StoreValue;
import com.obvevia.adapter.SelfDrugDirAdapter;
import com.obvevia.bean.SelfDirDrugEntity;
import com.obvevia.bean.SelfDrugEntity;
import com.obvevia.bean.SelfLocalEntity;
import com.obvevia.utils.CacheUtils;
import com.obvevia.utils.FileUtils;
import com.obvevia.utils.JumpOutUtils;
import com.obvevia.utils.MResource;
import com.obvevia.utils.SPUtil;
import com.obvevia.view.CustormExListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 自测用药目录
 */
public class SelfDrugDirActivity extends BaseActivity {

    // UI
    private Context mContext;
    /**
     * Bound in initView; both the handler's display path and GroupExpandListener work through it.
     */
    private CustormExListView mListView;
    /**
     * Created at most once, by display; its null check is what stops a later display call from
     * building a second adapter.
     */
    private SelfDrugDirAdapter mAdapter;
    private TextView app_headview_title;
    private RelativeLayout app_headview_menu_bg;
    /**
     * Visible while loading; the handler hides it whatever the outcome.
     */
    private ProgressBar mBar;
    // Data
    private String json;

    // local Data
    private StoreValue app;
    /**
     * Comes from the intent extras and is kept only after it passes checkMark; it is then saved
     * with SPUtil under the same key.
     */
    private String visitorOnlyMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        app = new StoreValue(mContext);
        setContentView(MResource.getIdByName(mContext, "layout", "zcyy_seek_durg"));
        Bundle bundle = this.getIntent().getExtras();
        visitorOnlyMark = bundle.getString("visitorOnlyMark");
        // Null and empty marks are rejected before checkMark runs, so Pattern.matcher never
        // receives null, since it would throw on null; for example "a1B2" passes, while "a1 B2"
        // fails because of the space.
        if (visitorOnlyMark != null && !visitorOnlyMark.equals("") && checkMark()) {
            initView();
            readFileData();
            // Saved only for a mark that passed, after the load thread has already been started.
            SPUtil.set(mContext, "visitorOnlyMark", visitorOnlyMark);
        } else {
            // A rejected mark ends the screen: no views are bound and no loading starts.
            JumpOutUtils.myExcption();
            finish();
        }
    }

    /**
     * Anchored pattern of one or more ASCII letters or digits; the + means an empty string would
     * also fail.
     */
    private boolean checkMark() {
        String regex = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(visitorOnlyMark).matches();
    }

    /**
     * Views are looked up by resource name through MResource rather than by generated ids; the
     * header's menu area works as a back button that finishes the activity.
     */
    private void initView() {
        mBar = (ProgressBar) findViewById(MResource.getIdByName(mContext, "id", "seek_durg_bar"));
        app_headview_title = (TextView) findViewById(MResource.getIdByName(mContext, "id", "app_headview_title"));
        app_headview_title.setText("自测用药");
        app_headview_menu_bg = (RelativeLayout) findViewById(MResource.getIdByName(mContext, "id", "app_headview_menu_bg"));
        mListView = (CustormExListView) findViewById(MResource.getIdByName(mContext, "id", "seek_durg_exlistview"));
        app_headview_menu_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads and parses off the main thread and hands the result back only through the handler;
     * every path sets msg.what, so the handler always sees either SUCCESS or ERROR.
     */
    private void readFileData() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    json = FileUtils.readFromAssets(mContext, "hwal.txt");
                    // Empty text goes straight to ERROR without parsing; if the read returned
                    // null, this equals call would throw and the catch would turn it into ERROR.
                    if (!json.equals("")) {
                        Gson gson = new Gson();
                        SelfDirDrugEntity mData = gson.fromJson(json, SelfDirDrugEntity.class);
                        // Success needs both a parsed object and status "0"; any other status, for
                        // example "1", becomes ERROR, and a null status throws inside the try and
                        // also ends as ERROR.
                        if (mData != null && mData.getStatus().equals("0")) {
                            msg.what = SUCCESS;
                            // The parsed entity travels in msg.obj, so the main thread receives it
                            // without reading a shared field.
                            msg.obj = mData;
                        } else {
                            msg.what = ERROR;
                        }
                    } else {
                        msg.what = ERROR;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                // Exactly one message is sent per load, so the handler runs once.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Message codes used only between the loader thread and the handler below.
     */
    private static final int SUCCESS = 1011;
    private static final int ERROR = 1012;

    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * the main thread; that is what lets handleMessage touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden before the switch so both outcomes remove the progress bar.
            mBar.setVisibility(View.GONE);
            switch (msg.what) {
                case SUCCESS:
                    SelfDirDrugEntity data = (SelfDirDrugEntity) msg.obj;
                    display(data);
                    break;
                case ERROR:
                    // Fallback: the JSON cached under "self_durg_dir" is parsed and shown only
                    // when it is non-empty; the toast below appears on every ERROR, even when the
                    // cache did fill the list.
                    String json = CacheUtils.getCacheString("self_durg_dir",
                            SelfDrugDirActivity.this);
                    if (!json.equals("")) {
                        Gson gson = new Gson();
                        SelfDirDrugEntity mData = gson.fromJson(json,
                                SelfDirDrugEntity.class);
                        display(mData);
                    }
                    Toast.makeText(SelfDrugDirActivity.this,
                            "可能是当前在线人数太多，部分功能暂时无法使用，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 显示数据
     */
    private void display(SelfDirDrugEntity mData) {
        // Only the first call builds the list; later calls do nothing, so newer data never
        // replaces what is shown.
        if (mAdapter == null) {
            mAdapter = new SelfDrugDirAdapter(filterData(mData), this);
            mAdapter.notifyDataSetChanged();
            mListView.setGroupIndicator(null);
            mListView.setAdapter(mAdapter);
            // Index 1 is the second group in filterData's order, the women's group; the expand
            // listener is attached afterwards, so this first expansion does not run the collapse
            // loop.
            mListView.expandGroup(1);
            mListView.setOnGroupExpandListener(new GroupExpandListener());
        }
    }

    /**
     * 展开一组时收起其余各组
     */
    private class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
        /**
         * Collapses every index other than the expanded one, from 0 up to mListView.getCount()
         * minus one; for example, expanding group 3 collapses 0, 1, 2 and 4 onward.
         */
        @Override
        public void onGroupExpand(int groupPosition) {
            for (int i = 0; i < mListView.getCount(); i++) {
                if (groupPosition != i) {
                    mListView.collapseGroup(i);
                }
            }
        }
    }

    /**
     * Sorts entries into nine lists by logoid; each known id gets a drawable id looked up by name
     * and is appended to one list. The result always holds nine groups in a fixed order, empty
     * ones included, which is what group positions such as expandGroup(1) rely on.
     */
    private List<SelfLocalEntity> filterData(SelfDirDrugEntity mData) {
        List<SelfLocalEntity> mAll = new ArrayList<>();
        List<SelfDrugEntity> rcdfjb = new ArrayList<>();
        List<SelfDrugEntity> nxcjjb = new ArrayList<>();
        List<SelfDrugEntity> nxjibing = new ArrayList<>();
        List<SelfDrugEntity> etjb = new ArrayList<>();
        List<SelfDrugEntity> gbjb = new ArrayList<>();
        List<SelfDrugEntity> safjb = new ArrayList<>();
        List<SelfDrugEntity> gkjb = new ArrayList<>();
        List<SelfDrugEntity> zjksjb = new ArrayList<>();
        List<SelfDrugEntity> mnksjb = new ArrayList<>();
        int logoId;
        // Order inside a group follows input order, not case order; for example, logoids 182, 999
        // and 22 put 182 then 22 into the daily list, and 999 is dropped.
        for (SelfDrugEntity mTmp : mData.getData().getList()) {
            // logoid must be a decimal integer string, since Integer.valueOf throws
            // NumberFormatException otherwise; there is no try around this loop.
            logoId = Integer.valueOf(mTmp.getLogoid());
            switch (logoId) {
                // 日常多发
                case 22:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_s_ganmao"));
                    rcdfjb.add(mTmp);
                    break;
                case 182:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_s_weiyan"));
                    rcdfjb.add(mTmp);
                    break;
                case 205:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_s_bianmi"));
                    rcdfjb.add(mTmp);
                    break;
                case 165:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_s_fuxie"));
                    rcdfjb.add(mTmp);
                    break;
                case 742:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_s_kesou"));
                    rcdfjb.add(mTmp);
                    break;
                case 724:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_s_sm"));
                    rcdfjb.add(mTmp);
                    break;
                // 女性常见
                case 725:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_tongj"));
                    nxcjjb.add(mTmp);
                    break;
                case 230:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_gnq"));
                    nxcjjb.add(mTmp);
                    break;
                case 231:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_yjbt"));
                    nxcjjb.add(mTmp);
                    break;
                case 490:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing490"));
                    nxcjjb.add(mTmp);
                    break;
                case 691:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing691"));
                    nxcjjb.add(mTmp);
                    break;
                case 701:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing701"));
                    nxcjjb.add(mTmp);
                    break;
                case 123:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_smbj"));
                    nxcjjb.add(mTmp);
                    break;
                // 男性常见
                case 723:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_xgnbj"));
                    nxjibing.add(mTmp);
                    break;
                case 233:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_qlxy"));
                    nxjibing.add(mTmp);
                    break;
                case 242:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_tuofa"));
                    nxjibing.add(mTmp);
                    break;
                // 脾胃常见
                case 652:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing652"));
                    gbjb.add(mTmp);
                    break;
                case 635:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing635"));
                    gbjb.add(mTmp);
                    break;
                // 儿童常见
                case 610:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing610"));
                    etjb.add(mTmp);
                    break;
                case 629:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing629"));
                    etjb.add(mTmp);
                    break;
                case 671:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing671"));
                    etjb.add(mTmp);
                    break;
                case 634:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing634"));
                    etjb.add(mTmp);
                    break;
                // 皮肤常见
                case 411:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing411"));
                    gkjb.add(mTmp);
                    break;
                case 421:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing421"));
                    gkjb.add(mTmp);
                    break;
                case 428:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing428"));
                    gkjb.add(mTmp);
                    break;
                // 骨科常见
                case 588:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing588"));
                    safjb.add(mTmp);
                    break;
                case 568:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing568"));
                    safjb.add(mTmp);
                    break;
                case 597:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing597"));
                    safjb.add(mTmp);
                    break;
                // 眼科常见
                case 525:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing525"));
                    zjksjb.add(mTmp);
                    break;
                case 546:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing546"));
                    zjksjb.add(mTmp);
                    break;
                // 日常多发
                case 510:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing510"));
                    rcdfjb.add(mTmp);
                    break;
                case 447:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing447"));
                    rcdfjb.add(mTmp);
                    break;
                case 372:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing372"));
                    rcdfjb.add(mTmp);
                    break;
                case 300:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing300"));
                    rcdfjb.add(mTmp);
                    break;
                case 298:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing298"));
                    rcdfjb.add(mTmp);
                    break;
                case 303:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing303"));
                    rcdfjb.add(mTmp);
                    break;
                case 343:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing343"));
                    rcdfjb.add(mTmp);
                    break;
                case 469:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing469"));
                    rcdfjb.add(mTmp);
                    break;
                // 泌尿科常见
                case 660:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing660"));
                    mnksjb.add(mTmp);
                    break;
                // 日常多发
                case 381:
                    mTmp.setImg_res(MResource.getIdByName(mContext, "drawable",
                            "zcyy_jibing381"));
                    rcdfjb.add(mTmp);
                    break;
                // Any id not listed is skipped: it gets no image and appears in no group.
                default:
                    break;
            }
        }
        // The order in which groups are added fixes their positions in the expandable list.
        SelfLocalEntity LocalOne = new SelfLocalEntity();
        String str_rcdfjb = "日常多发病症";
        LocalOne.setName(str_rcdfjb);
        LocalOne.setList(rcdfjb);
        mAll.add(LocalOne);
        SelfLocalEntity LocalTwo = new SelfLocalEntity();
        String str_nxcjjb = "女性常见病症";
        LocalTwo.setName(str_nxcjjb);
        LocalTwo.setList(nxcjjb);
        mAll.add(LocalTwo);
        SelfLocalEntity LocalThree = new SelfLocalEntity();
        String str_nxjibing = "男性常见疾病";
        LocalThree.setName(str_nxjibing);
        LocalThree.setList(nxjibing);
        mAll.add(LocalThree);
        SelfLocalEntity LocalFour = new SelfLocalEntity();
        String str_etjb = "儿童常见病";
        LocalFour.setName(str_etjb);
        LocalFour.setList(etjb);
        mAll.add(LocalFour);
        SelfLocalEntity LocalFive = new SelfLocalEntity();
        String str_gbjb = "脾胃常见病";
        LocalFive.setName(str_gbjb);
        LocalFive.setList(gbjb);
        mAll.add(LocalFive);
        SelfLocalEntity LocalSix = new SelfLocalEntity();
        String str_gkjb = "皮肤常见病";
        LocalSix.setName(str_gkjb);
        LocalSix.setList(gkjb);
        mAll.add(LocalSix);
        // The seventh group is filled from safjb, the list the orthopedic cases 588, 568 and 597
        // append to.
        SelfLocalEntity LocalSeven = new SelfLocalEntity();
        String str_zjksjb = "骨科常见病";
        LocalSeven.setName(str_zjksjb);
        LocalSeven.setList(safjb);
        mAll.add(LocalSeven);
        // The eighth group is filled from zjksjb, the list the eye cases 525 and 546 append to.
        SelfLocalEntity LocalEight = new SelfLocalEntity();
        String str_mnksjb = "眼科常见病";
        LocalEight.setName(str_mnksjb);
        LocalEight.setList(zjksjb);
        mAll.add(LocalEight);
        // The last group holds only entries with logoid 660.
        SelfLocalEntity LocalNile = new SelfLocalEntity();
        String str_mnk = "泌尿科常见病";
        LocalNile.setName(str_mnk);
        LocalNile.setList(mnksjb);
        mAll.add(LocalNile);
        return mAll;
    }
}
