/*
 * Holds a city's id, code and name, defaulting to zero or empty.
 */
package com.meltevel.daily.fuelprice.classes;

public class CitiesData {

	public int city_id = 0;
	public String city_code = "", city_name = "";

	public CitiesData() {
	}
}
