package qq.android.naasak;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
