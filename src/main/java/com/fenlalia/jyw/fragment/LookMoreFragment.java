/*
 * Full-screen menu dialog offering home, search, messages, history and profile entries, with a
 * badge that shows AppConfig.mSplashShown when it is positive. The istab argument chooses between
 * posting a SizeBean with a tab index on EventBus and starting HomeActivity at that index. The
 * message and history entries need a stored memberId and otherwise open LoginActivity with 3 or 2.
 * Every click, including one on the background, dismisses the dialog.
 */
package com.fenlalia.jyw.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.SizeBean;
import com.fenlalia.jyw.ui.HistoryRecordActivity;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MyFootPintActivity;
import com.fenlalia.jyw.utils.CountFormatter;
import com.fenlalia.jyw.utils.SharedPrefsUtils;

import de.greenrobot.event.EventBus;

public class LookMoreFragment extends DialogFragment {


    @BindView(R.id.tv_count)
    TextView tvCount;
    View rootView;
    /**
     * Read once in onCreateView from shared preferences; an empty string means no stored member.
     */
    String memberId;

    /**
     * Set from the istab argument; it stays false when the dialog is created without arguments.
     */
    private boolean isTab = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_look_more, container, false);
        Log.d("LookMoreFragment", "onCreateView-msgCount="+ AppConfig.mSplashShown);
        ButterKnife.bind(this, rootView);
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");

        // A zero or negative value hides the badge; a positive one is formatted by
        // CountFormatter.formatBadge.
        if (AppConfig.mSplashShown > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(CountFormatter.formatBadge(AppConfig.mSplashShown));
        }else {
            tvCount.setVisibility(View.GONE);
        }
        if (getArguments() != null) {
            isTab = getArguments().getBoolean("istab");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists by this callback, so the size is set here to fill the screen
        // in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * rl_bg is listed but has no case, so a tap on the background only reaches the dismiss at the
     * end.
     */
    @OnClick({R.id.tv_home, R.id.tv_search, R.id.tv_msg, R.id.rl_bg, R.id.tv_history, R.id.tv_myself})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                    // Home maps to index 0: it is posted as SizeBean(0) inside a tab host and
                    // otherwise passed to HomeActivity.
                    if (isTab) {
                        EventBus.getDefault().post(new SizeBean(0));
                    } else {
                        HomeActivity.goHomeActivity(getActivity(), 0);
                    }
                break;
            case R.id.tv_search:
                HistoryRecordActivity.goHistoryRecordActivity(getActivity());
                break;
            case R.id.tv_msg:
                // Without a memberId the login screen opens with 3; otherwise index 1 is used the
                // same way as for home.
                if (TextUtils.isEmpty(memberId)) {
                    LoginActivity.goLoginActivity(getActivity(), 3);
                } else {
                    if (isTab) {
                        EventBus.getDefault().post(new SizeBean(1));

                    } else {
                        HomeActivity.goHomeActivity(getActivity(), 1);
                    }
                }
                break;

            case R.id.tv_history:
                if (TextUtils.isEmpty(memberId)) {
                    LoginActivity.goLoginActivity(getActivity(), 2);
                } else {
                    MyFootPintActivity.goMyFootPintActivity(getActivity());
                }
                break;
            case R.id.tv_myself:
                // Profile always starts HomeActivity at index 4, even when isTab is true, and does
                // not check memberId.
                HomeActivity.goHomeActivity(getActivity(), 4);

                break;
            default:
                break;
        }
        // Runs after every branch, default included, so each click closes the menu.
        dismiss();
    }
}
