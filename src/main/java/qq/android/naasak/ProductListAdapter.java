/*
 * Binds a list of product entries to ListView rows, each showing a name, a subtitle, a logo loaded
 * through Picasso, a five-star average with a count, a favorite star, and call and location
 * buttons. getView inflates a row once, caches its views in a ViewHolder kept as the row's tag,
 * and on every call refills them and attaches new click listeners tied to that position. The call
 * and location listeners fetch the product's contacts through ProductAddressService, store them on
 * the product's cobj, and show a dialog list whose items open the dialer or a map. The favorite
 * and rating listeners read the user id from shared preferences, and without one they show a
 * sign-in popup instead of sending anything.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

public class ProductListAdapter extends BaseAdapter  {

    /**
     * Backing list that every method reads by position; the constructor keeps the caller's
     * reference rather than a copy of it.
     */
    public ArrayList<EnhancesListObj>list;
    /**
     * Supplies the inflater, assets, resources, preferences and system services, and starts the
     * dial, map and sign-in intents.
     */
    public Activity activity;
    /**
     * Layout resource inflated for each new row; it must contain every view id looked up in
     * getView.
     */
    public int layout;

    public ProductListAdapter(Activity callingActivity,int layout, ArrayList<EnhancesListObj> list) {
        activity = callingActivity;
        this.list=list;
        this.layout = layout;
    }
    @Override
    public int getCount(){return list.size();}
    @Override
    public Object getItem(int position){return list.get(position);}
    @Override
    public long getItemId(int position){return 0;}
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // FavoriteService is given the activity on each bind, before findFavProdById and the
        // favorite listener use it.
        FavoriteService.setActivity(activity);
        ViewHolder holder = new ViewHolder();
        View vi=convertView;
        // Only a new row is inflated and searched for views; a recycled convertView already
        // carries its ViewHolder as the tag, so the holder made above is dropped.
        if(convertView==null){
            LayoutInflater inflater = activity.getLayoutInflater();
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, which an adapter row requires.
            vi = inflater.inflate(layout, parent, false);
            holder.mainString = (TextView) vi.findViewById(R.id.productName);
            holder.subStringRight = (TextView) vi.findViewById(R.id.newsSubScript);
            holder.call = (ImageView)  vi.findViewById(R.id.ProductCall);
            holder.location = (ImageView)  vi.findViewById(R.id.ProductLocation);
            holder.fv = (ImageView)  vi.findViewById(R.id.fav_star);
            holder.pl = (ImageView)  vi.findViewById(R.id.product_logo);
            holder.rat1 = (ImageView)  vi.findViewById(R.id.product_rating_star01);
            holder.rat2 = (ImageView)  vi.findViewById(R.id.product_rating_star02);
            holder.rat3 = (ImageView)  vi.findViewById(R.id.product_rating_star03);
            holder.rat4 = (ImageView)  vi.findViewById(R.id.product_rating_star04);
            holder.rat5 = (ImageView)  vi.findViewById(R.id.product_rating_star05);
            holder.rateCount = (TextView) vi.findViewById(R.id.prod_rate_count);
            vi.setTag(holder);

        }else{
            holder = (ViewHolder) vi.getTag();
        }

        // The logo name arrives as the text "null" when there is none; otherwise it is appended to
        // the image base URI, and Picasso shows no_image while loading.
        if(!list.get(position).cobj.GetPromImage().equalsIgnoreCase("null")){
            String prodLogoUrl = NaasakWebServiceInterfaceSettings.productImageURI +list.get(position).cobj.GetPromImage();
            Picasso.with(activity).load(prodLogoUrl).placeholder(R.drawable.no_image).into(holder.pl);
          }else{
            // A load still running for the row's earlier product must not land here.
            Picasso.with(activity).cancelRequest(holder.pl);
            holder.pl.setImageResource(R.drawable.no_image);
        }


        final ImageView fv = holder.fv;
        String AllText = list.get(position).mainString;
        // The display text is split on hyphens, so "Shop-Branch" puts "Shop" in the main line and
        // "Branch" in the right subtitle; pieces after the second are not shown, and text without
        // a hyphen clears the subtitle.
        String[]splitText = AllText.split("-");

        // The font is read from assets on every bind and applied to both text views.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "DroidKufi-Regular.ttf");
        holder.mainString.setText(splitText[0]);
        holder.mainString.setTypeface(font);

        if(splitText.length>1) {
            holder.subStringRight.setText(splitText[1]);
            holder.subStringRight.setTypeface(font);
        }else{
            holder.subStringRight.setText("");
        }

        // Fills the five stars from the integer average and shows the number of ratings beside
        // them.
        rateChange(list.get(position).cobj.AverageRating,holder.rat1,holder.rat2,holder.rat3,holder.rat4,holder.rat5);
        holder.rateCount.setText(""+list.get(position).cobj.ratingCount);
        // check if it's already exist the fav list
        if(FavoriteService.findFavProdById(list.get(position).cobj.GetId())!=-1){
            holder.fv.setImageResource(R.drawable.fav_star_p);
        }else{
            // A recycled row may still show the star of a favorite.
            holder.fv.setImageResource(R.drawable.fav_star_n);
        }

        // Toggles the product in the favorites through FavoriteService and sets the star from the
        // quoted reply; the star view is captured as fv, so a tap updates this row's star.
        View.OnClickListener favStarHandler = new View.OnClickListener() {
            public void onClick(View v) {
                if (isOnline()) {


                    SharedPreferences sharedPref = activity.getSharedPreferences(
                            activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                    // The stored user id may contain quote characters, and these are removed
                    // before the id is sent.
                    String uid = sharedPref.getString(activity.getString(R.string.UID_KEY), null);

                    String msg = "";
                    if(uid!=null){
                        uid = uid.replaceAll("\"","");
                        String response = FavoriteService.addToFav(list.get(position).cobj, uid);
                        // matches needs the whole reply to equal the quoted text; any other reply
                        // leaves msg empty and the star unchanged.
                        if (response.matches("\"Record Added\"")) {
                            msg = activity.getString(R.string.msg_favorites_record_added);
                            fv.setImageResource(R.drawable.fav_star_p);
                        } else if (response.matches("\"Record Deleted\"")) {
                            msg = activity.getString(R.string.msg_favorites_record_removed);
                            fv.setImageResource(R.drawable.fav_star_n);
                        }
                    }else{
                        MsgPopUp signInNotification = new MsgPopUp(activity);
                        // set title
                        signInNotification.setTitle(activity.getString(R.string.alert_you_need_to_sign_in));
                        // set content text
                        signInNotification.setContent(activity.getString(R.string.popup_msg_favorites_add));
                        // set image
                        signInNotification.setImage(R.drawable.login, activity.getString(R.string.signing_signin_text));

                        // The popup is given the sign-in intent, which it starts from its own
                        // action.
                        Intent intent = new Intent(activity.getApplicationContext(), SignInActivity.class);
                        signInNotification.setIntent(intent);
                        // show popup
                        signInNotification.show();
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();


                }else{
                    Toast.makeText(activity, activity.getString(R.string.you_are_not_connected_text), Toast.LENGTH_LONG).show();
                }
             }
        };



        // Builds a dialog listing the product's phone numbers; the contacts are fetched on every
        // click and then replace cobj.contacts.
        View.OnClickListener callHandler = new View.OnClickListener() {
            public void onClick(View v) {

                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.product_call_popup);
                dialog.setTitle(list.get(position).mainString);


                // GET Phones
                Vector<ProductContactsObj> vc = new Vector<ProductContactsObj>();

                ProductAddressService pas = new ProductAddressService();

                // Either exception is only printed and leaves vc as the empty vector, so the
                // dialog shows the no-phones line.
                try {
                     vc = pas.GetContactsById(list.get(position).cobj.GetId());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                list.get(position).cobj.contacts = vc;

                // Only the first contact's phone string is offered for dialing; no contact gives
                // the no-phones line.
                ArrayList<String> l = phonesDiscrimantions(vc.isEmpty() ? "" : list.get(position).cobj.contacts.get(0).phones);



                // Populate Contacts
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, l);
                ListView lv = (ListView) dialog.findViewById(R.id.phones_list);

                lv.setAdapter(adapter);
                AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener() {
                    // Here position is the tapped dialog row, which hides the adapter position;
                    // only a row of digits, with an optional leading minus or decimal part, opens
                    // the dialer, so tapping the no-phones line does nothing.
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        //Start Calling Activity
                        // validation the number from the string
                        if(l.get(position).matches("-?\\d+(\\.\\d+)?")){
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call itself.
                            callIntent.setData(Uri.parse("tel:"+l.get(position)));
                            activity.startActivity(callIntent);
                        }

                    }
                };

                lv.setOnItemClickListener(lvItemClickListener);

                dialog.show();



            }
        };


        // Builds a dialog listing the product's addresses; the contacts are fetched again and then
        // cut down to the ones listed, so a tapped row indexes cobj.contacts directly.
        View.OnClickListener locationHandler = new View.OnClickListener() {
            public void onClick(View v) {

                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.product_address_popup);
                dialog.setTitle(list.get(position).mainString);


                // GET Addresses
                Vector<ProductContactsObj> vc = new Vector<ProductContactsObj>();

                ProductAddressService pas = new ProductAddressService();

                try {
                    vc = pas.GetContactsById(list.get(position).cobj.GetId());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                list.get(position).cobj.contacts= vc;



                String []areas = activity.getResources().getStringArray(R.array.Areas);

                // Populate Contacts
                ArrayList<String> l = new ArrayList<String>();
                Vector<ProductContactsObj> shown = new Vector<ProductContactsObj>();
                for(int i =0;i<list.get(position).cobj.contacts.size();i++) {
                    // The areas array is indexed by streetId + 1 - 589. For example, streetId 589
                    // maps to areas[1] and 604 maps to areas[16]. Contacts below 588 or above 604
                    // are left out of the list.
                    int streetId = Integer.parseInt(list.get(position).cobj.contacts.get(i).streetId);
                    String buildingNum  = list.get(position).cobj.contacts.get(i).buildingNum;
                    // A missing building number arrives as the text "null" and is dropped, so the
                    // address then starts with a space.
                    if("null".equals(buildingNum)){
                        buildingNum = "";
                    }
                    if( streetId >= 588 && streetId+1 -589 <= 16 ){
                    String address =  buildingNum+" "+ areas[streetId+1 -589]+" "+list.get(position).cobj.contacts.get(i).addressAr;
                    // Trailing spaces and no-break spaces are stripped, so "12 Area " with an
                    // empty addressAr becomes "12 Area".
                    address = address.replaceAll("[\\s\\u00A0]+$", "");
                    l.add(address);
                    shown.add(list.get(position).cobj.contacts.get(i));
                    }
                }
                // Row p of the dialog is contact p, so only the listed contacts are kept.
                list.get(position).cobj.contacts = shown;





                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, l);
                ListView lv = (ListView) dialog.findViewById(R.id.address_list);

                lv.setAdapter(adapter);
                AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view, int p, long id) {


                        // A missing coordinate arrives as the text "null", and in that case only a
                        // toast is shown.
                        if("null".equals(list.get(position).cobj.contacts.get(p).latitude)){
                            //Coordinate Not Exist
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_location_not_exist), Toast.LENGTH_LONG).show();
                        }else{
                            String latitude = list.get(position).cobj.contacts.get(p).latitude;
                            String longitude = list.get(position).cobj.contacts.get(p).longitude;
                            String label = list.get(position).mainString;
                            // Builds a geo URI that centres the map on the point and labels it
                            // with the product text: latitude 10.5, longitude 20.25 and label Shop
                            // give geo:10.5,20.25?q=10.5%2C20.25(Shop)&z=16, because Uri.encode
                            // turns the comma into %2C and spaces into %20.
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

        // Every star opens the same rating dialog for a user with a stored id; the chosen rating,
        // the product id and the user id are sent in the request path.
        View.OnClickListener ratingHandler = new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences sharedPref = activity.getSharedPreferences(
                        activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
                String uid = sharedPref.getString(activity.getString(R.string.UID_KEY), null);

                if (uid != null) {

                    uid = uid.replaceAll("\"", "");
                    final String Uid = uid;

                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.product_rating_popup);
                    dialog.setTitle(list.get(position).mainString);

                    Button doRate = (Button) dialog.findViewById(R.id.doRate);
                    final RatingBar ratingBar = (RatingBar)
                            dialog.findViewById(R.id.ratingBar1);
                    doRate.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The rating bar value is truncated, so 3.5 stars sends 3.
                            int rate = (int) ratingBar.getRating();
                            String request = "http://www.test.directory.example/api/ProductRating/" + rate + "/" + list.get(position).cobj.GetId() + "/" + Uid;
                            WebServiceInterface serviceIf = new WebServiceInterface(activity);

                            // get() blocks inside the click until the web task returns, so the
                            // toast reflects the outcome; on either exception res stays empty.
                            AsyncTask<String, Void, String> l = serviceIf.execute(request);
                            String res = "";

                            try {
                                res = l.get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }

                            // No reply means nothing was sent (offline) or the request failed.
                            Toast.makeText(activity, activity.getString(res.isEmpty() ? R.string.msg_rate_failed : R.string.msg_rate_success),
                                    Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{

                    MsgPopUp signInNotification = new MsgPopUp(activity);
                    // set title
                    signInNotification.setTitle(activity.getString(R.string.alert_you_need_to_sign_in));
                    // set content text
                    signInNotification.setContent(activity.getString(R.string.popup_msg_rating));
                    // set image
                    signInNotification.setImage(R.drawable.login, activity.getString(R.string.signing_signin_text));

                    Intent intent = new Intent(activity.getApplicationContext(), SignInActivity.class);
                    signInNotification.setIntent(intent);
                    // show popup
                    signInNotification.show();
                }
            }
        };


        // Listeners are replaced on every bind, so a recycled row's views act on the current
        // position.
        holder.call.setOnClickListener(callHandler);
        holder.location.setOnClickListener(locationHandler);
        holder.fv.setOnClickListener(favStarHandler);
        holder.rat1.setOnClickListener(ratingHandler);
        holder.rat2.setOnClickListener(ratingHandler);
        holder.rat3.setOnClickListener(ratingHandler);
        holder.rat4.setOnClickListener(ratingHandler);
        holder.rat5.setOnClickListener(ratingHandler);

        return vi;
    }


    /**
     * Holds a row's view lookups so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    static private class ViewHolder {
        TextView mainString;
        TextView subStringRight;
        ImageView call;
        ImageView location;
        ImageView fv;
        ImageView pl;
        ImageView rat1,rat2,rat3,rat4,rat5;
        TextView rateCount;
    }


    /**
     * Splits a phone string at every non-digit character, so "12345678/0223456789" gives
     * 0212345678 and 0223456789. A number longer than seven digits with no leading 0 gets the 02
     * prefix, and shorter ones are kept as they are. Empty pieces from adjacent separators fail
     * the \w match and are skipped. If nothing remains, the list holds only the no-phones message,
     * so the result is never empty.
     */
    ArrayList<String> phonesDiscrimantions(String phones){

        ArrayList<String> l = new ArrayList<String>();
        String code  = "02";
        String[] phones_splited = phones.trim().split("[^\\d]");

        for (int i = 0; i < phones_splited.length; i++) {
            //check if the begin with 0
            phones_splited[i] = phones_splited[i].trim();
            if(!phones_splited[i].startsWith("0")&& phones_splited[i].length()>7){
                phones_splited[i] = code.concat(phones_splited[i]);
            }
            if(phones_splited[i].matches(".*\\w.*")) {
                l.add(phones_splited[i]);
            }
        }
        if(l.size()==0){
            l.add(activity.getString(R.string.msg_product_no_phones));
        }
        return l;
    }

    /**
     * True only when there is an active network that is connected or connecting;
     * getActiveNetworkInfo returns null when there is none.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Star n is shown full when rate is at least n, so 3 fills the first three and empties the
     * last two; 0 or less empties all five, and anything above 5 fills all five.
     */
    public void rateChange(int rate,ImageView rat1,ImageView rat2,ImageView rat3,ImageView rat4,ImageView rat5){

        if(rate>=1){
            rat1.setImageResource(R.drawable.star_full);
        }else{
            rat1.setImageResource(R.drawable.star_empty);
        }
        if(rate>=2){
            rat2.setImageResource(R.drawable.star_full);
        }else{
            rat2.setImageResource(R.drawable.star_empty);
        }
        if(rate>=3){
            rat3.setImageResource(R.drawable.star_full);
        }else{
            rat3.setImageResource(R.drawable.star_empty);
        }
        if(rate>=4){
            rat4.setImageResource(R.drawable.star_full);
        }else{
            rat4.setImageResource(R.drawable.star_empty);
        }
        if(rate>=5){
            rat5.setImageResource(R.drawable.star_full);
        }else{
            rat5.setImageResource(R.drawable.star_empty);
        }

    }


}
