/*
 * Writes a 1600x1200 JPEG into a temporary folder, tags it with a 90-degree EXIF rotation, then
 * loads it through ImageHelper.loadRotatedBitmap under two pixel limits. Each result is checked
 * for its size and its portrait shape. The EXIF tag has to be saved before the loads, because the
 * loader is given only the file path and must find the rotation in the file.
 */
package com.beldaren.cmcccontacts.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat picture: a camera photo is turned upright and cut down to the big and small sizes. */
@RunWith(RobolectricTestRunner.class)
public class ImageHelperTest {

    /**
     * Gives each test its own temporary directory, which is removed after the test, so the fixed
     * file name camera_temp can never clash between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cameraPhotoIsTurnedUprightAndKeptUnderThePixelLimit() throws Exception {
        File photo = folder.newFile("camera_temp");
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // With a limit of 120000 pixels only the pixel product is checked, not exact sizes; height
        // over width shows that the turn made the landscape source portrait.
        Bitmap small = ImageHelper.loadRotatedBitmap(photo.getPath(), 120000, false);
        assertTrue(small.getWidth() * small.getHeight() <= 120000);
        assertTrue(small.getHeight() > small.getWidth());

        // 1600x1200 is over 1280x1024 pixels, so it is read at half size, then turned upright.
        Bitmap big = ImageHelper.loadRotatedBitmap(photo.getPath(), 1280 * 1024, false);
        // Worked numbers: 1600x1200 = 1920000 is over 1280x1024 = 1310720, so halving gives
        // 800x600 = 480000, and the 90-degree turn swaps this to 600 wide by 800 high.
        assertEquals(600, big.getWidth());
        assertEquals(800, big.getHeight());
    }
}
