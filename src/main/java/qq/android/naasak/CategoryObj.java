/*
 * Holds one category as parsed from the web service, with string ids and a full image URL.
 */
package qq.android.naasak;

import android.graphics.Bitmap;

public class CategoryObj {
    private String id;
    private String catNameAr;
    private String imageUri;
    private String descAr;
    public Bitmap catImage;
    private String regionId;

    public CategoryObj() {
        // Every field starts null until its setter runs.
        regionId = id = catNameAr = imageUri = descAr = null;
    }

    public String GetRegionId() {
        return regionId;
    }

    public String GetId() {
        return id;
    }

    public String GetNameAr() {
        return catNameAr;
    }

    public String GetImage() {
        return imageUri;
    }

    public String GetDescAr() {
        return descAr;
    }

    public void SetRegionId(String id) {
        regionId = id;
    }

    public void SetId(String catId) {
        id = catId;
    }

    public void SetNameAr(String catName) {
        catNameAr = catName;
    }

    public void SetImage(String imageName) {
        // Stores the full URL rather than the bare file name: a name "a.png" becomes
        // baseCatImageURI + "a.png", which is what GetImage returns.
        imageUri = NaasakWebServiceInterfaceSettings.baseCatImageURI + imageName;
    }

    public void SetDescAr(String desc) {
        descAr = desc;
    }
}
