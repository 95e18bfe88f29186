/*
 * Static file helpers that report failures by printing a stack trace instead of throwing.
 */
package com.beldaren.cmcccontacts.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    public static void deleteFile(String filename) {
        try {
            // A null filename throws here and is caught, so nothing is deleted and the caller sees
            // no error.
            String tempFilename = filename.toString();
            File myFile = new File(tempFilename);
            myFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned value depends only on whether an exception was thrown, not on the boolean that
     * renameTo reports.
     */
    public static boolean renameFile(String OldPathName, String NewPathName) {
        try {
            (new File(OldPathName)).renameTo(new File(NewPathName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, overwriting any existing file
     * at pathname. Both the output file and the input stream are closed in finally, so the caller
     * must not use the stream afterwards.
     */
    public static void writeStreamToFile(InputStream stream, String pathname) {
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(pathname);
            byte[] buffer = new byte[4096];
            int bytesum = 0;
            // Holds the number of bytes read in this pass, so only that many are written,
            // including for a short final chunk.
            while ((bytesum = stream.read(buffer)) != -1) {
                fs.write(buffer, 0, bytesum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
