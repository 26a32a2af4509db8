/*
 * Shows the erased foreground bitmap from Glob.bitErase in a SandboxView placed over a background
 * image, and lets the user change the foreground's opacity and brightness, apply filter effects,
 * swap the background, and save or share the result. onCreate binds the views, seek bars, ads and
 * the effect list. A click on an effect stores a key in effect and runs LoadImage, which applies
 * an ApplyFilter method off the UI thread and then puts a new SandboxView in rl_up_img. A gallery
 * background passes through two activity results: request 1 copies the pick into mFileTemp and
 * starts cropping, and request 2 decodes the cropped file. Saving and sharing both draw rlsave's
 * drawing cache into a file on external storage.
 */
package bravezo.photobackgroundchanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Final_Activity extends Activity 
{
	/**
	 * Background layer under the foreground; it starts as back2 and is replaced by the built-in
	 * background buttons or by the cropped gallery image.
	 */
	ImageView iv_back_img;
	/**
	 * Holds the single current SandboxView (removeAllViews runs before every addView), and its
	 * alpha follows sb_opecity.
	 */
	RelativeLayout rl_up_img;
	LinearLayout rlbackimg;
	HorizontalScrollView hs_bg;
	/**
	 * Its drawing cache becomes the saved or shared image.
	 */
	RelativeLayout rlsave;
	TextView header;
	Button bsave, bshare;
	private InterstitialAd interstitial;
	/**
	 * Built once in onCreate and used for both the interstitial and the banner load.
	 */
	AdRequest adRequest;
	HorizontalListView scrol_effect;
	RelativeLayout layout,layout1;
	
	public static final int SELECT_PICTURE = 0;
	/**
	 * Gallery picks are copied into this file, and the same path is handed to the crop screen, so
	 * both result branches work on one file.
	 */
	File mFileTemp;
	Uri imageUri;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * bitmap holds the decoded cropped background, and bp holds the latest filter result, which
	 * keeps its value between LoadImage runs.
	 */
	Bitmap bitback,bitmap,bp;
	RelativeLayout rl_sb_opecity,rl_sb_britnes;
	SeekBar sb_opecity,sb_britnes;
	/**
	 * Current foreground view; each successful effect run replaces it, and the brightness seek bar
	 * always forwards to whichever instance is stored here.
	 */
	SandboxView view;
	Animation in,out,window_in,window_out;
	/**
	 * panelState is set to 1 only when iveffect opens the effect strip, and every other panel
	 * action sets it back to 0, so the next iveffect tap knows whether to open or close the strip.
	 */
	int progressB,progressC,panelState;
	int effectState = 0 ;
	/**
	 * Effect key, written by the effect list click handler and read by LoadImage.doInBackground.
	 */
	String effect;
	public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    
	/**
	 * Queries the content resolver for the Uri and reads the MediaStore DATA column from the first
	 * row. It returns the four-letter string "null" when that column is missing.
	 */
	private String getRealPathFromURI(Uri contentUri) { 
		    Cursor cursor = getContentResolver().query( contentUri,
		                    null,
		                    null, 
		                    null,
		                    null); 
		    cursor.moveToFirst(); 
		    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA); 
		    System.out.println("idx = " + column_index);
		    if(column_index == -1)
		    	return "null";
		    else
		    	return cursor.getString(column_index); 
		}
	
	/**
	 * Captures rlsave into a fixed-name file, so each share overwrites the previous one. It then
	 * offers an ACTION_SEND chooser with a file Uri and a caption. If the write fails, it shows a
	 * toast and returns before any intent is built.
	 */
	private void shareImg() 
	{
			
		rlsave.setDrawingCacheEnabled(true);
    	Bitmap bmp = rlsave.getDrawingCache();
        
  		String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/"+Glob.app_name);    
        myDir.mkdirs();
         
        File file = new File (myDir, "Background_Changer" + ".jpg");
        // Removes the previous share file so that createNewFile below starts from an empty file.
        if (file.exists ()) file.delete (); 
        try {
               if (!file.exists()) {
                      file.createNewFile();
               }
               try (FileOutputStream ostream = new FileOutputStream(file)) {
                      // PNG is lossless, so the quality value 10 is ignored and the full image is
                      // written.
                      bmp.compress(Bitmap.CompressFormat.PNG, 10, ostream);
               }
        } catch (Exception e) {
               e.printStackTrace();
               Toast.makeText(getApplicationContext(), "Share Failed", Toast.LENGTH_SHORT).show();
               return;
        } finally {
               // Runs on success and on failure alike, so the next capture builds a fresh drawing
               // cache instead of reusing a stale one.
               rlsave.setDrawingCacheEnabled(false);
        }
        Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
        Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		Uri imageUri = Uri.fromFile(file); 
		sharingIntent.setType("image/*");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name+" Create By : " +Glob.package_name);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}
		
	/**
	 * Works like shareImg, but adds the current millisecond count to the file name so earlier
	 * saves are kept, and ends with a media scan broadcast instead of a share intent.
	 */
	private void saveImg() 
	{
		rlsave.setDrawingCacheEnabled(true);
		Bitmap bmp = rlsave.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + Glob.app_name);

		myDir.mkdirs();

		File file = new File(myDir, "Background_Changer"
				+ System.currentTimeMillis() + ".jpg");

		if (file.exists())
			file.delete();
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			try (FileOutputStream ostream = new FileOutputStream(file)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Save Failed",
					Toast.LENGTH_SHORT).show();
			return;
		} finally {
			rlsave.setDrawingCacheEnabled(false);
		}
		Toast.makeText(getApplicationContext(), "Save Successfully",
				Toast.LENGTH_SHORT).show();
		// Asks the media scanner to index the new file so that gallery apps can list it.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
			
		// Results that are cancelled or failed are ignored; request code 1 is the gallery pick
		// from onbg, and 2 is the crop started by startCropImage.
		if (resultCode == RESULT_OK) {
			
			if(requestCode == 1)
			{					// When image is picked from gallery
				try
				{
					Uri selectedImage = imageReturnedIntent.getData();
					// The picked content is copied into mFileTemp because the crop screen is given
					// a file path, not a content Uri.
					try (InputStream is = getContentResolver().openInputStream(selectedImage);
						FileOutputStream fos = new FileOutputStream(mFileTemp))
					{
						copyStream(is, fos);
					}
					// Called after try-with-resources has closed both streams, so the file is
					// fully written before the crop screen reads it.
					startCropImage();
				} 
			    catch(ArrayIndexOutOfBoundsException e)
			    {
			    }
			    catch(IndexOutOfBoundsException e)
 				{
 				}
			    catch (OutOfMemoryError e)
			    {
					Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
				}
			    catch(NullPointerException e)
				{
				 }
			    catch(NumberFormatException e){
				}
			    catch(Exception e) {
					Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
				}
			} 
			else if(requestCode == 2)
			{		//When image is cropped
				try
				{
					// The returned path is only checked for null; the bitmap is decoded from
					// mFileTemp, so this branch relies on the crop screen writing its result back
					// into the file it was given.
					String path = imageReturnedIntent.getStringExtra("image-path");
					if (path != null) 
					{
						bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
						Glob.bmp = bitmap;
						iv_back_img.setImageBitmap(bitmap);
					}								
				}
					catch(ArrayIndexOutOfBoundsException e)
					{
					}
				    catch(IndexOutOfBoundsException e)
	 				{
	 				}
				    catch (OutOfMemoryError e)
				    {
						Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
					}
				    catch(NullPointerException e)
					{
					 }
				    catch(NumberFormatException e){
					}
				    catch(Exception e) {
					}
			}
		} 
	}
		
	/**
	 * Sends mFileTemp's path to CropImage with scaling on and both aspect values at 0, and uses
	 * request code 2 so the result reaches the crop branch of onActivityResult.
	 */
	private void startCropImage() 
	{
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		startActivityForResult(intent, 2);
	}
		
	/**
	 * Copies in 1024-byte chunks until read returns -1. For example, 2500 bytes are written as
	 * 1024, 1024 and 452. Neither stream is closed here; the caller owns them.
	 */
	public static void copyStream(InputStream input, OutputStream output)
		throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);

		// Must run after setContentView and before anything below touches the view fields.
		findViews();
		in = AnimationUtils.loadAnimation(Final_Activity.this, R.anim.in);
		out = AnimationUtils.loadAnimation(Final_Activity.this, R.anim.out);
		try
		{
			// Builds the initial foreground from Glob.bitErase; the catch blocks let the screen
			// open even if this construction fails.
			view = new SandboxView(Final_Activity.this, Glob.bitErase);
			rl_up_img.removeAllViews();
			rl_up_img.addView(view);
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
		}
		// Starting at max makes the foreground fully opaque; the listener maps progress to
		// progress/max, so 50 of 100 gives alpha 0.5.
		sb_opecity.setProgress(sb_opecity.getMax());
		iv_back_img.setImageResource(R.drawable.back2);

		sb_opecity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			@SuppressLint("NewApi")
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) 
			{
				// 1.0f is fully opaque, 0.0f is transparent
				float alpha = (float) progress / seekBar.getMax();
				rl_up_img.setAlpha(alpha);
			}			

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{

			}
		});
		// The temp file goes to external storage when it is mounted, and to the app's private
		// files directory otherwise.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) 
		{
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		}
		else 
		{
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
			
			layout = (RelativeLayout) findViewById(R.id.adView);
			 adRequest = new AdRequest.Builder()
			.build();
		
			// Interstitial Ads
			try
			{
				interstitial = new InterstitialAd(this);			
				interstitial.setAdUnitId(Glob.full);
				interstitial.loadAd(adRequest);
				// Shows the interstitial as soon as it has loaded, so it appears without any user
				// action.
				interstitial.setAdListener(new AdListener() 
				{	
					@Override
					public void onAdLoaded()
					{
						if (interstitial.isLoaded()) 
						{
				          interstitial.show();
				        }
					}

					
					@Override
					public void onAdFailedToLoad(int errorCode) {}
				});
			}
			catch(NoSuchMethodError e)
			{
				
			}
			catch(Exception e)
			{
				
			}
			
			// Banner Ads
			
				try
				{
						// The banner is added only when isOnline reports a network; otherwise its
						// container is removed from the layout.
						if(!isOnline())
							layout.setVisibility(View.GONE);
						else
						{
							layout.setVisibility(View.VISIBLE);
							
							AdView adView = new AdView(this);
					        adView.setAdSize(AdSize.SMART_BANNER);
					        adView.setAdUnitId(Glob.banner);
					     
					        layout.addView(adView);
					        // Initiate a generic request to load it with an ad
					        adView.loadAd(adRequest);
						}
				}
				catch(NullPointerException e)
				{
				
				}
				catch(NoSuchMethodError e)
				{
				
				}
				catch(Exception e)
				{
				
				}
		    
			// The adapter's positions 0 to 10 match the effect keys chosen in the click handler
			// below.
			scrol_effect.setAdapter(new Effect_Adapter(this));

		scrol_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Glob.count_effect = 1;
				if (position == 0) 
				{
					effect = "none";
					// Each branch only chooses the key; all of them run LoadImage on
					// Glob.bitErase, and a position above 10 does nothing.
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 1)
				{
					effect = "britness";
					new LoadImage().execute(Glob.bitErase);
				}
	
				else if(position == 2)
				{
					effect = "contras";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 3)
				{
					effect = "invert";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 4)
				{
					effect = "cyan";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 5)
				{
					effect = "yellow";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 6)
				{
					effect = "boost";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 7)
				{
					effect = "colorfilter";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 8)
				{
					effect = "flea";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 9)
				{
					effect = "depth32";
					new LoadImage().execute(Glob.bitErase);
				}
				else if(position == 10)
				{
					effect = "tint";
					new LoadImage().execute(Glob.bitErase);
				}
			}
		});
		
		sb_britnes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Shifts progress down by 255, so progress 255 gives offset 0, progress 0 gives
				// -255, and progress 400 gives 145.
				progressB = progress - 255;
				view.setBrightProgress(progressB);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
			}
		});

	}
	
	// User click on background button
		public void onbg(View v) {
		
			// The gallery button clears Glob.bmp and starts a picker under request code 1; each
			// other button sets one of the built-in backgrounds directly.
			switch(v.getId()){
			
			case R.id.bgalalry1:
				try
				{
					Glob.bmp = null;
					final Intent mIntent = new Intent(Intent.ACTION_PICK);
		            mIntent.setType("image/*");
		            startActivityForResult(mIntent, 1);
				}
				 catch (Exception e ) {
					
					 }
				break;
			
				case R.id.bbg2:
					iv_back_img.setImageResource(R.drawable.back2);
					break;
					
					case R.id.bbg3:
						iv_back_img.setImageResource(R.drawable.back3);
						break;
						
						case R.id.bbg4:
							iv_back_img.setImageResource(R.drawable.back4);
							break;
							
							case R.id.bbg5:
								iv_back_img.setImageResource(R.drawable.back5);
								break;
								
								case R.id.bbg6:
									iv_back_img.setImageResource(R.drawable.back6);
									break;
										case R.id.bbg7:
											iv_back_img.setImageResource(R.drawable.back7);
											break;
			 	}
		}

	/**
	 * Wraps the file built by getOutputMediaFile in a file Uri.
	 */
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	@SuppressLint("NewApi")
	private static File getOutputMediaFile(int type) {
		File mediaFile = null;
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		// mkdirs is attempted only when the folder is missing, because && stops at the first
		// false.
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
		} else {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
					.format(new Date(System.currentTimeMillis()));
			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "IMG_" + timeStamp + ".jpg");
			}
		}
		return mediaFile;
	}
		
	
	public void btm_onclick(View v) 
	{
		// Each button toggles or closes the bottom panels and resets panelState, except for
		// opening the effect strip.
		switch(v.getId())
		{
			case R.id.ivbritnes:
	
				// Opening the brightness panel hides the opacity, background and effect panels;
				// closing it hides only itself and the effect strip.
				if(rl_sb_britnes.getVisibility() == View.GONE)
				{	
					rl_sb_opecity.setVisibility(View.GONE);
					hs_bg.setVisibility(View.GONE);
					rl_sb_britnes.setVisibility(View.VISIBLE);
					scrol_effect.setVisibility(View.GONE);
					panelState = 0;
				}
				else
				{
					rl_sb_britnes.setVisibility(View.GONE);
					scrol_effect.setVisibility(View.GONE);
					panelState = 0;
				}
						
				break;
				case R.id.iveffect:
				    try
				    {
						// panelState chooses between opening and closing the strip, and the in and
						// out animations play as it changes.
						if(panelState == 0)
						{
							scrol_effect.startAnimation(out);
							scrol_effect.setVisibility(View.VISIBLE);
							hs_bg.setVisibility(View.GONE);
							rl_sb_opecity.setVisibility(View.GONE);
							rl_sb_britnes.setVisibility(View.GONE);
							panelState = 1;
							effectState = 0;
						}
						else
						{
							panelState = 0;
							scrol_effect.startAnimation(in);
							scrol_effect.setVisibility(View.GONE);
							rl_sb_opecity.setVisibility(View.GONE);
							hs_bg.setVisibility(View.GONE);
							rl_sb_britnes.setVisibility(View.GONE);
							// The strip ends up invisible rather than gone, overriding the GONE
							// set a few lines above.
							scrol_effect.setVisibility(View.INVISIBLE);
						}
						// Reached only when the block above completed without an exception.
						break;
						
					    }
						catch(OutOfMemoryError e)
						{
						}
						catch (NullPointerException e)
						{
						}
						catch(Exception e)
						{
						}
					// on failure, falls through to the opacity panel toggle
					case R.id.ivopecity:
						// Toggles the opacity panel in the same way as the brightness case.
						if(rl_sb_opecity.getVisibility() == View.GONE)
						{
							rl_sb_britnes.setVisibility(View.GONE);
							rl_sb_opecity.setVisibility(View.VISIBLE);
							scrol_effect.setVisibility(View.GONE);
							hs_bg.setVisibility(View.GONE);
							panelState = 0;
						}
						else
						{
							rl_sb_opecity.setVisibility(View.GONE);
							scrol_effect.setVisibility(View.GONE);
							panelState = 0;
						}
						break;
				case R.id.ivbg:
					// Toggles the background strip, hiding the seek bar panels and the effect list
					// when it opens.
					if(hs_bg.getVisibility() == View.GONE)
					{
						rl_sb_britnes.setVisibility(View.GONE);
						rl_sb_opecity.setVisibility(View.GONE);
						scrol_effect.setVisibility(View.GONE);
						hs_bg.setVisibility(View.VISIBLE);
						panelState = 0;
					}
					else
					{
						hs_bg.setVisibility(View.GONE);
						scrol_effect.setVisibility(View.GONE);
						rl_sb_britnes.setVisibility(View.GONE);
						panelState = 0;
					}
					break;
				
						case R.id.ivsave:
							// Closes every panel and resets panelState before capturing the
							// composite.
							rl_sb_britnes.setVisibility(View.GONE);
							rl_sb_opecity.setVisibility(View.GONE);
							hs_bg.setVisibility(View.GONE);
							scrol_effect.setVisibility(View.GONE);
							panelState = 0;
							saveImg();
							break;
							
							case R.id.ivshare:
								rl_sb_britnes.setVisibility(View.GONE);
								rl_sb_opecity.setVisibility(View.GONE);
								hs_bg.setVisibility(View.GONE);
								scrol_effect.setVisibility(View.GONE);
								panelState = 0;
								shareImg();
								// Applies the push-down transition to the chooser activity started
								// by shareImg.
								overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
								break;
		}
	}

	
	
	/******************************* Check Connection *****************************/
	public boolean isOnline()
	{
		// Returns true only when there is an active network that is connected or connecting. With
		// no active network, getActiveNetworkInfo returns null, and the result is false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}

	/********************************** Image with Bitmap ********************************/
	private class LoadImage extends AsyncTask<Bitmap, String, Bitmap> 
	{
		/**
		 * Shown for the length of one filter run.
		 */
		ProgressDialog pDialog;
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(Final_Activity.this);
			pDialog.setMessage("Loading Image ....");
			pDialog.show();
			// Made non-cancelable so the user can't dismiss it while the filter is running.
			pDialog.setCancelable(false);
		}
		
		/**
		 * Ignores its argument and reads Glob.bitErase directly. It picks a filter from the effect
		 * key, and "none" returns Glob.original instead of filtering.
		 */
		protected Bitmap doInBackground(Bitmap... args) 
		{
			
			try 
			{
				// These == checks match only because effect is always assigned from the same
				// string literals in onItemClick, which Java interns; if no branch matches, bp
				// keeps its previous value, and if a filter throws, null is returned.
				if(effect == "invert")
				{
					
					bp = ApplyFilter.applyInvertEffect(Glob.bitErase);
				}
			
				else if(effect == "tint")
				{
					bp = ApplyFilter.applyTintEffect(Glob.bitErase, 100);
				}
				else if(effect == "britness")
				{
					bp = ApplyFilter.applyBrightnessEffect(Glob.bitErase, 80);
				}
				else if(effect == "boost")
				{
					bp = ApplyFilter.applyBoostEffect(Glob.bitErase, 1, 40.0F);
				}
				else if(effect == "colorfilter")
				{
					bp = ApplyFilter.applyColorFilterEffect(Glob.bitErase, 255.0, 0.0, 0.0);
				}
				else if(effect == "contras")
				{
					bp = ApplyFilter.applyContrastEffect(Glob.bitErase, 10.0);
				}
				else if(effect == "yellow"){
					bp = ApplyFilter.applyShadingFilter(Glob.bitErase, Color.YELLOW);
				}
				else if(effect == "depth32")
				{
					bp = ApplyFilter.applyDecreaseColorDepthEffect(Glob.bitErase, 32);
				}
				else if(effect == "flea")
				{
					bp = ApplyFilter.applyFleaEffect(Glob.bitErase);
				}
				else if(effect == "cyan"){
					bp = ApplyFilter.applyShadingFilter(Glob.bitErase, Color.CYAN);
				}
				else if(effect == "none"){
					bp = Glob.original;
				}
					
				} 
			
			catch (Exception | OutOfMemoryError e) {
				e.printStackTrace();
				bp = null;
			}
			return bp;
		}
		
		/**
		 * Runs on the UI thread. A non-null result replaces the foreground with a new SandboxView
		 * and reassigns view, so brightness changes now reach the new instance. The dialog is
		 * dismissed in both branches.
		 */
		protected void onPostExecute(Bitmap image) 
		{
			if (image != null)
			{
                // Adding Bitmap to ImageView
				view = new SandboxView(Final_Activity.this, image);
				rl_up_img.removeAllViews();
				rl_up_img.addView(view);
				
                // Dismiss the progress dialog
                pDialog.dismiss();
            
				} 
				else
				{
					pDialog.dismiss();
					Toast.makeText(Final_Activity.this,
							"Image Does Not exist or Network Error",
							Toast.LENGTH_SHORT).show();
				}

			}
		}

		/**
		 * Binds the layout views to fields; it needs setContentView to have run first.
		 */
		private void findViews() {
			rl_up_img = (RelativeLayout) findViewById(R.id.rl_up_img);
			iv_back_img = (ImageView) findViewById(R.id.iv_back_img);
			hs_bg = (HorizontalScrollView) findViewById(R.id.hs_bg);
			rlsave = (RelativeLayout)findViewById(R.id.rlsave);
			rl_sb_opecity = (RelativeLayout) findViewById(R.id.rl_sb_opecity);
			rl_sb_britnes = (RelativeLayout) findViewById(R.id.rl_sb_brightnes);
			sb_opecity = (SeekBar) findViewById(R.id.sb_opecity);
			sb_britnes = (SeekBar) findViewById(R.id.sb_britness);
			scrol_effect = (HorizontalListView) findViewById(R.id.scrol_effect);
		}

	

	@Override
	public void onBackPressed() {
		// Returns to Edit_Activity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, and does
		// not call the default back behaviour.
		Intent intent = new Intent(getApplicationContext(), Edit_Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}
}
