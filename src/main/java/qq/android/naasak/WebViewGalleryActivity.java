/*
 * Shows the activity_web_view_gallery layout with no further setup, state or listeners.
 */
package qq.android.naasak;

import android.app.Activity;
import android.os.Bundle;

public class WebViewGalleryActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_gallery);

    }

}
