/*
 * Main menu screen that registers the device for push messages and routes each menu icon to
 * another screen. onCreate checks for Google Play Services, reads any stored registration ID and,
 * when online, starts RegistrationTask. That task registers with GCM if needed, reports the ID and
 * a device identifier to the backend, asks the backend to remove an ID made stale by an app
 * upgrade, and then saves the ID with the current version code. Every click handler plays the
 * pulse animation and checks connectivity first. The sign-in state is the UID string in the
 * preference_file_key preferences, which onStart and onResume read to pick the sign-in or sign-out
 * icon.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NasaakChoseActivity extends Activity {
/**
 * Static, so it outlives this activity instance: getRegistrationId sets it when the app version
 * changed, and sendRegistrationIdToBackend clears it only after the backend confirms the removal;
 * otherwise a later send in the same process retries.
 */
static String expiredRegisterationId=null;
	GoogleCloudMessaging gcm;
	TextView mDisplay;
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	String uid=null;
	String android_id="";
	/**
	 * Shown by newsIntent before the news list opens and dismissed in onResume when this screen
	 * comes back to the front.
	 */
	ProgressDialog d=null;
	final Activity activity = this;
	/**
	 * Sent as the "selectedRegion" extra to the news list and sign-in screens; nothing in this
	 * class reassigns it.
	 */
	String selectedRegionId="117";
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	Vector<RegionObj> v;
	/**
	 * Set here from preferences and, when that is empty, by gcm.register in RegistrationTask; the
	 * task sends and stores whichever value it holds.
	 */
	String regid;
	ArrayList<String> districtNameArray;
	String TAG = "NASAK_GCM";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nasaak_chose);
		d= new ProgressDialog(this);
		/** 
		 * The followin code is for GCM registration
		 */
		
		// Check device for Play Services APK. If check succeeds, proceed with
		//  GCM registration.
		if (checkPlayServices()) {
			
			gcm = GoogleCloudMessaging.getInstance(this);
			// Yields "" when nothing is stored or the version code changed, and in the version
			// case it also records the old ID for removal.
			regid = getRegistrationId(getApplicationContext());
			// Registration needs the network; if offline it is not retried until the activity is
			// created again.
			if(isOnline())
			registerInBackground();

		}
		
	}
	

	
	
	/**
	 * <p> When News icon clicked, send an intent with the extra of the region id,
	 *  to return the news list for this region.
	 * </p>
	 * @param v
	 */
	public void newsIntent(View v)
	{

		ImageView im1=(ImageView)findViewById(R.id.news_icon);
		Animation an1= AnimationUtils.loadAnimation(this.activity, R.anim.pulse);
		im1.startAnimation(an1);
		// Offline taps only show a toast, and the progress dialog is never shown in that case.
		if(isOnline() )
		{
			final Intent intent = new Intent(getApplicationContext(), NewsListActivity.class);
			intent.putExtra("selectedRegion", selectedRegionId);
			d.setMessage(getString(R.string.loading_text));
			d.setIndeterminate(true);
			d.setCancelable(false);
			// The dialog stays up until onResume dismisses it; setCancelable(false) means the user
			// cannot close it before then.
			d.show();
			// The 300 ms delay lets the pulse animation started above play before the next screen
			// covers this one; the same pattern repeats in every click handler.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

			public void run() {
			    startActivity(intent);
				
		    			}
  				}, 300);
			}
			else
			{
				Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();

			}
	}
	
	/**
	 *  Starts an intent to sign in page when press on the sign in button
	 *  the check if the user was subscribed before, if it is, then when 
	 *  press this button, the signout process will start
	 * @param v
	 */
	public void signInIntent(View v)
	{
        
		ImageView im2=(ImageView)findViewById(R.id.ChoseSignIn);
		Animation an2= AnimationUtils.loadAnimation(this.activity, R.anim.pulse);
		im2.startAnimation(an2);
		if(isOnline())
		{
		
		// get the UID session
       		SharedPreferences sharedPref = getSharedPreferences(
			getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        	// A non-null UID means a user is signed in, so this tap signs out rather than opening
        	// the sign-in screen.
        	uid =sharedPref.getString(getString(R.string.UID_KEY),null);
        	if (uid!=null)
        	{
    		
    		// when the user sign out, clear the UID session
    			SharedPreferences.Editor editor = sharedPref.edit();
    			// Writing null for the key removes it, so later reads with a null default treat
    			// the user as signed out.
    			editor.putString(getString(R.string.UID_KEY), null);
    			editor.commit();
    			Toast.makeText(getApplicationContext(), getString(R.string.signing_signout_msg), Toast.LENGTH_LONG).show();
    			// Favorites belong to the signed-out user, so they are dropped together with the
    			// UID.
    			FavoriteService.clearFavorites();
    			// onStart only ever switches the icon to logout, so it has to be switched back to
    			// login here.
    			im2.setImageResource(R.drawable.login);
    			TextView text=(TextView)findViewById(R.id.textView5);
    			text.setText(getString(R.string.signing_signin_text));
        		 
        	}
        	else
        	{
		
			// this intent to start the sign in activity
			final Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
					intent.putExtra("selectedRegion", selectedRegionId);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
		
					public void run() {
					   	startActivity(intent);
						
				    			}
		    			}, 300);
		  
        	}
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();

		}
	
	}
	/**
	 * Starts an intent to Categories list activity
	 * @param v
	 */
	public void catListIntent(View v)
	{
		
		//Create intent
		final Intent intent = new Intent(getApplicationContext(), CategoriesGridActivity.class);
		final ImageView catIconV=(ImageView)findViewById(R.id.cat_icon);
		Animation an2= AnimationUtils.loadAnimation(this.activity, R.anim.pulse);
		catIconV.startAnimation(an2);
		// Same online check as the other handlers; the intent is built first but only started when
		// connected.
		if(isOnline()) {
		
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
		 
			public void run() {
			    // start the intent
				startActivity(intent);
		        // Do something after 300ms
			}
			}, 300);
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();
		}
	}
	
	public void searchIntent(View v)
	{

		ImageView im1=(ImageView)findViewById(R.id.search_icon);
		Animation an1= AnimationUtils.loadAnimation(this.activity, R.anim.pulse);
		im1.startAnimation(an1);
		if(isOnline()){
		final Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
	 
		public void run() {
			// start the activity
		    startActivity(intent);
	        // Do something after 300ms
		}
		}, 300);
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();

		}
	}
	
	/**
	 * Starts an intent to favorite activity after checking if the current
	 * User is logged in or not
	 * @param v
	 */
	public void favoritIntent(View v)
	{
		
		ImageView im1=(ImageView)findViewById(R.id.choseFavorites);
		Animation an1= AnimationUtils.loadAnimation(this.activity, R.anim.pulse);
		im1.startAnimation(an1);
		if(isOnline()){
		// get UID to check if he is already logged in
		SharedPreferences sharedPref = getSharedPreferences(
				getApplicationContext().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// The same UID preference decides here whether favorites can be shown or a sign-in prompt
		// appears.
		uid =sharedPref.getString(getString(R.string.UID_KEY),null);
		if (uid!=null)
		{
		
		// remove quote around the UID if the user in logged in
		if (!FavoriteService.favIsLoaded )
		{
			// The stored UID may carry surrounding double quotes, for example "\"42\"" becomes
			// "42", and FavoriteService is given the bare value.
			uid=uid.replaceAll("\"", "");
			// FavoriteService gets this activity before loading and before the favorites screen is
			// started.
			FavoriteService.setActivity(this);
			FavoriteService.getFavorits(uid);
			
		}
		final Intent intent = new Intent(getApplicationContext(), FavoritesActivity.class);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
	 
		public void run() {
			// start the favorites activity
		    startActivity(intent);
	        // Do something after 300ms
		}
		}, 300);
		
		}
		else
		{
			// When not signed in, a popup explains that favorites need an account and carries an
			// intent to SignInActivity instead of navigating.
			MsgPopUp signInNotification = new MsgPopUp(NasaakChoseActivity.this);
			signInNotification.setTitle(getString(R.string.alert_you_need_to_sign_in));
			signInNotification.setContent(getString(R.string.popup_msg_favorites));
			signInNotification.setImage(R.drawable.login, getString(R.string.signing_signin_text));
			final Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
			signInNotification.setIntent(intent);
			signInNotification.show();
		}
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();

		}
	}
	

	public void infoIntent(View v)
	{
		
		ImageView im1=(ImageView)findViewById(R.id.chose_info);
		Animation an1= AnimationUtils.loadAnimation(this.activity, R.anim.pulse);
		im1.startAnimation(an1);
		if(isOnline()){
		final Intent intent = new Intent(getApplicationContext(), RegionInformationActivity.class);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
	 
		public void run() {
			// start the activity
		    startActivity(intent);
	        // Do something after 300ms
		}
		}, 300);
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();

		}
	
	}
	
	public void addServiceIntent(View v)
	{
		ImageView im1=(ImageView)findViewById(R.id.add_service);
		Animation an1= AnimationUtils.loadAnimation(this.activity, R.anim.pulse);
		im1.startAnimation(an1);
		if(isOnline()){
		final Intent intent = new Intent(getApplicationContext(), AddServiceActivity.class);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
	 
		public void run() {
			// start the Add service activity
		    startActivity(intent);

		}
		}, 300);
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();

		}
	}

	public boolean isOnline() {

        // Returns true only when an active network exists and is connected or connecting.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo gives null when there is no default network, which the null check
        // below turns into false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;

        }

        return false;

    }
	
	
	@Override
	protected void onStart() {
		super.onStart();
		 SharedPreferences sharedPref = getSharedPreferences(
		    		getString(R.string.preference_file_key), Context.MODE_PRIVATE);
			 	uid =sharedPref.getString(getString(R.string.UID_KEY),null);
		        	// Only the signed-in case changes the icon and label; the default layout is
		        	// assumed to show the sign-in state.
		        	if (uid!=null)
		        	{
		        		//  change the icon of signing and text
		        		ImageView signImage=(ImageView)findViewById(R.id.ChoseSignIn);
		        		signImage.setImageResource(R.drawable.logout);
		        		TextView text=(TextView)findViewById(R.id.textView5);
		        		text.setText(getString(R.string.signing_signout_text));
		        	
		        	}
	}
	
	@Override
	  protected void onResume() {
	
	    super.onResume();
	    // Closes the loading dialog that newsIntent left showing while the news list was open.
	    if(d.isShowing()){
		    	d.dismiss();
		    }
	    // The result is ignored here; the call re-shows the recovery dialog or finishes the
	    // activity if Play Services became unavailable.
	    checkPlayServices();
	    SharedPreferences sharedPref = getSharedPreferences(
	    		getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		 	// A local copy that shadows the uid field, so the field that
		 	// sendRegistrationIdToBackend reads is not updated here.
		 	String uid =sharedPref.getString(getString(R.string.UID_KEY),null); 
			 	
		if (uid!=null)
		{
			FavoriteService.setActivity(this);
			// Favorites are fetched only once per load state, using the UID with its quotes
			// stripped as in favoritIntent.
			if (!FavoriteService.isFavoritLoaded()){
				uid=uid.replaceAll("\"", "");
				FavoriteService.getFavorits(uid);
			}
			ImageView signImage=(ImageView)findViewById(R.id.ChoseSignIn);
			signImage.setImageResource(R.drawable.logout);
			TextView text=(TextView)findViewById(R.id.textView5);
			text.setText(getString(R.string.signing_signout_text));
			
	
		}
		
		if(uid!=null)
		if (!FavoriteService.favIsLoaded )
		{
			FavoriteService.getFavorits(uid.replaceAll("\"", ""));
		}
	  }
	
	
	/**
	 * Check if Google Play Services exists on the device and supports
	 * the GCM version.
	 *
	 * @return true if Google Play Services is available and the version
	 * is supported
	 */
	private boolean checkPlayServices() {
	    // Any result other than SUCCESS makes this return false, which in onCreate skips GCM
	    // registration entirely.
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        // Recoverable errors show Google's resolution dialog under request code 9000; other
	        // errors close this screen.
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	        	// to show a dialog that allow users to download the APK from the Google Play Store or 
	            // enable it in the device's system settings.
	            GooglePlayServicesUtil.getErrorDialog(resultCode, this,
	                    PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } else {
	            Log.i(TAG, "This device is not supported.");
	            finish();   
	        }
	        return false;
	    }
	    return true;
	}

	/**
	 * Gets the current registration ID. If the result is empty, the
	 * app needs to register.
	 *	 @return registration ID, or empty string if there's no existing registration ID.
	 */
	private String getRegistrationId(Context context) {
	    // Registration data lives in a separate preferences file named after the Activity class's
	    // simple name, not in the preference_file_key file used for the UID.
	    final SharedPreferences prefs = getGCMPreferences(context);
	    String registrationId = prefs.getString(PROPERTY_REG_ID, "");
	    if (registrationId.isEmpty()) {
	        Log.i(TAG, "Registration not found.");
	        return "";
	    }
	    // return empty string if he app's version was changed.
	    final int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    // A missing stored version reads as Integer.MIN_VALUE, which never equals a real version
	    // code, so the stored ID is treated as stale.
	    int currentVersion = getAppVersion(getApplicationContext());
	    if (registeredVersion != currentVersion) {
	        Log.i(TAG, "App version changed.");
	        // Example: an ID saved under version code 3 and read under version code 4 is kept here
	        // for removal, and "" is returned so a new ID is requested.
	        expiredRegisterationId=registrationId;
	        return "";
	    }
	    return registrationId;
	}
	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
	    // The registration ID is persisted in shared preferences.
	    return getSharedPreferences(Activity.class.getSimpleName(),
	            Context.MODE_PRIVATE);
	}
	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
	    // getPackageInfo for this app's own package name is expected to succeed; the checked
	    // exception is rethrown unchecked.
	    try {
	        PackageInfo packageInfo = context.getPackageManager()
	                .getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // should never happen
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}


	/**
	 * 
	 * Registers the application with GCM servers asynchronously.
	 * registration ID will be saved.
	 */
	private void registerInBackground() {
		RegistrationTask t= new RegistrationTask();
		// Runs doInBackground off the main thread, because register and the HTTP calls block.
		t.execute(null,null,null);
	
	}
	
	/**
	 * @return the MAC address of the device 
	 */
	  private String getMacAddress() {
	        // Read only when Settings.Secure gives no usable ANDROID_ID.
	        String macAddress = "";
	        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	        // When Wi-Fi is off the adapter is switched on just long enough to read the address
	        // and then switched off again.
	        if (wm.isWifiEnabled()) {
	            WifiInfo connectionInfo = wm.getConnectionInfo();
	            macAddress = connectionInfo.getMacAddress();
	        } else {
	            // temporarily enable wifi to read the MAC address

	            wm.setWifiEnabled(true);
	            WifiInfo connectionInfo = wm.getConnectionInfo();
	            macAddress = connectionInfo.getMacAddress();
	            wm.setWifiEnabled(false);
	        }
	        return macAddress;
	    }
	  

	/**
	 * Runs the whole registration sequence in the background: obtain an ID, report it, then
	 * persist it. Because storeRegistrationId comes after the send, a failed send leaves the ID
	 * unsaved, so the next launch registers and sends again.
	 */
	private final class RegistrationTask extends AsyncTask<Object, Object, Object> {
	    @Override
	    protected String doInBackground(Object... params) {
	        String msg = "";
	        
	        try {
	            // gcm is normally set in onCreate; this covers the case where it is still null.
	            if (gcm == null) {
	                gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
	            }
	            // Checked again here instead of trusting regid, since an empty result is what
	            // decides whether to call register.
	            String r = getRegistrationId(getApplicationContext());
	            if (r.isEmpty()) {
	            	// A blocking network call; an IOException from it skips sending and storing.
	            	regid = gcm.register(SENDER_ID);
	            }
	 
	            // Send the registration ID to the server over HTTP.
	            sendRegistrationIdToBackend();
	 
	            // Persist the regID - no need to register again.
	            storeRegistrationId(getApplicationContext(), regid);
	            msg = "Device registered, registration ID=" + regid + "android_id="
	            		+android_id;
	        } catch (IOException ex) {
	            // The message string is returned but onPostExecute does nothing with it.
	            msg = "Error :" + ex.getMessage();
	        }
			catch (InterruptedException e) {
				e.printStackTrace();
			}
	        catch (ExecutionException e) {
				e.printStackTrace();
			}
	        return msg;
	    }

	    @Override
	    protected void onPostExecute(Object result) {
	    }

	}
	
	
	/**
	 * Sends the registration ID to the server over HTTP
	 */
	private void sendRegistrationIdToBackend() throws InterruptedException, ExecutionException, IOException {
		// Resolves the device identifier sent with the registration ID, falling back to the Wi-Fi
		// MAC address.
		android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
		
		if (android_id==null || android_id.isEmpty())
			android_id="null";
		// matches("null") holds only for the exact text null, which is what a missing or empty
		// ANDROID_ID was turned into just above.
		if(android_id.matches("null")){
			
			android_id=getMacAddress();
			// Example: a MAC of AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFFwifi, and the suffix marks
			// that the identifier came from the MAC address.
			android_id=android_id.replaceAll(":", "");
			android_id = android_id+"wifi";
	
		}
		if (android_id!=null && android_id.isEmpty())
			android_id="null";
		
		String webURL;
		// The path holds the registration ID, a fixed 117 segment, the UID or the text null when
		// signed out, the device identifier, and a final null segment.
		if ((uid==null)||(uid.isEmpty()))
		 webURL ="http://backend.example/api/AndroidUsers/"+regid+"/117/null/"+android_id+"/null";
		else
		{
			// The uid field holds whatever onStart or a click handler last read from preferences;
			// quotes are stripped as elsewhere.
			uid=uid.replaceAll("\"", "");
			webURL ="http://backend.example/api/AndroidUsers/"+regid+"/117/"+uid+"/"+android_id+"/null";
		}
        HttpClient httpclient = new DefaultHttpClient();
        try
        {
        	HttpGet httpget = new HttpGet();
                       
            URI website = new URI(webURL);
            httpget.setURI(website);
            HttpResponse response = httpclient.execute(httpget);
            // The response body is read fully and discarded, so only a thrown exception counts as
            // failure.
            EntityUtils.toString(response.getEntity()); 
            
            }
        catch (Exception e) 
        {
            Log.e("WebService", "Failed");
            // Every failure, including a bad URI, is rethrown as IOException so RegistrationTask's
            // IOException branch handles it and storeRegistrationId is skipped.
            throw new IOException(e);
        }
		 // Removal of the old ID is attempted only after the new one was sent without error.
		 if(expiredRegisterationId!=null)
		{
			String removeDeviceResult=unregisterExpiredRegisterationId(expiredRegisterationId);
		 // Both a bare true and a JSON-quoted "true" body count as success; any other reply keeps
		 // the ID for a later attempt.
		 if ((removeDeviceResult.matches("true"))||(removeDeviceResult.matches("\"true\"")))
			 	expiredRegisterationId=null; 
		 }
	
	}
	
	/**
	 * @param current device RegistrationId 
	 * 
	 */
	private void storeRegistrationId(Context context, String regId) {
	    final SharedPreferences prefs = getGCMPreferences(context);
	    // Storing the current version code next to the ID is what lets getRegistrationId detect a
	    // later upgrade and request a new ID.
	    int appVersion = getAppVersion(context);
	    Log.i(TAG, "Saving regId on app version " + appVersion);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(PROPERTY_REG_ID, regId);
	    editor.putInt(PROPERTY_APP_VERSION, appVersion);
	    // commit writes synchronously, which is acceptable because this runs on the background
	    // thread.
	    editor.commit();
	}
	
	
	/**
	 * @param RegistrationId to remove
	 * @return the server's response to the removal request
	 */
	private String unregisterExpiredRegisterationId(String expiredRegId) throws IOException {
		
		// The expired registration ID is the only path segment; the backend's reply body is passed
		// back unchanged for the caller to test.
		String webURL ="http://backend.example/api/AndroidUsers/"+expiredRegId;
		
        HttpClient httpclient = new DefaultHttpClient();
        try
        {
        	HttpGet httpget = new HttpGet();
                       
            URI website = new URI(webURL);
            httpget.setURI(website);
            HttpResponse response = httpclient.execute(httpget);
            return EntityUtils.toString(response.getEntity());
            }
        catch (Exception e) 
        {
            Log.e("WebService", "Failed");
            // Network and URI errors are turned into IOException, which ends
            // sendRegistrationIdToBackend before expiredRegisterationId can be cleared.
            throw new IOException(e);
        }
	}
	
}
