/*
 * Registration screen that collects account details, checks them locally and sends them as one web
 * service request. onCreate sets up the gender spinner and reads the device phone number, and
 * showDatePickerDialog lets the user pick a birth date. doRegister reads the form and the stored
 * birth date, gathers validation messages and, when there are none, runs the request
 * asynchronously. analysisRegisterationResponse classifies the reply, which is shown in a MsgPopUp
 * that leads on to NasaakChoseActivity on success.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class RegisterationActivity extends Activity {

	EditText userNameV;
	EditText emailV;
	EditText passwordV;
	EditText passwordCnfV;
	EditText firstNameV;
	EditText lastNameV;
	TextView birthdateView;
	String username = null;
	String password = null;
	String email = null;
	String firstName = null;
	String lastName = null;
	String gender = null;
	String birthDate = null;
	/**
	 * Fields the form does not collect keep the text "nil" so every path segment of the request is
	 * present.
	 */
	String memberType = "nil";
	String careerId = "nil";
	String careerText = "nil";
	String street = "nil";
	String region = "nil";
	String city = "nil";
	String buildingNumber = "nil";
	String address = "nil";
	String aptNumber = "nil";
	String phone = "nil";
	String cellPhone = "nil";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeration);
		// gender selection
		Spinner mfSpinner = (Spinner) findViewById(R.id.registeration_sex);
		// get birthdate
		birthdateView = (TextView) findViewById(R.id.dateBirthView);
		// Spinner Drop down elements
		List<String> mfList = new ArrayList<String>();
		mfList.add("Male");
		mfList.add("Female");

		ArrayAdapter<String> mfAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mfList);

		// Drop down layout style - list view with radio button
		mfAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mfSpinner.setAdapter(mfAdapter);
		mfSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 1 is "Female" in the list built above. Any other position, or
						// no selection, gives "M".
						if (position == 1) {
							gender = "F";
						} else {
							gender = "M";
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						gender = "M";
					}
				});
		// get registered phone number
		TelephonyManager tMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		cellPhone = tMgr.getLine1Number();
		// A null or empty line number is replaced by "nil" so the request always has a cell phone
		// segment.
		if (cellPhone == null)
			cellPhone = "nil";
		else if (cellPhone.isEmpty())
			cellPhone = "nil";

	}

	/**
	 * shows dialog for choosing date
	 * 
	 * @param view
	 *            - view to display this dialog on it
	 */
	public void showDatePickerDialog(View view) {
		// The birth date TextView is handed to the fragment so the picked date can be shown there.
		DialogFragment newFragment = new DatePickerFragment(birthdateView);
		newFragment.show(getFragmentManager(), "datePicker");
	}

	/**
	 * @param view
	 * @throws InterruptedException
	 *             - case of interruption in connection
	 * @throws ExecutionException
	 *             - case of execution error
	 */
	public void doRegister(View view) throws InterruptedException,
			ExecutionException {
		// Messages from every failed check are concatenated so the user sees all problems at once.
		// The request is sent only when no message was added.
		String errMsg = "";
		userNameV = (EditText) findViewById(R.id.registeration_user_name);
		username = userNameV.getText().toString();

		emailV = (EditText) findViewById(R.id.registeration_email);
		email = emailV.getText().toString();

		passwordV = (EditText) findViewById(R.id.registeration_password);
		password = passwordV.getText().toString();

		passwordCnfV = (EditText) findViewById(R.id.registeration_password_confirm);
		String passwordCnf = passwordCnfV.getText().toString();

		firstNameV = (EditText) findViewById(R.id.firstName);
		firstName = firstNameV.getText().toString();

		lastNameV = (EditText) findViewById(R.id.lastName);
		lastName = lastNameV.getText().toString();

		SharedPreferences sharedPref = getSharedPreferences(
				getApplicationContext().getString(
						R.string.preference_file_key), Context.MODE_PRIVATE);

		// The birth date is read from shared preferences under the DATE_BIRTH key, not from a
		// view. If it was never stored, a birthday error is added.
		birthDate = sharedPref.getString(this.getString(R.string.DATE_BIRTH),
				null);
		if (birthDate == null) {
			errMsg += this
					.getString(R.string.registeration_creationStatus_err_birthday);
		}

		//Check passwords
		if (!passwordCnf.equals(password)) {
			errMsg += this
					.getString(R.string.registeration_creationStatus_password_notmatches);
			// On a mismatch both password fields are cleared so the user types them again.
			passwordV.setText("");
			passwordCnfV.setText("");
		}

		// no validation errors
		if (errMsg == "") {
			// register user with the web service
			String request = NaasakWebServiceInterfaceSettings.signInUri
					+ Uri.encode(this.username) + "/" + Uri.encode(this.password) + "/" + Uri.encode(this.email)
					+ "/" + Uri.encode(this.firstName) + "/" + Uri.encode(this.lastName) + "/"
					+ this.gender + "/" + this.birthDate + "/"
					+ this.memberType + "/" + this.careerId + "/"
					+ this.careerText + "/" + this.street + "/" + this.region
					+ "/" + this.city + "/" + this.buildingNumber + "/"
					+ this.address + "/" + this.aptNumber + "/" + this.phone
					+ "/" + Uri.encode(this.cellPhone);

			// The reply is handled when it comes, so the screen does not wait for it.
			WebServiceInterface serviceIf = new WebServiceInterface(null) {
				@Override
				protected void onPostExecute(String response) {
					// onPostExecute runs on the UI thread, so the popup can be shown directly
					// here.
					if (analysisRegisterationResponse(response).matches("OK")) {
						Intent intent = new Intent(getApplicationContext(),
								NasaakChoseActivity.class);
						// If NasaakChoseActivity is already in the task, the activities above it,
						// this one included, are closed.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						MsgPopUp registerationNotification = new MsgPopUp(RegisterationActivity.this);
						registerationNotification.setContent(getString(
								R.string.registeration_creationStatus_success));
						registerationNotification.setImage(R.drawable.success, "");
						registerationNotification.doIntentOnCancel();
						registerationNotification.setIntent(intent);
						registerationNotification.show();
					} else {
						MsgPopUp registerationNotification = new MsgPopUp(RegisterationActivity.this);
						// On failure the raw reply text is shown as the popup message.
						registerationNotification.setContent(response);
						registerationNotification.setImage(R.drawable.alert, "");
						registerationNotification.setIntent(null);
						registerationNotification.show();
					}
				}
			};
			// User-typed values go through Uri.encode so characters such as '/' or spaces cannot
			// break the path into extra segments. Gender, birth date and the "nil" placeholders
			// are inserted as they are.
			serviceIf.execute(request);
		} else {
			MsgPopUp registerationNotification = new MsgPopUp(this);
			registerationNotification.setContent(errMsg);
			registerationNotification.setImage(R.drawable.alert, "");
			registerationNotification.setIntent(null);
			registerationNotification.show();
		}
	}

	/**
	 * distinguishes user response according to message contents
	 * 
	 * @param responses
	 *            , returned response from server
	 */
	String analysisRegisterationResponse(String responses) {
		// Success depends only on whether the reply contains the fixed Arabic marker text. A null
		// reply or any other reply gives "KO".
		if (responses != null && responses.contains("نجاح")) {
			return "OK";
		} else {
			return "KO";
		}
	}

	/**
	 * check internet state if connected or not
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// True only when an active network exists and is connected or connecting.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
