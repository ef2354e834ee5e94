/*
 * Shows the details of one J-code account record passed in through the intent extra "item". After
 * views are bound, it fills in default labels and values. It then relabels or hides rows according
 * to the record's business type.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.JCodeAcountListResp;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.HeaderLayout;

public class JCodeDrawDetailActivity extends BaseActivity {
  @BindView(R.id.headerLayout)
  HeaderLayout headerLayout;
  @BindView(R.id.tv_reate_time)
  TextView tvReateTime;
  @BindView(R.id.tv_finish_time)
  TextView tvFinishTime;
  @BindView(R.id.tv_field)
  TextView tvField;
  @BindView(R.id.tv_order_no)
  TextView tvOrderNo;
  @BindView(R.id.tv_type_title)
  TextView tvTypeTitle;
  @BindView(R.id.tv_create_time_title)
  TextView tvCreateTimeTitle;
  @BindView(R.id.tv_finish_time_title)
  TextView tvFinishTimeTitle;
  @BindView(R.id.rl_finish)
  RelativeLayout rlFinish;
  @BindView(R.id.tv_field_title)
  TextView tvFieldTitle;
  @BindView(R.id.tv_order_no_title)
  TextView tvOrderNoTitle;
  @BindView(R.id.tv_total)
  TextView tvTotal;
  @BindView(R.id.rl_field)
  RelativeLayout rlField;
  /**
   * Must be present in the launching intent, since initData calls its getters directly.
   */
  private JCodeAcountListResp.ResultBean.ContentBean item;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jcode_draw_detail);
    // Binding must come before initHeader and initData, which both write to the bound views.
    ButterKnife.bind(this);
    item = (JCodeAcountListResp.ResultBean.ContentBean) getIntent().getSerializableExtra("item");
    initHeader();
    initData();
  }

  private void initHeader() {
    headerLayout.showLeftBackButton();
    headerLayout.showTitle("J码账户明细");
  }

  @Override protected void initView() {

  }

  /**
   * Writes defaults first, then the switch overwrites only what differs per type. For example,
   * type "J" keeps the amount and order number, retitles the field row as J码 showing the trade
   * number, renames the time row and hides the finish row.
   */
  @Override protected void initData() {
    tvTypeTitle.setText(DisplayUtils.nullToEmpty(item.getBusinessName()));
    tvTotal.setText(TextFormatUtils.withYenSymbol(
        DisplayUtils.nullToEmpty(String.valueOf(item.getMoney()))));
    tvReateTime.setText(DisplayUtils.nullToEmpty(item.getCreateTime()));
    tvFinishTime.setText("预计2~3个工作日到账");
    // The title set in initHeader is replaced here by the business name, and replaced again for
    // type "S".
    headerLayout.showTitle(DisplayUtils.nullToEmpty(item.getBusinessName()));
    tvField.setText(DisplayUtils.nullToEmpty(item.getFieldOne()));
    tvOrderNo.setText(DisplayUtils.nullToEmpty(String.valueOf(item.getId())));
    // Switching on a String throws NullPointerException when getBusinessType returns null;
    // unmatched values fall to default.
    switch (item.getBusinessType()) {
      case "C":
        tvTypeTitle.setText("出账金额");
        break;
      case "W":
        tvTypeTitle.setText("出账金额");
        // With no finish time the default arrival estimate stays; otherwise the row is retitled
        // and shows the actual time.
        if (TextUtils.isEmpty(item.getFinishTime())) {
          tvFinishTime.setText("预计2~3个工作日到账");
        } else {
          tvFinishTimeTitle.setText("打款时间");
          tvFinishTime.setText(item.getFinishTime());
        }
        break;
      case "J":
        tvTypeTitle.setText("入账金额");
        tvFieldTitle.setText("J码");
        tvCreateTimeTitle.setText("返现时间");
        tvField.setText(DisplayUtils.nullToEmpty(item.getTradeNo()));
        rlFinish.setVisibility(View.GONE);

        break;
      case "S":
        headerLayout.showTitle("手续费");
        tvTypeTitle.setText("出账金额");
        tvFieldTitle.setText("J码");
        rlField.setVisibility(View.GONE);
        tvCreateTimeTitle.setText("交易时间");
        tvField.setText(DisplayUtils.nullToEmpty(item.getTradeNo()));
        rlFinish.setVisibility(View.GONE);
        break;
      // Any other type keeps every default except the amount title.
      default:
        tvTypeTitle.setText("入账金额");
    }
  }
}
