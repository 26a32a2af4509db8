/*
 * Every public effect here passes a per-pixel function to apply. apply copies the source's pixels
 * into an int array, runs the function on each pixel, writes the array into a fresh bitmap and
 * returns it. Channel arithmetic goes through rgb, where clamp bounds and rounds each channel.
 */
package bravezo.photobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;
import java.util.function.IntUnaryOperator;

/**
 * Each effect returns a new ARGB_8888 bitmap of the source's size, keeps each pixel's alpha and
 * leaves the source untouched.
 */
public class ApplyFilter
{
	private static Bitmap apply(Bitmap src, IntUnaryOperator filter)
	{
		int width = src.getWidth(), height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++)
		{
			// The mask is what keeps alpha: invert flips the alpha bits too and flea can set them,
			// so only the low 24 bits of the function's result are kept.
			pixels[i] = (pixels[i] & 0xFF000000) | (filter.applyAsInt(pixels[i]) & 0x00FFFFFF);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	private static int rgb(double red, double green, double blue)
	{
		return Color.rgb(clamp(red), clamp(green), clamp(blue));
	}

	private static int clamp(double value)
	{
		// Bounds first, then rounds, e.g. 215.12 gives 215, -2.68 gives 0 and 280 gives 255.
		return (int) Math.round(Math.max(0, Math.min(255, value)));
	}

	public static Bitmap applyInvertEffect(Bitmap src)
	{
		return apply(src, c -> ~c);
	}

	public static Bitmap applyBrightnessEffect(Bitmap src, int value)
	{
		return apply(src, c -> rgb(Color.red(c) + value, Color.green(c) + value, Color.blue(c) + value));
	}

	public static Bitmap applyContrastEffect(Bitmap src, double value)
	{
		// The factor is squared. Value 10 gives 1.21, so red 200 becomes 72 × 1.21 + 128 ≈ 215.
		// Value -100 gives 0, which turns every channel to 128.
		double factor = Math.pow((100 + value) / 100, 2);
		return apply(src, c -> rgb((Color.red(c) - 128) * factor + 128,
				(Color.green(c) - 128) * factor + 128, (Color.blue(c) - 128) * factor + 128));
	}

	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor)
	{
		return apply(src, c -> c & shadingColor);
	}

	/** type 1, 2 or 3 boosts red, green or blue by percent. */
	public static Bitmap applyBoostEffect(Bitmap src, int type, float percent)
	{
		// percent is a float, so 40 gives 1.4, not integer 1; a type other than 1, 2 or 3 scales
		// nothing.
		double scale = 1 + percent / 100;
		return apply(src, c -> rgb(Color.red(c) * (type == 1 ? scale : 1),
				Color.green(c) * (type == 2 ? scale : 1), Color.blue(c) * (type == 3 ? scale : 1)));
	}

	public static Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue)
	{
		return apply(src, c -> rgb(Color.red(c) * red / 255, Color.green(c) * green / 255,
				Color.blue(c) * blue / 255));
	}

	public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset)
	{
		// Integer division floors each channel to a multiple of bitOffset, e.g. 200 / 32 * 32 =
		// 192; bitOffset 0 throws ArithmeticException.
		return apply(src, c -> rgb(Color.red(c) / bitOffset * bitOffset,
				Color.green(c) / bitOffset * bitOffset, Color.blue(c) / bitOffset * bitOffset));
	}

	public static Bitmap applyFleaEffect(Bitmap src)
	{
		Random random = new Random();
		// OR only sets bits, so no channel ever gets smaller.
		return apply(src, c -> c | random.nextInt());
	}

	public static Bitmap applyTintEffect(Bitmap src, int degree)
	{
		return apply(src, c ->
		{
			float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			// Rotates the hue and wraps past 360, e.g. 300 + 100 gives 40.
			hsv[0] = (hsv[0] + degree) % 360;
			return Color.HSVToColor(hsv);
		});
	}
}
