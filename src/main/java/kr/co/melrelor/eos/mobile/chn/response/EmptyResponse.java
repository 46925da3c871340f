/*
 * Carries no payload: parsing succeeds for any non-null string and fails only for null.
 */
package kr.co.melrelor.eos.mobile.chn.response;

public class EmptyResponse extends BaseMessage {
	@Override
	public int getCode() { return 0x76; }
	
	@Override
	protected boolean parseData(String data) {
		return ( null != data );
	}
}
