package kr.co.melrelor.eos.mobile.chn.data;

/**
 * The RA values of IA67, with the profile that owns them.
 */
public class RuneInfo {
	public int ra01;
	public int ra02;
	public int ra03;
	public int ra04;
	public int ra05;
	public int ra06;
	public int ra07;
	public int ra08;
	public int ra09;

	final ProfileInfo owner;

	public RuneInfo(final ProfileInfo owner) {
		this.owner = owner;
	}
}
