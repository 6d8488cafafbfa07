/*
 * Decodes an ARGB_8888 bitmap from a png stored under the app's files directory; the path is built
 * from a level id, a previous level id and two version numbers. loadImage runs on the worker
 * thread and records whether it succeeded. deliverBitmap then runs on the UI thread and either
 * hands the bitmap to onImageLoaded or calls onNoImage. A failure therefore reaches the listener
 * twice: first onError from the worker, then onNoImage.
 */
package com.calnevik.localizer.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.calnevik.localizer.errors.LocalizerException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class LoadOccImage extends AsyncTask<Object, Void, Bitmap> {

    private Context context;
    private ImageLoadListener listener;
    private boolean succeeded;

    public LoadOccImage(Context context, ImageLoadListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Object... params) { return loadImage(params); }


    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverBitmap(bitmap);
    }

    protected Bitmap loadImage(Object... params){
        BufferedInputStream bufferedInputStream = null;
        Bitmap result = null;
        try{

            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            long start = System.currentTimeMillis();

            // The arguments must be boxed as Long, Long, Integer, Integer in this order; any other
            // type throws ClassCastException, which is caught the same way as a missing file.
            long levelId = (long) params[0];
            long previousLevelId = (long) params[1];
            int currentVersion = (int) params[2];
            int occVersion = (int) params[3];

            Bitmap.Config bitMapConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = bitMapConfig;

            String basePath = context.getFilesDir().getAbsolutePath();
            // For example, levelId 12, previousLevelId 7, currentVersion 3 and occVersion 2 give
            // <files>/Calnevik/12/7-v3/7-v3_occ-v2.png.
            basePath = String.format("%s/Calnevik/%s", basePath, (levelId + "/" + previousLevelId + "-v" + currentVersion + "/" + previousLevelId + "-v" + currentVersion + "_occ-v" + occVersion + ".png"));
            bufferedInputStream = new BufferedInputStream(new FileInputStream(basePath));

            // decodeStream returns null without throwing for data it cannot decode, so succeeded
            // can be true while the bitmap is null.
            result = BitmapFactory.decodeStream(bufferedInputStream,null,options);

            succeeded = true;

        } catch (Exception e) {
            succeeded = false;
            listener.onError(new LocalizerException(e));
        } finally {
            if(bufferedInputStream != null){
                try {
                    // Closing the buffered stream also closes the FileInputStream it wraps; a
                    // close failure is only printed and does not change succeeded.
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    protected void deliverBitmap(Bitmap bitmap){
        if(succeeded)
            listener.onImageLoaded(bitmap);
        else
            listener.onNoImage();
    }

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
        void onError(LocalizerException error);
        void onNoImage();
    }
}
