/*
 * Shows a date or year picker inside an AlertDialog and reports the chosen date as text. Each show
 * method inflates the layout, points the shared datePicker field at it, seeds it from initialDate
 * through initDatePicker and stores the dialog. It then calls onDateChanged once so that
 * selectedDate and the title show the starting value. While the dialog is open, the helper is the
 * picker's change listener and rewrites selectedDate and the title on every change. The confirm
 * button hands selectedDate to a TextView, DateSetter, DateDialogCallback or DateResultListener,
 * depending on the method.
 */
package com.fenlalia.jyw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenlalia.jyw.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerHelper implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * When true, onDateChanged reports only the year instead of a yyyy-MM-dd string.
     */
    private boolean yearOnly = false;
    private AlertDialog dialog;
    private DatePicker datePicker;
    /**
     * Latest value read from the picker; onDateChanged rewrites it and the confirm buttons read
     * it.
     */
    private String selectedDate;
    /**
     * Expected as yyyy-MM-dd or a bare year; parseDate turns it into the picker's start value, and
     * it is also the dialog's first title.
     */
    private String initialDate;
    private Activity activity;
    private String titlePrefix;
    /**
     * Only the four-argument constructor sets this; showYearDialog's confirm button calls it.
     */
    private DateResultListener listener;

    public  DatePickerHelper(Activity activity, String initialDate) {
        this.activity = activity;
        this.initialDate = initialDate;
    }

    public  DatePickerHelper(Activity activity, String initialDate, String titlePrefix) {
        this.activity = activity;
        this.initialDate = initialDate;
        this.titlePrefix = titlePrefix;
    }

    public DatePickerHelper(Activity activity, String oldDate, boolean yearOnly) {
        this.activity = activity;
        this.initialDate = oldDate;
        this.yearOnly = yearOnly;
    }

    public DatePickerHelper(Activity activity, String oldDate, boolean yearOnly, DateResultListener listener) {
        this.activity = activity;
        this.initialDate = oldDate;
        this.yearOnly = yearOnly;
        this.listener = listener;
    }

    /**
     * A non-empty initialDate is parsed; otherwise the picker starts at today and initialDate is
     * filled with today's date as yyyy-MM-dd. Passing this to init
     * registers the helper as the change listener.
     */
    public void initDatePicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        if (initialDate != null && !"".equals(initialDate)) {
            calendar = parseDate(initialDate);
        } else {
            initialDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    public void initYearPicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        if (initialDate != null && !"".equals(initialDate)) {
            calendar = parseDate(initialDate);
        } else {
            initialDate =  calendar.get(Calendar.YEAR) + "";
        }
        // Only the year is taken from the parsed calendar; month is passed as 0 and day as 1.
        datePicker.init(calendar.get(Calendar.YEAR), 0, 1, this);
    }

    public AlertDialog showDateDialog(final TextView view) {
        final RelativeLayout dateDialog = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateDialog.findViewById(R.id.datepicker);
        initDatePicker(datePicker);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(initialDate)
                .setCancelable(false)
                .setView(dateDialog)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.setText(selectedDate);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        // Must run after dialog is assigned because onDateChanged sets its title. It also fills
        // selectedDate even if the user never touches the picker.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    public AlertDialog showDateDialogWithSetter(final TextView view, final DateSetter setter) {
        final RelativeLayout dateDialog = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateDialog.findViewById(R.id.datepicker);
        initDatePicker(datePicker);
        // A titlePrefix is joined to the date with a full-width space, the same form onDateChanged
        // writes later.
        String initialDateTitle = TextUtils.isEmpty(titlePrefix) ? initialDate : titlePrefix + "　" + initialDate;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(initialDateTitle)
                .setCancelable(false)
                .setView(dateDialog)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setter.onDateSelected(selectedDate);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    public interface DateSetter {
        void onDateSelected(String date);
    }

    public AlertDialog showDateDialogWithCallback(final TextView view, final DateDialogCallback callback) {
        final RelativeLayout dateDialog = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateDialog.findViewById(R.id.datepicker);
        initDatePicker(datePicker);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(initialDate)
                .setView(dateDialog)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm(selectedDate);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the other dialogs, this one reports cancelling too, through
                        // onCancel.
                        callback.onCancel();
                    }
                })
                .show();
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    public interface DateDialogCallback {
        void onConfirm(String date);
        void onCancel();
    }

    public AlertDialog showYearDialog(final TextView view) {
        final RelativeLayout dateDialog = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateDialog.findViewById(R.id.datepicker);
        // Relies on the DatePicker's internal view tree: the first child's first child is taken to
        // hold the year, month and day columns in that order. Hiding indexes 1 and 2 leaves only
        // the year.
        if (datePicker != null) {
            // 隐藏月、日选择列，只保留年
            ((ViewGroup)((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            ((ViewGroup)((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
        initDatePicker(datePicker);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(initialDate).setCancelable(false)
                .setView(dateDialog)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must be non-null, so this dialog goes with the
                        // four-argument constructor. yearOnly must be true for the result to be a
                        // bare year.
                        listener.onDateChosen(selectedDate);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // A time change is handled like a date change, re-reading the date from the picker.
        this.onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The parameters are ignored and the date is always read from the datePicker field, which
        // is why the show methods can call this with nulls and zeros.
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = dateFormat.format(calendar.getTime());
        if (yearOnly) {
            // In year-only mode the formatted date is overwritten, e.g. 2020-05-09 becomes 2020.
            selectedDate =  datePicker.getYear() + "";
            dialog.setTitle(selectedDate);
        } else {
            if (!TextUtils.isEmpty(titlePrefix)) {
                dialog.setTitle(titlePrefix + "　" + selectedDate);
            } else {
                dialog.setTitle(selectedDate);
            }
        }
    }

    public interface DateResultListener {
        void onDateChosen(String date);
    }

    /**
     * For 2020-05-09 the first dash gives year 2020, and the rest, 05-09, splits into month 05 and
     * day 09. The calendar is set to 2020, 4, 9 because Calendar months start at 0. A value
     * without a dash is taken as a bare year with month 2 and day 2. Non-numeric parts throw
     * NumberFormatException.
     */
    private Calendar parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        String year = substringByDelimiter(date, "-", "index", "front");
        if (TextUtils.isEmpty(year)) {
            calendar.set(Integer.valueOf(date), 2, 2);
        } else {
            String subYear = substringByDelimiter(date, "-", "index", "back");
            String month = substringByDelimiter(subYear, "-", "index", "front");
            String day = substringByDelimiter(subYear, "-", "index", "back");
            calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()));
        }
        return calendar;
    }

    /**
     * indexFormat index splits at the first delimiter and any other value splits at the last.
     * matchOrder front returns the text before it and any other value returns the text after it.
     * When the delimiter is absent the result is empty, e.g. 2020 with - gives an empty string,
     * which parseDate uses to detect a bare year.
     */
    public static String substringByDelimiter(String beSearchedString,
                                                     String delimter, String indexFormat, String matchOrder) {
        int offset = 0;

        if (indexFormat.equalsIgnoreCase("index")) {
            offset = beSearchedString.indexOf(delimter);
        } else {
            offset = beSearchedString.lastIndexOf(delimter);
        }

        if (matchOrder.equalsIgnoreCase("front")) {
            if (offset != -1) {
                return beSearchedString.substring(0, offset);
            }
        } else {
            if (offset != -1) {
                return beSearchedString.substring(offset + 1,
                        beSearchedString.length());
            }
        }

        return "";
    }
}
