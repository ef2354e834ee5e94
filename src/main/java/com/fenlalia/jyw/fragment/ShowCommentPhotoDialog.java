/*
 * Shows a set of comment photos full screen in a titleless dialog that closes on an outside tap.
 * The photo list and a start index come in the arguments. initViewPager builds one TouchImageView
 * per photo, hands them to PhotoPagerAdapter, and keeps a "current/total" label in step with the
 * selected page. Glide loads each image only when its page is instantiated. Closing through
 * btn_close reports the photo then on screen to an optional OnPhotoClickListener, while tapping a
 * photo only dismisses.
 */
package com.fenlalia.jyw.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CommentPhoto;
import com.fenlalia.jyw.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowCommentPhotoDialog extends DialogFragment {

    public static final String KEY_IMAGES = "images";
    /**
     * Holds one view per photo at the same index as photos; pages reuse these instances instead of
     * creating views in instantiateItem.
     */
    private ArrayList<TouchImageView> photoViews;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private int position;
    @BindView(R.id.tv_position)
    TextView tv_position;
    private PhotoPagerAdapter adapter;
    private List<CommentPhoto> photos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this runs
        // ahead of inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_show_photo, container, false);
        ButterKnife.bind(this, rootView);
        initViewPager();
        return rootView;
    }

    private View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Sizing the window here, once the dialog has its content, makes the viewer fill the
        // screen instead of wrapping its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initViewPager() {
        // Expects a serialized List of CommentPhoto under KEY_IMAGES and an optional "position"
        // int, which defaults to 0, the first photo.
        photos = (List<CommentPhoto>) getArguments().getSerializable(ShowCommentPhotoDialog.KEY_IMAGES);
        position = getArguments().getInt("position", 0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager index starts at zero, so selecting index 2 of 5 photos shows "3/5".
                showPosition(position + 1, photoViews.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (null != photos && photos.size() > 0) {
            photoViews = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                TouchImageView photoView = new TouchImageView(getActivity());
                photoViews.add(photoView);
            }
        }
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);

        // With an absent or empty list no start page is selected and the label is not set.
        if (null != photoViews && photoViews.size() > 0) {
            viewPager.setCurrentItem(position);
            // Sets the label for the start page directly; for example, position 0 with 4 photos
            // shows "1/4".
            showPosition(position + 1, photoViews.size());
        }

    }

    public void showPosition(int currentPosition, int count) {
        tv_position.setText(currentPosition + "/" + count);
    }

    @OnClick(R.id.btn_close)
    public void onClick(View view) {
        // The dialog is dismissed first, but the pager and the list are still held, so the current
        // item can still be read for the listener.
        dismiss();
        if(photoClickListener!=null){
            photoClickListener.onPhotoClick(photos.get(viewPager.getCurrentItem()),viewPager.getCurrentItem());
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows photos, so photos must be non-null by the time the pager asks
            // for it.
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the TouchImageView returned by instantiateItem, so an
            // identity comparison matches a page to its view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the cached view but keeps it in photoViews, so the same instance can be
            // added again when the page comes back.
            container.removeView(photoViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView view = photoViews.get(position);
            String imgUrl = photos.get(position).getImgUrl();
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk; the product
            // placeholder is shown both while loading and when the load fails.
            Glide.with(getActivity()).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(view);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            return view;
        }
    }
    private OnPhotoClickListener photoClickListener;

    public void setOnPhotoClickListener(OnPhotoClickListener listener){
        this.photoClickListener = listener;
    }
   public interface OnPhotoClickListener{
        void onPhotoClick(CommentPhoto photos,int position);
    }
}
