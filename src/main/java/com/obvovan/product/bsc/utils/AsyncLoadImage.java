/*
 * Downloads one image with an HTTP GET on an AsyncTask worker thread and shows it in an ImageView.
 * doInBackground returns the decoded Bitmap, or null on any failure. onPostExecute runs on the UI
 * thread and either sets that bitmap or clears the view.
 */
package com.obvovan.product.bsc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncLoadImage extends AsyncTask<String, String, Bitmap> {
    /**
     * A weak reference keeps this task from holding the view alive if the view is discarded while
     * the download runs.
     */
    private WeakReference<ImageView> imageViewRef;

    public AsyncLoadImage(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    // 非同期処理
    @Override
    protected Bitmap doInBackground(String... params) {
        HttpURLConnection con = null;
        InputStream is = null;
        Bitmap img = null;

        try {
            URL url = new URL(params[0]);
            con = (HttpURLConnection) url.openConnection();

            // The connection waits at most 1 second to connect and 20 seconds between reads.
            con.setConnectTimeout(1000);
            con.setReadTimeout(20000);

            con.setRequestMethod("GET");
            // Redirects are not followed, so a 3xx reply fails the 200 check below and yields no
            // image.
            con.setInstanceFollowRedirects(false);

            con.connect();

            final int status = con.getResponseCode();
            // Only a 200 reply is decoded. decodeStream returns null when the bytes are not a
            // decodable image.
            if (status == HttpURLConnection.HTTP_OK) {
                is = con.getInputStream();
                img = BitmapFactory.decodeStream(is);
                Log.d("AsyncLoadImage", "END");
            }
        } catch (final Exception e) {
            // Any exception, including a malformed URL in params[0], leaves img null.
            Log.e("AsyncLoadImage", "Exception：" + e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return img;
    }

    // 非同期処理完了後
    @Override
    protected void onPostExecute(Bitmap result) {
        if (isCancelled()) {
            Log.d ("AsyncLoadImage", "onCancelled");
            result = null;
        }
        if (this.imageViewRef != null) {
            final ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                // A null result from an error, a non-200 reply or undecodable data clears the
                // view, so an earlier image is not left showing.
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        }
    }

}
