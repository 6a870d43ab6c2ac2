/*
 * Supplies a fixed list of BaseFragment pages and a parallel list of titles to a ViewPager through
 * FragmentPagerAdapter. Page i uses fragments[i] and titles[i], so the two lists must line up by
 * index.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melrodex.BaseFragment;

import java.util.List;

public class BookDetailViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public BookDetailViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
        super(fm);
        fragments = fragmentList;
        titles = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns null instead of throwing, and a null fragment list
        // counts as zero pages.
        if (getCount() > position) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
