/*
 * A Gallery subclass that only passes the layout's context and attributes through, so XML can
 * inflate it.
 */
package bravezo.photobackgroundchanger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The horizontal, scrolling strip of effects. */
public class HorizontalListView extends Gallery
{
	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
