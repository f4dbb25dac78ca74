/*
 * An abstract one-shot image loader. A subclass supplies receiveData and calls execute with a URL.
 * The network read runs off the main thread, and the decoded bitmap comes back on the main thread.
 */
package qq.android.naasak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at params[0] in the background and decodes it; the bitmap, or null when
 * the download fails, is handed to receiveData.
 */
public abstract class LoadBitMap extends AsyncTask<String, Void, Bitmap> {
	Activity activity;

	LoadBitMap(Activity aActivity) {
		activity = aActivity;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// The try-with-resources closes the stream whether decoding succeeds or the read fails.
		try (InputStream in = new URL(params[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e("LoadBitMap", "Failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		receiveData(result);
	}

	public abstract void receiveData(Object object);
}
