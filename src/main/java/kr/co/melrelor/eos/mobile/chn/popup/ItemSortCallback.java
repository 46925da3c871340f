package kr.co.melrelor.eos.mobile.chn.popup;

/**
 * 바뀐 첫번째, 두번째 정렬 값 전달
 */
public interface ItemSortCallback {
	/**
	 * Receives the spinner positions of both sort keys. It is called only when Done is pressed.
	 */
	public void onSortChanged(int sortFirst, int sortSecond);
}
