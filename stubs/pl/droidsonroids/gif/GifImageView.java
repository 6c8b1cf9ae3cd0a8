// Stand-in for android-gif-drawable's GifImageView (its native decoder can't load off a device):
// a plain ImageView that shows whatever drawable or image it is given, GifDrawable included.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
