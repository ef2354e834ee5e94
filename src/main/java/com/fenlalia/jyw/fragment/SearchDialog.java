/*
 * Full-screen search dialog that prefills the keyword from its arguments and toggles the keyboard
 * shortly after each resume. It hands the typed text to an OnSearchListener when the search text
 * is tapped or when the editor action with id 2 fires. Both search paths dismiss before notifying.
 * The listener is optional, so with none set a search just closes the dialog. The back layout and
 * the close text only dismiss.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

/**
 * 搜索首页
 */
public class SearchDialog extends DialogFragment {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    private View rootView;
    private OnSearchListener listener;
    /**
     * Holds the last text read from et_keyword; it starts as the argument value and is overwritten
     * by each search.
     */
    private String keyWord = "";


    @OnClick({R.id.ll_back, R.id.tv_search, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                dismiss();
                break;
            case R.id.tv_search:
                // Dismiss comes first, then the current text is passed on; an empty keyword is not
                // filtered out.
                dismiss();
                keyWord = et_keyword.getText().toString();
                if (listener != null) {
                    listener.onSearch(keyWord);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除Title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击外部可取消
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_search, container, false);
        ButterKnife.bind(this, rootView);

        setupKeywordInput();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        window.getAttributes();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the dialog
        // window fills the screen.
        window.setLayout(-1, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so each
        // resume flips its state 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    private void setupKeywordInput() {
        // The caller must put a "keyWord" string in the arguments; a null or empty value leaves
        // the field blank, and otherwise the cursor is placed after the prefilled text.
        keyWord = getArguments().getString("keyWord");
        if (!TextUtils.isEmpty(keyWord)) {
            et_keyword.setText(keyWord);
            et_keyword.setSelection(keyWord.length());
        }
        // 键盘搜索
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // 搜索
                if (actionId == 2) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    keyWord = et_keyword.getText().toString();
                    // The keyboard is hidden only when the input method is active; then the dialog
                    // closes and the listener gets the text.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    dismiss();
                    if (listener != null) {
                        listener.onSearch(keyWord);
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * With no listener set, searches only close the dialog.
     */
    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {
        void onSearch(String keyword);
    }


}
