/*
 * Sends contact and location details as an HTTP form post on a background thread. Callers set
 * name, subScribt, phone, address, longitude and latitude before calling execute. doInBackground
 * ignores its parameters, posts those fields as UTF-8 form entries and always returns null.
 * saveTofile is a separate post of name, phone and dateTime to another endpoint, and it does its
 * network I/O on whatever thread calls it.
 */
package qq.android.naasak;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ServiceObject extends AsyncTask<String, String, String> {

    String dateTime;

    /**
     * Failures are logged, never thrown, despite the throws clause. The response is discarded, so
     * the caller cannot tell whether the post arrived.
     */
    void saveTofile() throws UnsupportedEncodingException {

        HttpClient httpclient = new DefaultHttpClient();
        // Create a new HttpPost and POST data to it
        HttpPost httppost = new HttpPost("https://docs.google.com/spreadsheets/d/SPREADSHEET_ID");
        // Build a list of name value pairs for the POST data
        List<BasicNameValuePair> dataList = new ArrayList<BasicNameValuePair>();

        dataList.add(new BasicNameValuePair("entry.0.single", name));
        dataList.add(new BasicNameValuePair("entry.1.single", phone));
        dataList.add(new BasicNameValuePair("entry.2.single", dateTime));
        // Without a charset, the entity uses the library's default encoding. If building it fails,
        // the request still goes out with no body.
        try {
            // Set the post data parameters
            httppost.setEntity(new UrlEncodedFormEntity(dataList));
        } catch (UnsupportedEncodingException e) {
            Log.e("YOUR_TAG", "An error has occurred", e);
        }
        try {
            // Execute the query
            httpclient.execute(httppost);
        } catch (ClientProtocolException e) {
            // Something has gone wrong... Perhaps you have no internet
            // connection
            Log.e("YOUR_TAG", "An error has occurred", e);
        } catch (IOException e) {
            // Something has gone wrong... Perhaps you have no internet
            // connection
            Log.e("YOUR_TAG", "An error has occurred", e);

        }
    }

    /**
     * These are read by doInBackground as they stand, so all must be assigned before execute.
     */
    String phone;
    String name;
    String subScribt;
    String longitude;
    String latitude;
    String address;

    @Override
    protected String doInBackground(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        // Create a new HttpPost and POST data to it as UTF-8
        HttpPost httppost = new HttpPost(
                "https://docs.google.com/forms/d/FORM_ID/formResponse");
        // Build a list of name value pairs for the POST data
        List<BasicNameValuePair> dataList = new ArrayList<BasicNameValuePair>();
        // Each key names one form field. The order of these lines does not matter, but a changed
        // key sends its value to a different field.
        dataList.add(new BasicNameValuePair("entry.1240539049", name));
        dataList.add(new BasicNameValuePair("entry.222707518", subScribt));
        dataList.add(new BasicNameValuePair("entry.2084014187", phone));


        dataList.add(new BasicNameValuePair("entry.533589029", address));
        dataList.add(new BasicNameValuePair("entry.82077013", longitude));
        dataList.add(new BasicNameValuePair("entry.1503791917", latitude));
        // An encoding failure is dropped silently, and the post is then sent without a body.
        try {
            // Set the post data parameters
            httppost.setEntity(new UrlEncodedFormEntity(dataList, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
        }
        // Network and protocol errors are dropped without logging, and the response is never read.
        try {
            // Execute the query
            httpclient.execute(httppost);
        } catch (ClientProtocolException e) {
            // Something has gone wrong... Perhaps you have no internet
            // connection
        } catch (IOException e) {
            // Something has gone wrong... Perhaps you have no internet
            // connection
        }
        // Always null, so get() on this task yields nothing useful.
        return null;
    }

}
