/*
 * Hands a fixed list of fragments to a ViewPager through FragmentPagerAdapter, which calls getItem
 * only for positions that have no fragment yet. getCount reports 0 for a null list.
 */
package com.galmezo.scleaner.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
  public List<Fragment> mList;

  public FragmentManager mFragmentManager;

  public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    mList = fragments;
  }


  @Override
  public void finishUpdate(@NonNull ViewGroup container) {
    super.finishUpdate(container);
  }

  @Override
  public Fragment getItem(int position) {
    // The position must be within the list bounds, or get throws.
    return mList.get(position);
  }

  @Override
  public int getCount() {
    return mList != null ? mList.size() : 0;
  }
}
