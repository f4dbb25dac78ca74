/*
 * Fetches product data from the web service through WebServiceInterface, an AsyncTask whose get()
 * blocks until the reply arrives, and turns the JSON array reply into ProductObj values or image
 * URLs. Each public method builds a request URI from NaasakWebServiceInterfaceSettings, runs one
 * new task, waits for it and parses the reply. A null reply gives an empty result. A JSONException
 * is printed and stops parsing, so callers receive whatever was filled in before the bad element.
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

public class ProductService {
	/**
	 * Passed to every WebServiceInterface this class creates; it is set once by the constructor.
	 */
	Activity	activity;
	ProductService(Activity aActivity){
		this.activity = aActivity;
	}
	public Vector<ProductObj> GetProductByCatId(String regionId, String CatId,String areaId, String searchQuot) throws InterruptedException, ExecutionException{		
		Vector<ProductObj> products = new Vector<ProductObj>();
	
		WebServiceInterface serviceIf = new WebServiceInterface(activity);
		AsyncTask<String, Void, String> task;
		// The request is chosen by the literal text "null". With areaId "null", regionId "5" and
		// CatId "3" the URI is productURI + "5/3". With only regionId "null" it is productURI +
		// CatId. Otherwise the search URI takes region, area, category and query as path segments.
		// When both are "null" the first branch wins.
		if(areaId.equalsIgnoreCase("null"))
			task = serviceIf.execute(NaasakWebServiceInterfaceSettings.productURI+regionId+"/"+CatId);
		else if(regionId.equalsIgnoreCase("null"))
				  task = serviceIf.execute(NaasakWebServiceInterfaceSettings.productURI+CatId);
		else 
			task = serviceIf.execute(NaasakWebServiceInterfaceSettings.searchUri+regionId+"/"+areaId+"/"+CatId+"/"+searchQuot);
		
		// get() waits for the background request to finish, so this method returns only after the
		// whole reply is parsed.
		String response = task.get();
		if(response != null ){
			try {
				JSONArray jsonObj = new JSONArray(response);	
				for(int i=0; i < jsonObj.length();i++){
					JSONObject jsonData = jsonObj.getJSONObject(i);
					ProductObj prodObj = new ProductObj();
					// The category comes from the argument, not from the reply.
					prodObj.setCatId(CatId);
					// The id is read as an int and stored as its decimal string, so 42 becomes
					// "42".
					prodObj.setId(jsonData.getInt(NaasakWebServiceInterfaceSettings.prodIdTag)+"");
					prodObj.setNameAr(jsonData.getString(NaasakWebServiceInterfaceSettings.prodNameArTag));
					// The description is parsed as HTML, so markup in the reply becomes styled
					// text rather than literal tags.
					prodObj.setDescrAr(Html.fromHtml(jsonData.getString(NaasakWebServiceInterfaceSettings.prodDesArTag)));
					prodObj.AverageRating = jsonData.getInt(NaasakWebServiceInterfaceSettings.prodAvergaeRatingTag);
					prodObj.ratingCount = jsonData.getInt(NaasakWebServiceInterfaceSettings.prodRatingCountTag);	
					prodObj.setPromImage(jsonData.getString(NaasakWebServiceInterfaceSettings.prodImageTag));		
					prodObj.setWeb(jsonData.getString(NaasakWebServiceInterfaceSettings.prodWebsiteTag));		
					prodObj.facebook = jsonData.getString("facebook");			
					products.add(prodObj);				
				}				
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return products;
	}
	/**
	 * @param ProdId - product Id to retrieve its details
	 * @return product is filled with the details of that product
	 * @throws InterruptedException  in case of interruption in connection
	 * @throws ExecutionException in case of execution error
	 */
	public ProductObj  GetProductByProdId(String ProdId) throws InterruptedException, ExecutionException{		
		ProductObj prodObj = new ProductObj();
		WebServiceInterface serviceIf = new WebServiceInterface(activity);
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.productURI+ProdId);
		String response = task.get();
		if(response != null ){
			try {
				JSONArray jsonObj = new JSONArray(response);			
				// Only the first element of the reply is read. An empty array throws JSONException
				// here, and a blank ProductObj is returned.
				JSONObject jsonData = jsonObj.getJSONObject(0);
				// The region id is always the fixed "117", whatever the reply holds.
				prodObj.setRegionId("117");
				prodObj.setId(jsonData.getInt(NaasakWebServiceInterfaceSettings.prodIdTag)+"");
				prodObj.setNameAr(jsonData.getString(NaasakWebServiceInterfaceSettings.prodNameArTag));
				prodObj.setDescrAr(Html.fromHtml(jsonData.getString(NaasakWebServiceInterfaceSettings.prodDesArTag)));
				prodObj.setCatId(jsonData.getInt(NaasakWebServiceInterfaceSettings.prodCatidTag)+"");
				prodObj.AverageRating = jsonData.getInt(NaasakWebServiceInterfaceSettings.prodAvergaeRatingTag);
				prodObj.ratingCount = jsonData.getInt(NaasakWebServiceInterfaceSettings.prodRatingCountTag);	
				prodObj.setPromImage(jsonData.getString(NaasakWebServiceInterfaceSettings.prodImageTag));	
				prodObj.setWeb(jsonData.getString(NaasakWebServiceInterfaceSettings.prodWebsiteTag));	
				prodObj.facebook = jsonData.getString("facebook");	
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return prodObj;
	}
	/**
	 * @param Id - prodcut Id
	 * @return array list of gallery images for the given product Id
	 * @throws InterruptedException  in case of interruption in connection
	 * @throws ExecutionException in case of execution error
	 */
	public ArrayList<String>  GetGalleryById(String Id) throws InterruptedException, ExecutionException{		
		WebServiceInterface serviceIf = new WebServiceInterface(activity);
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.productGalleryURI + Id);
		ArrayList<String> imageList = new ArrayList<String>();
		String response = task.get();
		if(response != null ){
			try {				
				JSONArray jsonObj = new JSONArray(response);	
				for(int i=0;i < jsonObj.length();i++){
					
					JSONObject jsonData = jsonObj.getJSONObject(i);			
					// Each entry's photoFile is appended to productImageURI, so the list holds
					// full image URLs in reply order.
					imageList.add(NaasakWebServiceInterfaceSettings.productImageURI + 
							      jsonData.getString("photoFile")  );	
				}		
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return imageList;
	}
}
