package com.example.yanasar_androidx.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bitmaps for WeChat mini-program shares: download, the 5:4 cover and the size-limited thumbnail.
 * None of them recycles the bitmap it is given.
 */
public final class ImageLoadUtils {

    private ImageLoadUtils() {
    }

    /** Downloads and decodes the image (blocking, so off the main thread); null on failure. */
    public static Bitmap getBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The w x h source scaled to fit, centred on a white w x (w * 4 / 5) cover. */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap, int width, int height) {
        int coverHeight = Math.max(1, width * 4 / 5);
        Bitmap cover = Bitmap.createBitmap(width, coverHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cover);
        canvas.drawColor(Color.WHITE);
        float scale = Math.min(1f, (float) coverHeight / height);
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        int left = (width - w) / 2;
        int top = (coverHeight - h) / 2;
        canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), null);
        return cover;
    }

    /** JPEG bytes of at most maxKb kilobytes: lower quality first, then a smaller picture. */
    public static byte[] createBitmapThumbnail(Bitmap bitmap, int maxKb) {
        Bitmap current = bitmap;
        while (true) {
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxKb * 1024) {
                    return out.toByteArray();
                }
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() * 3 / 4),
                    Math.max(1, current.getHeight() * 3 / 4), true);
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
    }
}
