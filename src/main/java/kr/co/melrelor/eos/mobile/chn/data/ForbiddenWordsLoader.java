/*
 * Loads forbidden words through ForbiddenWordsDatabase instead of FileLoader parsing, which is why
 * parse is empty. The listener is attached before openDatabase, so the onReady fired during
 * opening can set words. getWords closes the database and returns that list, which stays null if
 * the import failed.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.Context;

import java.util.ArrayList;

public class ForbiddenWordsLoader extends FileLoader {
	
	ArrayList words = null;
	ForbiddenWordsDatabase database = null;
	
	public ForbiddenWordsLoader(Context c){
		PrefStore store = new PrefStore(c);
		database = new ForbiddenWordsDatabase(c, "EOSMobile_forbiddenwordsdatabase.db", "ForbiddenWords.json", store.getUpdateResVer(), store.getUpdateResSub());
		database.setListener(new ForbiddenWordsDbListener(this));
		database.openDatabase();
	}
	
	public ArrayList getWords() {
		if (database != null) {
			database.close();
		}
		return words;
	}
	
	@Override
	protected void parse(String json) { }
}
