/*
 * Shows saved favourite cities as rows with a delete icon, and removes a favourite once the user
 * confirms in a dialog. The constructor opens the favourites database for writing and keeps that
 * handle for the adapter's lifetime. Tapping a row's icon passes its row id to
 * ConformRemoveDialog. That dialog's Remove button deletes the record and then restarts
 * FavouriteCityActivity, so the list is rebuilt from the database; the adapter's own list is never
 * edited.
 */
package com.meltevel.daily.fuelprice.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevel.daily.fuelprice.FavouriteCityActivity;
import com.meltevel.daily.fuelprice.R;
import com.meltevel.daily.fuelprice.classes.FavouritesData;
import com.meltevel.daily.fuelprice.sqlite.SQLiteFunctionQueries;

import java.util.ArrayList;

public class FavouritesAdapter extends BaseAdapter
{
	private Context mContext;
	public LayoutInflater mInflater;
	ArrayList<FavouritesData> items = new ArrayList<FavouritesData>();
	FavouritesData currentItem;
	/**
	 * The dialog widgets are fields, so each call to ConformRemoveDialog replaces the ones from
	 * the previous call.
	 */
	Dialog dialog;
	Button yesButton, noButton;
	TextView headerView, messageView;
	String headerText, messageText;

	SQLiteFunctionQueries databaseQueries;

	public FavouritesAdapter(Context context, int resource, ArrayList<FavouritesData> itemsList)
	{
		try
		{
			mContext = context;
			items = itemsList;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			databaseQueries = new SQLiteFunctionQueries(mContext);
			databaseQueries.openToWrite();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Builds a fresh dialog on each call; rowId is the favourites table key of the row to remove.
	 */
	public void ConformRemoveDialog(final int rowId)
	{
		dialog = new Dialog(mContext, R.style.TransparentBackground);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_conform);
		yesButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
		noButton = dialog.findViewById(R.id.dialog_conform_btn_no);
		headerView = dialog.findViewById(R.id.dialog_conform_txt_header);
		messageView = dialog.findViewById(R.id.dialog_conform_txt_message);

		yesButton.setText("Remove");
		noButton.setText("Cancel");
		headerText = "Delete";
		messageText = "Are you sure you want to remove this data?";

		headerView.setText(headerText);
		messageView.setText(messageText);

		yesButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The delete runs first, so the activity started below reads a list that no longer
				// has this row.
				databaseQueries.deleteFavouriteDatabyID(rowId);

				// The static reference to the favourites screen is finished when it is set, so the
				// restart leaves one copy of that screen rather than two.
				Activity activity = FavouriteCityActivity.favourite_activity;
				if (activity != null)
					activity.finish();

				Intent intent = new Intent(mContext, FavouriteCityActivity.class);
				mContext.startActivity(intent);

				dialog.dismiss();
			}
		});

		noButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public FavouritesData getItem(int pos)
	{
		return items.get(pos);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		try
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.favourite_row, null);

				holder.cityView = convertView.findViewById(R.id.favrow_txt_city);
				holder.stateView = convertView.findViewById(R.id.favrow_txt_state);
				holder.deleteView = convertView.findViewById(R.id.favrow_img_delete);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();

			currentItem = getItem(position);

			String state = currentItem.state_name.trim();
			String city = currentItem.city_name.trim();

			// Only the first letter is capitalised, so "agra" becomes "Agra"; an empty city name
			// makes substring throw, and the catch below prints it.
			city = city.substring(0, 1).toUpperCase() + city.substring(1);

			holder.cityView.setText(city);
			holder.stateView.setText(state);

			// The listener is set on every bind, not only on inflate, because a recycled row must
			// delete the item at its new position.
			holder.deleteView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The id is read from items at click time, using the position captured for
					// this bind.
					int rowId = items.get(position).row_id;
					ConformRemoveDialog(rowId);
				}
			});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return convertView;

	}

	public class ViewHolder
	{
		TextView cityView, stateView;
		ImageView deleteView;
	}
}
