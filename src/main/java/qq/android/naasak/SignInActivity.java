/*
 * Reads the two fields and asks SignInService for a verdict. It then either stores the user id and
 * closes, or shows the answer in a popup. signIn and registerIntent take a View so they can serve
 * as click handlers, and neither reads it.
 */
package qq.android.naasak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.ExecutionException;

/**
 * Signs the user in. The portal answers a user id in quotes, which is stored as it comes; any
 * other answer is its message to the user.
 */
public class SignInActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
	}

	public void signIn(View view) throws InterruptedException, ExecutionException {
		String username = ((EditText) findViewById(R.id.sign_in_user_name)).getText().toString();
		String password = ((EditText) findViewById(R.id.sign_in_password)).getText().toString();
		String response = new SignInService().SignIn(username, password);
		// The whole answer must be digits inside double quotes: "3" matches, while a quoted
		// message does not and goes to the popup.
		if (response.matches("\"\\d+\"")) {
			SharedPreferences sharedPref = getSharedPreferences(
					getString(R.string.preference_file_key), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(getString(R.string.UID_KEY), response);
			// commit writes synchronously, so the id is in the preferences before finish returns
			// to the previous screen.
			editor.commit();
			finish();
		} else {
			MsgPopUp signInNotification = new MsgPopUp(this);
			signInNotification.setContent(response);
			signInNotification.setImage(R.drawable.alert, "");
			signInNotification.setIntent(null);
			signInNotification.show();
		}
	}

	public void registerIntent(View view) {
		startActivity(new Intent(getApplicationContext(), RegisterationActivity.class));
	}
}
