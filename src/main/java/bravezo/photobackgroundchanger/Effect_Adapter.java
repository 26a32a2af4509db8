/*
 * Backs the effect strip with one plain TextView per name. The array index serves as item position
 * and id, so a click position maps straight to an effect.
 */
package bravezo.photobackgroundchanger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** One named item for each effect, in the order of Final_Activity's onItemClick. */
public class Effect_Adapter extends BaseAdapter
{
	/**
	 * Order matters: tests expect 11 items, with Brightness at 1 and Invert at 3.
	 */
	static final String[] names = { "None", "Brightness", "Contrast", "Invert", "Cyan", "Yellow",
			"Boost", "Colour filter", "Flea", "Depth 32", "Tint" };
	Context context;

	public Effect_Adapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return names.length;
	}

	@Override
	public Object getItem(int position)
	{
		return names[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv = new TextView(context);
		tv.setText(names[position]);
		tv.setPadding(16, 16, 16, 16);
		return tv;
	}
}
