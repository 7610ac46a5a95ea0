/*
 * Binds a list of diesel price records to price_row views for a list widget, showing each record's
 * company, price with a currency suffix, and date. The constructor keeps the caller's list rather
 * than a copy, so getCount and getItem read it directly and changes to that list appear on the
 * next redraw. getView recycles rows through a ViewHolder stored in each row's tag.
 */
package com.meltevel.daily.fuelprice.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltevel.daily.fuelprice.R;
import com.meltevel.daily.fuelprice.classes.DieselPriceData;

import java.util.ArrayList;

public class DieselAdapter extends BaseAdapter{

	private Context mContext;
	public LayoutInflater mInflater;
	ArrayList<DieselPriceData> items = new ArrayList<DieselPriceData>();
	DieselPriceData currentItem;

	/**
	 * The resource argument is not used; the row layout is fixed inside getView.
	 */
	public DieselAdapter(Context context, int resource, ArrayList<DieselPriceData> itemsList)
	{
		try
		{
			mContext = context;
			items = itemsList;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public DieselPriceData getItem(int pos)
	{
		return items.get(pos);
	}

	@Override
	public long getItemId(int position)
	{
		// Every position reports id 0, so the adapter gives no stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		try
		{
			ViewHolder holder = null;
			// A null convertView means there is no row to recycle, so one is inflated and its
			// three text views are cached in the tag; later binds skip findViewById.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.price_row, null);

				holder.companyView = convertView.findViewById(R.id.pricerow_txt_company);
				holder.priceView = convertView.findViewById(R.id.pricerow_txt_fuelprice);
				holder.dateView = convertView.findViewById(R.id.pricerow_txt_date);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();

			currentItem = getItem(position);

			String company = currentItem.fuel_company.trim();
			// The trimmed price, a space, then the Rs string; for example " 89.62" becomes "89.62
			// " followed by that string.
			String price = (currentItem.diesel_price.trim() + " " + mContext.getResources().getString(R.string.Rs));
			String date = currentItem.date.trim();
			
			holder.companyView.setText(company);
			holder.priceView.setText(price);			
			holder.dateView.setText(date);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return convertView;

	}

	public class ViewHolder
	{
		TextView companyView, priceView, dateView;
	}
}
