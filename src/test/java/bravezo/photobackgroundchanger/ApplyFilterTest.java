/*
 * Unit tests of ApplyFilter on a 2×1 bitmap: pixel 0 is opaque (200, 100, 20) and pixel 1 is the
 * same colour at alpha 128. The first test checks what every effect shares: a new ARGB_8888 bitmap
 * of the same width, alpha kept and the source unchanged. The second traces each effect's channel
 * arithmetic on pixel 0, including clamping at 0 and 255.
 */
package bravezo.photobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyFilterTest
{
	static final int SOURCE = Color.rgb(200, 100, 20);

	static Bitmap source()
	{
		Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		src.setPixel(0, 0, SOURCE);
		// Half alpha shows that effects keep alpha and do not force it opaque.
		src.setPixel(1, 0, Color.argb(128, 200, 100, 20));
		return src;
	}

	static void assertRgb(int red, int green, int blue, Bitmap result)
	{
		assertEquals(Color.rgb(red, green, blue), result.getPixel(0, 0));
	}

	@Test
	public void everyEffectMakesANewBitmapKeepingAlphaAndTheSource()
	{
		Bitmap src = source();
		// Read back, not rebuilt from argb, so the check compares against what the bitmap actually
		// stores.
		int before = src.getPixel(1, 0);
		Bitmap[] results = { ApplyFilter.applyInvertEffect(src), ApplyFilter.applyBrightnessEffect(src, 80),
				ApplyFilter.applyContrastEffect(src, 10), ApplyFilter.applyShadingFilter(src, Color.CYAN),
				ApplyFilter.applyBoostEffect(src, 1, 40), ApplyFilter.applyColorFilterEffect(src, 255, 0, 0),
				ApplyFilter.applyDecreaseColorDepthEffect(src, 32), ApplyFilter.applyFleaEffect(src),
				ApplyFilter.applyTintEffect(src, 100) };
		for (Bitmap result : results)
		{
			assertNotSame(src, result);
			assertEquals(Bitmap.Config.ARGB_8888, result.getConfig());
			assertEquals(2, result.getWidth());
			assertEquals(128, Color.alpha(result.getPixel(1, 0)));
		}
		assertEquals(SOURCE, src.getPixel(0, 0));
		assertEquals(before, src.getPixel(1, 0));
	}

	@Test
	public void channelRulesClampAtBothEnds()
	{
		Bitmap src = source();
		// 255 minus each channel.
		assertRgb(55, 155, 235, ApplyFilter.applyInvertEffect(src));
		// 200 + 80 clamps to 255; at -80, 20 − 80 clamps to 0.
		assertRgb(255, 180, 100, ApplyFilter.applyBrightnessEffect(src, 80));
		assertRgb(120, 20, 0, ApplyFilter.applyBrightnessEffect(src, -80));
		// Factor 1.21: 72 × 1.21 + 128 = 215.12 → 215, -28 × 1.21 + 128 = 94.12 → 94, -108 × 1.21
		// + 128 = -2.68 → 0.
		assertRgb(215, 94, 0, ApplyFilter.applyContrastEffect(src, 10));
		assertRgb(200, 100, 0, ApplyFilter.applyShadingFilter(src, Color.YELLOW));
		assertRgb(0, 100, 20, ApplyFilter.applyShadingFilter(src, Color.CYAN));
		// Red 200 × 1.4 = 280 clamps to 255; type 2 gives green 100 × 1.4 = 140.
		assertRgb(255, 100, 20, ApplyFilter.applyBoostEffect(src, 1, 40));
		assertRgb(200, 140, 20, ApplyFilter.applyBoostEffect(src, 2, 40));
		assertRgb(200, 0, 0, ApplyFilter.applyColorFilterEffect(src, 255, 0, 0));
		// Each channel floors to a multiple of 32: 192, 96, 0.
		assertRgb(192, 96, 0, ApplyFilter.applyDecreaseColorDepthEffect(src, 32));
		int flea = ApplyFilter.applyFleaEffect(src).getPixel(0, 0);
		// The random bits vary, so only the rule is checked: every bit set in the source is still
		// set.
		assertEquals(SOURCE & 0xFFFFFF, flea & SOURCE & 0xFFFFFF);
		float[] hsv = new float[3], tinted = new float[3];
		Color.colorToHSV(SOURCE, hsv);
		Color.colorToHSV(ApplyFilter.applyTintEffect(src, 100).getPixel(0, 0), tinted);
		// Hue survives the round trip through 8-bit channels only approximately, hence the
		// tolerance of 1.
		assertEquals((hsv[0] + 100) % 360, tinted[0], 1f);
	}
}
