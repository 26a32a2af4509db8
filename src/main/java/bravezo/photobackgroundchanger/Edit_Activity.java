/*
 * Opens the image picker on creation. When a photo comes back it is decoded into Glob.original,
 * Glob.bitErase is set to the same bitmap, and Final_Activity starts. A cancelled pick, or any
 * failure opening or decoding, finishes this activity instead.
 */
package bravezo.photobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

public class Edit_Activity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent mIntent = new Intent(Intent.ACTION_PICK);
		mIntent.setType("image/*");
		startActivityForResult(mIntent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
	{
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// A cancelled pick brings no data, so this check must come before getData.
		if (resultCode != RESULT_OK)
		{
			finish();
			return;
		}
		try (InputStream is = getContentResolver().openInputStream(imageReturnedIntent.getData()))
		{
			// This code has no eraser, so the erased photo is the original one.
			Glob.original = BitmapFactory.decodeStream(is);
			Glob.bitErase = Glob.original;
			startActivity(new Intent(this, Final_Activity.class));
		}
		catch (Exception e)
		{
			finish();
		}
	}
}
