/*
 * Keeps the signed-in user's favorites in static state that every screen shares. favVec holds the
 * product and category ids read from the favorites endpoint, prodV holds the full product objects,
 * and favIsLoaded records that a load has run. getFavorits fills favVec through GetFavByUid and
 * then fetches each product one by one. addToFav sends a toggle request and adds to or removes
 * from prodV depending on the reply text. Every web call blocks the calling thread on task.get().
 * setActivity should be called first so that isOnline can check the network.
 */
package qq.android.naasak;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteService {
	/**
	 * Shared by every caller. GetFavByUid only appends to it, so a second load without
	 * clearFavorites adds each favorite again.
	 */
	static Vector<FavoriteObj> favVec					= new Vector<FavoriteObj>();
	static Vector<ProductObj> prodV 					= new Vector<ProductObj>();
	static boolean  favIsLoaded							= false;
	static Activity activity							= null;


	
	public static final void setActivity(Activity aActivity)
	{
		activity										= aActivity;
	}
	
	/**
	 * Blocks until the request finishes and returns the same static favVec, not a new vector. If
	 * the JSON fails to parse partway through, the entries read before the error stay in it.
	 */
	public static Vector<FavoriteObj> GetFavByUid(String aUid) throws InterruptedException, ExecutionException {
		WebServiceInterface serviceIf = new WebServiceInterface(activity);
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.favUri+aUid);
		String response = task.get();
		
		if (response != null)
		{

			if (isOnline())
			{
				JSONArray jsonObj;
				try {
					jsonObj = new JSONArray(response);
					for (int i = 0; i < jsonObj.length(); ++i) {
						JSONObject jsonData = jsonObj.getJSONObject(i);
						FavoriteObj tempObj = new FavoriteObj();
						
						// The ids arrive as JSON ints and are turned into strings by
						// concatenation, so 42 becomes "42", which matches the string ids that
						// ProductObj compares against.
						tempObj.prodId = "" + jsonData.getInt(NaasakWebServiceInterfaceSettings.prodIdTag);
						tempObj.catId = "" + jsonData.getInt(NaasakWebServiceInterfaceSettings.favCatIdTag);
						
						favVec.add(tempObj);
							
	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}	

		return favVec;

	}
	
	/**
	 * Resets all three pieces of state together, so the next getFavorits starts from empty vectors
	 * and isFavoritLoaded reports false until it runs.
	 */
	static final void clearFavorites()
	{
		favVec.clear();
		prodV.clear();
		favIsLoaded = false;
	}
	
	static final boolean isFavoritLoaded()
	{
		return favIsLoaded;
	}
	
	/**
	 * Does nothing when the uid is null or empty or the device is offline. favIsLoaded is set even
	 * when a fetch threw, and a product whose fetch threw is still added as a blank ProductObj.
	 */
	static final void getFavorits(String aUid)
	{
		ProductService ps = new ProductService(null);
		if(aUid !=null && isOnline() && !aUid.isEmpty())
		{
			try {
				
				favVec = GetFavByUid(aUid);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			} catch (ExecutionException e1) {
				e1.printStackTrace();
			}
			for(int i=0;i<favVec.size();i++)
			{
				ProductObj prodObj = new ProductObj();
				try {
					prodObj = ps.GetProductByProdId(favVec.get(i).prodId);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				prodV.add(prodObj);
				
			}
			favIsLoaded= true;
		}
		
	}
	
	/**
	 * Returns the first index in prodV whose id matches, or -1. String.matches treats prodId as a
	 * regular expression that must cover the whole id, so a digit-only id such as "42" works as an
	 * exact comparison.
	 */
	static final int findFavProdById(String prodId)
	{
		int res=-1;
		if(prodV !=null)
		{
			for(int i=0;i<prodV.size();i++)
			{
				if(prodV.get(i).GetId().matches(prodId))
				{
					res=i;
					break;
				}	
			}
			
		}
		
		return res;
	}
	//returns the service response; the favorite is added or removed locally to match it
	static final String addToFav(ProductObj obj,String Uid)
	{
		// For uid 7, category 3 and product 42 this requests favUri + "7/3/42", on the same
		// endpoint that GetFavByUid reads with favUri + uid.
		String request = NaasakWebServiceInterfaceSettings.favUri+Uid+"/"+obj.GetCatId()+"/"+obj.GetId();
		WebServiceInterface serviceIf = new WebServiceInterface(null);
		AsyncTask<String, Void, String> task = serviceIf.execute(request);
		// Starts as "" so that an interrupted or failed call matches neither branch below and
		// leaves prodV unchanged.
		String response ="";
		try {
			response = task.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// The reply must be exactly the quoted JSON string, quotes included. The index check keeps
		// the same product from being added twice.
		if (response.matches("\"Record Added\"")){
			int location = findFavProdById(obj.GetId()); 
			if(location== -1)
			{
				prodV.add(obj);
			}
		}
		else if(response.matches("\"Record Deleted\""))
		{
			
			int location = findFavProdById(obj.GetId()); 
			if(location !=-1)
			{
				prodV.remove(location);	
			}
			
		}
		return response;
	}
	

	/**
	 * Reports online when no activity has been set. Otherwise it returns false only when there is
	 * no active network or that network is neither connected nor connecting.
	 */
	private static boolean isOnline()
	{
		boolean res = true;
		if(activity != null)
		{
		    ConnectivityManager cm = (ConnectivityManager) activity
		      .getSystemService(Activity.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
		        res = false;
		    }
		}
		return res;
	}	
	
}
