/*
 * The zero-buy "all types" panel opened from ZeroBuyFragment: a grid of the tab titles it gets in
 * the "types" argument, with the tab at "selectPositon" marked, dropped from the top of the
 * screen. Tapping a title reports its position to the TypeSelectListener and closes; closing any
 * other way (back, a tap outside the grid) reports -1, so the caller always hears once that the
 * panel is gone.
 */
package com.fenlalia.jyw.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Extends android.app.DialogFragment rather than the support version, so it must be shown through
 * the platform FragmentManager.
 */
public class ZeroBuyTypeDialogFragment extends DialogFragment {

    public interface TypeSelectListener {
        /**
         * @param position 选中的分类位置，-1表示未选择
         */
        void onTypeSelected(int position);
    }

    private TypeSelectListener listener;
    /**
     * Stays -1 unless a grid cell is tapped; onDismiss reports whatever it holds.
     */
    private int selectedPosition = -1;

    public void setOnTypeSelectListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the content view is attached, while the framework still allows window
        // features to be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ArrayList<String> types = new ArrayList<>();
        int current = -1;
        if (getArguments() != null) {
            if (getArguments().getStringArrayList("types") != null) {
                types = getArguments().getStringArrayList("types");
            }
            // A missing key yields -1, which matches no position, so no title is highlighted.
            current = getArguments().getInt("selectPositon", -1);
        }
        final int currentPosition = current;
        int pad = ScreenUtils.dp2px(getActivity(), 10);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Taps that reach the full-screen root, such as those on the shade below the grid, close
        // the dialog with nothing chosen.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        GridView grid = new GridView(getActivity());
        // Four columns: ten titles fill rows of 4, 4 and 2.
        grid.setNumColumns(4);
        grid.setHorizontalSpacing(pad);
        grid.setVerticalSpacing(pad);
        grid.setPadding(pad, pad, pad, pad);
        grid.setBackgroundResource(R.color.white);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, types) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, which makes this cast hold.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                // Only the cell whose position equals the passed index gets the highlight colour;
                // all others get the plain one.
                tv.setTextColor(position == currentPosition ? Color.parseColor("#fa0325") : Color.parseColor("#333333"));
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before dismiss so onDismiss reports this position rather than -1.
                selectedPosition = position;
                dismiss();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View shade = new View(getActivity());
        shade.setBackgroundColor(0x66000000);
        // Zero height with weight 1 lets the shade take all the height left below the grid.
        root.addView(shade, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Set here, after the dialog exists, to pin the window to the top and stretch it over the
        // whole screen so the shade covers the rest.
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onTypeSelected(selectedPosition);
            // Cleared after the first call so a later dismiss callback cannot report again.
            listener = null;
        }
    }
}
