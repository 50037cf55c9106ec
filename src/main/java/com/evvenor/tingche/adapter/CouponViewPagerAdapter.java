/*
 * Pager adapter that serves fragments from a list supplied at construction, by position. Creating
 * and removing pages is left to FragmentStatePagerAdapter, which can drop off-screen fragments and
 * keep their saved state.
 */
package com.evvenor.tingche.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CouponViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;

    public CouponViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // Only the list is kept. The manager is handed to the base class, which does all fragment
        // transactions.
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own Fragment instance, so each position maps to one fixed fragment
        // object.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields 0 pages, so getItem is never called on it.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
