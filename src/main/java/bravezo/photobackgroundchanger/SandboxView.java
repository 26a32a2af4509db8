/*
 * Holds one bitmap and draws it fitted and centred, shifted by offsetX and offsetY. The Paint's
 * colour filter carries the brightness shift. Drags add to the offsets, and each change calls
 * invalidate so onDraw rebuilds the rectangle.
 */
package bravezo.photobackgroundchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/** The photo that lies over the background: drawn fitted and centred, and moved by a drag. */
public class SandboxView extends View
{
	Bitmap bitmap;
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	RectF drawn = new RectF();
	float offsetX, offsetY, lastX, lastY;

	public SandboxView(Context context, Bitmap bitmap)
	{
		super(context);
		this.bitmap = bitmap;
	}

	/** Shifts R, G and B of what is drawn by p, from -255 to +255. */
	public void setBrightProgress(int p)
	{
		// Adds p to R, G and B and leaves alpha; results clamp to 0..255, so 100 with p = 100
		// draws 200 and with p = -100 draws 0.
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
				1, 0, 0, 0, p,
				0, 1, 0, 0, p,
				0, 0, 1, 0, p,
				0, 0, 0, 1, 0 })));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The smaller ratio keeps the whole bitmap inside. A 400×400 view and a 40×20 bitmap give
		// min(10, 20) = 10: a 400×200 picture with 100 px free above and below.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float width = bitmap.getWidth() * scale, height = bitmap.getHeight() * scale;
		float left = (getWidth() - width) / 2 + offsetX, top = (getHeight() - height) / 2 + offsetY;
		drawn.set(left, top, left + width, top + height);
		canvas.drawBitmap(bitmap, null, drawn, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1)
		{
			offsetX += event.getX() - lastX;
			offsetY += event.getY() - lastY;
			invalidate();
		}
		// Updated on every event, down included, so the first move is measured from the touch
		// point and not from an old position.
		lastX = event.getX();
		lastY = event.getY();
		// Returning true claims the gesture, so its later move events arrive here.
		return true;
	}
}
