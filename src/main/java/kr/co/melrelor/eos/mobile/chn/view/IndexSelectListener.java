/*
 * A single-method callback that receives the index a user selected.
 */
package kr.co.melrelor.eos.mobile.chn.view;

public interface IndexSelectListener {

    void onIndexSelected(int index);
}
