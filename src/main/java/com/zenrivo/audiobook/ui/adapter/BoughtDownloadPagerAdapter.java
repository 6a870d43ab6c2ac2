/*
 * Feeds a ViewPager a fixed list of fragments, with titles taken from string resource IDs held in
 * a parallel list. Page teardown is overridden to hide fragments instead of removing them, and
 * page creation shows whatever fragment the base class returns. As a result each fragment stays in
 * the FragmentManager while the user pages. Both overrides commit their own transaction on the
 * manager passed to the constructor.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class BoughtDownloadPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<Integer> titleResIds;
    private Context context;

    public BoughtDownloadPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<Integer> strResIds, Context context) {
        super(fm);
        this.fragmentManager = fm;
        fragments = fragmentList;
        titleResIds = strResIds;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is resolved as a string resource on every call, so titleResIds must hold one
        // valid resource ID per fragment.
        return context.getResources().getString(titleResIds.get(position));
    }

    // Pages are hidden rather than destroyed so fragment state survives paging
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment).commit();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super runs first to attach or reuse the fragment, and showing it afterwards reverses an
        // earlier hide done by destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment).commit();
        return fragment;
    }
}
