// Stand-in for android-gif-drawable's GifDrawable (its native decoder has no build for this host):
// shows the image's first frame, decoded by the platform.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(String filePath) throws IOException {
        super(null, decode(filePath));
    }

    private static Bitmap decode(String filePath) throws IOException {
        Bitmap frame = BitmapFactory.decodeFile(filePath);
        if (frame == null) {
            throw new IOException("not a decodable image: " + filePath);
        }
        return frame;
    }
}
