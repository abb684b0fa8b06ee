/*
 * Downloads an image from a URL on AsyncTask's shared thread pool and decodes it there, then puts
 * it on the given ImageView from the main thread in onPostExecute; any failure ends as a null
 * bitmap, which is only logged.
 */
package com.cyrimex.teen.patti.master.Model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class Functions {
    //Loads the image at the url off the main thread; the view keeps what it had when that fails
    public void setImage(final ImageView imageView, final String url) {

        // A local class, so it reads the captured url and imageView rather than its parameters,
        // which is why it is started with no arguments.
        class GetImage extends AsyncTask<String, String, Bitmap> {
            @Override
            protected Bitmap doInBackground(String... params) {
                // try-with-resources closes the stream whether decoding succeeds, returns null or
                // throws.
                try (InputStream stream = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    // decodeStream returns null rather than throwing when the bytes are not a
                    // decodable image.
                    if (bitmap == null) {
                        Log.e("Image : ", "not an image " + url);
                    }
                    return bitmap;
                } catch (Exception e) {
                    Log.e("Image : ", e.toString());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null)
                    imageView.setImageBitmap(bitmap);
            }
        }
        // The pool lets several loads run at once; the tests' Background.settle polls this same
        // executor to know when loads have ended.
        new GetImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
