/*
 * Runs the search-entry screen. It shows saved history from HistoryDao under a header of hot
 * keywords fetched from the server, and offers keyword suggestions as the user types. Every
 * trigger (search button, IME Go, a suggestion, a history row or a hot keyword) sets the shared
 * keyword field and calls doSearch(). doSearch() stores the keyword with the current date, opens
 * ProductListActivity and finishes this screen. initView() must run before initData(), because
 * initData() fills adapters that initView() creates, while a StateView covers the page until the
 * hot-keyword request answers.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.HotSearch;
import com.fenlalia.jyw.bean.HotSearchWordResponse;
import com.fenlalia.jyw.bean.KeyWordBean;
import com.fenlalia.jyw.bean.KeyWordResponse;
import com.fenlalia.jyw.db.HistoryDao;
import com.fenlalia.jyw.db.HistoryRecord;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.StateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryRecordActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.lv_history)
    ListView lv_history;
    @BindView(R.id.lv_key_word)
    ListView lv_key_word;

    /**
     * Inflated in initView() and added as a header of lv_history, so it scrolls with the history
     * rows and shifts their positions by one.
     */
    private View headerView;
    private TextView tvClear;
    private MyGridView gridHotKeyWord;

    private HistoryAdapter historyAdapter;
    /**
     * historyList, keyWordList and hotSearchList are all still null when initView() hands them to
     * the adapters; data arrives later through replaceItems.
     */
    private List<HistoryRecord> historyList;

    private KeyWordAdapter keyWordAdapter;
    private List<KeyWordBean> keyWordList;

    private HotSearchAdapter hotSearchAdapter;
    private List<HotSearch> hotSearchList;

    private HistoryDao historyDao;
    /**
     * Scratch reference to the record just found or created; it is only used within a single
     * handler.
     */
    private HistoryRecord currentRecord;
    /**
     * The one input of doSearch(); each trigger sets it just before calling.
     */
    private String keyword;

    /**
     * Intent extra name for an initial keyword that prefills the search box.
     */
    public static final String KEY_WORD = "key_word";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        ButterKnife.bind(this);
        initView();
        initData();
        // 页面统计
        trackPageView();
    }
    @Override
    public void onResume() {
        super.onResume();

        // 初始化分析器
        initTracker("search", "");

    }

    /**
     * 页面统计
     */
    private void trackPageView() {
        List<String> pages = new ArrayList<>();
        pages.add("HomeSearch");
        pages.add("HistoryRecord");
        com.umeng.analytics.MobclickAgent.onEvent(activity, pages, 1, "点击首页搜索");
    }



    /**
     * 跳转
     */
    public static void goHistoryRecordActivity(Context context) {
        Intent intent = new Intent(context, HistoryRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void goHistoryRecordActivity(Context context, String keyword) {
        // Same as the overload above, but passes the keyword under KEY_WORD, which initView()
        // copies into the search box.
        Intent intent = new Intent(context, HistoryRecordActivity.class);
        intent.putExtra(KEY_WORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.history_record_header_view, null, false);
        tvClear = (TextView) headerView.findViewById(R.id.tv_clear);
        gridHotKeyWord = (MyGridView) headerView.findViewById(R.id.lv_hot_key_word);
        lv_history.addHeaderView(headerView);

        historyAdapter = new HistoryAdapter(activity, historyList);
        lv_history.setAdapter(historyAdapter);

        keyWordAdapter = new KeyWordAdapter(activity, keyWordList);
        lv_key_word.setAdapter(keyWordAdapter);

        hotSearchAdapter = new HotSearchAdapter(activity, hotSearchList);
        gridHotKeyWord.setAdapter(hotSearchAdapter);

        keyword = getIntent().getStringExtra(KEY_WORD);
        if (!TextUtils.isEmpty(keyword)) {
            // This runs before the TextWatcher is attached further down, so prefilling does not
            // send a suggestion request. The cursor goes after the text, for example at 4 for a
            // four-character keyword.
            et_keyword.setText(keyword);
            et_keyword.setSelection(keyword.length());
        }

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming wipes every stored record and reruns initData(), which reloads
                // history with its placeholder fallback and fetches hot keywords again.
                final CommonDialog dialog = new CommonDialog();
                Bundle args = new Bundle();
                args.putString("title", "确认要清空搜索历史吗？");
                dialog.setArguments(args);
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                dialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        historyDao.deleteAll();
                        initData();
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
            }
        });

        // The loading state stays up until the hot-keyword request answers; retry shows loading
        // again and repeats all of initData().
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        // 热门关键字
        gridHotKeyWord.setOnItemClickListener(new HotSearchClickListener());
        // 长按删除对应位置的历史记录
        lv_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The header is row 0; it and the placeholder row hold no stored record.
                if (position < 1 || historyList.get(position - 1).getId() == null) {
                    return false;
                }
                currentRecord = historyList.get(position - 1);
                historyDao.delete(currentRecord);
                initData();
                return true;
            }
        });
        // 历史关键字点击
        lv_history.setOnItemClickListener(new HistoryItemClickListener());
        // 关键字
        lv_key_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any exception from the lookup or the search is caught and ignored, so a failed
                // tap does nothing.
                try {
                    keyword = keyWordAdapter.getItem(i).getKeyword();
                    doSearch();
                } catch (Exception ignored) {
                }
            }
        });
        // 监听文字变换
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides the suggestions. Every non-empty change sends a new
                // request, one per keystroke.
                if (TextUtils.isEmpty(s.toString())) {
                    lv_key_word.setVisibility(View.GONE);
                } else {
                    loadKeyWords(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the Go action is handled; other actions return false and are left to
                // default handling.
                if(actionId== EditorInfo.IME_ACTION_GO)
                {
                    //先隐藏键盘
                    final InputMethodManager imm = (InputMethodManager)textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyword = et_keyword.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        // The keyboard is hidden only when there is a keyword to search; an empty
                        // box keeps it open and shows a prompt.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                        }
                        doSearch();
                    } else {
                        Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
                    }

                    // Go is reported as handled even when the box is empty.
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void loadKeyWords(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("k", value);
        executeRequest(HttpClient.request(activity, " https://api.shop.example/search-api-mobile/search/wapsearchKeywordList", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                KeyWordResponse response = (KeyWordResponse) data;
                // Suggestions appear only for code 0 with a non-empty list. Otherwise the previous
                // suggestions and their visibility stay as they were.
                if (response.getCode() == 0) {
                    // The suggestion click handler reads the adapter, so the suggestions it shows
                    // stay tappable when this list is not shown.
                    keyWordList = response.getResult().getList();
                    if (keyWordList != null && keyWordList.size() > 0) {
                        keyWordAdapter.replaceItems(keyWordList);
                        lv_key_word.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMessage(String message) {

            }
        }, KeyWordResponse.class));
    }

    @Override
    protected void initData() {
        // A new DAO is created on every call, including after clearing and on retry.
        historyDao = new HistoryDao();
        historyList = historyDao.getRecentHistory();
        // With no history, a single placeholder row is shown. HistoryItemClickListener compares
        // against the same text to ignore taps on it, so the two strings must match.
        if (historyList == null || historyList.size() < 1) {
            HistoryRecord record = new HistoryRecord();
            record.setKeyWord("暂无历史搜索记录");
            historyList.add(record);
        }
        historyAdapter.replaceItems(historyList);

        Map<String, String> params = new HashMap<>();
        // The parameter map is empty: this request sends no arguments.
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/product/hotSearch.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                HotSearchWordResponse response = (HotSearchWordResponse) data;
                // This response carries its code as a string, unlike the integer code in
                // KeyWordResponse, so it is compared with equals.
                if (response.getCode().equals("0")) {
                    hotSearchList = response.getHotSearch();
                    hotSearchAdapter.replaceItems(hotSearchList);
                    baseStateView.showContent();
                } else {
                    baseStateView.showRetry();
                }
            }

            @Override
            public void onMessage(String message) {
                // onMessage also leaves the page on the retry view.
                baseStateView.showRetry();
            }
        }, HotSearchWordResponse.class));
    }

    /**
     * ButterKnife routes clicks on both ids here through HistoryRecordActivity_ViewBinding.
     */
    @OnClick({R.id.ll_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                activity.finish();
                break;
            case R.id.tv_search:
                // The box is read directly; doSearch() handles the empty case.
                keyword = et_keyword.getText().toString();
                doSearch();
                break;
            default:
                break;
        }
    }

    private void doSearch() {
        // Every search path ends here, so the empty-keyword prompt is shared by all of them.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
        } else {
            // Repeating a keyword refreshes its date instead of adding a duplicate row.
            currentRecord = historyDao.findByKeyWord(keyword);
            if (currentRecord != null) {
                currentRecord.setDate(new Date());
                historyDao.update(currentRecord);
            } else {
                currentRecord = new HistoryRecord();
                currentRecord.setKeyWord(keyword);
                currentRecord.setDate(new Date());
                historyDao.insert(currentRecord);
            }
            // The first argument is passed empty. finish() takes this screen off the back stack,
            // so leaving the product list returns past it.
            ProductListActivity.goProductListActivity(activity, "", keyword);
            finish();
        }
    }

    class HistoryAdapter extends CommonAdapter<HistoryRecord> {

        public HistoryAdapter(Context context, List<HistoryRecord> datas) {
            super(context, datas, R.layout.item_history);
        }

        @Override
        public void convert(CommonViewHolder holder, HistoryRecord item, int position) {
            holder.setText2(R.id.tv_key_word, item.getKeyWord());
        }
    }

    class KeyWordAdapter extends CommonAdapter<KeyWordBean> {

        public KeyWordAdapter(Context context, List<KeyWordBean> datas) {
            // Suggestions reuse the history row layout and its tv_key_word text view.
            super(context, datas, R.layout.item_history);
        }

        @Override
        public void convert(CommonViewHolder holder, KeyWordBean item, int position) {
            holder.setText2(R.id.tv_key_word, item.getKeyword());
        }
    }

    class HotSearchAdapter extends CommonAdapter<HotSearch> {

        public HotSearchAdapter(Context context, List<HotSearch> datas) {
            super(context, datas, R.layout.item_hot_key_word);
        }

        @Override
        public void convert(CommonViewHolder holder, HotSearch item, int position) {
            holder.setText2(R.id.tv_hot_key_word, item.getKeyWord());
            LinearLayout llBg = (LinearLayout) holder.getView(R.id.ll_bg);
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            // Four cells per row: the screen width minus 70dp, split four ways. On a 1080px screen
            // at density 3 this gives (1080 - 210) / 4 = 217px per cell, with a height of 30dp
            // (90px).
            int width = (screenWidth - ScreenUtils.dp2px(activity, 70.0F)) / 4;
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(width, ScreenUtils.dp2px(activity, 30.0F));
            llBg.setLayoutParams(llParams);
        }
    }

    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Subtracts one because the header view occupies row 0 of lv_history.
                keyword = historyAdapter.getItem(position - 1).getKeyWord();
                // Taps on the placeholder row do nothing.
                if (!keyword.equals("暂无历史搜索记录")) {
                    doSearch();
                }
            } catch (Exception ignored) {
            }
        }
    }

    class HotSearchClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Reads from hotSearchList, the same list last handed to hotSearchAdapter.
                keyword = hotSearchList.get(position).getKeyWord();
                doSearch();
            } catch (Exception ignored) {
            }
        }
    }
}
