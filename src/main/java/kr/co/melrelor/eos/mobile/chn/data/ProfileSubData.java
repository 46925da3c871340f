/*
 * Holds the GD01 to GD03 values from IA69 and their owning ProfileInfo.
 */
package kr.co.melrelor.eos.mobile.chn.data;

public class ProfileSubData {
	public int gd01;
	public int gd02;
	public int gd03;

	final ProfileInfo owner;

	public ProfileSubData(final ProfileInfo owner) {
		this.owner = owner;
	}
}
