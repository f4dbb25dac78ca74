/*
 * Keeps one process-wide vector of categories, filled at most once by AcquireCategoriesById and
 * then read through static getters. The host activity given on the first fetch is kept in a static
 * field.
 */
package qq.android.naasak;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

public class CategoriesManager {
    static Vector<CategoryObj> catVector = new Vector<>();
    static Activity activity;

    static final void AcquireCategoriesById(Activity hostActivity, String id) {
        // An empty vector, whether never filled or returned empty, triggers a new fetch.
        if (catVector.size() == 0) {
            activity = hostActivity;
            CategoryService service = new CategoryService(activity);

            try {
                // If an exception is thrown, the old empty vector stays in place.
                catVector = service.GetCategoriesById(id);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    static final Vector<CategoryObj> GetCategories() {
        return catVector;
    }

    /**
     * URLs already carry the base prefix added by CategoryObj.SetImage.
     */
    static final ArrayList<String> GetCategoriesImagesUrls() {
        ArrayList<String> imagesUrl = new ArrayList<>();
        for (int i = 0; i < catVector.size(); i++) {
            imagesUrl.add(catVector.get(i).GetImage());
        }

        return imagesUrl;
    }
}
