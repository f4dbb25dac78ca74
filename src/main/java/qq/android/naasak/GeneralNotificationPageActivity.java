/*
 * Shows the page for a general push notification: the action bar takes the Title extra, and the
 * ImageName extra is appended to a fixed images folder and downloaded in the background.
 * receiveData puts the bitmap into the ImageView once it arrives.
 */
package qq.android.naasak;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;


public class GeneralNotificationPageActivity extends Activity {
    /**
     * Keeps the last bitmap delivered, and the image view shows the same one.
     */
    Bitmap bmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_notification_page);
        final ImageView gni                     	= (ImageView) findViewById(R.id.general_notification);
        LoadBitMap lbmp                       	= new LoadBitMap(GeneralNotificationPageActivity.this) {     //loads the image in the background
            @Override
            public void receiveData(Object object) {
                // The cast relies on LoadBitMap passing a Bitmap to receiveData.
                bmp = (Bitmap) object;
                gni.setImageBitmap(bmp);
            }
        };
        Intent intent                           = getIntent();
        String imageName                        = intent.getStringExtra("ImageName");
        String title							= intent.getStringExtra("Title");
        ActionBar ab                     		= getActionBar();
        ab.setTitle(title);
        //imageURL should be in the form  baseURL/imagefile.typeExtension
        // The image is shown by receiveData when it arrives, so the screen does not wait for it.
        lbmp.execute("http://www.portal.example/images/android/"+imageName);
    }

}
