/*
 * Tells ItemDatabase's caller whether the item table is ready to query or failed to build.
 */
package kr.co.melrelor.eos.mobile.chn.data;

public interface DatabaseListener
{
	public void onReady();
	public void onError();
}
