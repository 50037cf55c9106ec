/*
 * Supplies a ViewPager with the fragment list handed in at construction. FragmentStatePagerAdapter
 * asks getItem for pages by index, and it saves and removes fragments as pages leave, recreating
 * them when they return.
 */
package com.evvenor.tingche.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TigerViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    private FragmentManager mFragmentManager;

    public TigerViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragmentList = fragments;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Only delegates to the superclass, which attaches the fragment for this page.
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }



    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never asked for an index.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
