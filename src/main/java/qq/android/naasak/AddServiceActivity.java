package qq.android.naasak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Form screen for registering a service. It also serves as the Play Services location callbacks,
 * so updates can start once the client connects.
 */
public class AddServiceActivity extends Activity implements
        GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener,
        LocationListener, com.google.android.gms.location.LocationListener {

    // Milliseconds per second
    private static final int MILLISECONDS_PER_SECOND = 1000;
    // Update frequency in seconds
    public static final int UPDATE_INTERVAL_IN_SECONDS = 20;
    // Update frequency in milliseconds
    private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
    // The fastest update frequency, in seconds
    private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
    // A fast frequency ceiling in milliseconds
    private static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;
    // Stores the current instantiation of the location client in this object
    private LocationClient mLocationClient;
    // A request to connect to Location Services
    LocationRequest mLocationRequest;
    Location mCurrentLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service);

        // Create a new global location parameters object
        mLocationRequest = LocationRequest.create();
        // Set the priority and the update intervals
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are asked for every 20 * 1000 = 20000 ms, but fixes may arrive as often as every
        // 1 * 1000 = 1000 ms (FASTEST_INTERVAL).
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create a new location client, using the enclosing class to handle callbacks.
        mLocationClient = new LocationClient(this, this, this);
        // Connect the client.
        mLocationClient.connect();

        final EditText nameV = (EditText) findViewById(R.id.serviceName);
        final EditText addressV = (EditText) findViewById(R.id.serviceAddress);
        final EditText phoneV = (EditText) findViewById(R.id.servicePhone);
        final EditText subscribtV = (EditText) findViewById(R.id.serviceDescribtion);
        final TextView longitudeV = (TextView) findViewById(R.id.longitude);
        final TextView latitudeV = (TextView) findViewById(R.id.latitude);
        ImageButton getLocation = (ImageButton) findViewById(R.id.serviceLocation);
        Button registerButton = (Button) findViewById(R.id.RegisterButton);

        getLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This only reads the last fix the client holds and does not request a new one. A
                // null result overwrites any location captured by an earlier tap.
                // A client that is not (or no longer) connected has no fix to give.
                if (mLocationClient.isConnected()) {
                    mCurrentLocation = mLocationClient.getLastLocation();
                }
                if (mCurrentLocation != null) {
                    longitudeV.setText("تم تسجيل الموقع بنجاح");
                }
            }
        });
        // Builds a ServiceObject from the form and stamps it with the local time. It is submitted
        // only when no check has added text to ErrorMsg.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String ErrorMsg = "";

                ServiceObject service = new ServiceObject();
                service.name = nameV.getText().toString();
                service.phone = phoneV.getText().toString();
                service.address = addressV.getText().toString();
                service.subScribt = subscribtV.getText().toString();
                Calendar c = Calendar.getInstance();
                // Formatted in the device's default time zone and locale.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                service.dateTime = formattedDate;

                // Coordinates are kept as decimal strings.
                if (mCurrentLocation != null) {
                    service.longitude = "" + mCurrentLocation.getLongitude();
                    service.latitude = "" + mCurrentLocation.getLatitude();
                    longitudeV.setText("تم تسجيل الموقع بنجاح");
                } else {
                    ErrorMsg += "Location doesn't set!\n";
                }
                if (isEmptyString(service.name)) {
                    // Plain assignment, so a missing name replaces the location message instead of
                    // adding to it.
                    ErrorMsg = "أسم الخدمه غير موجود\n";
                }

                if (!isOnline()) {
                    ErrorMsg += " \n انت غير متصل على الانترنت \n!";
                }

                if (ErrorMsg != "") {
                    Toast.makeText(getApplicationContext(), ErrorMsg, Toast.LENGTH_LONG)
                            .show();
                } else {
                    // The form is cleared and success is shown as soon as execute returns, without
                    // waiting for any result.
                    service.execute(null, null);

                    nameV.setText("");
                    subscribtV.setText("");
                    phoneV.setText("");
                    addressV.setText("");
                    longitudeV.setText("");
                    latitudeV.setText("");
                    Toast.makeText(getApplicationContext(), "تم التسجيل بنجاح", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), NasaakChoseActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Location updates stop and the client is let go with the screen.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient.isConnected()) {
            mLocationClient.removeLocationUpdates(this);
        }
        mLocationClient.disconnect();
        super.onDestroy();
    }

    /**
     * Precondition: value must be non-null, because isEmpty() is called before any null test.
     */
    private boolean isEmptyString(String value) {
        if (value.isEmpty() || value.length() == 0 || value.equals("") || value == null)
            return true;
        return false;
    }

    /**
     * Returns false only for 10 to 12 character strings that start with '0' and whose second
     * character is '1' or '2'. At length 10 the second character must be '2'. For example
     * "0212345678" passes and "0112345678" fails. The length tests come before charAt(1), so short
     * input returns early without an index error.
     */
    private boolean isNotPhoneNumber(String value) {
        if (!value.matches("-?\\d+(\\.\\d+)?") || value.length() < 10 || value.length() > 12
                || value.charAt(0) != '0' || value.charAt(1) > '2' || value.charAt(1) < '1'
                || (value.length() == 10 && value.charAt(1) != '2')) {
            return true;
        }
        return false;
    }

    /*
     * Called by Location Services if the attempt to Location Services fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Updates can only be requested on a connected client, so the request is made here and not in
     * onCreate.
     */
    @Override
    public void onConnected(Bundle dataBundle) {
        Toast.makeText(this, "Connected", Toast.LENGTH_SHORT).show();
        mLocationClient.requestLocationUpdates(mLocationRequest, this);
    }

    /*
     * Called by Location Services if the connection to the location client
     * drops because of an error.
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Also true while a connection is still being set up. False when there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
