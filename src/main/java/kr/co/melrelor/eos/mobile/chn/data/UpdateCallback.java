/*
 * Result listener to which PatchManager's check and download tasks report update outcomes.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import java.util.ArrayList;

public interface UpdateCallback {

	void onMismatch();
	void onNoUpdate();
	void onFail();

	void onListLoaded(ArrayList results2);
	void onSuccess();
	void onCancel();

}
