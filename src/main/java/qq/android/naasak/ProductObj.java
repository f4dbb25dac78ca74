/*
 * Holds one product's fields with getters and setters, plus a vector of ProductContactsObj entries
 * for its addresses, phones and coordinates. The contacts vector starts as null, so setContact and
 * the by-location getters throw NullPointerException until a vector is assigned; the adapter
 * assigns one after fetching contacts.
 */
package qq.android.naasak;

import android.text.Spanned;

import java.util.Vector;

public class ProductObj {

    private String id=null;
    private String regionId=null;
    private String catId=null;
    private String nameAr=null;
    private String nameEn=null;


    private String email=null;
    private String website=null;

    public String facebook=null;

    /**
     * The Arabic description is kept as styled text and the English one as plain text.
     */
    private Spanned descrAr=null;

    private String descEng=null;
    /**
     * Public so the adapter reads them directly: AverageRating sets the filled stars and
     * ratingCount the count label, and both are 0 until set.
     */
    public int AverageRating = 0;
    public int ratingCount = 0;



    private String promImage = null;



    public Vector<ProductContactsObj> contacts;


    public void setId(String Id){this.id=Id;}
    public String GetId(){return id;}
    public void setRegionId(String Id){this.regionId=Id;}
    public String GetregionId(){return regionId;}
    public void setCatId(String Id){this.catId=Id;}
    public String GetCatId(){return catId;}
    public void setNameAr(String NameAr){this.nameAr=NameAr;}
    public String GetNameAr(){return nameAr;}
    public void setNameEn(String NameEn){this.nameEn=NameEn;}
    public String GetNameEn(){return nameEn;}
    /**
     * Adds one contact built from the six given values; no other contact field is set here.
     */
    public void setContact(String id,String AddressAr,String
            AddressEn,String Phones,String longitude,String latitude){
        ProductContactsObj t=new ProductContactsObj();
        t.addressAr=AddressAr;
        t.id=id;
        t.addressEng=AddressEn;
        t.phones=Phones;
        t.latitude=latitude;
        t.longitude=longitude;
        this.contacts.add(t);
    }


    public int GetContactsSize(){return this.contacts.size();}
    /**
     * The by-location getters use elementAt, so an index outside the vector throws
     * ArrayIndexOutOfBoundsException.
     */
    public String GetAddressArByLocation(int i){return
            this.contacts.elementAt(i).addressAr;}
    public String GetAddressEngByLocation(int i){return
            this.contacts.elementAt(i).addressEng;}
    public String GetPhoneByLocation(int i){return
            this.contacts.elementAt(i).phones;}
    public String GetLatitudeByLocation(int i){return this.contacts.elementAt(i).latitude;}
    public String GetLongitudeByLocation(int i){return
            this.contacts.elementAt(i).longitude;}

    public void setEmail(String Email){this.email=Email;}
    public String GetEmail(){return email;}
    public void setWeb(String Web){this.website=Web;}
    public String GetWeb(){return website;}
    public void setDescrAr(Spanned DescrAr){this.descrAr=DescrAr;}
    public Spanned GetDescrAr(){return descrAr;}
    public void setDescrEn(String DescrEn){this.descEng=DescrEn;}
    public String GetDescrEn(){return descEng;}


    /**
     * Spaces become %20 because the adapter appends this name to the image base URI, so "my
     * logo.png" becomes "my%20logo.png"; a null argument throws NullPointerException.
     */
    public void setPromImage(String PromImage){this.promImage=PromImage.replace(" ", "%20");}
    public String GetPromImage(){return promImage;}


}
