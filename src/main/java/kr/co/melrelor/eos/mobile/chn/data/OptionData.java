/*
 * Plain holder of twenty-five int fields and one String, all filled by outside code, plus the
 * ProfileInfo fixed at construction.
 */
package kr.co.melrelor.eos.mobile.chn.data;

/**
 * One IS02 option of an item, with the profile that owns it.
 */
public class OptionData {
	public int od00;
	public int od01;
	public int od02;
	public int od03;
	public int od04;
	public int od05;
	public int od06;
	public int od07;
	public int od08;
	public int od09;
	public int od10;
	public int od11;
	public int od12;
	public int od13;
	public int od14;
	public int od15;
	public int od16;
	public int od17;
	public int od18;
	public int od19;
	public int od20;
	public int od21;
	public int od22;
	public int od23;
	public int od24;
	public String od26;

	/**
	 * Set once by the constructor and package-private, so only code in this package reaches the
	 * owning profile.
	 */
	final ProfileInfo owner;

	public OptionData(final ProfileInfo owner) {
		this.owner = owner;
	}
}
