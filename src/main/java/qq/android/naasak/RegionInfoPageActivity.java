/*
 * Shows one FAQ category passed in by intent extras: its name, its description and a prepared
 * block of questions and answers.
 */
package qq.android.naasak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class RegionInfoPageActivity extends Activity {
		
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);             
        setContentView(R.layout.activity_region_info_page);
        
        Intent intent = getIntent(); 
        // These keys must match the ones RegionInformationActivity.onItemClick puts into the
        // intent.
        String faqName = intent.getStringExtra("FaqName");
        String faqDesc = intent.getStringExtra("FaqDes");
        String details = intent.getStringExtra("FaqDetails");

        TextView faqNameV = (TextView)findViewById(R.id.faqName);
        TextView faqDescV = (TextView)findViewById(R.id.faqDesc);
        TextView faqDetailsV = (TextView)findViewById(R.id.faqContents);

        // The font is loaded from the app assets and applied to the name and description only; the
        // details text keeps the view's own typeface.
        Typeface font = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");

		faqNameV.setTypeface(font);
		faqDescV.setTypeface(font);
		
		faqNameV.setText(faqName);
		faqDescV.setText(faqDesc);
		faqDetailsV.setText(details);
		
        }
		
}
