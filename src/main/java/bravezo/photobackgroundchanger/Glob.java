package bravezo.photobackgroundchanger;

import android.graphics.Bitmap;

public class Glob
{
	// The app's name, which is also the folder under external storage that save and share write to.
	public static String app_name = "Background Changer";
	public static String package_name = "bravezo.photobackgroundchanger";
	// Ad unit ids; the ad stand-in ignores them.
	public static String full = "";
	public static String banner = "";
	public static Bitmap bmp, bitErase, original;
	public static int count_effect;
}
