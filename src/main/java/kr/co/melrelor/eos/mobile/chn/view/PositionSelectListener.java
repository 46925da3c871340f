/*
 * A callback given a selected position; the cash shop option spinner calls it only when the
 * position changes.
 */
package kr.co.melrelor.eos.mobile.chn.view;

public interface PositionSelectListener {

    void onPositionSelected(int position);
}
