/*
 * Fetches a URL with an HTTP GET on a background thread and returns the response body as a string.
 * When built with an Activity, it checks connectivity before the request and again afterwards. If
 * the device is still offline, it shows a popup that opens NasaakChoseActivity when cancelled.
 * With a null activity, both checks report online and no popup appears.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URI;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebServiceInterface extends
        AsyncTask<String, Void, String> {
    ProgressDialog dialog = null;
    Activity activity = null;

    WebServiceInterface(Activity a) {
        activity = a;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Returns an empty string when offline or on any failure, so callers cannot tell an empty
     * reply from an error.
     */
    @Override
    protected String doInBackground(String... params) { //params[0]: url
        String respond = "";
        if (isOnline()) {
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet();
                URI website = new URI(params[0]);
                httpget.setURI(website);
                respond = EntityUtils.toString(httpclient.execute(httpget).getEntity());
            } catch (Exception ex) {
                Log.e("WebService", "Failed");
            }
        }
        return respond;
    }

    @Override
    protected void onPostExecute(String res) {
        // Connectivity is checked again here, so the popup reflects the state when the task
        // completes, not when it started.
        if (!isOnline() && activity != null) {
            Intent intent = new Intent(activity.getApplicationContext(),NasaakChoseActivity.class);
            MsgPopUp popUp = new MsgPopUp(activity);
            popUp.setContent(activity.getString(R.string.you_are_not_connected_text));
            popUp.setImage(R.drawable.alert,"");
            popUp.doIntentOnCancel();
            popUp.setIntent(intent);
            popUp.show();

        }

    }

    /**
     * Without an activity there is no context for ConnectivityManager, so this assumes the device
     * is online.
     */
    private boolean isOnline() {
        if (activity != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A connection that is still being set up counts as online.
            return (netInfo != null && netInfo.isConnectedOrConnecting());
        } else
            return true;

    }
}
