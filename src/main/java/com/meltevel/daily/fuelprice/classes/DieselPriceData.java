/*
 * Holds one diesel price record: row id, company, price, and date as text.
 */
package com.meltevel.daily.fuelprice.classes;

public class DieselPriceData {

	public int row_ID = 0;
	public String fuel_company = "", diesel_price = "", date = "";

	public DieselPriceData() {
	}
}
