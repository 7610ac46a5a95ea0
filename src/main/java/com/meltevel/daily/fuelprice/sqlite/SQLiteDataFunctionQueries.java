/*
 * Reads states and cities from the states database through a SQLiteOpenHelper whose onCreate and
 * onUpgrade do nothing. The states_data and cities_data tables must therefore already be in the
 * file; SQLiteDataCopyDB copies that file to the same database name. One of open, openToRead or
 * openToWrite must be called first to create the helper. Each list method then fetches a readable
 * handle, runs a SELECT, and maps every row into a new data object. close releases the helper.
 */
package com.meltevel.daily.fuelprice.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltevel.daily.fuelprice.HelixTechnoHelper;
import com.meltevel.daily.fuelprice.classes.AllCitiesData;
import com.meltevel.daily.fuelprice.classes.CitiesByStateData;
import com.meltevel.daily.fuelprice.classes.StatesData;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDataFunctionQueries
{
	private Context context;

	private SQLiteDatabase sqLiteDatabase;
	private SQLiteHelper sqLiteHelper;

	/**
	 * These are scratch references reused by the query loops; each row still gets its own new
	 * object.
	 */
	StatesData currentState;
	AllCitiesData currentCity;
	CitiesByStateData currentCityByState;

	public static final int DATABASE_VERSION = 1;

	public static final String STATES_TABLE = "states_data";
	public static final String CITY_TABLE = "cities_data";

	public static final String KEY_STATE_ID = "state_id";
	public static final String KEY_STATE_NAME = "state_name";

	public static final String KEY_ROW_ID = "row_id";
	public static final String KEY_CITY_NAME = "city_name";

	public SQLiteDataFunctionQueries(Context ctx)
	{
		context = ctx;
	}

	public class SQLiteHelper extends SQLiteOpenHelper
	{
		/**
		 * The name, factory and version arguments are ignored; the helper always uses
		 * STATES_DB_NAME at DATABASE_VERSION.
		 */
		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, HelixTechnoHelper.STATES_DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}

	/**
	 * Each open call builds a new helper and replaces the previous one without closing it; open
	 * and openToWrite behave the same.
	 */
	public SQLiteDataFunctionQueries open()
	{
		sqLiteHelper = new SQLiteHelper(context, HelixTechnoHelper.STATES_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();

		return this;
	}

	public SQLiteDataFunctionQueries openToRead()
	{
		sqLiteHelper = new SQLiteHelper(context, HelixTechnoHelper.STATES_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		return this;
	}

	public SQLiteDataFunctionQueries openToWrite()
	{
		sqLiteHelper = new SQLiteHelper(context, HelixTechnoHelper.STATES_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();

		return this;
	}

	/**
	 * Throws if no open method has run, because sqLiteHelper is still null then.
	 */
	public void close()
	{
		sqLiteHelper.close();
	}

	// GET LIST OF CITIES BY STATE ID

	public List getCitiesByStateList(int stateID)
	{
		ArrayList citiesByStateList = new ArrayList();
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		// stateID is an int, so concatenation gives, for example, "SELECT * FROM cities_data WHERE
		// state_id = 5".
		String sql = "SELECT * FROM " + CITY_TABLE + " WHERE " + KEY_STATE_ID + " = " + stateID;

		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						currentCityByState = new CitiesByStateData();

						currentCityByState.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
						currentCityByState.state_ID = cursor.getInt(cursor.getColumnIndex(KEY_STATE_ID));
						currentCityByState.city_name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));

						citiesByStateList.add(currentCityByState);
					} while (cursor.moveToNext());
				}
			}
			else
			{
				Log.e("Cursor ::", "Cursor null...");
			}
			cursor.close();
		}

		return citiesByStateList;
	}

	// GET LIST OF ALL CITIES

	public List getCitiesList()
	{
		ArrayList citiesList = new ArrayList();
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		String sql = "SELECT * FROM " + CITY_TABLE;

		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						currentCity = new AllCitiesData();

						// row_ID is not read here, so every AllCitiesData in this list keeps
						// row_ID 0.
						currentCity.state_ID = cursor.getInt(cursor.getColumnIndex(KEY_STATE_ID));

						currentCity.city_name = cursor.getString(cursor.getColumnIndex(KEY_CITY_NAME));

						citiesList.add(currentCity);
					} while (cursor.moveToNext());
				}
			}
			else
			{
				Log.e("Cursor ::", "Cursor null...");
			}
			cursor.close();
		}

		return citiesList;
	}

	// GET LIST OF ALL STATES

	public List getStatesList()
	{
		ArrayList statesList = new ArrayList();
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		String sql = "SELECT * FROM " + STATES_TABLE;

		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						currentState = new StatesData();

						// state_ID is not filled and stays 0; row_ID carries the table's row_id
						// column.
						currentState.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
						currentState.state_name = cursor.getString(cursor.getColumnIndex(KEY_STATE_NAME));

						statesList.add(currentState);
					} while (cursor.moveToNext());
				}
			}
			else
			{
				Log.e("Cursor ::", "Cursor null...");
			}
			cursor.close();
		}

		return statesList;
	}
}
