/*
 * Carries the texts for one list row, with an optional image URI or attached product.
 */
package qq.android.naasak;

public class EnhancesListObj {

    public String mainString;
    public String subStringLeft;
    public String subStringRight;
    public String imageUri;
    public ProductObj cobj;

    public EnhancesListObj(String main, String subLeft, String subRight) {

        // Null inputs become empty strings, so adapters get non-null text from these constructors.
        if (subLeft == null) {
            subLeft = "";

        }
        if (subRight == null) {
            subRight = "";

        }
        if (main == null)
            main = "";

        mainString = main;
        subStringLeft = subLeft;
        subStringRight = subRight;
    }

    /**
     * Same null handling as above, plus the product the row stands for.
     */
    public EnhancesListObj(String main, String subLeft, String subRight, ProductObj obj) {

        if (subLeft == null) {
            subLeft = "";

        }
        if (subRight == null) {
            subRight = "";

        }
        if (main == null)
            main = "";

        mainString = main;
        subStringLeft = subLeft;
        subStringRight = subRight;
        cobj = obj;

    }

    /**
     * Unlike the other constructors, this one leaves nulls in place, and both side texts stay
     * null.
     */
    public EnhancesListObj(String main, String uri) {

        mainString = main;
        imageUri = uri;
    }

}
