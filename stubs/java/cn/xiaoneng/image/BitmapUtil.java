// Stand-in for the Xiaoneng (Ntalker) chat SDK's image helper (the SDK is not served).
package cn.xiaoneng.image;

import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtil {
    /** How far a photo is turned, from its EXIF orientation: 0, 90, 180 or 270 degrees. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
