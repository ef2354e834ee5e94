// Stand-in for android-pickers' SinglePicker (cn.addapp.pickers; the library is not served).
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;

/**
 * A bottom dialog for picking one of the given items: a bar with cancel and confirm, and below it
 * the items, as a wheel (wheel mode) or as a list. Confirm reports the chosen item's index and the
 * item to the OnItemPickListener and closes the dialog; cancel just closes it.
 */
public class SinglePicker<T> {
    private final Activity activity;
    private final T[] items;
    private boolean canLoop = true;
    private boolean wheelModeEnable = true;
    private int topBackgroundColor = Color.WHITE;
    private int topHeightDp = 40;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSizeSp;
    private int submitTextColor = Color.BLACK;
    private int submitTextSizeSp;
    private int itemWidthDp;
    private int backgroundColor = Color.WHITE;
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;
    private Dialog dialog;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = items;
    }

    /** Whether the wheel goes round from the last item to the first. */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** Wheel (true) or list (false). */
    public void setWheelModeEnable(boolean enable) {
        this.wheelModeEnable = enable;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    /** Height of the cancel/confirm bar in dp. */
    public void setTopHeight(int heightDp) {
        this.topHeightDp = heightDp;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setCancelTextSize(int sizeSp) {
        this.cancelTextSizeSp = sizeSp;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setSubmitTextSize(int sizeSp) {
        this.submitTextSizeSp = sizeSp;
    }

    /** Width of the item column in dp (0 = the whole width). */
    public void setItemWidth(int widthDp) {
        this.itemWidthDp = widthDp;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
    }

    private TextView button(String text, int color, int sizeSp) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextColor(color);
        if (sizeSp > 0) {
            b.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(16), 0, dp(16), 0);
        return b;
    }

    public void show() {
        if (items == null || items.length == 0) {
            return;
        }
        final int[] chosen = {Math.max(0, Math.min(selectedIndex, items.length - 1))};
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = button("取消", cancelTextColor, cancelTextSizeSp);
        TextView submit = button("确定", submitTextColor, submitTextSizeSp);
        View space = new View(activity);
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeightDp)));

        FrameLayout body = new FrameLayout(activity);
        int width = itemWidthDp > 0 ? dp(itemWidthDp) : ViewGroup.LayoutParams.MATCH_PARENT;
        if (wheelModeEnable) {
            // This stub draws the wheel with the platform NumberPicker rather than
            // android-pickers' own wheel widget, so it looks and scrolls like the system picker.
            NumberPicker wheel = new NumberPicker(activity);
            wheel.setDisplayedValues(labels);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setValue(chosen[0]);
            wheel.setWrapSelectorWheel(canLoop);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    chosen[0] = newVal;
                }
            });
            body.addView(wheel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        } else {
            ListView list = new ListView(activity);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, labels));
            list.setItemChecked(chosen[0], true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chosen[0] = position;
                }
            });
            body.addView(list, new FrameLayout.LayoutParams(width, dp(220), Gravity.CENTER_HORIZONTAL));
        }
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectedIndex = chosen[0];
                if (onItemPickListener != null) {
                    onItemPickListener.onItemPicked(chosen[0], items[chosen[0]]);
                }
            }
        });
        dialog.show();
    }
}
