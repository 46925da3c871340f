package kr.co.melrelor.eos.mobile.chn.model;

import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;

public class ItemBase {
	public String code;
	public int min;
	public int max;
	public String label;
	public int steps;
	public String iconName;
	public String note;
	public int rank;
	
	/**
	 * note and rank keep their defaults. A null response throws.
	 */
	public ItemBase(final CharacterInfoResponse response) {
		code = response.code;
		min = response.min;
		max = response.max;
		steps = response.steps;
		label = response.label;
		iconName = response.iconName;
	}
	
	public ItemBase() {
		
	}
}
