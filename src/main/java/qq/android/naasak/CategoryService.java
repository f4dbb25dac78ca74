/*
 * Fetches the categories of a region from the web service and parses the JSON array reply into
 * CategoryObj instances. The request runs on WebServiceInterface, and the caller waits on it
 * through get(), so interruption or task failure reaches the caller as an exception.
 */
package qq.android.naasak;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryService {
    Activity activity;

    CategoryService(Activity hostActivity) {
        activity = hostActivity;
    }

    public Vector<CategoryObj> GetCategoriesById(String regionId) throws InterruptedException, ExecutionException {
        Vector<CategoryObj> categories = new Vector<>();

        WebServiceInterface webIf = new WebServiceInterface(activity);
        // The URL is catURI with the region id appended.
        AsyncTask<String, Void, String> task = webIf.execute(NaasakWebServiceInterfaceSettings.catURI + regionId);
        // Waits for the request to finish; the result is the raw response text or null.
        String response = task.get();

        JSONArray jsonObj;
        try {
            // A null response yields an empty vector.
            if (response != null) {
                jsonObj = new JSONArray(response);

                for (int i = 0; i < jsonObj.length(); i++) {
                    JSONObject jsonobjh = jsonObj.getJSONObject(i);

                    CategoryObj catObj = new CategoryObj();

                    // The id is read as an integer and stored as its decimal text, for example 5
                    // becomes "5".
                    int intId = jsonobjh.getInt(NaasakWebServiceInterfaceSettings.catIdTag);
                    String catId = "" + intId;
                    catObj.SetId(catId);

                    catObj.SetNameAr(jsonobjh.getString(NaasakWebServiceInterfaceSettings.catNameArTag));

                    catObj.SetImage(jsonobjh.getString(NaasakWebServiceInterfaceSettings.catImageTag));

                    categories.add(catObj);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return categories;
    }
}
