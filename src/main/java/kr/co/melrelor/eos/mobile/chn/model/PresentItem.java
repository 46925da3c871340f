package kr.co.melrelor.eos.mobile.chn.model;

/**
 * One entry of the present box, as ScheduleResponse reads it.
 */
public class PresentItem {
	public int id;
	public int type;
	public String senderName;
	public String eventTitle;
	public String sendDate;
	/** Seconds left before the present expires. */
	public int expireTime;
	public boolean received;
}
