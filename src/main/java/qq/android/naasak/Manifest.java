/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package qq.android.naasak;

/* Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="qq.android.naasak.permission.C2D_MESSAGE";
    }
}
