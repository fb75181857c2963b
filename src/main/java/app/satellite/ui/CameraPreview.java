package app.satellite.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Transparent surface that shows the live back-camera preview and keeps the screen on while
 * visible.
 */
public class CameraPreview extends SurfaceView {

    public SurfaceHolder holder;

    public SurfaceHolder.Callback callback;

    /**
     * Static, so at most one open Camera is shared by every preview instance; each new surface
     * overwrites it.
     */
    public static Camera camera;

    public CameraPreview(Context context) {
        super(context);

        try {

            // Install a SurfaceHolder.Callback so we get notified when the
            // underlying surface is created and destroyed.

            callback = new CameraCallback();
            this.holder = this.getHolder();
            // PUSH_BUFFERS tells older platforms that the camera supplies the buffers for this
            // surface.
            this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            this.holder.addCallback(this.callback);

            this.setBackgroundColor(Color.TRANSPARENT);
            setKeepScreenOn(true);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public class CameraCallback implements SurfaceHolder.Callback {

        // Called once the holder is ready

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            try {

                // Opens the default camera and binds it to this view's holder; any failure is
                // swallowed, so the preview just stays empty.
                camera = Camera.open();
                camera.setPreviewDisplay(CameraPreview.this.holder);
            } catch (Throwable e) {
            }

        }

        // Called when the holder is destroyed
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            if (camera != null) {
                // Released when the surface goes away and forgotten, so no preview starts on it.
                camera.release();
                camera = null;
            }

        }

        // Called when holder has changed
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

            if (camera != null) {
                // Preview starts on the first surfaceChanged, which follows surfaceCreated once
                // the size is known.
                camera.startPreview();
            }

        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);

    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

    }

}
