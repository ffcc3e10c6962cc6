/*
 * Live wallpaper whose engine shows the device camera's preview on the wallpaper surface. The
 * engine opens the camera once its surface is created and again each time the wallpaper becomes
 * visible, and releases it when hidden or destroyed, so the camera is held only while the
 * wallpaper is on screen. startCamera and stopCamera share the single camera field, and each
 * returns early when that field already shows the wanted state.
 */
package com.evralix.vtshow.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraLiveWallpaper extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    class CameraEngine extends Engine implements Camera.PreviewCallback {
        private Camera camera;

        CameraEngine() {
            super();
        }

        public void startCamera() {
            // Already opened, a second open would fail
            if (camera != null) return;
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                // Held by another app or engine: no preview until the next start.
                e.printStackTrace();
            }
            // Null when the device has no back camera.
            if (camera == null) return;
            // Rotates the preview by 90 degrees for a portrait display.
            camera.setDisplayOrientation(90);
            try {
                camera.setPreviewDisplay(getSurfaceHolder());
            } catch (IOException e) {
                // A failure here is only logged; startPreview still runs below.
                e.printStackTrace();
            }
            camera.startPreview();
        }

        public void stopCamera() {
            if (camera != null) {
                try {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Nulling the field even when release throws lets the next startCamera open a
                // fresh camera.
                camera = null;
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Touch events reach onTouchEvent, which only passes them on to the base engine.
            setTouchEventsEnabled(true);

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The preview needs the surface, so the camera opens once the surface exists.
            startCamera();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            stopCamera();
        }

        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            // Returns each frame's buffer to the camera for reuse.
            camera.addCallbackBuffer(bytes);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {

            // Hiding frees the camera for other apps; showing reopens it.
            if (visible) startCamera();
            else stopCamera();
        }
    }
}
