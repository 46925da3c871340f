/*
 * Builds and reads a SQLite table of forbidden words from a JSON file in the app's files
 * directory. When SQLiteOpenHelper creates the database, or upgrades it after the version number
 * changes, onCreate imports the file inside a transaction. The first row object sets the columns,
 * and rows that mention Word are inserted. The listener hears onReady from onCreate after a fresh
 * import, or from onOpen otherwise, and hears onError when the import throws.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import kr.co.melrelor.eos.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForbiddenWordsDatabase extends SQLiteOpenHelper {

	/**
	 * insertRow reads the missing column's name from the error text that follows this prefix.
	 */
	private final String noColumnMessage = "no column named ";
	private final String tablePrefix = "tbl_";
	private final String wordColumn = "Word";
	
	/**
	 * Set by onCreate so that onOpen, which runs after it during the same open, does not report
	 * ready a second time.
	 */
	private boolean created = false;
	private Context context = null;
	private SQLiteDatabase database;
	private String tableName;
	private String jsonFileName;
	private DatabaseListener listener;

	public ForbiddenWordsDatabase(Context context, String dataBaseName,
			String jsonFileName, int ResVer, int ResSub) {
		// The version is derived from the resources: ResVer 3 with ResSub 2 gives 3200. A higher
		// number makes SQLiteOpenHelper call onUpgrade.
		super(context, dataBaseName, null, ResVer * 1000 + ResSub * 100);
		this.context = context;
		this.jsonFileName = jsonFileName;
		// Dots become underscores, so ForbiddenWords.json gives the table tbl_ForbiddenWords_json.
		this.tableName = tablePrefix + jsonFileName.replace(".", "_");
	}

	/**
	 * Columns follow the keys of the given row, with spaces replaced by underscores. An Integer
	 * value makes an INTEGER column with default 0, and any other value makes a TEXT column with
	 * default empty string.
	 */
	private void createTable(JSONObject jsonObject) throws JSONException {
		JSONArray array = jsonObject.names();
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append(tableName).append("(");
		for (int i = 0; i < array.length(); i++) {
			String key = array.getString(i);
			builder.append(key.replaceAll(" ", "_"));
			if (jsonObject.get(key).getClass() == Integer.class) {
				builder.append(" INTEGER NOT NULL DEFAULT 0 ,");
			} else {
				builder.append(" TEXT NOT null DEFAULT '',");
			}
		}
		// Drops the trailing comma left by the last column.
		builder.delete(builder.length() - 1, builder.length());
		builder.append(");");
		Logger.debug(this, builder.toString());
		database.execSQL(builder.toString());
	}

	private void insertRow(JSONObject jsonObject) throws JSONException {
		ContentValues values = new ContentValues();
		JSONArray array = jsonObject.names();
		for (int i = 0; i < array.length(); i++) {
			String key = array.getString(i);
			if (jsonObject.get(key).getClass() == Integer.class) {
				values.put(key.replaceAll(" ", "_"), jsonObject.getInt(key));
			} else {
				values.put(key.replaceAll(" ", "_"), jsonObject.getString(key));
			}
		}
		try {
			database.insertOrThrow(tableName, null, values);
		} catch (SQLiteException e) {
			e.printStackTrace();
			// On a no-column error, the name is taken from the text after the prefix, up to the
			// next colon, and is added as a TEXT column so later rows can carry it. The failed
			// insert is not repeated here, and other errors are only printed.
			if (e.getMessage().contains(noColumnMessage)) {
				String columnName = e.getMessage().split(noColumnMessage)[1]
						.split(":")[0];
				Logger.error("addcolumn", columnName);
				StringBuilder builder = new StringBuilder();
				builder.append("ALTER TABLE ").append(tableName)
						.append(" ADD COLUMN ").append(columnName)
						.append(" TEXT NOT null DEFAULT '';");
				database.execSQL(builder.toString());
			}
		}
	}

	public void openDatabase() {
		Logger.debug(this, "check");
		// getWritableDatabase runs onCreate, onUpgrade and onOpen as needed, so the import and the
		// listener calls happen inside this call.
		database = this.getWritableDatabase();
	}

	// Reads the JSON file line by line: the first row object defines the table,
	// every row object containing a word is inserted.
	public void importJsonFile(String jsonFileName) throws IOException,
			JSONException {
		StringBuffer builder = new StringBuffer();
		boolean objectFlag = false;
		boolean rowCountFlag = false;
		boolean tableCreated = false;
		String line;

		String filesPath = context.getFilesDir().getAbsolutePath();
		// The file is read from internal storage, not from assets, so it must exist there before
		// the database is first created.
		File databaseJsonFile = new File(filesPath + "/" + jsonFileName);
		InputStream in = new FileInputStream(databaseJsonFile);

		BufferedReader file = new BufferedReader(new InputStreamReader(in));
		try {

		// The scan depends on line layout. Lines before one containing root are skipped. Outside a
		// row, a line with ] ends the scan and a line with { starts a buffer. Inside a row, lines
		// are appended until one contains } but not Word.
		while ((line = file.readLine()) != null) {
			if (line.contains("root")) {
				objectFlag = true;
			}
			if (objectFlag == false) {
				continue;
			}
			if (line.contains("]") && rowCountFlag == false) {
				break;
			}
			if (line.contains("{") && rowCountFlag == false) {
				builder = new StringBuffer("{");
				rowCountFlag = true;
				continue;
			}
			if (rowCountFlag == true) {
				if (line.contains("}") && !line.contains(wordColumn)) {
					builder.append(line);
					// The first complete row creates the table even if it has no Word text.
					if (tableCreated == false) {
						Logger.error("makeDatabaseFormJson makeTable",
								builder.toString());
						JSONObject jsonObject = new JSONObject(
								builder.toString());
						createTable(jsonObject);
						tableCreated = true;
					}
					if (builder.toString().contains(wordColumn)) {
						Logger.error("makeDatabaseFormJson jsonDataInsert",
								builder.toString());
						JSONObject jsonObject = new JSONObject(
								builder.toString());
						insertRow(jsonObject);
					}
					rowCountFlag = false;
				} else {
					builder.append(line);
				}
			}
		}
		} finally {
			in.close();
		}
	}

	public void setListener(DatabaseListener listener) {
		this.listener = listener;
	}

	public ArrayList queryWords() {
		if (this.database == null || database.isOpen() == false) {
			this.database = this.getReadableDatabase();
		}
		ArrayList words = new ArrayList();
		Cursor cursor;
		try {
			String[] columns = new String[] { wordColumn };
			// Longest words come first. If the query throws, for example because the table is
			// missing, an empty list is returned.
			cursor = database.query(tableName, columns, null, null,
					null, null, "length("+wordColumn+") DESC");
		} catch (SQLiteException e) {
			e.printStackTrace();
			cursor = null;
		}
		if (cursor == null) {
			return words;
		}
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				if (wordColumn.equals(cursor.getColumnName(i))) {
					words.add(cursor.getString(i));
				}
			}
		}
		cursor.close();
		return words;
	}

	@Override
	public void close() {
		if (database != null) {
			if (database.isOpen()) {
				database.close();
			}
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		Logger.debug(this, "onCreate");
		this.database = database;
		created = true;
		// A failure anywhere in the import rolls back every inserted row. onReady runs before
		// endTransaction, on this same connection.
		database.beginTransaction();
		try {
			importJsonFile(jsonFileName);
			database.setTransactionSuccessful();
			if (listener != null) {
				listener.onReady();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError();
			}
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public void onOpen(SQLiteDatabase database) {
		super.onOpen(database);
		this.database = database;
		Logger.error("onOpen", "onOpen");
		if (listener != null) {
			if (created == false) {
				listener.onReady();
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldV, int newV) {
		Logger.debug(this, "onUpgrade");
		// Dropping the table and then running onCreate rebuilds it from the current JSON file.
		database.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(database);
	}
}
