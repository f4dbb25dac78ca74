/*
 * Opens a date dialog set to today. When the user confirms, the date is written into the view
 * given to the constructor and committed to the app's private preferences file. onCreateDialog
 * registers this fragment as the listener, so onDateSet is only reached through the dialog it
 * builds.
 */
package qq.android.naasak;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date dialog for the birthday: the picked date (yyyy-MM-dd) is shown in the given view and kept
 * in the preferences, where RegisterationActivity.doRegister reads it.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	TextView dateView;

	public DatePickerFragment(TextView aDateView) {
		dateView = aDateView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Calendar months count from 0, so the month is shifted by one: picker values 1990, 4, 17
		// give 1990-05-17. Locale.US keeps the digits ASCII.
		String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
		dateView.setText(date);
		SharedPreferences sharedPref = getActivity().getSharedPreferences(
				getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(getString(R.string.DATE_BIRTH), date);
		editor.commit();
	}
}
