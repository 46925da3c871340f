package kr.co.melrelor.eos.mobile.chn.model;

/**
 * One entry of the present box, as ScheduleResponse reads it.
 */
public class PresentItem {
	public int id;
	public int type;
	public String title;
	public String message;
	public String endDate;
	public int endValue;
	public boolean flag;
}
