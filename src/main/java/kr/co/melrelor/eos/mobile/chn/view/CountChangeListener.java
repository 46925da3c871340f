/*
 * Callback interface that passes a new integer count to a listener.
 */
package kr.co.melrelor.eos.mobile.chn.view;

public interface CountChangeListener {
    public abstract void onCountChanged(int count);
}
