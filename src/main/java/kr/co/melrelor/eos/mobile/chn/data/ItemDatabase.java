/*
 * Builds and queries a local SQLite table of items loaded from a JSON file in the app's files
 * directory. On first creation, or on a version upgrade after dropping the table, onCreate parses
 * the file line by line inside a single transaction. The first parsed object defines the columns,
 * and qualifying objects become rows. searchItems builds a name filter, and queryItems returns the
 * matches as PriceInfo, with ID placed in price and LocalName in currency. The listener hears
 * onReady once: from onCreate on a fresh build, and from onOpen otherwise.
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

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDatabase extends SQLiteOpenHelper
{
	/**
	 * Maximum number of rows returned by one query, appended as a limit after the ordering column.
	 */
	private final int queryLimit = 100;
	
	private Context context;

	// DB Constants
	private final String noColumnMessage = "no column named ";	// 로컬 DB에 없는 Column을 추가하려 할 때 에러 메시지에 포함되어 있는 text
	private final String tablePrefix = "tbl_";			// 테이블 이름 prefix
	private final String idColumn = "ID";				// "ID" 컬럼 명
	private final String localNameColumn = "LocalName";	// 아이템 이름 컬럼 명
	private final String canTradeColumn = "CanTrade";	// 아이템 거래가능 여부 컬럼 명

	private String tableName;	// table name (which is combined with tablePrefix and fileName)
	private String fileName;	// json file name
	private String excludedWord;// 패킹된 항목에서 제외시키고자 하는 아이템 이름 포함 단어

	private DatabaseListener listener;
	private SQLiteDatabase database;
	
	/**
	 * Set by onCreate so that the following onOpen does not call onReady a second time.
	 */
	private boolean created = false;

	public ItemDatabase(Context context, String dbName, String fileName, int major, int minor)
	{
		// The version is derived from major and minor, for example 2 and 3 give 2300. A minor of
		// 10 or more collides with the next major: 1 and 10 give 2000, the same as 2 and 0.
		super(context, dbName, null, major * 1000 + minor * 100);
		this.context = context;
		this.fileName = fileName;
		
		// Every dot becomes an underscore, so "items.json" gives "tbl_items_json".
		tableName = tablePrefix + fileName.replace(".", "_");
		
		excludedWord = context.getString(R.string.systemui_nouse);
	}

	/**
	 * Column types follow the object's value classes. Integer values become INTEGER with a default
	 * of 0, and everything else becomes TEXT with a default of ''. Spaces in names become
	 * underscores.
	 */
	private void createTable(JSONObject obj) throws JSONException
	{
		JSONArray names = obj.names();

		StringBuilder builder = new StringBuilder("CREATE TABLE ");
		builder.append(tableName).append("(");
		
		int count = names.length();

		for(int i=0; i<count; i++)
		{
			String name = names.getString(i);

			builder.append(name.replaceAll(" ", "_"));
			if(obj.get(name).getClass() == Integer.class)
			{
				builder.append(" INTEGER NOT NULL DEFAULT 0 ,");
			}
			else
			{
				builder.append(" TEXT NOT null DEFAULT \'\',");
			}
		}

		// Removes the trailing comma left by the last column.
		builder.delete(builder.length() - 1, builder.length());
		builder.append(");");

		Logger.debug(this, builder.toString());

		database.execSQL(builder.toString());
	}

	/**
	 * Fields map onto the columns the same way createTable named them.
	 */
	private void insertRow(JSONObject obj) throws JSONException
	{
		ContentValues values = new ContentValues();

		JSONArray names = obj.names();
		
		int count = names.length();

		for(int i=0; i<count; i++)
		{
			String name = names.getString(i);

			if(obj.get(name).getClass() == Integer.class)
			{
				values.put(name.replaceAll(" ", "_"), obj.getInt(name));
			}
			else
			{
				values.put(name.replaceAll(" ", "_"), obj.getString(name));
			}
		}
		
		try
		{
			database.insertOrThrow(tableName, null, values);
		} catch(SQLiteException e) {
			e.printStackTrace();
			
			// An object with a field the first object lacked adds that field as a TEXT column. The
			// text after the marker, up to the first colon, is taken as the name. The row that
			// failed is not inserted again.
			if(e.getMessage().contains(noColumnMessage))
			{
				String[] toks = e.getMessage().split(noColumnMessage);
				
				String columnName = toks[1].split(":")[0];
				
				Logger.error("addcolumn", columnName);
				
				database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " TEXT NOT null DEFAULT \'\';");
			}
		}
	}
	
	/**
	 * Matches names containing the keyword, excludes names containing excludedWord, and requires
	 * CanTrade to equal 'true' or 'false'. A null keyword searches for "null".
	 */
	public ArrayList searchItems(String keyword, boolean type)
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append("(");
		// quotes in the keyword are doubled so it stays inside the string literal
		builder.append("(").append(localNameColumn).append(" like ").append("'%").append(String.valueOf(keyword).replace("'", "''")).append("%')");
		builder.append(" and ").append(localNameColumn).append(" not like ").append("'%").append(excludedWord).append("%'");
		builder.append(" and ").append(canTradeColumn).append("==\'").append(type).append("\'");
		
		builder.append(")");
		
		return queryItems(builder.toString());
	}

	/**
	 * Expects one field per line. Nothing is read until a line contains "root". Each "{" line
	 * starts an object and the "}" line finishes it. A "]" outside an object ends reading. Any
	 * line containing excludedWord or "false" discards the current object. Only objects containing
	 * LocalName are inserted, but the first finished object creates the table either way.
	 */
	public void loadFromFile(String fileName) throws IOException, JSONException
	{
		StringBuffer buffer = new StringBuffer();

		String dataPath = context.getFilesDir().getAbsolutePath();
		File dbFile = new File(dataPath + "/" + fileName);
		InputStream is = new FileInputStream(dbFile);
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		try
		{
		String str;
		boolean readFlag = false;
		boolean addFlag = false;
		boolean createStatus = false;

		while((str = reader.readLine()) != null)
		{
			if(str.contains("root"))
				readFlag = true;
			if(readFlag == false)
				continue;

			if(str.contains("]") && !addFlag)
			{
				break;
			}

			if(str.contains("{") && !addFlag)
			{
				buffer = new StringBuffer("{");
				addFlag = true;
				continue;
			}

			if(addFlag)
			{
				if(str.contains(excludedWord) || str.contains("false"))
				{
					addFlag = false;
					continue;
				}

				if(str.contains("}"))
				{
					buffer.append(str);

					if(createStatus == false)
					{
						Logger.error("makeDatabaseFormJson makeTable", buffer.toString());
						createTable(new JSONObject(buffer.toString()));
						createStatus = true;
					}

					if(buffer.toString().contains("LocalName"))
					{
						Logger.error("makeDatabaseFormJson jsonDataInsert", buffer.toString());
						insertRow(new JSONObject(buffer.toString()));
						addFlag = false;
						continue;
					}

					addFlag = false;
				}
				else
					buffer.append(str);
			}
		}
		} finally {
			is.close();
		}
	}
	
	public void setListener(DatabaseListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * The readable database is opened on demand, which runs onCreate or onOpen first. Rows are
	 * ordered by LocalName and capped at queryLimit.
	 */
	public ArrayList queryItems(String whereClause)
	{
		if(database == null || !database.isOpen())
		{
			database = getReadableDatabase();
		}
		
		Logger.warn("searchItemNameList", whereClause);
		Cursor result = null;
		ArrayList array = new ArrayList();
		
		try
		{
			result = database.query(tableName, null, whereClause, null, null, null, localNameColumn + " limit ".concat(String.valueOf(queryLimit)));
		} catch(SQLiteException e) {
			Logger.error(this, "SQLiteException...");
			// The query is retried without the CanTrade condition, which covers a table that has
			// no such column. Only the 'true' form is removed. A failed query whose clause lacks
			// CanTrade falls through with a null result and returns an empty list.
			if(whereClause.contains(canTradeColumn))
			{
				try
				{
					whereClause = whereClause.replaceAll("and CanTrade=='true'", "");
					result = database.query(tableName, null, whereClause, null, null, null, localNameColumn + " limit ".concat(String.valueOf(queryLimit)));
				} catch(SQLiteException e1) {
					e1.printStackTrace();
					return array;
				}
			}
		}
		
		if(result == null)
		{
			return array;
		}
		
		result.moveToFirst();
		while(!result.isAfterLast())
		{
			PriceInfo priceInfo = new PriceInfo();
			
			int columnCount = result.getColumnCount();
			
			for(int c=0; c<columnCount; c++)
			{
				String name = result.getColumnName(c);
				
				// Only ID and LocalName are copied, and all other columns are ignored.
				if(idColumn.equals(name))
				{
					priceInfo.price = result.getInt(c);
				} else if(localNameColumn.equals(name)) {
					priceInfo.currency = result.getString(c);
				}
			}
			
			array.add(priceInfo);
			result.moveToNext();
		}
		
		result.close();
		return array;
	}

	@Override
	public void close()
	{
		if(database != null && database.isOpen())
		{
			database.close();
		}
		
		super.close();
	}
	
	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
		database = db;
		
		Logger.error("onOpen", "onOpen");
		
		if(listener != null && !created)
		{
			listener.onReady();
		}
	}
	
	/**
	 * The database field is set first, because createTable and insertRow write through it. If the
	 * load throws, the transaction ends without being marked successful, so nothing is kept, and
	 * onError is reported.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Logger.debug(this, "onCreate");
		database = db;
		
		created = true;
		
		db.beginTransaction();
		
		try
		{
			loadFromFile(fileName);
			db.setTransactionSuccessful();
			
			if(listener != null)
			{
				listener.onReady();
			}
		} catch(Exception e) {
			e.printStackTrace();
			if(listener != null)
			{
				listener.onError();
			}
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Logger.debug(this, "onUpgrade");
		// Rebuilds from the file and discards all existing rows, whatever the old and new versions
		// are.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}
}
