/*
 * Item base fields, which the second constructor fills from a character info response.
 */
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
	 * Copies name into code, onlineState into min, job into max, level into steps, profileImg into
	 * label and guildName into iconName; note and rank stay unset.
	 */
	public ItemBase(final CharacterInfoResponse response) {
		code = response.name;
		min = response.onlineState;
		max = response.job;
		steps = response.level;
		label = response.profileImg;
		iconName = response.guildName;
	}
	
	public ItemBase() {
		
	}
}
