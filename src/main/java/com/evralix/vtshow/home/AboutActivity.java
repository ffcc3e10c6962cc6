/*
 * Static screen opened through start. initViews sets the navi title and formats the about_version
 * string with DeviceUtils' version name, which is empty when package info can't be read. The navi
 * back button only finishes.
 */
package com.evralix.vtshow.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evralix.vtshow.R;
import com.evralix.vtshow.base.BaseActivity;
import com.evralix.vtshow.share.DeviceUtils;

/**
 * About: the app's name and version under the navi bar.
 */
public class AboutActivity extends BaseActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, AboutActivity.class));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  protected void initViews() {
    super.initViews();
    ((TextView) findViewById(R.id.navi_title)).setText(R.string.profile_about);
    ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, DeviceUtils.getVersionName()));
    findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
