/*
 * Builds every web service URI at class load by joining baseURI with a path, and names the JSON
 * keys that the parsers read. All fields are public, static and not final, so any class can
 * reassign them. The derived URIs are copied when the class loads, so reassigning baseURI later
 * does not change them.
 */
package qq.android.naasak;

/**
 * This class has web services URIs names, and elements names for getting them
 * from the JSON objects
 * */
public class NaasakWebServiceInterfaceSettings {

	/**
	 * The URIs below take this value once, during static initialisation.
	 */
	public static String baseURI 					= "http://test.portal.example/api/";
	public static String regions 					= baseURI + "regions";
	public static String regionInfo 				= baseURI + "faq/";
	public static String baseNewsImagesURI 			= "http://www.portal.example/images/News/";
	public static String newsPhotosURI				= baseURI + "newsphotos/";
	public static String newsURI 					= baseURI + "news/";
	public static String catURI 					= baseURI + "Categories/";
	public static String productURI 				= baseURI + "Products/";
	public static String RatingURI 					= baseURI + "ProductRating/";
	public static String baseCatImageURI 			= "http://www.portal.example/images/Categories/";
	public static String productAddressesURI 		= baseURI + "ProductsAddress/";
	public static String productImageURI 			= "http://www.portal.example/images/Products/";
	/**
	 * Written out in full instead of being built from baseURI, so it keeps its host even if
	 * baseURI is reassigned.
	 */
	public static String productGalleryURI			= "http://test.portal.example/api/ProductsGallery/";
	
	
	//news elements names
	public static String	newsIdTag 				= "newsId";
	public static String	newsTitleArTag 			= "newsTitleAr";
	public static String	newsSourceArTag 		= "newsSourceAr";
	public static String 	newsDateTag 			= "newsDate";
	public static String 	newsDeatilsArTag 		= "newsDetailsAr";
	public static String 	newsYoutubeTag 			= "newsYouTube";
	public static String	newsImageTag 			= "photoFile";
	/**
	 * A path piece matching the end of newsPhotosURI, not a JSON key, even though it sits with the
	 * news keys.
	 */
	public static String	newsphotos		 		= "newsphotos/";


	
	//categories elements names
	public static String catIdTag 					= "catID";
	public static String catNameArTag 				= "catNameAr";
	public static String catImageTag 				= "catImage";

	
	//products elements names
	public static String prodIdTag 					= "productId";
	/**
	 * Key that FavoriteService reads with getInt from each favorites entry, beside prodIdTag for
	 * the product id.
	 */
	public static String favCatIdTag 				= "catId";
	public static String prodNameArTag 				= "productNameAr";
	public static String prodNameEnTag 				= "productnameen";
	public static String prodAvergaeRatingTag 		= "averageRating";
	public static String prodRatingCountTag 		= "ratingCount";
	public static String prodAreaTag 				= "area";
	public static String prodEmailTag 				= "email";
	public static String prodWebsiteTag 			= "website";
	public static String prodDesEngTag 				= "des";
	public static String prodDesArTag 				= "desAr";
	public static String prodImageTag 				= "proImage";
	public static String prodPostdateTag 			= "postdate";
	public static String prodPostedbyTag 			= "postedby";
	/**
	 * Spelled "catId", while categories use "catID". org.json keys are case-sensitive, so the two
	 * are not interchangeable.
	 */
	public static String prodCatidTag 				= "catId";
	public static String prodItemstatusTag 			= "itemstatus";
	public static String prodUseridTag 				= "userid";
	public static String prodApprovedbyTag 			= "approvedby";
	
	//regions elements names
	public static String regionidTag 				= "region_id";
	public static String regionNameArTag 			= "region_name_ar";
	public static String regionNameEnTag 			= "region_name_en";
	public static String regionIsActiveTag 			= "isactive";
	
	//product address elements names
	public static String prodAddressIdTag 			= "addressId";
	public static String prodBuildNoTag  			= "buildingNo";
	public static String prodAdressArTag  			= "addressAr";
	public static String prodAdressEnTag  			= "addressEn";
	public static String prodLatitudeTag  			= "latitude";
	public static String prodLongitudeTag  			= "longitude";
	public static String prodPhonesTag  			= "phones";
	public static String prodStreetId			  	= "streetId";
	/**
	 * Uses a different host literal from baseURI, as does signInUri below, so neither follows
	 * changes to baseURI.
	 */
	public static String searchUri					= "http://www.test.portal.example/api/products/";
	public static String signInUri					= "http://www.test.portal.example/api/register/";
	/**
	 * Used both to read a user's favorites as favUri + uid and to toggle one as favUri +
	 * uid/category/product.
	 */
	public static String favUri 					= baseURI + "favorite/";
	
}
