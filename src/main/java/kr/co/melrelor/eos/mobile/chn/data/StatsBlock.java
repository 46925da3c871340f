package kr.co.melrelor.eos.mobile.chn.data;

/**
 * The twelve S values of IA76, with the profile that owns them.
 */
public class StatsBlock {
	public int s01;
	public int s02;
	public int s03;
	public int s04;
	public int s05;
	public int s06;
	public int s07;
	public int s08;
	public int s09;
	public int s10;
	public int s11;
	public int s12;

	final ProfileInfo owner;

	public StatsBlock(final ProfileInfo owner) {
		this.owner = owner;
	}
}
