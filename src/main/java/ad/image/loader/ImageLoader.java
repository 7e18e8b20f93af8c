/*
 * Loads a remote image into an ImageView with a chained call, with(context).load(url).into(view).
 * into starts an asynchronous OkHttp request on the shared client, and the response is decoded to
 * a Bitmap on OkHttp's callback thread. The main-thread handler then sets the bitmap on the view.
 * A failed request, an unsuccessful status, an empty body or undecodable bytes leave the view as
 * it was.
 */
package ad.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small image loader for ad creatives: downloads with OkHttp off the UI thread and sets the bitmap
 * on the UI thread.
 */
public class ImageLoader {

    /**
     * One client is shared by every loader, so all downloads reuse its connection pool and
     * dispatcher.
     */
    public static OkHttpClient client = new OkHttpClient();
    public static Handler handler = new Handler(Looper.getMainLooper());

    public Context context;
    public String url;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView imageView) {
        // A missing or malformed url loads nothing
        if (url == null || HttpUrl.parse(url) == null) {
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    // Decoding runs here on the background thread; a null result means
                    // BitmapFactory could not read the bytes as an image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    if (bitmap == null) {
                        return;
                    }
                    // Views may be touched only on the main thread, so the bitmap is posted to the
                    // main looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early returns above.
                    response.close();
                }
            }
        });
    }
}
