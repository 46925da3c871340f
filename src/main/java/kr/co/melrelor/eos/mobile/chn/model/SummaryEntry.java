/*
 * Plain holder for a titled entry with a rating, active flag and total, used and remaining counts.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class SummaryEntry {
	public String title;
	public String note;
	public int rating;
	public boolean active;
	public int total;
	public int used;
	public int remaining;
}
