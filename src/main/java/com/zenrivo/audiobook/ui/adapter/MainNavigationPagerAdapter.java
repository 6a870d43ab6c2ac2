/*
 * Pages the main screen between two fixed fragments, a RecommendFragment first and a RadioFragment
 * second. Page titles come from the supplied list at the same index. When a page leaves the
 * pager's range, destroyItem hides its fragment, and instantiateItem shows it again, each in its
 * own committed transaction. getItem always returns the same two instances from the list.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zenrivo.audiobook.ui.fragment.RadioFragment;
import com.zenrivo.audiobook.ui.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class MainNavigationPagerAdapter extends FragmentPagerAdapter {

  private FragmentManager fragmentManager;
  private List<String> titles;
  private List<Fragment> fragments;

  public MainNavigationPagerAdapter(FragmentManager fragmentManager,
          List<String> titles) {
    super(fragmentManager);
    this.fragmentManager = fragmentManager;
    this.titles = titles;
    fragments = new ArrayList<>();
    fragments.add(new RecommendFragment());
    fragments.add(new RadioFragment());

  }

  public List<Fragment> getFragments() {
    return fragments;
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
  public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = fragments.get(position);
    // Only hides the fragment. The base destroyItem is not called, so the fragment stays added to
    // the manager.
    fragmentManager.beginTransaction()
        .hide(fragment)
        .commit();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragmentManager
        .beginTransaction()
        .show(fragment)
        .commit();
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // titles needs at least one entry per fragment (two here), or this index throws.
    return titles.get(position);
  }
}
