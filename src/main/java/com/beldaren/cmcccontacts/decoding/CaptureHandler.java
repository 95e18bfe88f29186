/*
 * Two handlers play ping-pong. This one lives on the thread that built it and drives the camera,
 * while DecodeHandler runs on the "decode" HandlerThread and decodes one frame per DECODE message.
 * The constructor starts that thread and the preview, then asks for the first frame and a focus.
 * Each failed frame asks for exactly the next one, so only one frame is in flight at a time.
 * running gates it all: once a result arrives or quit runs, later messages here are ignored.
 */
package com.beldaren.cmcccontacts.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.beldaren.cmcccontacts.Activity.LCSweepUI;
import com.beldaren.cmcccontacts.camera.CameraManager;
import com.beldaren.cmcccontacts.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scan: preview frames are decoded on a worker thread until one holds a code, which goes
 * to the scan screen's handleDecode. A null format list reads every format the library knows.
 */
public final class CaptureHandler extends Handler {
    /**
     * Message codes shared by both handlers: DecodeHandler acts only on DECODE, and this handler
     * only on the other three.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;

    private final LCSweepUI activity;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    /**
     * Set false after the first success or on quit, so late focus or failure messages then do
     * nothing.
     */
    private boolean running = true;

    public CaptureHandler(LCSweepUI activity, Vector<BarcodeFormat> formats, String characterSet) {
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // The hints are set once, and the same reader is reused for every frame on the decode
        // thread.
        if (formats != null)
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null)
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        reader.setHints(hints);
        // The thread must be started first, because getLooper returns null for a thread that is
        // not alive.
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), reader, this);
        // The preview is started before requestDecode asks for the first frame.
        CameraManager.get().startPreview();
        requestDecode();
    }

    /**
     * Frames go straight to decodeHandler as DECODE messages. Focus results come back here as
     * AUTO_FOCUS, which arms focus again.
     */
    private void requestDecode() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running)
            return;
        switch (message.what) {
        // Asks for focus again each time one finishes, so the camera keeps refocusing for as long
        // as the scan runs.
        case AUTO_FOCUS:
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            break;
        case DECODE_SUCCEEDED:
            // Cleared before the result is delivered, so a DECODE_FAILED or AUTO_FOCUS already
            // queued cannot ask for more frames.
            running = false;
            activity.handleDecode((Result) message.obj);
            break;
        // Asks for exactly one more frame, so decoding never queues up behind the camera.
        case DECODE_FAILED:
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            break;
        }
    }

    /**
     * Stops the preview and the decode looper, whose pending DECODE messages are dropped with it.
     * It then removes result messages already queued here. AUTO_FOCUS messages are not removed;
     * running=false makes them do nothing.
     */
    public final void quit() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /** Decodes one preview frame (what DECODE, arg1 width, arg2 height, obj the YUV data). */
    private static final class DecodeHandler extends Handler {
        private final MultiFormatReader reader;
        private final Handler resultHandler;

        DecodeHandler(Looper looper, MultiFormatReader reader, Handler resultHandler) {
            super(looper);
            this.reader = reader;
            this.resultHandler = resultHandler;
        }

        @Override
        public void handleMessage(Message message) {
            // Any other code is ignored. The looper is stopped through HandlerThread.quit, not by
            // a message.
            if (message.what != DECODE)
                return;
            int width = message.arg1;
            int height = message.arg2;
            Result result = null;
            try {
                // Decodes the whole frame: the crop starts at 0,0 and spans the frame's own width
                // and height, with the hints given to setHints.
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource((byte[]) message.obj, width, height, 0, 0, width, height))));
            } catch (ReaderException e) {
            } finally {
                // Runs whether or not decoding found a code, clearing the state the reader keeps
                // between frames.
                reader.reset();
            }
            // A miss sends DECODE_FAILED with no payload, which makes the handler above ask for
            // the next frame.
            if (result != null)
                resultHandler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
            else
                resultHandler.sendEmptyMessage(DECODE_FAILED);
        }
    }
}
