/*
 * Connects database callbacks to ForbiddenWordsLoader: onReady fills the loader's word list from
 * the database, and onError leaves the list unchanged.
 */
package kr.co.melrelor.eos.mobile.chn.data;

class ForbiddenWordsDbListener implements DatabaseListener {
	
	final ForbiddenWordsLoader loader;

	ForbiddenWordsDbListener(ForbiddenWordsLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onReady() {
		loader.words = loader.database.queryWords();
	}

	@Override
	public void onError() {
	}
}
