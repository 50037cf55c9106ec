/*
 * Serves welcome-screen pages to a ViewPager from a list of drawable resource ids. Each page
 * decodes its image into an RGB_565 bitmap that is tracked in mBitmapList and also stored as the
 * page view's tag. The last page reveals a button that reports taps through IWelcomeBtnClicked.
 * destroyItem recycles a page's bitmap when the page leaves, and clearBitMap recycles whatever
 * remains and drops every reference, so it must be the adapter's final call.
 */
package com.evvenor.tingche.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.DSImageUtils;
import com.evvenor.tingche.uiinterface.IWelcomeBtnClicked;

import java.util.ArrayList;
import java.util.List;

public class WelcomePageAdapter extends PagerAdapter {

    private ArrayList<Integer> photoList;
    private Context context;
    private IWelcomeBtnClicked mIWelcomeBtnClicked;
    private List<Bitmap> mBitmapList = new ArrayList<>();

    public WelcomePageAdapter(Context context, ArrayList<Integer> photoList, IWelcomeBtnClicked welcomeBtnClicked) {
        this.context = context;
        this.photoList = photoList;
        this.mIWelcomeBtnClicked = welcomeBtnClicked;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The cast requires the item layout's root to be a RelativeLayout.
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_welcome_page_item, container, false);

        ImageView bgImage = itemView.findViewById(R.id.welcome_bg_image);
        ImageView tiyanBtn = itemView.findViewById(R.id.tiyan_btn);
        Bitmap bitmap = DSImageUtils.getConfigBitmap(context, photoList.get(position), Bitmap.Config.RGB_565, 1);
        // Every decoded bitmap is kept for clearBitMap until destroyItem recycles it with its page;
        // revisiting a page decodes it again.
        mBitmapList.add(bitmap);
        // The tag lets destroyItem find this page's bitmap from the view object alone.
        itemView.setTag(bitmap);
        bgImage.setImageBitmap(bitmap);
        // Only the final page shows the button; with three photos that is position 2.
        if (position == photoList.size() - 1) {
            tiyanBtn.setVisibility(View.VISIBLE);
            tiyanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIWelcomeBtnClicked != null) {
                        mIWelcomeBtnClicked.onTiYanBtnClick();
                    }
                }
            });
        } else {
            tiyanBtn.setVisibility(View.GONE);
        }
        // The same view is returned as the page key, which is what isViewFromObject compares
        // against.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Afterwards getCount would fail on the nulled photo list, so this belongs only at teardown,
     * once the pager no longer uses the adapter.
     */
    public void clearBitMap() {
        if (mBitmapList != null && mBitmapList.size() > 0) {
            for (int i = 0; i < mBitmapList.size(); i++) {
                mBitmapList.get(i).recycle();
            }
        }
        mBitmapList.clear();
        mBitmapList = null;
        photoList.clear();
        photoList = null;
        mIWelcomeBtnClicked = null;
        context = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        Bitmap bitmap = (Bitmap) ((View) object).getTag();
        // Recycling happens only if the bitmap was still tracked. After clearBitMap the list is
        // null, so a late destroyItem skips recycling a bitmap that clearBitMap already recycled.
        if (mBitmapList != null && mBitmapList.remove(bitmap)) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
