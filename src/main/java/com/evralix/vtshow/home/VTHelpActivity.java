/*
 * Static screen opened through launch. initViews sets the navi title to the profile_feedback
 * string and makes navi back finish; all other content is whatever the activity_help layout
 * inflates.
 */
package com.evralix.vtshow.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evralix.vtshow.R;
import com.evralix.vtshow.base.BaseActivity;

/**
 * Help and feedback: a page of help text under the navi bar.
 */
public class VTHelpActivity extends BaseActivity {

  public static void launch(Context context) {
    context.startActivity(new Intent(context, VTHelpActivity.class));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_help;
  }

  @Override
  protected void initViews() {
    super.initViews();
    ((TextView) findViewById(R.id.navi_title)).setText(R.string.profile_feedback);
    findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
