/*
 * A plain holder filled field by field by ProductAddressService; every value, coordinates
 * included, is kept as a string.
 */
package qq.android.naasak;

/**
 * One address of a product. The service sends the text "null" for a missing value.
 */
public class ProductContactsObj {
    public String id;
    public String addressAr;
    public String addressEng;
    public String phones;
    public String latitude;
    public String longitude;
    public String streetId;
    public String buildingNum;
}
