/*
 * Fetches a product's addresses from the web service and maps each JSON object onto a
 * ProductContactsObj, copying every field as a string. GetContactsById waits on the task for the
 * response text. A null response gives an empty vector.
 */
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
				// Every tag is read with getString, so a missing tag throws and ends the loop.
				// Contacts added before it are still returned, and the exception is only printed.
				for(int i=0; i < jsonObj.length();i++){
					JSONObject jsonData = jsonObj.getJSONObject(i);
					ProductContactsObj contact = new ProductContactsObj();
					// Coordinates and phones stay text here, so any parsing happens in the code
					// that reads these objects.
					contact.id = jsonData.getString(NaasakWebServiceInterfaceSettings.prodAddressIdTag);
					contact.buildingNum = jsonData.getString(NaasakWebServiceInterfaceSettings.prodBuildNoTag);
					contact.addressAr = jsonData.getString(NaasakWebServiceInterfaceSettings.prodAdressArTag);
					contact.addressEng = jsonData.getString(NaasakWebServiceInterfaceSettings.prodAdressEnTag);
					contact.latitude = jsonData.getString(NaasakWebServiceInterfaceSettings.prodLatitudeTag);
					contact.longitude = jsonData.getString(NaasakWebServiceInterfaceSettings.prodLongitudeTag);
					contact.phones = jsonData.getString(NaasakWebServiceInterfaceSettings.prodPhonesTag);
					contact.streetId = jsonData.getString(NaasakWebServiceInterfaceSettings.prodStreetId);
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
