/*
 * Stores the user's favourite cities in a separate favourites database with one table keyed by an
 * autoincrement row id. The nested helper creates that table on first open, and drops and
 * recreates it when the version changes. Callers must call open, openToRead or openToWrite first.
 * Insert and delete use the handle those methods set, while the lookup and list methods fetch a
 * readable handle themselves.
 */
package com.meltevel.daily.fuelprice.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltevel.daily.fuelprice.HelixTechnoHelper;
import com.meltevel.daily.fuelprice.classes.FavouritesData;

import java.util.ArrayList;
import java.util.List;

public class SQLiteFunctionQueries
{
	private Context context;

	private SQLiteDatabase sqLiteDatabase;
	private SQLiteHelper sqLiteHelper;

	FavouritesData currentFavourite;

	public static final int DATABASE_VERSION = 1;

	public static final String FAVOURITE_TABLE = "favourites_data";
	public static final String KEY_STATE = "state_name";
	public static final String KEY_CITY = "city_name";

	public static final String KEY_ROW_ID = "row_id";
	public static final String KEY_PETROL_PRICE = "petrol_price";
	public static final String KEY_DIESEL_PRICE = "diesel_price";
	public static final String KEY_DATE = "date";
	
	/**
	 * row_id grows with each insert and is the key that deleteFavouriteDatabyID takes.
	 */
	private static final String CREATE_FAVOURITE_TABLE =
		    "create table " + FAVOURITE_TABLE + " (row_id integer primary key autoincrement, "+KEY_STATE+" VARCHAR,"+KEY_CITY+" VARCHAR);";

	public SQLiteFunctionQueries(Context ctx)
	{
		context = ctx;
	}

	public class SQLiteHelper extends SQLiteOpenHelper
	{
		/**
		 * The name, factory and version arguments are ignored; FAVOURITE_DB_NAME and
		 * DATABASE_VERSION are always used.
		 */
		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, HelixTechnoHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(CREATE_FAVOURITE_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// A version change discards every saved favourite; no rows are carried over.
			db.execSQL("DROP TABLE IF EXISTS " + FAVOURITE_TABLE);			
			onCreate(db);
		}
	}

	/**
	 * Each open method replaces sqLiteHelper with a new helper and does not close the old one.
	 */
	public SQLiteFunctionQueries open()
	{
		sqLiteHelper = new SQLiteHelper(context, HelixTechnoHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();

		return this;
	}
	
	public SQLiteFunctionQueries openToRead()
	{
		sqLiteHelper = new SQLiteHelper(context, HelixTechnoHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		return this;
	}
	
	public SQLiteFunctionQueries openToWrite()
	{
		sqLiteHelper = new SQLiteHelper(context, HelixTechnoHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();

		return this;
	}

	public void close()
	{
		sqLiteHelper.close();
	}

	/**
	 * Both names are trimmed before they are stored, and a null name throws on trim. The method
	 * returns the new row_id; insertOrThrow raises SQLException if the insert fails.
	 */
	public long InsertFavouriteData(String state_name, String city_name)
	{
		ContentValues values = new ContentValues();		
		values.put(KEY_STATE, state_name.trim());
		values.put(KEY_CITY, city_name.trim());
		
		return sqLiteDatabase.insertOrThrow(FAVOURITE_TABLE, null, values);
	}
	
	/**
	 * Matches only the city column, exactly and case-sensitively, with the name bound as a
	 * parameter. The argument is not trimmed, so " Agra " does not find a stored "Agra".
	 */
	public boolean CheckFavouriteDataExist(String city_name)
	{
		boolean isExist = false;
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();		
		String sql = "SELECT * FROM " + FAVOURITE_TABLE + " WHERE " + KEY_CITY + "=?";
		Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] { city_name });
		if (cursor != null)
		{
			if (cursor.getCount()!=0)
			{
				isExist = true;				
			}
			else
			{
				isExist = false;
			}
			cursor.close();
		}
				
		return isExist;
	}
	
	// Delete favourite data by row ID
	
		public void deleteFavouriteDatabyID(int rowId)
		{
			// The where clause is built from the int, for example "row_id=7"; an id with no row
			// deletes nothing.
			sqLiteDatabase.delete(FAVOURITE_TABLE, KEY_ROW_ID + "=" + rowId, null);
		}
	
	// delete all data from table
	
	public void deleteAllFavouriteData()
	{
		// Empties the table; because the key uses AUTOINCREMENT, new rows still do not reuse old
		// ids.
		sqLiteDatabase.execSQL("delete from " + FAVOURITE_TABLE);
	}
	
	// get all favourites list
	
		public List getFavouriteList()
		{
			ArrayList favList = new ArrayList();
			
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();
			// There is no ORDER BY, so rows come back in whatever order SQLite returns them; an
			// empty table yields an empty list.
			String sql = "SELECT * FROM " + FAVOURITE_TABLE;
			
			Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
			if (cursor != null)
			{
				if (cursor.getCount()>0)
				{
					if (cursor.moveToFirst())
					{
						do
						{
							currentFavourite = new FavouritesData();
					
							currentFavourite.row_id = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));							
							currentFavourite.state_name = cursor.getString(cursor.getColumnIndex(KEY_STATE));
							currentFavourite.city_name = cursor.getString(cursor.getColumnIndex(KEY_CITY));

							favList.add(currentFavourite);
						} while (cursor.moveToNext());
					}
				}
				else
				{
					Log.e("Cursor ::", "Cursor null...");	
				}
				cursor.close();
			}
			 
			return favList;
		}

}
