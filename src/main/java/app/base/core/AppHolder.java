/*
 * Offers empty-string checks over TextUtils and an image loader. The loader sets the placeholder
 * at once, then downloads the bytes through HttpClient.get on an RxJava io thread. It decodes them
 * there and posts the bitmap back to the view's own thread.
 */
package app.base.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.game.sdk.util.HttpClient;

import io.reactivex.schedulers.Schedulers;

public class AppHolder {
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Shows defaultRes (0: none) at once, then the picture at url, fetched off the main thread.
     */
    public static void loadImage(Context context, String url, ImageView view, int defaultRes) {
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        if (isEmpty(url)) {
            return;
        }
        Schedulers.io().scheduleDirect(() -> {
            try {
                byte[] data = HttpClient.get(url);
                // decodeByteArray returns null for bytes that are not an image, and then the
                // placeholder stays.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    // Views may only be changed on their UI thread, so the bitmap is posted
                    // instead of set from the io thread.
                    view.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // A non-2xx answer reaches here as an IOException, so the view keeps its
                // placeholder.
                Log.w("AppHolder", "image " + url + " failed: " + e);
            }
        });
    }
}
