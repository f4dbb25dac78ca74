/*
 * Reformats a date such as 2014-03-05T10:00 into day, the third entry of the months array, then
 * year, space-separated.
 */
package qq.android.naasak;

import android.content.Context;

public class ArabicDateConverter {
    static String[] months = null;

    public static String Convert(Context context, String date) {
        months = context.getResources().getStringArray(R.array.months);
        String[] temp = date.split("T")[0].split("-");

        return temp[2] + " " + months[Integer.parseInt(temp[1]) - 1] + " " + temp[0];

    }
}
