/*
 * Callback contract for a timer's start, end and elapsed times and for index and count changes.
 */
package kr.co.melrelor.eos.mobile.chn.data;

public abstract interface CounterListener
{
  public abstract void onStartTime (long startTime);
  
  public abstract void onEndTime (long endTime);
  
  public abstract void onElapsed (long elapsedTime);
  
  public abstract void onIndexChanged (int index);
  
  public abstract void onCountChanged (int count);
}
