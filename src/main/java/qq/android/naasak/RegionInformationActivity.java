/*
 * Lists the FAQ categories of region "117" and opens RegionInfoPageActivity for the one tapped.
 * onResume fetches the categories through RegionInformationService and keeps them in
 * RegionInfoVector. The adapter list is built from that vector in the same order, so a tapped
 * position indexes it directly. A tap then fetches that category's questions and answers, joins
 * them into one text and sends it as intent extras together with the name and description.
 */
package qq.android.naasak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

public class RegionInformationActivity extends Activity implements AdapterView.OnItemClickListener{
		
	/**
	 * Starts empty so that a failed first fetch still leaves a vector to list and index.
	 */
	Vector<RegionInfoObj> RegionInfoVector = new Vector<RegionInfoObj>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);             
        setContentView(R.layout.activity_region_information);
        
        
    }

    protected void onResume() {
		super.onResume();	
        
		ListView faqList = (ListView) findViewById(R.id.faqlist);
		// get system faqs
		RegionInformationService service = new RegionInformationService(this);
		try {
			// If the fetch throws, the exception is printed and the previous vector stays in
			// place.
			RegionInfoVector = service.GetFaqById("117");
		
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}		
		ArrayList<EnhancesListObj> list = new ArrayList<EnhancesListObj>(); 
		if(RegionInfoVector.size() != 0){
			for(int i=0; i < RegionInfoVector.size(); i++){
				EnhancesListObj obj = new EnhancesListObj(RegionInfoVector.get(i).faqName,"",RegionInfoVector.get(i).faqDesc);
				list.add(obj);
			}			
		}
        faqList.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
		EnhancesListAdapter adapter = new EnhancesListAdapter(this,R.layout.news_list_item, list);
		faqList.setAdapter(adapter); 
		faqList.setOnItemClickListener(this);
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
    	// extract other details (questions & answers)
		RegionInformationService ris = new RegionInformationService(this);
		try {
			// Fills the questions and answers lists of the stored category in place. The next
			// onResume replaces the vector with fresh categories whose lists are empty.
			ris.GetFaqDetailsByObj(RegionInfoVector.get(position));
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}		
		String details = "";
		// Joins each question with the answer at the same index and turns tabs into three spaces:
		// question "Q1" and answer "A\tB" give "Q1\r\n A   B\r\n ".
		for(int i=0; i <RegionInfoVector.get(position).questions.size(); i++ ){
			details += RegionInfoVector.get(position).questions.get(i);
			details += "\r\n ";
			details += RegionInfoVector.get(position).answers.get(i).replace("\t", "   ");
			details += "\r\n ";
		}
	    Intent faqPageIntent = new Intent(getApplicationContext(),RegionInfoPageActivity.class);
	    faqPageIntent.putExtra("FaqName",RegionInfoVector.get(position).faqName);
	    faqPageIntent.putExtra("FaqDes",RegionInfoVector.get(position).faqDesc);
	    faqPageIntent.putExtra("FaqDetails",details);
	    startActivity(faqPageIntent);
	}
	
    public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when there is an active network that is connected or connecting.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
