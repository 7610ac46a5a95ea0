/*
 * Holds one favourites row: its row_id key, state name and city name.
 */
package com.meltevel.daily.fuelprice.classes;

public class FavouritesData
{
	public int row_id	= 0;
	public String state_name = "", city_name = "";
	
	public FavouritesData()
	{
	}
}
