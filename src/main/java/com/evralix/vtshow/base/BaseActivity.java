package com.evralix.vtshow.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Screen base: shows getLayoutId(), binds its views, then initData and, unless that finished the
 * screen, initViews.
 */
public abstract class BaseActivity extends AppCompatActivity {

  protected final String tag = getClass().getSimpleName();

  protected abstract int getLayoutId();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    initData(savedInstanceState);
    if (isFinishing()) return;
    initViews();
  }

  protected void initData(Bundle savedInstanceState) {
  }

  protected void initViews() {
  }
}
