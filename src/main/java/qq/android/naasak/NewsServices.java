/*
 * Turns the news web service's JSON into NewsObj values and photo URLs. Each public method builds
 * a URL from the settings class, runs a WebServiceInterface task and waits on get() for the
 * response text, then converts it. The shared GetNewsFromJson maps one JSON object field by field.
 * The first two methods fall back to an empty result when the response is null or malformed. The
 * photo method lets JSONException reach its caller.
 */
package qq.android.naasak;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  NewsServices has all services related to the news pages
 */
public class NewsServices {
	/**
	 * Passed to every WebServiceInterface these methods create.
	 */
	Activity	activity;

	NewsServices(Activity aActivity){
		this.activity = aActivity;
	}

	/**
	 * @param regionId - region whose news are requested
	 * @param count - how many of the newest news to return
	 * @return vector of the region's news
	 * @throws InterruptedException - in case of interruption in connection
	 * @throws ExecutionException - in case of execution error
	 */
	public Vector<NewsObj> GetNewsByRegionId(String regionId, String count) throws InterruptedException, ExecutionException{
		Vector<NewsObj> news = new Vector<NewsObj>();
		WebServiceInterface serviceIf = new WebServiceInterface(this.activity);
		// The URL is newsURI, then the region id, a slash and the count: region 5 with count 10
		// gives newsURI + "5/10".
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.newsURI+regionId+"/"+count);
		String response = task.get();
		try {
			if(response != null ){
				JSONArray jsonObj = new JSONArray(response);
				for(int i=0; i < jsonObj.length(); i++){
					NewsObj newsObj = GetNewsFromJson(jsonObj.getJSONObject(i));
					// The region is not read from the JSON, so it is stamped from the argument
					// onto each item.
					newsObj.SetRegionId(regionId);
					news.add(newsObj);
				}
			}
		} catch (JSONException e) {
			// Printing is the only handling. A bad item stops the loop, but the news added before
			// it are still returned.
			e.printStackTrace();
		}
		return news;
	}

	/**
	 * @param id - news Id to retrieve its details
	 * @return news is filled with the details of that news
	 * @throws InterruptedException - in case of interruption in connection
	 * @throws ExecutionException - in case of execution error
	 */
	public NewsObj GetNewsById(String id) throws InterruptedException, ExecutionException{
		NewsObj newsObj = new NewsObj();
		WebServiceInterface serviceIf = new WebServiceInterface(this.activity);
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.newsURI+id);
		String response = task.get();
		try {
			if(response != null ){
				// Only the first element of the returned array is used. Without a response, the
				// caller gets a blank NewsObj.
				newsObj = GetNewsFromJson(new JSONArray(response).getJSONObject(0));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newsObj;
	}

	/**
	 * @param id - news Id
	 * @return array list of the full URLs of the news' photos
	 * @throws InterruptedException - in case of interruption in connection
	 * @throws ExecutionException - in case of execution error
	 * @throws JSONException - in case the response is not a list of photos
	 */
	public ArrayList<String> GetNewsImageURLById(String id) throws InterruptedException, ExecutionException, JSONException{
		ArrayList<String> imageList = new ArrayList<String>();
		WebServiceInterface serviceIf = new WebServiceInterface(this.activity);
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.newsPhotosURI+id);
		String response = task.get();
		JSONArray jsonObj = new JSONArray(response);
		for(int i=0; i < jsonObj.length(); i++){
			// Each photo name from the response is appended to the base image URL to give a full
			// link.
			imageList.add(NaasakWebServiceInterfaceSettings.baseNewsImagesURI +
					jsonObj.getJSONObject(i).getString(NaasakWebServiceInterfaceSettings.newsImageTag));
		}
		return imageList;
	}

	private NewsObj GetNewsFromJson(JSONObject systemNewsObj) throws JSONException{
		NewsObj newsObj = new NewsObj();
		// The id arrives as a JSON number and is kept as text.
		newsObj.SetId(systemNewsObj.getInt(NaasakWebServiceInterfaceSettings.newsIdTag)+"");
		newsObj.SetTitleAr(systemNewsObj.getString(NaasakWebServiceInterfaceSettings.newsTitleArTag));
		newsObj.SetAuthor(systemNewsObj.getString(NaasakWebServiceInterfaceSettings.newsSourceArTag));
		newsObj.SetDate(systemNewsObj.getString(NaasakWebServiceInterfaceSettings.newsDateTag));
		// Details come as HTML in the response and are stored as parsed, styled text.
		newsObj.SetDetails(Html.fromHtml(systemNewsObj.getString(NaasakWebServiceInterfaceSettings.newsDeatilsArTag)));
		newsObj.SetYoutube(systemNewsObj.getString(NaasakWebServiceInterfaceSettings.newsYoutubeTag));
		return newsObj;
	}
}
