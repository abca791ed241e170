package funny.action.misterbean.puzzlekartun.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {

    /** Decodes the asset file at path, or returns null when it cannot be read. */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        // try-with-resources closes the stream on every path. decodeStream may still return null
        // for data that is not an image, so callers must handle null either way.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
