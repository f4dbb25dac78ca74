package qq.android.naasak;

import android.os.AsyncTask;

import java.util.Vector;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAddressService {

	/**
	 * @param productId - product whose addresses are requested
	 * @return vector of the product's addresses and phones
	 * @throws InterruptedException  in case of interruption in connection
	 * @throws ExecutionException in case of execution error
	 */
	public Vector<ProductContactsObj> GetContactsById(String productId) throws InterruptedException, ExecutionException{
		Vector<ProductContactsObj> contacts = new Vector<ProductContactsObj>();
		WebServiceInterface serviceIf = new WebServiceInterface(null);
		AsyncTask<String, Void, String> task = serviceIf.execute(NaasakWebServiceInterfaceSettings.productAddressesURI+productId);
		String response = task.get();
		if(response != null ){
			try {
				JSONArray jsonObj = new JSONArray(response);
				for(int i=0; i < jsonObj.length();i++){
					JSONObject systemNewsObj = jsonObj.getJSONObject(i);
					ProductContactsObj contact = new ProductContactsObj();
					contact.id = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodAddressIdTag);
					contact.buildingNum = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodBuildNoTag);
					contact.addressAr = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodAdressArTag);
					contact.addressEng = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodAdressEnTag);
					contact.latitude = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodLatitudeTag);
					contact.longitude = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodLongitudeTag);
					contact.phones = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodPhonesTag);
					contact.streetId = systemNewsObj.getString(NaasakWebServiceInterfaceSettings.prodStreetId);
					contacts.add(contact);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contacts;
	}
}
