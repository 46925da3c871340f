/*
 * Receives trait requirements as a varargs array.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.model.TraitRequirement;

public abstract interface ItemsCallback
{
  public abstract void onItems (TraitRequirement... itemString);
}
