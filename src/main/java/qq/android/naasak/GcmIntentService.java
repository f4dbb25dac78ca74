/*
 * Handles incoming GCM pushes on the IntentService worker thread and turns each one into a
 * notification. onHandleIntent acts only on ordinary messages and always releases the wake lock.
 * sendNotification splits the EventId extra into a type and a value, and a helper per type builds
 * the Intent to open; a null Intent means nothing is shown. The msg field carries the notification
 * body from the helpers and branches into the builder. Several helpers block on web calls, which
 * the worker thread allows.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public class GcmIntentService extends IntentService {
	/**
	 * Every notification is posted under this one id, so a new push replaces the previous one in
	 * the tray.
	 */
	public static final int NOTIFICATION_ID 					= 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
    public static final String TAG 								= "GCM Demo";
    /**
     * These offsets keep PendingIntent request codes apart by type: news id 15 gives 10000015,
     * while product id 15 gives 20000015.
     */
    final int newsUniqueKey                         			= 10000000;
    final int productUniqueKey                      			= 20000000;
    final int updateUniquesKey                      			= 30000000;
    final int generalUniqueKey                      			= 40000000;
    final int testUniqueKey                         			= 50000000;
    /**
     * An instance field rather than a local so that processNewsNotitification can set it. A branch
     * that doesn't set it keeps the text left from an earlier intent handled by the same service
     * instance.
     */
    String msg                                      			= "";


	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras 											= intent.getExtras();
		GoogleCloudMessaging gcm 								= GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType 										= gcm.getMessageType(intent);

		try {
			if (!extras.isEmpty()) { // has effect of unparcelling Bundle
				/*
				 * Filter messages based on message type; send errors and
				 * deleted-message notices are ignored.
				 */
				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

					// A blocking fetch that is interrupted or fails is only logged, and no
					// notification is shown for that push.
					try {
						sendNotification(extras);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}

	


				}
			}
		} finally {
			// Release the wake lock provided by the WakefulBroadcastReceiver.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}


	private void sendNotification(Bundle extras) throws InterruptedException, ExecutionException {
		mNotificationManager =
				(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		String notificationTitle                                = "";
		Intent intent                                           = null;
		String EventId											= extras.getString("EventId");
		String title 											= extras.getString("title");
		String alert                                            = extras.getString("alert");
		int uniqueKey                                           = 0;
		// "productid:42" becomes ["productid", "42"]. Every type that reaches the PendingIntent
		// step needs a value after the colon that Integer.parseInt accepts.
		String[] eventSplit 									= processEvent(EventId);
		if(eventSplit[0].matches("newsid")){
			intent        										= processNewsNotitification(eventSplit[1]);
			notificationTitle                                   = getString(R.string.notification_news_title);
			uniqueKey                                           = newsUniqueKey;
		}
		else if(eventSplit[0].matches("productid")){
			intent                                              = processProductsNotitification(eventSplit[1]);
			notificationTitle                                   = getString(R.string.notification_prods_title);
			// Product pushes use the alert text as the body, while news pushes use the fetched
			// news title.
			msg 												= alert;
			uniqueKey                                           = productUniqueKey;
		}
		else if(eventSplit[0].matches("general")){
			// For general pushes the alert extra is passed on as the image file name, and the
			// title extra becomes the page title.
			intent                                              = processGeneralNotitification(alert, title);
			notificationTitle                                   = title;
			msg 												= alert;
			uniqueKey                                           = generalUniqueKey;

		}
		else if(eventSplit[0].matches("update")){
			intent                                              = processUpdateNotitification(eventSplit[1]);
			notificationTitle                                   = getString(R.string.notification_update_title);
			msg 												= getString(R.string.notification_update_msg);
			uniqueKey                                           = updateUniquesKey;
		}
		else if(eventSplit[0].matches("reset_registerid")){
			/*
			 * Clears the stored registration id on every device ("all")
			 * or only on the device whose android_id matches the event value.
			 * No notification is shown.
			 * */
			final String android_id                             = Settings.Secure.getString(getBaseContext().getContentResolver(),
					Settings.Secure.ANDROID_ID); 
			
			// Reads the private preferences file named by Activity's simple name, "Activity". The
			// branch below shows no notification because it leaves intent null.
			final SharedPreferences prefs 						= getSharedPreferences(
					Activity.class.getSimpleName(),
					Context.MODE_PRIVATE);
			
			if(eventSplit[1].matches("all"))
			{	
				
				// Editor for Shared preference
				SharedPreferences.Editor editor 				= prefs.edit();
				// Clearing the registration id
				editor.putString("registration_id", null);
				// Commit the edits!
				editor.commit();
			}
			else if(android_id.matches(eventSplit[1]))
			{
				// Editor for Shared preference
				SharedPreferences.Editor editor 				= prefs.edit();
				// Clearing the registration id
				editor.putString("registration_id", "");
				// Commit the edits!
				editor.commit();
			}
		}
		else if(eventSplit[0].matches("test")){
			//test notification, shown only on the device whose android_id matches the event value
			
			intent                                              = null;
			final String android_id                             = Settings.Secure.getString(getBaseContext().getContentResolver(),
					Settings.Secure.ANDROID_ID); 
			// Only the device whose ANDROID_ID matches the event value as a whole-string regular
			// expression gets an Intent. Every other device is left with null and shows nothing.
			if(android_id.matches(eventSplit[1]))
			{
				
				intent                                          = new Intent(getApplicationContext(), SignInActivity.class);
				
			}
			uniqueKey                                           = testUniqueKey;
			// The value is swapped for a number so that parseInt below succeeds; the request code
			// becomes 70000000 + 50000000 = 120000000, which still fits in an int.
			eventSplit[1]                                       = "70000000";
			
		}
		else{
			intent                                              = null;
			
		}
		// Intent is null for unknown types, for reset_registerid, for an update that is not newer,
		// for a product without a category and for a non-matching test device.
		if(intent != null)
		{
			intent.putExtra("NotificationId", NOTIFICATION_ID);
			// FLAG_UPDATE_CURRENT makes a repeat of the same event type and id reuse the existing
			// PendingIntent with the new extras.
			PendingIntent contentIntent 					= PendingIntent.getActivity(this, Integer.parseInt(eventSplit[1])+uniqueKey, 
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Uri alarmSound 									= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); 
			// The title shown joins the type's label and the title extra with a colon. A missing
			// title extra is concatenated as the text "null".
			NotificationCompat.Builder mBuilder 			= new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.logo_48)
			.setContentTitle(notificationTitle+":"+title)
			.setContentText(msg)
			.setAutoCancel(true)
			.setSound(alarmSound)
			.setPriority(NotificationCompat.PRIORITY_MAX); //used for heads up
	
			// The default notification sound is also played directly, in addition to the sound set
			// on the builder.
			Ringtone r 										= RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
			r.play();
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}
		
	}
	
	/**
	 * Splits on every colon, and a value with no colon gives a one-element array.
	 */
	private String[] processEvent(String event){
		return event.split(":");
	}
	
	/**
	 * Fetches the news item synchronously. If the image URL lookup fails, that failure is logged
	 * and the Intent is still returned with whatever image list the object already had.
	 */
	private Intent processNewsNotitification(String newsid) throws InterruptedException, ExecutionException{
		NewsServices ns                                         = new NewsServices(null);
		NewsObj newsObj                                         = ns.GetNewsById(newsid);
		// Creates an explicit intent for an Activity in your app
		Intent intent                                           = new Intent(getApplicationContext(), NewsPageActivity.class);
		intent.putExtra("NassakNewsId",      newsObj.GetId());
		intent.putExtra("NassakNewsTitle",   newsObj.GetTitleAr());
		intent.putExtra("NassakNewsDetails", newsObj.GetDetails().toString()); 
		intent.putExtra("NassakNewsSource",  newsObj.GetAuthor());
		intent.putExtra("NassakNewsDate",    ArabicDateConverter.Convert(getApplicationContext(), newsObj.GetDate()));
		intent.putExtra("NassakNewsVedio",   newsObj.GetYoutube());
		msg 													= newsObj.GetTitleAr();
		try{
			newsObj.SetImageURL(ns.GetNewsImageURLById(newsObj.GetId()));
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		intent.putStringArrayListExtra("NassakNewsImage",    newsObj.GetImageUrl());
		return intent;
	}
	
	/**
	 * A product whose category id comes back null is treated as not found, and null is returned so
	 * that no notification is shown.
	 */
	private Intent processProductsNotitification(String productid) throws InterruptedException, ExecutionException{
		Intent intent                                           = new Intent(getApplicationContext(), ProductPageActivity.class);
		ProductService ps                                       = new ProductService(null);
		ProductObj obj                                          = ps.GetProductByProdId(productid);
		if(obj.GetCatId() != null)
		{
			intent.putExtra("ProductName",       obj.GetNameAr());
			intent.putExtra("ProductDesc",       obj.GetDescrAr().toString());
			intent.putExtra("ProductId",         obj.GetId());
			intent.putExtra("AverageRating",     obj.AverageRating);
			intent.putExtra("RateCount",         obj.ratingCount);
			intent.putExtra("CatId",             obj.GetCatId());
			intent.putExtra("ProdImage",         obj.GetPromImage());
			intent.putExtra("FaceBook",          obj.facebook);
			intent.putExtra("WebSite",           obj.GetWeb());
		}
		else
		{
			intent                                              = null;
		}
		return intent;
	}
	private Intent processUpdateNotitification(String codeVersion) throws InterruptedException, ExecutionException{
		Intent update                                           = new Intent(Intent.ACTION_VIEW);
		// The pushed version code is compared with the installed one: "12" against an installed 11
		// links to the store listing, while 11 or lower returns null.
		if(Integer.parseInt(codeVersion) > getAppVersion(getApplicationContext()))
		{
			update.setData(Uri.parse("market://details?id=qq.android.naasak"));

		}
		else
		{
            update                                              = null;  //no notification is shown for a null intent
        }
        return update;
    }

    /**
     * No network call happens here; the page loads the image itself from the name passed in.
     */
    private Intent processGeneralNotitification(String imageName, String title) throws InterruptedException, ExecutionException{
        Intent intent                                           = new Intent(getApplicationContext(), GeneralNotificationPageActivity.class);
        intent.putExtra("ImageName",          imageName);
        intent.putExtra("Title",              title);
        return intent;
    }

    /**
     * Reads the installed versionCode. A NameNotFoundException for the app's own package is
     * rethrown unchecked rather than returning a default.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo                             = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
