/*
 * Centred dialog that shows a wallpaper's poster and title and asks the user to confirm unlocking
 * it. The constructor stores the poster URL and title, onCreate binds the views and fills them,
 * and the confirm button calls UnlockListener.onConfirm before the dialog dismisses; close just
 * dismisses.
 */
package com.evralix.vtshow.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evralix.vtshow.R;
import com.evralix.vtshow.base.BaseApplication;

public class UnlockWallpaperPopup extends AppCompatDialog {

    private UnlockListener listener;
    private String title;
    private String imageUrl;

    public UnlockWallpaperPopup(Context context, String poster, String title, UnlockListener listener) {
        super(context, R.style.DialogTheme);
        // A null listener leaves the field null, so confirm then only dismisses.
        if (listener != null) this.listener = listener;
        this.title = title;
        this.imageUrl = poster;
    }

    @BindView(R.id.unlock_wp_poster)
    ImageView mPoster;
    @BindView(R.id.unlock_wp_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.unlock_wallpaper_dlg);
        ButterKnife.bind(this);

        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(getWindow().getAttributes());
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);

        // A null title shows as empty text.
        mTitle.setText(title!=null?title:"");
        // Loads through the application context, so the image request is tied to the application's
        // lifecycle and not to this dialog's.
        Glide.with(BaseApplication.getInstance())
                .load(imageUrl).into(mPoster);
    }

    @OnClick({R.id.unlock_wp_close,
            R.id.unlock_wp_confirm})
    public void rewardVideoAction(View v) {

        switch (v.getId()) {
            case R.id.unlock_wp_confirm:
                if (listener != null) listener.onConfirm();
                break;
            case R.id.unlock_wp_close:
                break;
        }

        // Closes after the listener returns, for both buttons.
        dismiss();
    }

    public interface UnlockListener {
        public void onConfirm();
    }
}
