/*
 * Pairs a category id with a product id; both are null until assigned.
 */
package qq.android.naasak;

public class FavoriteObj {
    String catId;

    String prodId;
}
