/*
 * Level, amount and time limit for a slot, with an integer details list that starts null.
 */
package kr.co.melrelor.eos.mobile.chn.model;

import java.util.ArrayList;

public class SlotInfo {
	public int level;
	public int amount;
	public int timeLimit;
	public ArrayList<Integer> details;
	
	public SlotInfo() {
		details = null;
	}
}
