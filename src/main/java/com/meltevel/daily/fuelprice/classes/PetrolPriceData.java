/*
 * Holds one petrol price record: row id, company, price, and date as text.
 */
package com.meltevel.daily.fuelprice.classes;

public class PetrolPriceData {

	public int row_ID = 0;
	public String fuel_company = "", petrol_price = "", date = "";

	public PetrolPriceData() {
	}
}
