/*
 * Adjusts the tab views of a TabLayout or SlidingTabLayout: bolding one tab's text, and resizing
 * every tab with equal, text-based or screen-based widths and margins. The resizing methods reach
 * the private mTabStrip field, the LinearLayout holding the tab views, and each tab's private
 * mTextView field by reflection, so they depend on those field names in the widget classes. Each
 * resizing method posts its work to the tab layout's queue so it runs later on the UI thread, when
 * the tabs can already have a width; a label still reporting 0 is measured on the spot.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.view.SlidingTabLayout;

import java.lang.reflect.Field;

public class TabIndicatorUtils {

    /**
     * Treats child 0 of the TabLayout as the strip and child 0 of the tab at position as its
     * label; a position outside the strip gives null and is skipped. A failed cast from a
     * different view tree is caught and logged, leaving the text as it was.
     */
    public static void setTabTextStyle(TabLayout tabLayout, boolean isSelect, int position){
        try {
            LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
            LinearLayout toChild1 = (LinearLayout) layout.getChildAt(position);
            if (toChild1!=null&&toChild1.getChildCount() > 0) {
                View toChile2 = toChild1.getChildAt(0);
                if ( toChile2 != null && toChile2 instanceof TextView) {
                    if(isSelect){
                        ((TextView) toChile2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else{
                        ((TextView) toChile2).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                }

            }
        } catch (Exception e) {
            Log.d("setTabTextStyle","Exception="+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Gives each tab width 0 and weight 1 so the strip's width is shared equally, then takes 40 dp
     * off each side as margins, 120 px per side at density 3. The dp values use
     * Resources.getSystem display metrics, not the context's. If mTabStrip is missing the run
     * returns with nothing changed.
     */
    public static void equalizeTabWidths(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout2 = tabLayout.getClass();
                Field tabStrip = null;
                try {
                    tabStrip = tabLayout2.getDeclaredField("mTabStrip");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    return;
                }

                tabStrip.setAccessible(true);
                LinearLayout llTab = null;
                try {
                    llTab = (LinearLayout) tabStrip.get(tabLayout);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                int life = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        40, Resources.getSystem().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        40, Resources.getSystem().getDisplayMetrics());

                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = life;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }




    /**
     * Makes each tab view as wide as its label, with padding removed and a dimen_10dp margin on
     * each side. A missing field or failed access stops the loop where it happens and is logged;
     * tabs already handled keep their new layout.
     */
    public static void setIndicatorWidth(final Context context, final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> tabLayoutClass = tabLayout.getClass();
                    Field tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);
                    Log.d("setIndicatorWidth","mTabStripField:"+tabStrip);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
                    int left = (int) context.getResources().getDimension(R.dimen.dimen_10dp);
                    int right = left;
                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(child);

                        child.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();

                        // Width is 0 before layout; measure(0, 0) passes UNSPECIFIED specs, so the
                        // measured width is the label's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        Log.d("setIndicatorWidth","mTextView.width:"+width);


                        //边距设置为tab内容宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        Log.d("setIndicatorWidth","tabView.width:"+params.width);

                        params.leftMargin = left;
                        params.rightMargin = right;
                        child.setLayoutParams(params);
                        child.invalidate();

                    }
                } catch (NoSuchFieldException e) {
                    Log.d("setIndicatorWidth","NoSuchFieldException:"+e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.d("setIndicatorWidth","IllegalAccessException:"+e.getMessage());

                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Divides the screen width evenly among the tabs and centres each label in its slot when the
     * screen is wider than 480 px; narrower screens get a flat 10 px margin per side instead.
     */
    public static void setIndicatorWidthAdaptive(final Context context, final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> tabLayoutClass = tabLayout.getClass();
                    Field tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);
                    Log.d("setIndicatorWidth","mTabStripField:"+tabStrip);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);


                    int left = (int) context.getResources().getDimension(R.dimen.dimen_5dp);

                    // With no tabs this divides by zero, and the handlers below do not catch
                    // ArithmeticException.
                    int tabWidth = ScreenUtils.getScreenWidth(context) / llTab.getChildCount();

                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(child);

                        child.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();

                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        Log.d("setIndicatorWidth","mTextView.width:"+width);

                        //边距设置为tab内容宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        Log.d("setIndicatorWidth","tabView.width:"+params.width);
                        Log.d("setIndicatorWidth","getScreenWidth:"+ScreenUtils.getScreenWidth(context));


                        // The margins fill the slot: a 1080 px screen with 4 tabs gives 270 px
                        // slots, and a 90 px label gets (270 - 90) / 2 = 90 px per side. A label
                        // wider than its slot gets negative margins.
                        if(ScreenUtils.getScreenWidth(context) > 480){
                            params.leftMargin = (tabWidth - width)/2;
                            params.rightMargin = (tabWidth - width)/2;
                        }else{
                            params.leftMargin = 10;
                            params.rightMargin = 10;
                        }

                        child.setLayoutParams(params);
                        child.invalidate();

                    }
                } catch (NoSuchFieldException e) {
                    Log.d("setIndicatorWidth","NoSuchFieldException:"+e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.d("setIndicatorWidth","IllegalAccessException:"+e.getMessage());

                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 代码形式把SlidingTab切换适配手机屏幕宽度，测量之后调用setTabWidth
     */
    public static void setSlidingTabWidths(final Context context, final SlidingTabLayout tabLayout, final boolean isSeckill){
        // Unlike the TabLayout methods, the mTabStrip Field here comes from
        // SlidingTabLayout.getmTabStrip rather than getDeclaredField.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field tabStrip = tabLayout.getmTabStrip();
                    tabStrip.setAccessible(true);
                    Log.d("setIndicatorWidth","mTabStripField:"+tabStrip);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
                    int leftDistance = dipToPx(context,10);
                    int rightDistance = leftDistance;

                    // 需要重现计算Tab布局
                    int[] ws = new int[llTab.getChildCount()];
                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(child);

                        int width = mTextView.getWidth();

                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        Log.d("setIndicatorWidth","mTextView.width:"+width);

                        //边距设置为tab内容宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        Log.d("setIndicatorWidth","tabView.width:"+params.width);

                        params.leftMargin = leftDistance;
                        params.rightMargin = rightDistance;
                        child.setLayoutParams(params);
                        child.invalidate();
                        // Each entry is the whole horizontal space a tab takes: a 60 px label with
                        // 10 dp margins at density 2 gives 60 + 20 + 20 = 100. Entries are indexed
                        // like the strip's children.
                        int allWidth = width+ leftDistance + rightDistance ;

                        ws[i] = allWidth;

                        // Padding is set after the width, so the 20 dp top padding does not count
                        // in ws; it replaces all of the tab's previous padding, horizontal
                        // included.
                        child.setPadding(0, dipToPx(context,20), 0, 0);
                        if(isSeckill){
                            child.setPadding(0, dipToPx(context,20), 0, 0);
                        }


                    }

                    // Called once, after every tab has its width, with the per-tab totals and the
                    // strip itself.
                    tabLayout.setTabWidth(ws, llTab);

                } catch (NoSuchFieldException e) {
                    Log.d("setIndicatorWidth","NoSuchFieldException:"+e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Log.d("setIndicatorWidth","IllegalAccessException:"+e.getMessage());

                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private static int dipToPx(Context context, float dpValue) {
        // The cast drops fractional pixels.
        Resources r = context.getResources();
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
        return value;
    }



    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue){
        // Adding 0.5 before the cast rounds positive input to the nearest dp: 100 px at density 3
        // is 33.33, giving 33, and 50 px is 16.67, giving 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }



}
