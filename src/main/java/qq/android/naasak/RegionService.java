/*
 * Loads all regions from the web service and turns each one into a RegionObj. Every element of the
 * JSON reply carries a columnSettings array of name/value pairs. The loop matches each _columnName
 * against the region tags and copies its _currentValue into the matching field. The call blocks on
 * the WebServiceInterface task until the reply arrives.
 */
package qq.android.naasak;

import android.os.AsyncTask;

import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionService {
	
	/**
	 * @return vector of all regions
	 * @throws InterruptedException - in case of interruption in connection
	 * @throws ExecutionException - in case of execution error
	 */
	public Vector<RegionObj> getRegions() throws InterruptedException, ExecutionException{		
		Vector<RegionObj> regions = new Vector<RegionObj>();
		// create obj for web service
		WebServiceInterface serviceIf = new WebServiceInterface(null);
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.regions);
		String response = task.get();
		try {
			if(response != null ){
				JSONArray jsonObj = new JSONArray(response);				
				for(int i=0; i < jsonObj.length(); i++){
					JSONObject jsonData = jsonObj.getJSONObject(i);
				    // each region has a different setting
					JSONArray columnSettings = jsonData.getJSONArray("columnSettings");
						String columnName,attr;
						JSONObject temp;	
						// regionObj to save the information and then push it to region vector
						RegionObj regionObj = new RegionObj();
					// Columns with unknown names are skipped. A repeated name overwrites the
					// earlier value, so two id columns "4" then "7" leave id "7".
					for(int j=0; j < columnSettings.length();j++){	
						temp = columnSettings.getJSONObject(j);
						columnName = temp.getString("_columnName");
						// save information as per column name
						if (columnName.equals(NaasakWebServiceInterfaceSettings.regionidTag)) {
							attr = temp.getString("_currentValue");					
							regionObj.setId(attr);		
						} else if (columnName.equals(NaasakWebServiceInterfaceSettings.regionNameArTag)) {							    
							attr = temp.getString("_currentValue");
							regionObj.setNameAr(attr);	
						} else if(columnName.equals(NaasakWebServiceInterfaceSettings.regionNameEnTag)) {							   						       
						    attr = temp.getString("_currentValue");
						    regionObj.setNameEn(attr);	
						} else if (columnName.equals(NaasakWebServiceInterfaceSettings.regionIsActiveTag)) {							   						       
						    attr = temp.getString("_currentValue");
						    regionObj.setIsActive(attr);	
						}
					}
				// A region is added only after all its columns are read. A JSONException in the
				// middle therefore drops that region and returns the ones added before it.
				regions.add(regionObj);				
				}				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return regions;
	}
}
