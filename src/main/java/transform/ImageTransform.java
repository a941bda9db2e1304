package transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

import app.util2.CommonUtils;

/**
 * Picasso transformation for the info screen's backdrop: a blurred copy of the poster.
 */
public final class ImageTransform implements Transformation {
    public final Context context;

    public ImageTransform(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The blur works on a mutable ARGB_8888 copy, since the bitmap Picasso hands in may be
        // immutable or in another config.
        Bitmap blurred = source.copy(Bitmap.Config.ARGB_8888, true);
        try {
            // 25 is the largest radius ScriptIntrinsicBlur accepts.
            CommonUtils.blurBitmap(context, blurred, 25);
        } catch (RuntimeException e) {
            // Without RenderScript the backdrop shows the poster unblurred.
        }
        // Picasso requires the source to be recycled when the transformation returns a different
        // bitmap.
        source.recycle();
        return blurred;
    }

    @Override
    public String key() {
        // Picasso caches results under this key, so it must differ from every other
        // transformation's key.
        return "blur";
    }
}
