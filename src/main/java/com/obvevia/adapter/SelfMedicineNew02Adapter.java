/*
 * Lists MedicineScores entries as rows. Each row shows a picture loaded with ImageLoader, a name,
 * description text stripped of paragraph tags, the score formatted as a percentage, and a
 * background chosen by position. Every getView call inflates a new row and ignores convertView, so
 * a ViewHolder is used only for the duration of that call. Tapping a row starts ResultActivity
 * with the medicine's fields plus the name, disease id and level given to the constructor. The
 * list is held by reference, so remove changes the caller's list and then refreshes the view.
 */
package com.obvevia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevia.bean.MedicineScores;
import com.obvevia.ui.ResultActivity;
import com.obvevia.utils.MResource;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class SelfMedicineNew02Adapter extends BaseAdapter {
    private List<MedicineScores> mList;
    private Context mContext;
    private String diseaseid;
    private String name;
    private LayoutInflater mInflater;
    private String mStrname;
    private String mStrLevel;	
    /**
     * Built once in the constructor and reused for every image. IN_SAMPLE_INT lets the loader
     * decode pictures reduced by an integer factor, and RGB_565 uses two bytes per pixel instead
     * of four, which lowers memory use for the list.
     */
    private DisplayImageOptions options;
    
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
    private int itemPostion = -1;

    public static final int YPSCSUCCESS = 1110;
    public static final int YPSCERROR = 1109;

    public SelfMedicineNew02Adapter(String name,
                                    List<MedicineScores> list, String diseaseid, Context context, String mStrLevel) {
        mList = list;
        mContext = context;
        this.diseaseid = diseaseid;
        this.name = name;
        this.mStrLevel = mStrLevel;
        
        if (mContext != null) {
            mInflater = LayoutInflater.from(mContext);
        }
        
        //图片显示选项
        
        options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get the boxed position back as an Integer, not the MedicineScores entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated for each position, so each row starts from the layout's defaults
        // and nothing from another row can leak into it.
        View view = mInflater.inflate(MResource.getIdByName(mContext,
                "layout", "zcyy_diseasemedicine_pic_item"), null);
        // Any failure while binding, such as a null DiseaseMedicine or a score that cannot be read
        // as a float, is printed. The partly filled row is then returned without a click listener,
        // since the listener is set last.
        try {

            holder = new ViewHolder();

            holder.count = (TextView) view.findViewById(MResource.getIdByName(
                    mContext, "id", "tnamefen"));
            holder.name = (TextView) view.findViewById(MResource.getIdByName(
                    mContext, "id", "tname"));
            holder.txt_pibeidu = (TextView) view.findViewById(MResource
                    .getIdByName(mContext, "id", "txt_pibeidu"));
            holder.image_bg_ = (ImageView) view.findViewById(MResource
                    .getIdByName(mContext, "id", "image_bg_"));
            holder.img1 = (ImageView) view.findViewById(MResource
                    .getIdByName(mContext, "id", "timage"));
            holder.image_dian = (ImageView) view.findViewById(MResource
                    .getIdByName(mContext, "id", "image_dian"));


            final MedicineScores medicine = mList.get(position);

        
            ImageLoader.getInstance().displayImage(medicine.getDiseaseMedicine().getPictureLink(), holder.img1,options);
            
            holder.name.setText(medicine.getDiseaseMedicine().getName());
            // Only literal <p> and </p> tags are removed, and the result is then trimmed.
            String str_test = medicine.getDiseaseMedicine().getDescription()
                    .replaceAll("<p>", "").replaceAll("</p>", "").trim();
            holder.count.setText(str_test);

            // Worked example of the percentage path: a score of 0.8567 formats to "0.86", giving
            // tmp "86" and intPart "0", so the row shows 86%.
            float pd = Float.valueOf(medicine.getScore());// 匹配度
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
            String str = decimalFormat.format(pd);

            // tmp always holds exactly two digits here, because "##0.00" forces two places after
            // the point.
            String tmp = str.substring(str.indexOf(".") + 1);
            // The integer part is taken without a leading minus. Only when it is not "0" is it put
            // in front of the decimals; for example, 1.0 becomes "1.00", then tmp "100", shown as
            // 100%.
            String intPart = str.substring(str.startsWith("-") ? 1 : 0, str.indexOf("."));
            if (!intPart.equals("0")) {
                tmp = intPart + tmp;
            }
            String tmpStr = "";
            // A zero score formats as "0.00", which leaves tmp "00", so the row shows 00%.
            if (tmp.equals("0") || tmp.equals("00")) {
                holder.txt_pibeidu.setText(tmp + "%");
            } else {

                // The sign is restored only here: -0.25 formats as "-0.25", tmp is "25", and the
                // row shows -25%.
                if (str.startsWith("-")) {
                    tmpStr = "-" + tmp;
                    holder.txt_pibeidu.setText(tmpStr + "%");
                } else {
                    holder.txt_pibeidu.setText(tmp + "%");
                }
            }
            initBackground(holder.image_dian, holder.image_bg_, position);

            // The listener captures this position's medicine, so each row opens the entry it was
            // built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            ResultActivity.class);
                    intent.putExtra("shuoming", medicine.getDiseaseMedicine()
                            .getReadme());
                    intent.putExtra("id", medicine.getDiseaseMedicine().getId());
                    intent.putExtra("name", medicine.getDiseaseMedicine()
                            .getName());
                    intent.putExtra("promotion", medicine.getDiseaseMedicine()
                            .getPromotion());
                    // diseaseCode carries the name passed to the constructor, and disease carries
                    // the diseaseid.
                    intent.putExtra("diseaseCode", name);
                    // Here replace removes the literal tags but, unlike the row text, does not
                    // trim the result.
                    intent.putExtra("diseaseIntro", medicine.getDiseaseMedicine()
                            .getDescription().replace("<p>", "").replace("</p>", ""));
                    intent.putExtra("medicinePriceString", medicine
                            .getDiseaseMedicine().getMarketPrice());
                    intent.putExtra("medicineName", medicine
                            .getDiseaseMedicine().getName());
                    intent.putExtra("medicinePhotoUrl", medicine
                            .getDiseaseMedicine().getPictureLink());
                    intent.putExtra("medicinePayUrl", medicine
                            .getDiseaseMedicine().getDetailLink());
                    intent.putExtra("medicinePayUrl1", medicine
                            .getDiseaseMedicine().getPromotionUrl());
                    intent.putExtra("disease", diseaseid);
                    intent.putExtra("self_name", mStrname);
                    intent.putExtra("Level", mStrLevel);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Removes by index and refreshes at once; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds the views found in one freshly inflated row while getView binds it.
     */
    public final class ViewHolder {
        public ImageView img;
        public ImageView img1;
        public TextView name;
        public TextView txt_pibeidu;
        public TextView count;
        public TextView tcontent;
        public TextView img2;
        public ImageView image_bg_;
        public ImageView image_dian;
    }

    /**
     * Picks the rank look by position. Indexes 0, 1 and 2 each have their own background and dot
     * drawable, and every later index, say 7, gets the zcyy_four_hui pair. imag1 takes the
     * background and imag2 the dot; getView passes image_bg_ and image_dian in that order.
     */
    private void initBackground(ImageView imag2, ImageView imag1, int index) {
        try {
            if (index == 0) {
                imag1.setBackgroundResource(MResource.getIdByName(mContext,
                        "drawable", "zcyy_one_fen"));
                imag2.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_one_fen_dian"));
            } else if (index == 1) {
                imag1.setBackgroundResource(MResource.getIdByName(mContext,
                        "drawable", "zcyy_two_ju"));
                imag2.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_two_ju_dian"));
            } else if (index == 2) {
                imag1.setBackgroundResource(MResource.getIdByName(mContext,
                        "drawable", "zcyy_thrid_lan"));
                imag2.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_three_lan_dian"));
            } else {
                imag1.setBackgroundResource(MResource.getIdByName(mContext,
                        "drawable", "zcyy_four_hui"));
                imag2.setBackgroundResource(MResource.getIdByName(mContext, "drawable", "zcyy_four_hui_dian"));
            }
        } catch (Exception e) {
        }
    }

}
