/*
 * Holds one state row; getStatesList fills only row_ID and state_name.
 */
package com.meltevel.daily.fuelprice.classes;

public class StatesData {

	public int row_ID = 0, state_ID=0;
	public String state_name = "";

	public StatesData() {
	}
}
