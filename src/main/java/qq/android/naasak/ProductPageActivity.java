/*
 * Shows one product's page, built from the extras of the launching intent: name, description, star
 * rating, logo, and icons for calling, addresses, rating, favorites, gallery, Facebook and
 * website. onCreate copies the extras into fields, starts the logo download, loads the gallery
 * file list and sets the icon images. onResume then attaches click handlers that read those same
 * fields to open dialogs for phones, addresses, rating and the gallery, or to launch dial, map and
 * browser intents. Rating and favoriting need a user id stored in shared preferences; without one
 * a sign-in prompt is shown. The inner ImageAdapter reads galleryFiles and ImagesCount straight
 * from the activity.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

public class ProductPageActivity extends Activity {

	/**
	 * Views looked up once in onCreate and given click handlers in onResume; the star views are
	 * also filled by rateChange.
	 */
	ImageView call, location,rate1,rate2,rate3,rate4,rate5,fv,pg,websiteV,facebookV;
	ImageView pp_logo;
	/**
	 * Each page keeps its own count. The gallery button and ImageAdapter.getCount() both read
	 * it, so it must match the size of galleryFiles.
	 */
	int ImagesCount = 0;
    String name, describtion, id, facebookUrl, websiteUrl;
    String prodImage;
    /**
     * Set in onCreate only when the matching URL is present and not the text "null"; the Facebook
     * and website handlers open the URL only when the flag is true.
     */
    boolean isWebsiteExist = false;
    boolean isFacebookExist = false;
    int averageRating,rateCount;
    String catId;
    /**
     * Replaced in onCreate by the list from GetGalleryById; each entry is loaded by
     * ImageAdapter.getView at its position.
     */
    ArrayList<String> galleryFiles = new ArrayList<String>();
    private ShareActionProvider mShareActionProvider;
    Bitmap bmp;

    /**
     * Filled in onCreate and sent to FavoriteService.addToFav each time the favorite icon is
     * tapped.
     */
    final ProductObj obj = new ProductObj();
    /**
     * Lets the anonymous listeners below reach the activity as a Context.
     */
    final Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_page);
		
		// Registered before findFavProdById in this method and before addToFav in the favorite
		// handler.
		FavoriteService.setActivity(this);
		
		call = (ImageView) findViewById(R.id.pp_call);
		location = (ImageView) findViewById(R.id.pp_location);
		rate1 = (ImageView) findViewById(R.id.pp_rate_star_1);
		rate2 = (ImageView) findViewById(R.id.rate_star_2);
		rate3 = (ImageView) findViewById(R.id.pp_rate_star_3);
		rate4 = (ImageView) findViewById(R.id.pp_rate_star_4);
		rate5 = (ImageView) findViewById(R.id.pp_rate_star_5);
		pp_logo = (ImageView) findViewById(R.id.pp_logo);
		fv = (ImageView) findViewById(R.id.pp_add_to_fav);
		pg = (ImageView) findViewById(R.id.price_tag);
		facebookV = (ImageView) findViewById(R.id.pp_facebook);
		websiteV = (ImageView) findViewById(R.id.pp_website);
		
		TextView productName = (TextView) findViewById(R.id.product_name);
		TextView productDesc = (TextView) findViewById(R.id.productDescribtion);
		TextView rateCountV = (TextView) findViewById(R.id.pp_rate_count);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");
		productName.setTypeface(font);
		productDesc.setTypeface(font);
		
		
		Intent intent = getIntent();
		name = intent.getStringExtra("ProductName");
		describtion =intent.getStringExtra("ProductDesc");
		id = intent.getStringExtra("ProductId");
		averageRating =intent.getIntExtra("AverageRating",0);
		rateCount =intent.getIntExtra("RateCount",0);
		catId =intent.getStringExtra("CatId");
		prodImage =intent.getStringExtra("ProdImage");
		facebookUrl =intent.getStringExtra("FaceBook");
		websiteUrl = intent.getStringExtra("WebSite");
		// An id of 0 means the page was not opened from a notification; otherwise that
		// notification is removed as the page opens.
		int notificationId = intent.getIntExtra("NotificationId",0);
		if(notificationId != 0){
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(notificationId);
		}
		// A URL that is missing, empty or the text "null" keeps the layout's default icon and
		// leaves the flag false.
		if(facebookUrl != null){
			if(facebookUrl.isEmpty() || facebookUrl.equals("null")){
				isFacebookExist = false;
			}else{
				facebookV.setImageResource(R.drawable.facebook2);
				isFacebookExist = true;
			}
		}
		if(websiteUrl != null){
			if(websiteUrl.isEmpty() || websiteUrl.equals("null")){
				isWebsiteExist = false;
			}else{
				websiteV.setImageResource(R.drawable.sphere);
				isWebsiteExist = true;
			}
		}
	
		// Converts the HTML description to plain text and then turns line breaks and tabs into
		// spaces, so the view shows one run of text; obj keeps the formatted version instead.
		String desc = Html.fromHtml(describtion).toString();
		desc=desc.replace("\n", " ");
		desc=desc.replace("\r", " ");
		desc=desc.replace("\t", " ");
		

		obj.setId(id);
		obj.setNameAr(name);
		obj.setDescrAr(Html.fromHtml(describtion));
		obj.setCatId(catId);
		obj.AverageRating = averageRating;
		obj.ratingCount = rateCount;
		obj.setPromImage(prodImage);
			
		// Skips the download when the image name is empty or the text "null", so the logo keeps
		// its layout image.
		if(!(prodImage.equals("null")) && !(prodImage.isEmpty())){

			LoadBitMap lbmp = new LoadBitMap(this) {


				// The logo is set when the download ends, so onCreate does not wait for it.
				@Override
				public void receiveData(Object object) {
					bmp = (Bitmap) object;
					pp_logo.setImageBitmap(bmp);
				}              
			};

			// The full URL is the base product image URI followed by the file name.
			lbmp.execute(NaasakWebServiceInterfaceSettings.productImageURI +prodImage);
		}
		// If either exception is thrown, galleryFiles keeps its empty list and ImagesCount stays
		// 0, so the price tag switches to the no-photos image below.
		ProductService ps = new ProductService(this);
		try {
			galleryFiles = ps.GetGalleryById(id);
			ImagesCount = galleryFiles.size();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		if(ImagesCount <= 0){
			pg.setImageResource(R.drawable.price_tags_square_n);
		}
		rateChange(averageRating, rate1, rate2, rate3, rate4, rate5);
		// A result other than -1 means the product is already a favorite, so the icon starts
		// filled.
		if(FavoriteService.findFavProdById(id) != -1){
			fv.setImageResource(R.drawable.fav_p_square);
		}
		
		productName.setText(name);
		productDesc.setText(desc);
		rateCountV.setText(rateCount+"");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.product_page, menu);
		// Inflate menu resource file.

	    // Locate MenuItem with ShareActionProvider
	    MenuItem item = menu.findItem(R.id.menu_item_share);

	    // Fetch and store ShareActionProvider
	    mShareActionProvider = (ShareActionProvider) item.getActionProvider();
	    
	    Intent myIntent = new Intent();
	    myIntent.setAction(Intent.ACTION_SEND);
	    // The shared text is a link that ends with this product's id, offered as plain text to any
	    // app that accepts it.
	    myIntent.putExtra(Intent.EXTRA_TEXT, "http://shop.example/ar/Categories.aspx?proId="+id);
	    myIntent.setType("text/plain");
	    
	    mShareActionProvider.setShareIntent(myIntent);
		return true;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();

		// Handlers are built on every resume; each setOnClickListener call replaces the previous
		// handler on that view.
		View.OnClickListener callHandler = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(activity);
				dialog.setContentView(R.layout.product_call_popup);
				dialog.setTitle(name);
				Vector<ProductContactsObj> vc = new Vector<ProductContactsObj>();
				ProductAddressService pas = new ProductAddressService();
				try {
					vc = pas.GetContactsById(id);
					} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				// Only the first contact's phone string is used; with no contacts an empty string
				// is passed, which yields the single no-phones row.
				final ArrayList<String> l = phonesDiscrimantions(vc.isEmpty() ? "" : vc.get(0).phones);
				ArrayAdapter<String> a = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, l);
				ListView lv = (ListView) dialog.findViewById(R.id.phones_list);
				lv.setAdapter(a);

				AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
						// Only rows that are a number start the dialer, so the no-phones message
						// row does nothing when tapped.
						if(l.get(position).matches("-?\\d+(\\.\\d+)?")){
							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:"+ l.get(position)));
							activity.startActivity(callIntent);
						}
					}

				};

				lv.setOnItemClickListener(lvItemClickListener);

				dialog.show();
			}
		};
		call.setOnClickListener(callHandler);
		
		View.OnClickListener locationHandler = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(activity);
				dialog.setContentView(R.layout.product_address_popup);
				dialog.setTitle(name);
				Vector<ProductContactsObj> vc = new Vector<ProductContactsObj>();
				ProductAddressService pas = new ProductAddressService();
				try {
					vc = pas.GetContactsById(id);
					} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				String[] areas = activity.getResources().getStringArray(R.array.Areas);
				
				// l and fvc grow together, so a row index is also an index into fvc; contacts
				// whose street id is outside the range get no row.
				ArrayList<String> l = new ArrayList<String>();
				// Row p of the list is contact p of fvc, which the click handler opens.
				final Vector<ProductContactsObj> fvc = new Vector<ProductContactsObj>();
				for(int i=0;i<vc.size();i++){
					// For example, street id 590 gives index (590 + 1) - 589 = 2 into the areas
					// array; the check below admits ids 588 to 604, indices 0 to 16.
					int streetId = Integer.parseInt(vc.get(i).streetId);
					String buildingNum = vc.get(i).buildingNum;
					// A building number of "null" is shown as empty so the row starts with a
					// space.
					if("null".equals(buildingNum)){ buildingNum = "";}
					// area names are indexed by street id, offset so that id 588 maps to the first entry
					if(streetId >= 588 && (streetId + 1)-589 <=16){
						l.add(buildingNum + " "+ areas[(streetId +1)-589] + " " + vc.get(i).addressAr);
						fvc.add(vc.get(i));
					}
				}
				
				ArrayAdapter<String> a = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, l);
				ListView lv = (ListView) dialog.findViewById(R.id.address_list);
				lv.setAdapter(a);

				AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int p,
							long arg3) {
						// The latitude "null" means the contact has no stored position, so a
						// message is shown instead of a map.
						if("null".equals(fvc.get(p).latitude)){
							Toast.makeText(activity.getApplicationContext(), getString(R.string.error_location_not_exist), Toast.LENGTH_LONG).show();
						}else{
							String latitude = fvc.get(p).latitude;
							String longitude = fvc.get(p).longitude;
							String label = name;
							// With latitude 30.1, longitude 31.2 and name X this builds
							// geo:30.1,31.2?q= followed by the encoded 30.1,31.2(X), then &z=16
							// for the map zoom; encoding keeps spaces and brackets in the label
							// from breaking the URI.
							String uriBegin = "geo:" + latitude + "," + longitude;
							String query = latitude + "," + longitude + "(" + label + ")";
							String encodedQuery = Uri.encode(query);
							String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
							Uri uri = Uri.parse(uriString);
							Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
							activity.startActivity(intent);

						}
					}

				};

				lv.setOnItemClickListener(lvItemClickListener);

				dialog.show();
			}
		};
		location.setOnClickListener(locationHandler);
		
		// The same handler serves all five stars, so tapping any star opens the same rating
		// dialog.
		View.OnClickListener ratingHandler = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPref = activity.getSharedPreferences(
	 	    		activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
	 	    	String uid = sharedPref.getString(activity.getString(R.string.UID_KEY), null);
	 	    	if(uid != null){
					
	 	    		// Quote characters are removed from the stored id before it is put into the
	 	    		// request path.
	 	    		uid = uid.replaceAll("\"", "");
		 	    	final String Uid = uid;
		 	    	final Dialog dialog = new Dialog(activity);
		 			dialog.setContentView(R.layout.product_rating_popup);
		 			dialog.setTitle(name);
		 			Button doRate = (Button) dialog.findViewById(R.id.doRate);
		 			final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
		 			doRate.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The bar's value is cut to a whole number, so 3.5 stars is sent as 3.
							int rate = (int) ratingBar.getRating();
							String request = "http://test.shop.example/api/ProductRating/"+ rate+"/"+ id+"/"+Uid;
							WebServiceInterface serviceIf = new WebServiceInterface(activity);
							AsyncTask<String, Void, String> l = serviceIf.execute(request);
							String s = "";
							try {
								// get() waits for the request to finish before the toast appears;
								// if it throws, s stays empty and the failure message is shown.
								s = l.get();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (ExecutionException e) {
								e.printStackTrace();
							}
							// No reply means nothing was sent (offline) or the request failed.
							Toast.makeText(activity, getString(s.isEmpty() ? R.string.msg_rate_failed : R.string.msg_rate_success), Toast.LENGTH_SHORT).show();
							dialog.dismiss();		
						}
					});
		 			dialog.show();
	 	    	}else{
	 	    		MsgPopUp signInNotification = new MsgPopUp(activity);
					signInNotification.setTitle(getString(R.string.alert_you_need_to_sign_in));
					signInNotification.setContent(getString(R.string.popup_msg_rating));
					signInNotification.setImage(R.drawable.login, getString(R.string.signing_signin_text));
					Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
					signInNotification.setIntent(intent);
					
					signInNotification.show();
	 	    	}
	 			
			}
				
		};
		
		rate1.setOnClickListener(ratingHandler);
		rate2.setOnClickListener(ratingHandler);
		rate3.setOnClickListener(ratingHandler);
		rate4.setOnClickListener(ratingHandler);
		rate5.setOnClickListener(ratingHandler);
		
		
		View.OnClickListener favStarHandler = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The network check comes first, so an offline user gets the not-connected message
				// even when not signed in.
				if(isOnline()){
					SharedPreferences sharedPref = activity.getSharedPreferences(
		 	    		activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		 	    	String uid = sharedPref.getString(activity.getString(R.string.UID_KEY), null);
		 	    	String userMsg = "";
		 	    	if(uid != null){
		 	    		uid = uid.replaceAll("\"", "");
		 	    		String response = FavoriteService.addToFav(obj,uid);
		 	    		// The reply must equal the quoted text exactly; any other reply leaves the
		 	    		// icon as it was.
		 	    		if(response.matches("\"Record Added\"")){
		 	    			userMsg = getString(R.string.msg_favorites_record_added);
		 	    			fv.setImageResource(R.drawable.fav_p_square);
		 	    		}else if(response.matches("\"Record Deleted\"")){
		 	    			userMsg = getString(R.string.msg_favorites_record_removed);
		 	    			fv.setImageResource(R.drawable.fav_n_square);
		 	    		}
		 	    		Toast.makeText(activity, userMsg, Toast.LENGTH_LONG).show();
		 	    	}else{
						MsgPopUp signInNotification = new MsgPopUp(activity);
						signInNotification.setTitle(getString(R.string.alert_you_need_to_sign_in));
						signInNotification.setContent(getString(R.string.popup_msg_favorites_add));
						signInNotification.setImage(R.drawable.login, getString(R.string.signing_signin_text));
						Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
						signInNotification.setIntent(intent);
						
						signInNotification.show();
			       	}
				}else{
					Toast.makeText(activity, getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();
				}
			}
		};
		fv.setOnClickListener(favStarHandler);
		
		View.OnClickListener galleryHandler = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ImagesCount is the only guard, so the dialog opens only when the gallery list
				// had entries in onCreate.
				if(ImagesCount > 0){
					final Dialog dGallery = new Dialog(activity,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
					dGallery.setContentView(R.layout.products_gallary_popup);
					Gallery pGallery = (Gallery) dGallery.findViewById(R.id.product_gallary); 
					pGallery.setAdapter(new ImageAdapter(activity));
					dGallery.show();
				}else{
					Toast.makeText(getApplicationContext(), getString(R.string.msg_product_no_photos), Toast.LENGTH_SHORT).show();
				}
			}
			
		};
		
		pg.setOnClickListener(galleryHandler);
		
		View.OnClickListener facebookHandler = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isFacebookExist){
					Intent intent =new Intent(Intent.ACTION_VIEW ,Uri.parse(facebookUrl));
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), getString(R.string.msg_product_no_facebook), Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		
		facebookV.setOnClickListener(facebookHandler);
		
		View.OnClickListener websiteHandler = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isWebsiteExist){
					Intent intent =new Intent(Intent.ACTION_VIEW ,Uri.parse(websiteUrl));
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), getString(R.string.msg_product_no_website), Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		
		websiteV.setOnClickListener(websiteHandler);

	}
	
	/**
	 * Splits a phone string into dialable numbers: every non-digit character is a separator, so
	 * "0212345678, 25551234" gives "0212345678", "" and "25551234". A piece longer than 7 digits
	 * that does not start with 0 gets the "02" prefix, so "25551234" becomes "0225551234". Pieces
	 * with no word characters, such as the empty one, are dropped. If nothing is left, the list
	 * holds only the no-phones message, so the result is never empty.
	 */
	ArrayList<String> phonesDiscrimantions(String phones){
		ArrayList<String> l = new ArrayList<String>();
		String code = "02";

		String[] phones_splited = phones.trim().split("[^\\d]");

		for(int i=0;i<phones_splited.length;i++){
			phones_splited[i] = phones_splited[i].trim();
			if(!phones_splited[i].startsWith("0") && phones_splited[i].length() > 7){
				phones_splited[i] = code.concat(phones_splited[i]);
			}
			if(phones_splited[i].matches(".*\\w.*")){
				l.add(phones_splited[i]);}
		}
		if(l.size() == 0){
			code = getString(R.string.msg_product_no_phones);
			l.add(code);
		}

		return l;
	}
	
	/**
	 * Returns false when there is no active network at all, and true when one is connected or
	 * still connecting.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Fills the first rate stars with the full image; for example rate 3 fills stars 1 to 3. Stars
	 * above the rate are never reset, so they keep whatever image they already show, and a rate of
	 * 0 changes nothing.
	 */
	public void rateChange(int rate,ImageView rat1,ImageView rat2,ImageView rat3,ImageView rat4,ImageView rat5){
	    if(rate >=1){ rat1.setImageResource(R.drawable.star_full);}
	    if(rate >=2){ rat2.setImageResource(R.drawable.star_full);}
	    if(rate >=3){ rat3.setImageResource(R.drawable.star_full);}
	    if(rate >=4){ rat4.setImageResource(R.drawable.star_full);}
	    if(rate >=5){ rat5.setImageResource(R.drawable.star_full);}
	}

    /**
     * Android calls this only for the configuration changes the activity declares it handles
     * itself; here it only logs the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("orientation", "Orientation changed to: Landscape");
        } else {
            Log.i("orientation", "Orientation changed to: Portrait");
        }
    }
    
    /**
     * Supplies the gallery dialog with one image per entry of galleryFiles; its count is the
     * activity's ImagesCount, so the two must agree or getView will ask for a position the list
     * lacks.
     */
    public class ImageAdapter extends BaseAdapter {
    	
		private Context context;

        public ImageAdapter(Context c) {
            context = c;
            TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
	             a.recycle(); 
        }

        public int getCount() {
        	return ImagesCount;
        }

        public Object getItem(int position) {
        	return position;
        }

        public long getItemId(int position) {
        	return position;
        	
        }

        /**
         * A new ImageView is built on every call, without reusing convertView; Picasso shows the
         * loading image until the file at this position arrives, then scales it to fit the whole
         * gallery cell.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = new ImageView(context);
            Picasso.with(context).load(galleryFiles.get(position)).placeholder(R.drawable.loading).into(i);
            i.setScaleType(ImageView.ScaleType.FIT_CENTER);
            i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            i.setBackgroundColor(Color.TRANSPARENT);
            return i;
            
        }

		

    }
    
	
}
