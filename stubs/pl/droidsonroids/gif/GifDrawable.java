// Stand-in for android-gif-drawable's GifDrawable, whose native decoder can't load off a device:
// it shows the GIF's first frame, decoded by the platform, and does not animate.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    /** Throws IOException when the file can't be read as an image. */
    public GifDrawable(String filePath) throws IOException {
        super(Resources.getSystem(), decode(filePath));
    }

    private static Bitmap decode(String filePath) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            throw new IOException("not an image: " + filePath);
        }
        return bitmap;
    }
}
