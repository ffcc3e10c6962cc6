/*
 * Template for tabs: onCreateView inflates the subclass's layout without attaching it to
 * container, binds annotated fields to that view, and only then calls initData and initView. Both
 * hooks can therefore use bound views, though neither is handed the view itself.
 */
package com.evralix.vtshow.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Tab base: inflates getLayoutId(), binds its views, then initData before initView.
 */
public abstract class BaseFragment extends Fragment {

  protected final String className = getClass().getSimpleName();

  protected abstract int getLayoutId();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    ButterKnife.bind(this, view);
    initData(savedInstanceState);
    initView();
    return view;
  }

  protected void initData(Bundle savedInstanceState) {
  }

  protected void initView() {
  }
}
