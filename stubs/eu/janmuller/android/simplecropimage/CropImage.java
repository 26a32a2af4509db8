// Stand-in for the crop screen library, which is not served here: it has no crop UI and leaves the
// image at "image-path" whole, a free crop at full size, then hands the same path back.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImage extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("image-path", getIntent().getStringExtra("image-path")));
		finish();
	}
}
