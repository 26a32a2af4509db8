/*
 * Robolectric tests that drive the app end to end. launch starts Edit_Activity from the launcher
 * intent. start answers its photo pick with a 40×20 PNG of PHOTO and builds the Final_Activity
 * that opens. Each test then clicks views by id and checks visibility, Glob bitmaps, toasts,
 * started intents, files in the app folder, or pixels that shown reads from rlsave. click idles
 * the main looper so work a click posts has run before the asserts.
 */
package bravezo.photobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, run through its activities the way a user would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Mid-grey keeps the numbers easy to trace: invert gives 155, plus 80 gives 180, plus 100
	 * gives 200.
	 */
	static final int PHOTO = Color.rgb(100, 100, 100);
	Application app = RuntimeEnvironment.getApplication();

	static File png(int color) throws IOException
	{
		// 40 wide by 20 high; the first test checks the decoded width of 40.
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Starts the app from its launch intent, which asks for a photo. */
	Edit_Activity launch()
	{
		// Fails early if the launcher entry is not Edit_Activity; setup runs onCreate, which
		// starts the photo pick.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Edit_Activity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Edit_Activity.class, launch).setup().get();
	}

	/** Launches the app and picks a photo of PHOTO's colour, which opens Final_Activity. */
	Final_Activity start() throws IOException
	{
		Edit_Activity edit = launch();
		// The pick intent has to be taken before receiveResult can answer it, here with the file
		// URI of a fresh PNG.
		Intent pick = shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(PHOTO))));
		// Decoding the photo starts Final_Activity, and that intent is used to build it.
		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(Final_Activity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Final_Activity.class, next).setup().get();
	}

	static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		// Work queued by the click runs only when the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What rlsave shows at (x, y). */
	static int shown(Final_Activity activity, int x, int y)
	{
		View view = activity.rlsave;
		// Draws rlsave at its laid-out size, so the pixel read is the photo, background and
		// filters combined as the user sees them.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	int background(int drawable)
	{
		// Top-left pixel of a background drawable, compared with rlsave's corner, which the tests
		// expect the photo not to cover.
		return BitmapFactory.decodeResource(app.getResources(), drawable).getPixel(0, 0);
	}

	static int visibility(Activity activity, int id)
	{
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void startPicksThePhotoAndShowsItOverBack2() throws IOException
	{
		Final_Activity activity = start();
		assertEquals(40, Glob.original.getWidth());
		// The same instance, because the picked photo goes unchanged to both.
		assertSame(Glob.original, Glob.bitErase);
		assertEquals(PHOTO, shown(activity, activity.rlsave.getWidth() / 2, activity.rlsave.getHeight() / 2));
		assertEquals(background(R.drawable.back2), shown(activity, 0, 0));
		assertEquals(1f, activity.rl_up_img.getAlpha(), 0f);

		Edit_Activity edit = launch();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A cancelled pick ends Edit_Activity without starting anything.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(edit.isFinishing());
	}

	@Test
	public void bannerShowsOnlineAndIsGoneOffline() throws IOException
	{
		// Online, the adView container's first child is an AdView; with no active network, the
		// second start hides the container.
		assertTrue(((android.view.ViewGroup) start().findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, visibility(start(), R.id.adView));
	}

	@Test
	public void builtInBackgroundsShowBehindThePhotoOnePanelAtATime() throws IOException
	{
		Final_Activity activity = start();
		// Opening brightness first shows that opening backgrounds closes the other panel.
		click(activity, R.id.ivbritnes);
		click(activity, R.id.ivbg);
		assertEquals(View.VISIBLE, visibility(activity, R.id.hs_bg));
		assertEquals(View.GONE, visibility(activity, R.id.rl_sb_brightnes));
		click(activity, R.id.bbg5);
		assertEquals(background(R.drawable.back5), shown(activity, 0, 0));
		assertEquals(PHOTO, shown(activity, activity.rlsave.getWidth() / 2, activity.rlsave.getHeight() / 2));
		click(activity, R.id.ivbg);
		assertEquals(View.GONE, visibility(activity, R.id.hs_bg));
	}

	@Test
	public void galleryBackgroundIsCopiedCroppedAndShown() throws IOException
	{
		Final_Activity activity = start();
		click(activity, R.id.bgalalry1);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// Cancelling the gallery pick must leave Glob.bmp null and keep back2 behind the photo.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(Glob.bmp);
		assertEquals(background(R.drawable.back2), shown(activity, 0, 0));

		click(activity, R.id.bgalalry1);
		pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(Color.GREEN))));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		// The crop screen gets mFileTemp's path, so the picked image must already be copied there.
		assertEquals(activity.mFileTemp.getPath(), crop.getStringExtra("image-path"));
		CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		// The crop activity's own result code and intent go back to Final_Activity, and idling the
		// looper lets it apply them.
		shadowOf(activity).receiveResult(crop, shadowOf(cropImage).getResultCode(), shadowOf(cropImage).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(Glob.bmp);
		assertEquals(Color.GREEN, shown(activity, 0, 0));
	}

	static void waitForEffect(Final_Activity activity, int position) throws InterruptedException
	{
		// An effect is done when Final_Activity puts a new SandboxView in view. The loop waits at
		// most 500 × 10 ms = 5 s, idling the main looper each time so work posted to it runs.
		SandboxView before = activity.view;
		activity.scrol_effect.performItemClick(null, position, position);
		for (int i = 0; i < 500 && activity.view == before; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void effectsReplaceEachOtherAndNoneBringsBackTheOriginal() throws Exception
	{
		Final_Activity activity = start();
		click(activity, R.id.iveffect);
		assertEquals(View.VISIBLE, visibility(activity, R.id.scrol_effect));
		assertEquals(11, activity.scrol_effect.getAdapter().getCount());
		waitForEffect(activity, 3);
		// Invert of 100 is 255 − 100 = 155.
		assertEquals(Color.rgb(155, 155, 155), activity.view.bitmap.getPixel(0, 0));
		waitForEffect(activity, 1);
		// 180 = 100 + 80, not 155 + 80, so each effect starts again from the original photo.
		assertEquals(Color.rgb(180, 180, 180), activity.view.bitmap.getPixel(0, 0));
		waitForEffect(activity, 0);
		// None shows the very same original bitmap.
		assertSame(Glob.original, activity.view.bitmap);
	}

	@Test
	public void brightnessShiftsTheDrawnPhoto() throws IOException
	{
		Final_Activity activity = start();
		click(activity, R.id.ivbritnes);
		assertEquals(View.VISIBLE, visibility(activity, R.id.rl_sb_brightnes));
		SeekBar bar = activity.findViewById(R.id.sb_britness);
		// Range 0 to 510 with 255 in the middle, where the shift is zero.
		assertEquals(510, bar.getMax());
		assertEquals(255, bar.getProgress());
		int x = activity.rlsave.getWidth() / 2, y = activity.rlsave.getHeight() / 2;
		bar.setProgress(355);
		// 355 is 100 above the middle, so 100 + 100 = 200.
		assertEquals(Color.rgb(200, 200, 200), shown(activity, x, y));
		bar.setProgress(155);
		// 155 is 100 below it, so 100 − 100 = 0.
		assertEquals(Color.rgb(0, 0, 0), shown(activity, x, y));
		click(activity, R.id.ivbritnes);
		assertEquals(View.GONE, visibility(activity, R.id.rl_sb_brightnes));
	}

	@Test
	public void opacitySetsTheOverlayAlpha() throws IOException
	{
		Final_Activity activity = start();
		click(activity, R.id.ivopecity);
		assertEquals(View.VISIBLE, visibility(activity, R.id.rl_sb_opecity));
		SeekBar bar = activity.findViewById(R.id.sb_opecity);
		// The bar starts at its maximum, so the overlay starts fully opaque.
		assertEquals(bar.getMax(), bar.getProgress());
		bar.setProgress(25);
		// Progress 25 gives alpha 0.25.
		assertEquals(0.25f, activity.rl_up_img.getAlpha(), 0f);
	}

	static File folder()
	{
		return new File(Environment.getExternalStorageDirectory(), Glob.app_name);
	}

	@Test
	public void everySaveWritesANewPictureAndAsksForAScan() throws IOException
	{
		Final_Activity activity = start();
		// A plain file where the folder should be makes the save fail, and no scan is asked for.
		new FileOutputStream(folder()).close();
		click(activity, R.id.ivsave);
		assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		folder().delete();
		click(activity, R.id.ivsave);
		assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
		// The clock moves one second between the two saves, and both must leave files of their
		// own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(activity, R.id.ivsave);
		// Only names of Background_Changer plus digits count, so the folder's other files do not
		// change the count.
		File[] files = folder().listFiles((dir, name) -> name.matches("Background_Changer\\d+\\.jpg"));
		assertEquals(2, files.length);
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
		// The saved picture is rlsave at its own size, with back2 in its corner.
		assertEquals(activity.rlsave.getWidth(), saved.getWidth());
		assertEquals(activity.rlsave.getHeight(), saved.getHeight());
		assertEquals(background(R.drawable.back2), saved.getPixel(0, 0));
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertTrue(scan.getData().getPath().matches(".*/Background_Changer\\d+\\.jpg"));
	}

	@Test
	public void shareRewritesItsPictureAndSendsIt() throws IOException
	{
		Final_Activity activity = start();
		File file = new File(folder(), "Background_Changer.jpg");
		folder().mkdirs();
		// An empty file at the share path must end up as a picture that decodes.
		new FileOutputStream(file).close();
		click(activity, R.id.ivshare);
		assertNotNull(BitmapFactory.decodeFile(file.getPath()));
		assertEquals("Share Image", ShadowToast.getTextOfLatestToast());
		// The started intent carries the send intent as EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Background Changer Create By : bravezo.photobackgroundchanger", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backReturnsToTheLauncher() throws IOException
	{
		Final_Activity activity = start();
		activity.onBackPressed();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Edit_Activity.class.getName(), intent.getComponent().getClassName());
		// Back restarts Edit_Activity with FLAG_ACTIVITY_CLEAR_TOP and finishes Final_Activity.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraFileIsANewTimestampedPicture() throws IOException
	{
		Uri uri = start().getOutputMediaFileUri(Final_Activity.MEDIA_TYPE_IMAGE);
		assertEquals("file", uri.getScheme());
		// The name is IMG_, eight digits, an underscore and six digits, in Hello Camera under
		// Pictures.
		assertTrue(uri.getPath(), uri.getPath().matches(".*/Pictures/Hello Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
	}
}
