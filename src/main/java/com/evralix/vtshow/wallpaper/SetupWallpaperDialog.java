/*
 * Dialog that asks how to set the wallpaper and reports the choice through SetupListener: the
 * normal button sends true, the mute button sends false, and the close button sends nothing. Every
 * button dismisses the dialog.
 */
package com.evralix.vtshow.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evralix.vtshow.R;

public class SetupWallpaperDialog extends AppCompatDialog {

    private SetupListener listener;

    public interface SetupListener {

        void onModeSelected(boolean normal);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_wp_dlg);
        ButterKnife.bind(this);

        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(getWindow().getAttributes());
        // The window is 90% of the screen width, e.g. 972 pixels on a 1080-pixel-wide display, and
        // centred.
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    @OnClick({R.id.setup_wp_dlg_close,
            R.id.setup_wp_normal,
            R.id.setup_wp_mute})
    public void setupAction(View v) {

        switch (v.getId()) {
            case R.id.setup_wp_normal:
                if (listener != null) listener.onModeSelected(true);
                break;
            case R.id.setup_wp_mute:
                if (listener != null) listener.onModeSelected(false);
                break;
            case R.id.setup_wp_dlg_close:
                break;
        }
        // Runs after the switch for all three ids, so the dialog closes whether or not a mode was
        // chosen.
        dismiss();
    }

    /**
     * Protected, so only this package or subclasses can create the dialog; a null listener means
     * choices are dropped.
     */
    protected SetupWallpaperDialog(Context context, SetupListener listener) {
        super(context);
        this.listener = listener;
    }
}
