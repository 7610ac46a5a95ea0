/*
 * Holds one city; getCitiesList fills only state_ID and city_name.
 */
package com.meltevel.daily.fuelprice.classes;

public class AllCitiesData {

	public int row_ID = 0, state_ID = 0;
	public String city_name = "";

	public AllCitiesData() {
	}
}
