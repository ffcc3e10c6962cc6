/*
 * Live wallpaper that loops a video file from the app's wallpaper cache on the wallpaper surface.
 * Each engine makes a new MediaPlayer when its surface is created, releases it when the surface is
 * destroyed, and in between pauses or resumes it as visibility changes. Sound is read from the
 * key_wp_volume setting on each show, so a changed setting applies the next time the wallpaper
 * appears.
 */
package com.evralix.vtshow.wallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.evralix.vtshow.VTShowApp;
import com.evralix.vtshow.share.CacheUtils;

import java.io.File;
import java.io.IOException;

public class VideoLiveWallpaper extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {

        /**
         * Null before the surface exists, after it is destroyed, and after a failed prepare;
         * onVisibilityChanged checks for this.
         */
        private MediaPlayer mediaPlayer;
        private final String tag = VideoEngine.class.getSimpleName();

        VideoEngine() {
            super();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Log.d(tag, "VideoEngine#onSurfaceCreated ");
            super.onSurfaceCreated(holder);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            try {
                // The path is fixed, so each new surface plays whatever file is at that path at
                // that moment.
                File video = new File(CacheUtils.getWallpaperDir(getBaseContext()), "cwp.mp4");
                mediaPlayer.setDataSource(video.getAbsolutePath());
                mediaPlayer.setLooping(true);
                // prepare blocks until the player is ready, so start can follow at once. On an
                // IOException the player is released, and nothing plays on this surface.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.d(tag, "VideoEngine#onSurfaceDestroyed ");
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Log.d(tag, "VideoEngine#onVisibilityChanged visible = " + visible);
            // No player means the video could not be prepared on this surface.
            if (mediaPlayer == null) return;
            if (visible) {
                boolean volume = VTShowApp.getBoolean("key_wp_volume", false);

                Log.d(tag, "VideoEngine#onVisibilityChanged volume = " + volume);
                // On: both channels at 0.3 of full volume; off: both at 0, so the video plays
                // silently.
                if (volume) mediaPlayer.setVolume(0.3f, 0.3f);
                else mediaPlayer.setVolume(0, 0);
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }
}
