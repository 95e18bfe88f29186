/*
 * Holds the camera's preview size, read once the camera is open.
 */
package com.beldaren.cmcccontacts.camera;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * Reads the preview size the camera uses, which the preview frames are decoded with.
 */
final class CameraConfigManager {
    /**
     * Null until initFromCameraParameters runs, which CameraManager.openDriver does right after
     * opening the camera.
     */
    private Point cameraResolution;

    final void initFromCameraParameters(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }

    final Point getCameraResolution() {
        return cameraResolution;
    }
}
