package kr.co.melrelor.eos.mobile.chn.model;

/**
 * A character's achievements: points and earned counts, overall and per category, against the
 * totals of the achievement table.
 */
public class AchievementData {
	public int points;
	public int earnedCount;
	public int totalCount;
	public int visibleCount;
	public int category1Earned;
	public int category2Earned;
	public int category3Earned;
	public int category5Earned;
	public int category7Earned;
	public int category8Earned;
	public int category9Earned;
	public int category1Count;
	public int category2Count;
	public int category3Count;
	public int category5Count;
	public int category8Count;
	public int category9Count;
}
