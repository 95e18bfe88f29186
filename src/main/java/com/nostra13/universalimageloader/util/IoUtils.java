/*
 * Copies streams in chunks while reporting progress to an optional listener. copyStream returns
 * true only if it reaches end of stream and flushes the output; it returns false when the listener
 * stops it. closeSilently closes a resource and ignores any failure.
 */
package com.nostra13.universalimageloader.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
        boolean flush;
        int current = 0;
        // available() is only an estimate and may be 0, which shouldStopLoading treats as an
        // unknown total.
        int total = is.available();
        byte[] data = new byte[bufferSize];
        // The listener is asked once before any byte moves, so it can cancel at 0 bytes.
        if(IoUtils.shouldStopLoading(listener, 0, total)) {
            flush = false;
        }
        else {
            while(true) {
                int count = is.read(data, 0, bufferSize);
                if(count == -1) {
                    break;
                }

                os.write(data, 0, count);
                current += count;
                if(IoUtils.shouldStopLoading(listener, current, total)) {
                    flush = false;
                    // An aborted copy returns without flushing the output.
                    return flush;
                }
            }

            os.flush();
            flush = true;
        }

        return flush;
    }

    /**
     * For example, with a total of 1000, a false reply at 700 bytes (70%) stops the copy, while
     * one at 800 bytes (80%) is ignored.
     */
    private static boolean shouldStopLoading(CopyListener listener, int current, int total) {
        boolean stop;
        if(listener != null) {
            // Stops only if the listener returns false and less than 75% has been copied. With a
            // unknown total (0 or less), it stops whenever the listener returns false.
            stop = !listener.onBytesCopied(current, total) && (total <= 0 || current * 100 / total < 75);
            return stop;
        }

        stop = false;
        return stop;
    }

    public static void closeSilently(Closeable closeable) {
        try {
            // A null argument throws NullPointerException, which the catch below also absorbs.
            closeable.close();
        }
        catch(Exception e) {
        }
    }
}
