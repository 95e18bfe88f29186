/*
 * Delivers one camera preview frame to the Handler set by the last requestPreviewFrame call. The
 * requester stores a Handler and a message code. The next onPreviewFrame call sends the frame
 * bytes, with the camera resolution, as one message and then forgets the Handler. Each request
 * therefore yields at most one message.
 */
package com.beldaren.cmcccontacts.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 当预览帧可用时，通过 Handler 将数据报告给请求帧的一方。
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private final CameraConfigManager configManager;
    private final boolean oneShot;
    private Handler handler;
    private int messageWhat;

    PreviewFrameCallback(CameraConfigManager configManager, boolean oneShot) {
        this.configManager = configManager;
        this.oneShot = oneShot;
    }

    /**
     * Takes effect on the next frame. Frames that arrive while no handler is set are dropped.
     */
    final void requestPreviewFrame(Handler handler, int msg) {
        this.handler = handler;
        this.messageWhat = msg;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        if (!oneShot) {
            // 未使用一次性预览回调时，手动移除回调，以便只取一帧。
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            // The message carries the resolution width as arg1, the height as arg2, and the raw
            // frame bytes as obj.
            handler.obtainMessage(messageWhat, cameraResolution.x,
                    cameraResolution.y, data).sendToTarget();
            // Clearing the handler drops later frames until requestPreviewFrame is called again.
            handler = null;
        } else {
        }
    }

}
