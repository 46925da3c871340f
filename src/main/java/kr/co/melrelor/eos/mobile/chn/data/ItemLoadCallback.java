/*
 * Handles the reply to a per-index item request. The response's id list becomes the details of
 * that page in the shared profile's page cache, and the view callback's onCancel is then called to
 * signal completion.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.response.IdListResponse;

class ItemLoadCallback implements ResultCallback {
	final UserDataManager owner;
	/** view index */
	private final int index;
	/** view callback listener */
	private final SelectionCallback callback;

	/**
	 * @param index
	 *            - view index
	 * @param callback
	 *            - view callback listener
	 */
	ItemLoadCallback(UserDataManager owner, int index, SelectionCallback callback) {
		this.owner = owner;
		this.index = index;
		this.callback = callback;
	}

	@Override
	public void onOpen() {

	}

	@Override
	public void onUpdate(Object data) {
		IdListResponse list = (IdListResponse) data;
		// With no page cache the reply is dropped and the view callback is never called. onError
		// likewise calls nothing.
		if (UserDataManager.getInstance().getProfile().pageCache != null) {
			UserDataManager.getInstance().getProfile().pageCache.get(index).details = list.ids;
			callback.onCancel();
		}
	}

	@Override
	public void onError(Object data) {

	}

}
