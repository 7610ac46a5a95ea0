/*
 * Makes sure the states and cities database exists by copying the bundled raw resource into the
 * app's database folder on first use, and opens the file when it is already there. The constructor
 * checks for the file under DB_PATH. If it is found, myDataBase is opened read-write. Otherwise
 * createDataBase lets the helper create an empty file, closes it, and overwrites it with the
 * resource bytes; after such a copy myDataBase stays null until openDataBase is called. onCreate
 * and onUpgrade do nothing, so the schema comes only from the copied file.
 */
package com.meltevel.daily.fuelprice.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.meltevel.daily.fuelprice.HelixTechnoHelper;
import com.meltevel.daily.fuelprice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteDataCopyDB extends SQLiteOpenHelper
{
	String outputPath;
	public SQLiteDatabase myDataBase;
	private String DB_PATH;
	private Context mycontext;
	private SQLiteDatabase sqLiteDatabase;
	private SQLiteHelper sqLiteHelper;

	public SQLiteDataCopyDB(Context context)
	{
		super(context, HelixTechnoHelper.STATES_DB_NAME, null, SQLiteDataFunctionQueries.DATABASE_VERSION);
		this.mycontext = context;

		// Above API 26 the path is the folder the context keeps its databases in. Otherwise it is
		// the fixed databases directory. Both end with a slash.
		DB_PATH =
					Build.VERSION.SDK_INT > Build.VERSION_CODES.O ?
								mycontext.getDatabasePath(HelixTechnoHelper.STATES_DB_NAME).getParent() + "/" :
								"/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/";

		boolean dbexist = checkDataBase();
		if (dbexist)
			openDataBase();
		else
		{
			System.out.println("Database doesn't exist");
			createDataBase();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{}

	/**
	 * Existence is a plain file check on DB_PATH plus the database name; the file's contents are
	 * not examined.
	 */
	private boolean checkDataBase()
	{
		boolean checkdb = false;
		try
		{
			String myPath = DB_PATH + HelixTechnoHelper.STATES_DB_NAME;
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		}
		catch (SQLiteException e)
		{
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

	private void copyDataBase()
	{
		try
		{
			InputStream myinput = mycontext.getResources().openRawResource(R.raw.states_cities);
			Log.i("DB", "InputStream created");

			String outfilename = DB_PATH + HelixTechnoHelper.STATES_DB_NAME;
			Log.i("DB", "outfilename : " + outfilename);

			// The copy writes to the path the app opens the database from, whatever DB_PATH holds.
			outputPath = mycontext.getDatabasePath(HelixTechnoHelper.STATES_DB_NAME).getPath();
			OutputStream myoutput = new FileOutputStream(outputPath);
			Log.i("DB", "myoutput : " + outputPath);

			// Copies at most 1024 bytes per read until read returns -1; count only numbers the
			// passes for the log.
			byte[] buffer = new byte[1024];
			int length;
			int count = 0;
			Log.i("DB", "Transfer Start");
			while ((length = myinput.read(buffer)) > 0)
			{
				Log.i("DB", "Transfer Read : " + length);
				myoutput.write(buffer, 0, length);
				Log.i("DB", "Transfer Progress : " + count);
				count++;
			}
			myoutput.flush();
			myoutput.close();
			myinput.close();

		}
		catch (IOException e)
		{
			Log.e("DB", "Error : " + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void close()
	{
		// The handle from openDataBase is closed before the helper's own connection.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	public void createDataBase()
	{
		boolean dbexist = checkDataBase();

		if (dbexist)
		{}
		else
		{
			// Opening and closing through the helper creates the database file and its folder,
			// which the copy then overwrites.
			this.getReadableDatabase();
			this.close();
			try
			{
				copyDataBase();
			}
			catch (Exception e)
			{
				throw new Error("Error copying database");
			}
		}
	}

	public void openDataBase()
	{
		String mypath = DB_PATH + HelixTechnoHelper.STATES_DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
	}
}
