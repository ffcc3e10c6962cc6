/*
 * Title bar laid over a video player that shows a title, a countdown in seconds, and mute and exit
 * buttons. Every constructor inflates the layout and binds the child views in initView, so the
 * other methods rely on those fields being set. Playback positions fed to updateCountdown drive
 * the countdown; when it reaches zero, the time area and voice button give way to the exit button
 * a second later. Clicks on exit and voice go to the registered TitleBarActionListener, and both
 * button icons are fetched by URL through ImageLoader.
 */
package com.rendatra.adpoymer.view.lyvideoplayer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatra.adpoymer.R;
import com.rendatra.adpoymer.util.ImageLoader;
import com.rendatra.adpoymer.view.lyvideoplayer.listener.TitleBarActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 播放器标题栏
 */
public class PlayerTitleBar extends LinearLayout implements View.OnClickListener {

    private View timeContainer;
    private ImageView exitButton;
    private ImageView voiceButton;
    private TextView titleView;
    private TextView timeView;
    /**
     * Seconds left, as last computed by updateCountdown; it is 0 before any update.
     */
    private int countdown = 0;
    /**
     * End time in whole seconds from the last updateCountdown call, not in milliseconds.
     */
    private int endTime = 0;
    /**
     * Receives exit and voice clicks; it is null until setTitleBarImpl is called, and until then
     * clicks do nothing.
     */
    private TitleBarActionListener titleBarListener;

    public void setTitle(@Nullable CharSequence title) {
        // A null or empty title is ignored, so the text already shown stays.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Converts both millisecond values to whole seconds and shows endTime - time - 1, e.g. time
     * 3000, endTime 10000 gives 10 - 3 - 1 = 6; 90000 counts as 90 s. Any exception is printed and
     * swallowed.
     */
    public void updateCountdown(int time, int endTime) {
        try {
            countdown = time / 1000;
            // The field is written through this because the parameter of the same name shadows it.
            this.endTime = endTime / 1000;
            countdown = this.endTime - countdown -1;
            // Each call shows the time area and voice button again, even if an earlier zero hid
            // them.
            timeContainer.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.VISIBLE);

            timeView.setText(countdown + "");

            // The swap to the exit button fires only on exactly 0: positions 9000 and then 10000
            // against an end of 10000 give 0 and then -1, so only the first triggers it. A
            // sequence that steps from 1 straight to -1 never swaps, and a negative value is
            // simply displayed.
            if (countdown == 0){
                // new Handler() binds to the calling thread's Looper, so this must run on a Looper
                // thread such as the UI thread; otherwise it throws and the catch below swallows
                // the exception.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeContainer.setVisibility(View.GONE);
                        voiceButton.setVisibility(View.GONE);
                        exitButton.setVisibility(View.VISIBLE);
                    }
                },1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVoiceIcon(boolean isSilentMode) {
        // Picks the muted icon in silent mode and the open icon otherwise.
        String url = isSilentMode ? "https://cdn.videoads.example/assets/mute.png" : "https://cdn.videoads.example/assets/open.png";
        // The icon loads asynchronously and is applied only on success; a failed load leaves the
        // current icon in place.
        ImageLoader.getInstance().load(url, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                voiceButton.setImageDrawable(drawable);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void setTitleBarImpl(TitleBarActionListener listener) {
        // Replaces any earlier listener; passing null turns click forwarding off.
        this.titleBarListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, because both buttons use this object as their click listener.
        int id = v.getId();
        if (id == R.id.iv_exit) {
            if (titleBarListener != null) {
                titleBarListener.onExitClick();
            }
        } else if (id == R.id.iv_voice) {
            if (titleBarListener != null) {
                titleBarListener.onVoiceClick();
            }
        }
    }

    private SimpleDateFormat dateFormat = null;
    private ScheduledExecutorService executor = null;

    private String formatTime(int time) {
        if (dateFormat == null) {
            if (time >= (60 * 60 * 1000 - 1000)) {
                dateFormat = new SimpleDateFormat("HH:mm:ss");
            } else {
                dateFormat = new SimpleDateFormat("ss");
            }
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        }
        return dateFormat.format(new Date(time));
    }

    public PlayerTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public PlayerTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, which is why findViewById below can resolve the child
        // ids.
        inflate(context, R.layout.zz_video_player_title_bar, this);
        timeContainer = findViewById(R.id.rl_time);
        exitButton = findViewById(R.id.iv_exit);
        voiceButton = findViewById(R.id.iv_voice);
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);

        exitButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        // The voice button starts with the muted icon until setVoiceIcon(false) is called.
        setVoiceIcon(true);

        // The exit icon is also fetched remotely; if loading fails, the button keeps its previous
        // image.
        ImageLoader.getInstance().load("https://cdn.videoads.example/assets/close.png", new ImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                exitButton.setImageDrawable(drawable);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
