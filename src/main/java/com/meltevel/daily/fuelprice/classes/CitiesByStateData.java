/*
 * Holds one city row from getCitiesByStateList: its ids and name.
 */
package com.meltevel.daily.fuelprice.classes;

public class CitiesByStateData {

	public int row_ID = 0, state_ID = 0;
	public String city_name = "";

	public CitiesByStateData() {
	}
}
