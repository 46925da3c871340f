/*
 * Holds one achievement's points, category and amount, plus an empty SparseArray of entries and
 * the AchievementTable passed in.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.util.SparseArray;

/**
 * Achievement record
 * 
 */
public class AchievementRecord {
	public int points;
	public int category;
	public int amount;

	final AchievementTable stats;
	SparseArray entries;

	public AchievementRecord(AchievementTable stats) {
		this.stats = stats;
		entries = new SparseArray();
	}
}
