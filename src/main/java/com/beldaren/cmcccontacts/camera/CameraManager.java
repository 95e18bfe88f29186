/*
 * Single wrapper around android.hardware.Camera for the scan screen. Calls go init, get,
 * openDriver, startPreview, then any number of requestPreviewFrame and requestAutoFocus, and
 * finally stopPreview and closeDriver; the request methods do nothing unless the camera is open
 * and previewing. Each request is one-shot: the preview callback or autofocus listener is aimed at
 * a handler and message code, and stopPreview aims both at null.
 */
package com.beldaren.cmcccontacts.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of the scan screen: init(context) creates it, get() returns it; openDriver(holder)
 * opens the camera onto the preview surface and closeDriver() releases it. Preview frames and autofocus results are
 * handed to the handler that asks for them.
 */
public final class CameraManager {
    /**
     * Null until init, so get returns null before it.
     */
    private static CameraManager instance;

    private final CameraConfigManager configManager = new CameraConfigManager();
    private final PreviewFrameCallback previewCallback = new PreviewFrameCallback(configManager, true);
    private final AutoFocusListener autoFocusCallback = new AutoFocusListener();
    private Camera camera;
    private boolean previewing;

    public static void init(Context context) {
        if (instance == null)
            instance = new CameraManager();
    }

    public static CameraManager get() {
        return instance;
    }

    /** Opens the camera onto the preview surface. */
    public final void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while open does nothing, keeping the first surface.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null)
                throw new IOException("no camera");
            camera.setPreviewDisplay(holder);
            // Read after opening, so the preview size is known before frames are decoded.
            configManager.initFromCameraParameters(camera);
        }
    }

    /** Releases the camera. */
    public final void closeDriver() {
        if (camera != null) {
            // Preview is stopped before release, which also clears the callback targets.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public final void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public final void stopPreview() {
        if (camera != null && previewing) {
            // Removes any pending one-shot callback before stopping.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewCallback.requestPreviewFrame(null, 0);
            autoFocusCallback.setTarget(null, 0);
            previewing = false;
        }
    }

    /** The next preview frame goes to the handler as message what, with width, height and the data. */
    public final void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.requestPreviewFrame(handler, what);
            // One-shot, so each frame needs another request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public final void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusCallback.setTarget(handler, what);
            // Each call delivers one autofocus result to autoFocusCallback.
            camera.autoFocus(autoFocusCallback);
        }
    }
}
