/*
 * Lets the signed-in member view and edit a profile screen: avatar, nickname, sex and birthday,
 * seeded from a UserInfoResponse passed in the launching Intent. The birthday is picked on three
 * linked wheels: a year change rebuilds the month wheel, which rebuilds the day wheel, and each
 * rebuild records the index of the currently selected value. Confirming the wheels posts the date
 * to the server. A new avatar comes back through onActivityResult from PhotoPicker and is uploaded
 * by an ImageUploadTask. Nickname and sex are edited in separate activities whose results also
 * arrive in onActivityResult, and each successful change posts a CustomerModel event on EventBus.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.UserInfoResponse;
import com.fenlalia.jyw.event.CustomerModel;
import com.fenlalia.jyw.fragment.ChoosePicDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ImageUploadTask;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DateTimeUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.PhotoPicker;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.CustomDialog;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.kankan.wheel.widget.OnWheelChangedListener;
import com.fenlalia.jyw.view.kankan.wheel.widget.WheelView;
import com.fenlalia.jyw.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the change listener of all three birthday wheels, so one onChanged handles
 * year, month and day.
 */
public class UpdateUserInfoActivity extends BaseActivity implements OnWheelChangedListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.iv_account_picture)
    ImageView iv_account_picture;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.wheel_view_year)
    WheelView wheel_view_year;
    @BindView(R.id.wheel_view_month)
    WheelView wheel_view_month;
    @BindView(R.id.wheel_view_day)
    WheelView wheel_view_day;
    @BindView(R.id.ll_birthday_select)
    LinearLayout ll_birthday_select;

    private UserInfoResponse userInfo;
    /**
     * Birthday currently chosen on the wheels, with the month 1-based (1–12). Confirm builds the
     * uploaded date from these.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Positions of the selected values inside years, months and days. The build methods fill them
     * in, and initData uses them to place the wheels.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;
    /**
     * Backing arrays of the wheel adapters, holding plain decimal strings such as "1990", "3" and
     * "7". onChanged parses the chosen entry back to an int.
     */
    private String[] years;
    private String[] months;
    private String[] days;
    /**
     * Year range of the year wheel, both inclusive: 1900 to 2026 gives 127 entries.
     */
    private final int minYear = 1900;
    private final int maxYear = 2026;
    /**
     * Path of the image returned by PhotoPicker. uploadAvatar sends this file.
     */
    private String picturePath;
    private String sex;
    private String birthday;
    private String memberKey;
    /**
     * Decoded picture and its transformed copy. The previous pair is recycled before each new
     * decode.
     */
    private Bitmap bitmap;
    private Bitmap scaledBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info2);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Starts this screen. The userInfo extra must be non-null for initData to fill the views.
     */
    public static void goUpdateUserInfoActivity(Context context, UserInfoResponse userInfo) {
        Intent intent = new Intent(context, UpdateUserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        context.startActivity(intent);
    }

    //回调监听
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Runs on every wheel movement and updates only the selected* value of the wheel that
        // moved.
        monthIndex = 0;
        dayIndex = 0;

        // A new year rebuilds months, and through them days, so February's length follows the
        // chosen year. Both child wheels jump back to their first item.
        if (wheel == wheel_view_year) {
            selectedYear = Integer.parseInt(years[wheel_view_year.getCurrentItem()]);
            setupMonthWheel();
        } else if (wheel == wheel_view_month) {
            selectedMonth = Integer.parseInt(months[wheel_view_month.getCurrentItem()]);
            setupDayWheel();
        } else if (wheel == wheel_view_day) {
            selectedDay = Integer.parseInt(days[wheel_view_day.getCurrentItem()]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTracker("myInfo", "");
    }

    @Override
    protected void initView() {
        // Credentials sent with the birthday update and the avatar upload. Both default to an
        // empty string when absent.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        memberKey = SharedPrefsUtils.getString2(activity, "memberKey", "");
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("修改个人资料");
        // Without these registrations onChanged never fires, and the selected* values would stay
        // at their initial date.
        wheel_view_year.addChangingListener(this);
        wheel_view_month.addChangingListener(this);
        wheel_view_day.addChangingListener(this);
        wheel_view_year.setVisibleItems(3);
        wheel_view_month.setVisibleItems(3);
        wheel_view_day.setVisibleItems(3);
    }

    @Override
    protected void initData() {
        try {
            // The profile arrives as a Serializable extra under the "userInfo" key used by
            // goUpdateUserInfoActivity.
            userInfo = (UserInfoResponse) getIntent().getSerializableExtra("userInfo");
            if (userInfo == null) {
                ToastUtils.showRetryToast(activity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showRetryToast(activity);
        }
        // Shows the stored avatar URL, falling back to icon_login if loading fails.
        Glide.with(activity)
                .load(userInfo.getMemerAndpank().getMemberLogo())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.icon_login)
                .into(iv_account_picture);
        sex = userInfo.getMemerAndpank().getSex();
        birthday = userInfo.getMemerAndpank().getBirthday();
        String nickName = userInfo.getMemerAndpank().getRealName();
        tv_phone.setText(TextFormatUtils.maskPhone(userInfo.getMemerAndpank().getMobile()));
        // Only the code "F" shows female. Null, empty or any other value shows male.
        if (!TextUtils.isEmpty(sex) && sex.equals("F")) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("男");
        }
        // With no real name set, the nickname defaults to "jyw_" followed by the mobile number.
        if (TextUtils.isEmpty(nickName)) {
            tv_nick_name.setText("jyw_" + userInfo.getMemerAndpank().getMobile());
        } else {
            tv_nick_name.setText(nickName);
        }
        tv_level.setText(userInfo.getMemberPank().getRankName());
        // Without a saved birthday the wheels start on today's date. The +1 turns the month index
        // into the 1–12 number the wheels use. The birthday text view stays as laid out.
        if (TextUtils.isEmpty(birthday)) {
            selectedYear = DateTimeUtils.currentYear();
            selectedMonth = DateTimeUtils.currentMonthIndex() + 1;
            selectedDay = DateTimeUtils.currentDay();
        } else {
            selectedYear = DateTimeUtils.getYear(birthday);
            selectedMonth = DateTimeUtils.getMonth(birthday);
            selectedDay = DateTimeUtils.getDay(birthday);
            tv_birthday.setText(DateTimeUtils.formatChineseDate(birthday));
        }
        // buildYears also sets yearIndex to the entry matching selectedYear.
        years = buildYears();
        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<>(activity, years);
        yearAdapter.setTextColor(R.color.color_address_text);
        yearAdapter.setTextSize(15);
        wheel_view_year.setViewAdapter(yearAdapter);
        // Builds months and days and sets monthIndex and dayIndex. The setCurrentItem calls below
        // come afterwards so the wheels land on the stored birthday.
        setupMonthWheel();
        wheel_view_year.setCurrentItem(yearIndex);
        wheel_view_month.setCurrentItem(monthIndex);
        wheel_view_day.setCurrentItem(dayIndex);
    }

    /**
     * Replaces the month adapter with 1–12, resets the wheel to its first item, then rebuilds the
     * day wheel for the current selectedMonth.
     */
    private void setupMonthWheel() {
        months = buildMonths();
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<>(this, months);
        monthAdapter.setTextColor(R.color.color_address_text);
        monthAdapter.setTextSize(15);
        wheel_view_month.setViewAdapter(monthAdapter);
        wheel_view_month.setCurrentItem(0);
        setupDayWheel();
    }

    /**
     * Sizes the day wheel to the length of selectedMonth and resets it to its first item.
     */
    private void setupDayWheel() {
        Calendar calendar = Calendar.getInstance();
        // day 1 keeps the month from rolling over into the next one
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are 0-based, so selectedMonth 4 becomes MONTH 3 (April), giving 30 days.
        calendar.set(Calendar.MONTH, selectedMonth - 1);
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days = buildDays(dayCount);
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<>(this, days);
        dayAdapter.setTextColor(R.color.color_address_text);
        dayAdapter.setTextSize(15);
        wheel_view_day.setViewAdapter(dayAdapter);
        wheel_view_day.setCurrentItem(0);
    }

    /**
     * Lists the years minYear..maxYear as strings and records the index of selectedYear. If
     * selectedYear is outside the range, yearIndex keeps its previous value.
     */
    private String[] buildYears() {
        String[] result;
        List<String> years = new ArrayList<>();
        for (int i = minYear; i <= maxYear; i++) {
            years.add(i + "");
        }
        result = new String[years.size()];
        for (int k = 0; k < years.size(); k++) {
            result[k] = years.get(k);
            // Matches by string, so 1990 is compared as "1990".
            if (years.get(k).equals(selectedYear + "")) {
                yearIndex = k;
            }
        }
        return result;
    }

    private String[] buildMonths() {
        String[] result;
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "");
        }
        result = new String[months.size()];
        for (int k = 0; k < months.size(); k++) {
            result[k] = months.get(k);
            if (months.get(k).equals(selectedMonth + "")) {
                monthIndex = k;
            }
        }
        return result;
    }

    /**
     * Builds "1".."dayCount". For February the count is recomputed from selectedYear, and dayIndex
     * is set when selectedDay is found.
     */
    private String[] buildDays(int dayCount) {
        String[] result;
        if (selectedMonth == 2) {
            // Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
            if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0) {
                dayCount = 29;
            } else {
                dayCount = 28;
            }
        }
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= dayCount; i++) {
            days.add(i + "");
        }
        result = new String[days.size()];
        for (int k = 0; k < days.size(); k++) {
            result[k] = days.get(k);
            if (days.get(k).equals(selectedDay + "")) {
                dayIndex = k;
            }
        }
        return result;
    }

    /**
     * Shared click handler. The nickname and sex rows open their own editors, the birthday row
     * shows the wheel panel, and cancel or confirm hide it.
     */
    @OnClick({R.id.ll_account_picture, R.id.ll_nick_name, R.id.ll_birthday, R.id.ll_sex, R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_account_picture:
                ChoosePicDialog dialog = new ChoosePicDialog();
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                dialog.show(getSupportFragmentManager(), "");
                dialog.setListener(new ChoosePicListener());
                break;
            case R.id.ll_nick_name:
                // Passes the nickname as displayed, which may be the "jyw_" fallback.
                UpdateNickNameActivity.goUpdateNickNameActivity(activity, tv_nick_name.getText().toString());
                break;
            case R.id.ll_sex:
                UpdateSexActivity.goUpdateSexActivity(activity, sex);
                break;
            case R.id.ll_birthday:
                ll_birthday_select.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cancel:
                ll_birthday_select.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                ll_birthday_select.setVisibility(View.GONE);
                // Unpadded date, for example 1990, 3, 7 gives "1990-3-7". This value is both sent
                // and later formatted for display.
                birthday = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                updateBirthday(birthday);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the birthday with the member credentials. Only a response code of 0 updates the text
     * view and broadcasts CustomerModel.
     */
    private void updateBirthday(final String birthday) {
        Map<String, String> params = new HashMap<>();
        params.put("birthday", birthday);
        params.put("memberId", memberId);
        params.put("memberKey", memberKey);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/member/update-member-msg.updateMemberMsg.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                BaseResponse base = (BaseResponse) response;
                if (base.getCode() == 0) {
                    tv_birthday.setText(DateTimeUtils.formatChineseDate(birthday));
                    EventBus.getDefault().post(new CustomerModel());
                } else {
                    // A non-zero code shows the server's message. The label keeps its old date.
                    ToastUtils.showErrorToast(activity, base.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                // Transport failure shows a retry prompt and changes nothing on screen.
                ToastUtils.showRetryToast(activity);
            }
        }, BaseResponse.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is first offered to PhotoPicker. A non-empty path means an image
        // was picked, and triggers decode and upload.
        picturePath = new PhotoPicker(activity, 1.0).handleResult(requestCode, resultCode, data, activity).getResultPath();
        if (picturePath != null && !picturePath.equals("")) {
            // Recycling the previous bitmaps frees their pixel memory before a new decode replaces
            // the reference.
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = BitmapFactory.decodeFile(picturePath);
            Matrix matrix = new Matrix();
            matrix.postScale(1, 1); //长和宽放大缩小的比例
            if (null != scaledBitmap && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
            // decodeFile can return null for an unreadable file, in which case no scaled copy is
            // made.
            if (null != bitmap) {
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            uploadAvatar();
        }
        // Request code 1 carries a "nickName" extra and 2 a "sex" extra. Both update the row and
        // broadcast CustomerModel.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String nickName = data.getStringExtra("nickName");
                    tv_nick_name.setText(nickName);
                    EventBus.getDefault().post(new CustomerModel());
                    break;
                case 2:
                    sex = data.getStringExtra("sex");
                    // Same "F" means female mapping as in initData.
                    if (!TextUtils.isEmpty(sex) && sex.equals("F")) {
                        tv_sex.setText("女");
                    } else {
                        tv_sex.setText("男");
                    }
                    EventBus.getDefault().post(new CustomerModel());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Progress dialog shown while the avatar uploads. It is dismissed on every path of
     * handleResult.
     */
    CustomDialog uploadDialog;
    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Guards against an empty path before showing the dialog, so no dialog is left open.
        if (TextUtils.isEmpty(picturePath)) {
            ToastUtils.showErrorToast(activity, "找不到图片");
            return;
        }
        uploadDialog = new CustomDialog(UpdateUserInfoActivity.this, R.style.CustomDialog, "上传中");
        uploadDialog.show();
        File file = new File(picturePath);
        List<File> files = new ArrayList<>();
        files.add(file);
        // Sends the single picked file with the member credentials. onPostExecute routes the
        // task's result string into handleResult.
        new ImageUploadTask("https://api.shop.example/mall-api-mobile/member/update-member-msg.updateMemberMsg.html", memberId, memberKey, files) {
            @Override
            protected void onPostExecute(String result) {
                handleResult(result);
            }

            @Override
            protected void handleResult(String result) {
                super.handleResult(result);
                try {
                    // An empty response counts as failure: prompt retry and close the dialog.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils.showRetryToast(activity);
                        uploadDialog.dismiss();
                        return;
                    }
                    BaseResponse base = JsonUtils.fromJson(result, BaseResponse.class);
                    if (base.getCode() == 0) {
                        // On code 0 the avatar view shows the local picked file and CustomerModel
                        // is broadcast.
                        Glide.with(activity)
                                .load(picturePath)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(iv_account_picture);
                        EventBus.getDefault().post(new CustomerModel());
                    } else {
                        ToastUtils.showErrorToast(activity, base.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showRetryToast(activity);
                }
                uploadDialog.dismiss();
            }
        }.execute();
    }

    /**
     * Receives the choice from ChoosePicDialog. Both branches open PhotoPicker, whose result
     * returns through onActivityResult.
     */
    public class ChoosePicListener implements ChoosePicDialog.PicChoiceListener {
        @Override
        public void onAlbumSelected() {
            new PhotoPicker(activity, 0.6).openAlbum();
        }

        @Override
        public void onCameraSelected() {
            new PhotoPicker(activity, 0.6).openCamera();
        }
    }
}
