/*
 * Puts three tabs (feed, categories and profile) into a ViewPager through a FragmentPagerAdapter,
 * taking the page titles from the main_tabs string array.
 */
package com.evralix.vtshow.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.evralix.vtshow.R;
import com.evralix.vtshow.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the feed, category and profile tabs in a pager under their labels.
 */
public class MainActivity extends BaseActivity {

  /**
   * Filled once in initViews; the adapter indexes it by page position, so the order of adds is the
   * order of pages.
   */
  private final List<Fragment> tabs = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  protected void initViews() {
    super.initViews();
    tabs.add(new MainRecFragment());
    tabs.add(new WallpaperCategoryFragment());
    tabs.add(new MainProfileFragment());
    final String[] titles = getResources().getStringArray(R.array.main_tabs);
    ViewPager pager = findViewById(R.id.main_pager);
    pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return tabs.get(position);
      }

      @Override
      public int getCount() {
        return tabs.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
        // Titles are matched to tabs by index, so main_tabs needs at least three entries in tab
        // order; otherwise this throws ArrayIndexOutOfBoundsException.
        return titles[position];
      }
    });
  }
}
