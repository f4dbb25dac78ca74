/*
 * Fetches FAQ data for the region information screens in two steps. GetFaqById returns the
 * categories of a region with empty question lists. GetFaqDetailsByObj later fills one category's
 * questions and answers using its catId. Both build the URI from regionInfo, block on the
 * WebServiceInterface task and parse a JSON array. A null reply or a JSONException leaves the
 * result holding only the entries read so far.
 */
package qq.android.naasak;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;

import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  RegionInformationService has all services related to Region Information page 
 */
public class RegionInformationService {
	Activity	activity;
	
	RegionInformationService(Activity aActivity){
		this.activity = aActivity;
	}
	/**
	 * @param regionId - region whose FAQ categories are requested
	 * @return vector of information . faqParent data; questions & answers are not populated
	 * @throws InterruptedException - in case of interruption in connection
	 * @throws ExecutionException - in case of execution error
	 */
	public Vector<RegionInfoObj> GetFaqById(String regionId) throws InterruptedException, ExecutionException{		
		Vector<RegionInfoObj> infos = new Vector<RegionInfoObj>();
		WebServiceInterface serviceIf = new WebServiceInterface(this.activity);
		// The URI is regionInfo followed by the region id, for example regionInfo + "117".
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.regionInfo+regionId);
		String response = task.get();
		try {
			if(response != null ){
				JSONArray jsonObj = new JSONArray(response);				
				for(int i=0; i < jsonObj.length(); i++){
					JSONObject jsonData = jsonObj.getJSONObject(i);

					RegionInfoObj infoObj = new RegionInfoObj();
					infoObj.catId = jsonData.getString("faqCategoryId");
					infoObj.faqName = jsonData.getString("faqCategoryName");
					infoObj.faqDesc = jsonData.getString("faqCategoryDescription");
					infos.add(infoObj);				
				}				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infos;
	}


	/**
	 * @param obj - FAQ category; its questions & answers lists are filled with the fetched details
	 * @throws InterruptedException - in case of interruption in connection
	 * @throws ExecutionException - in case of execution error
	 */
	public void GetFaqDetailsByObj(RegionInfoObj obj) throws InterruptedException, ExecutionException{		
		WebServiceInterface serviceIf = new WebServiceInterface(this.activity);
		// The details URI always uses region "117" followed by the category id, whatever region
		// the categories came from. catId must already have been set by GetFaqById.
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.regionInfo+
														"117"+"/"+obj.catId);
		String response = task.get();
		try {
			if(response != null ){
				JSONArray jsonObj = new JSONArray(response);
				for(int j=0; j < jsonObj.length();j++){
					JSONObject jsonData = jsonObj.getJSONObject(j);
					// Each element appends one question and one answer, which keeps both lists the
					// same length; existing entries are kept.
					obj.questions.add(jsonData.getString("question"));
					// The answer's HTML is rendered and then flattened to plain text.
					obj.answers.add(Html.fromHtml(jsonData.getString("answer")).toString());
				}				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
