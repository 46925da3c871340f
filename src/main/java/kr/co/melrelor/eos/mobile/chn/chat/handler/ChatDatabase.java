package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.Stack;

import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.chat.PacketListener;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.request.ChatCallback;
import kr.co.melrelor.eos.mobile.chn.chat.request.GroupLeaveRequest;
import kr.co.melrelor.eos.mobile.chn.response.ChatClosedRequest;
import kr.co.melrelor.eos.mobile.chn.response.GoldInfoMessage;
import kr.co.melrelor.eos.mobile.chn.response.ItemInfoMessage;
import kr.co.melrelor.eos.mobile.chn.response.MailListMessage;
import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton SQLite store of chat rows, one table per character, plus in-memory group, whisper and
 * recent-chatter state. It also listens for packets from SocketClient.
 */
public class ChatDatabase extends SQLiteOpenHelper implements
		PacketListener {
	/**
	 * False, so loads take the branch that returns every matching row oldest first.
	 */
	public static final Boolean pagingEnabled = false;
	private static ChatDatabase instance;
	Context context;
	private SQLiteDatabase database;
	Stack pendingMessages = new Stack();
	private int unreadCount = 0;
	private int whisperGroupCount = 0;
	int pageOffset = 1;
	HashMap groupTalkers = new HashMap();
	ArrayList groupIds = new ArrayList();
	ArrayList groupChatIds = new ArrayList();
	private HashMap chatterMessages = new HashMap();

	private ChatDatabase(Context c) {
		super(c, "EOSMobile_Chatdatabase.db", null, 1);
		this.context = c;
	}

	/**
	 * Lazily built and not synchronized. Keeps the first Context given, and close() clears
	 * instance so the next call builds a fresh one.
	 */
	public static ChatDatabase getInstance(Context c) {
		if (instance == null) {
			instance = new ChatDatabase(c);
		}
		return instance;
	}

	/**
	 * Single quotes around the name, with inner quotes doubled, so O'Neil becomes 'O''Neil'. Each
	 * character gets its own table and every query follows the current profile name.
	 */
	private String getTableName() {
		String name = String.valueOf(UserDataManager.getInstance().getProfile().shopName);
		return "'" + name.replace("'", "''") + "'";
	}

	/**
	 * With version 1 fixed in the constructor, tables come only from createTable, once a character
	 * name is known.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void insertMessage(UserInfoResponse ack) {
		// create contents
		ContentValues cv = new ContentValues();
		cv.put("C1", ack.code);
		cv.put("T1", ack.title);
		cv.put("SenderName", ack.name);
		cv.put("C2", ack.content);
		cv.put("Unread", ack.level);
		cv.put("Time", System.currentTimeMillis());
		cv.put("ReciveType", ack.mode);
		cv.put("GroupID", ack.grade);

		Logger.warn(this, "[insert] ChatType : " + ack.code
				+ " ack.TalkerNAme : " + ack.title + " ack.SenderName : "
				+ ack.name + " ack.ChatMsg : " + ack.content
				+ " ack.Unread : " + ack.level + " ack.ReciveType : "
				+ ack.mode + " ack.GroupID : " + ack.grade);

		try {
			database.insertOrThrow(
					getTableName(),
					null, // nullColumnnHack == SQL에서 컬럼 명을 명시 하지 않는 기능
					cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unread 0 means unread and markAsRead writes 1. This running count is kept cheaply and
		// updateUnreadCount resyncs it from the table. A failed insert is only printed and is
		// still counted here.
		if (ack.level == 0) {
			unreadCount++;
			UserDataManager.getInstance().notifyIndex(unreadCount);

		}
	}

	private int updateUnreadCount() {

		StringBuilder qRead = new StringBuilder();
		qRead.append("(").append("Unread").append("==").append(0).append(")");

		Cursor readChat = database.query(
				getTableName(), // table
																			// name
				null, // columns
				qRead.toString(), // where
				null, // whereArgs
				null, // group by
				null, // having
				null); // order by
		unreadCount = readChat.getCount();
		readChat.close();
		UserDataManager.getInstance().notifyIndex(unreadCount);
		return unreadCount;
	}

	/**
	 * Reads {"LIST":[{"Name","Msg"}]} from PrefStore. Entries already in memory win over stored
	 * ones, and a JSONException keeps the entries read so far.
	 */
	private void loadChatterList() {

		PrefStore prefStore = new PrefStore(context);
		String lastChatterList = prefStore.getLastCharacterName();

		try {
			if (lastChatterList != null) {
				JSONObject whisperTalkersObj = new JSONObject(lastChatterList);
				JSONArray chatterListArray = whisperTalkersObj
						.optJSONArray("LIST");

				JSONObject talkerObj;
				for (int i = 0; i < chatterListArray.length(); i++) {
					talkerObj = chatterListArray.optJSONObject(i);

					if (!chatterMessages.containsKey(talkerObj
							.getString("Name"))) {
						chatterMessages.put(talkerObj.getString("Name"),
								talkerObj.isNull("Msg") ? null : talkerObj.getString("Msg"));
					}

				}

				Logger.warn(this, "[parseChatterList] toString : "
						+ lastChatterList);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the same format loadChatterList reads.
	 */
	private void saveChatterList() {

		JSONObject chatterListObject = new JSONObject();
		JSONArray chatterListArray = null;

		try {
			if (chatterMessages != null) {
				chatterListArray = new JSONArray();

				for (String key : (Set<String>) chatterMessages.keySet()) {
					JSONObject chatterObj = new JSONObject();
					chatterObj.put("Name", key);
					chatterObj.put("Msg", chatterMessages.get(key));
					chatterListArray.put(chatterObj);
				}

				chatterListObject.put("LIST", chatterListArray);

				Logger.warn(this, "[saveChatterList] toString : "
						+ chatterListObject.toString());

				PrefStore prefStore = new PrefStore(context);
				prefStore.setLastCharacterName(chatterListObject.toString());

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getHeadCode() {
		return new UserInfoResponse().getCode();
	}

	public ArrayList loadGroupMessages(int groupId) {

		ArrayList<UserInfoResponse> messages = new ArrayList<UserInfoResponse>();

		StringBuilder where = new StringBuilder();
		where.append("(").append("C1").append("==? and (")
				.append("GroupID").append("==?)").append(" )");

		String[] whereArgs = { String.valueOf(11), String.valueOf(groupId), };
		Cursor chatCursor = database.query(
				getTableName(), // table
																			// name
				null, // columns
				where.toString(), // where
				whereArgs, // whereArgs
				null, // group by
				null, // having
				"Time"); // order by

		// Walks back from the newest row, skipping pageOffset rows, taking up to 20, then reverses
		// to oldest first. With 50 rows and pageOffset 1 it returns indexes 29..48 and pageOffset
		// becomes 21. Returns null once pageOffset equals the row count.
		if (pagingEnabled) {
			if (pageOffset == chatCursor.getCount()) {
				return null;
			}

			chatCursor.moveToLast();
			for (int i = 0; i < pageOffset; i++) {
				chatCursor.moveToPrevious();
			}

			while (!chatCursor.isBeforeFirst()) {
				UserInfoResponse ack = new UserInfoResponse();

				if (pagingEnabled) {
					if (messages.size() >= 20)
						break;
				}

				for (int i = 0; i < chatCursor.getColumnCount(); i++) {
					String columName = chatCursor.getColumnName(i);
					if ("T1".equals(columName)) {
						ack.title = chatCursor.getString(i);
					} else if ("SenderName"
							.equals(columName)) {
						ack.name = chatCursor.getString(i);
					} else if ("C1".equals(columName)) {
						ack.code = chatCursor.getInt(i);
					} else if ("C2".equals(columName)) {
						ack.content = chatCursor.getString(i);
					} else if ("Unread".equals(columName)) {
						ack.level = chatCursor.getInt(i);
					} else if ("Time".equals(columName)) {
						ack.timestamp = chatCursor.getLong(i);
					} else if ("ReciveType"
							.equals(columName)) {
						ack.mode = chatCursor.getInt(i);
					} else if ("GroupID"
							.equals(columName)) {
						ack.grade = chatCursor.getInt(i);
					}
				}

				messages.add(ack);
				pageOffset++;
				chatCursor.moveToPrevious();
			}

			Collections.reverse(messages);

		} else {
			chatCursor.moveToFirst();
			while (!chatCursor.isAfterLast()) {
				UserInfoResponse ack = new UserInfoResponse();

				for (int i = 0; i < chatCursor.getColumnCount(); i++) {
					String columName = chatCursor.getColumnName(i);
					if ("T1".equals(columName)) {
						ack.title = chatCursor.getString(i);
					} else if ("SenderName"
							.equals(columName)) {
						ack.name = chatCursor.getString(i);
					} else if ("C1".equals(columName)) {
						ack.code = chatCursor.getInt(i);
					} else if ("C2".equals(columName)) {
						ack.content = chatCursor.getString(i);
					} else if ("Unread".equals(columName)) {
						ack.level = chatCursor.getInt(i);
					} else if ("Time".equals(columName)) {
						ack.timestamp = chatCursor.getLong(i);
					} else if ("ReciveType"
							.equals(columName)) {
						ack.mode = chatCursor.getInt(i);
					} else if ("GroupID"
							.equals(columName)) {
						ack.grade = chatCursor.getInt(i);
					}
				}

				messages.add(ack);
				chatCursor.moveToNext();
			}

		}
		chatCursor.close();
		return messages;
	}

	/**
	 * Rows of chatType where name is either T1 or SenderName, oldest first. Names are bound as
	 * args, not spliced into SQL. pageOffset grows by one per returned row in both branches.
	 */
	public ArrayList loadMessagesWith(int chatType, String name) {

		ArrayList<UserInfoResponse> messages = new ArrayList<UserInfoResponse>();

		StringBuilder where = new StringBuilder();
		where.append("(").append("C1").append("==? and (").append("T1")
				.append("==? or ").append("SenderName").append("==?)")
				.append(" )");

		String[] whereArgs = { String.valueOf(chatType), name, name, };
		Cursor chatCursor = database.query(
				getTableName(), // table
																			// name
				null, // columns
				where.toString(), // where
				whereArgs, // whereArgs
				null, // group by
				null, // having
				"Time"); // order by

		if (pagingEnabled) {
			if (pageOffset == chatCursor.getCount()) {
				return null;
			}

			chatCursor.moveToLast();
			for (int i = 0; i < pageOffset; i++) {
				chatCursor.moveToPrevious();
			}

			while (!chatCursor.isBeforeFirst()) {
				UserInfoResponse ack = new UserInfoResponse();

				if (messages.size() >= 20)
					break;

				for (int i = 0; i < chatCursor.getColumnCount(); i++) {
					String columName = chatCursor.getColumnName(i);
					if ("T1".equals(columName)) {
						ack.title = chatCursor.getString(i);
					} else if ("SenderName"
							.equals(columName)) {
						ack.name = chatCursor.getString(i);
					} else if ("C1".equals(columName)) {
						ack.code = chatCursor.getInt(i);
					} else if ("C2".equals(columName)) {
						ack.content = chatCursor.getString(i);
					} else if ("Unread".equals(columName)) {
						ack.level = chatCursor.getInt(i);
					} else if ("Time".equals(columName)) {
						ack.timestamp = chatCursor.getLong(i);
					} else if ("ReciveType"
							.equals(columName)) {
						ack.mode = chatCursor.getInt(i);
					} else if ("GroupID"
							.equals(columName)) {
						ack.grade = chatCursor.getInt(i);
					}
				}

				messages.add(ack);
				pageOffset++;
				chatCursor.moveToPrevious();
			}

			Collections.reverse(messages);
		} else {
			chatCursor.moveToFirst();
			while (!chatCursor.isAfterLast()) {
				UserInfoResponse ack = new UserInfoResponse();

				for (int i = 0; i < chatCursor.getColumnCount(); i++) {
					String columName = chatCursor.getColumnName(i);
					if ("T1".equals(columName)) {
						ack.title = chatCursor.getString(i);
					} else if ("SenderName"
							.equals(columName)) {
						ack.name = chatCursor.getString(i);
					} else if ("C1".equals(columName)) {
						ack.code = chatCursor.getInt(i);
					} else if ("C2".equals(columName)) {
						ack.content = chatCursor.getString(i);
					} else if ("Unread".equals(columName)) {
						ack.level = chatCursor.getInt(i);
					} else if ("Time".equals(columName)) {
						ack.timestamp = chatCursor.getLong(i);
					} else if ("ReciveType"
							.equals(columName)) {
						ack.mode = chatCursor.getInt(i);
					} else if ("GroupID"
							.equals(columName)) {
						ack.grade = chatCursor.getInt(i);
					}
				}

				messages.add(ack);
				pageOffset++;
				chatCursor.moveToNext();
			}

		}
		chatCursor.close();
		return messages;
	}

	/**
	 * Each type adds "C1==n OR " and the delete drops the last "OR", so 4, 11 give "(C1==4 OR
	 * C1==11 )". At least one type is needed, or the delete start is negative and throws. Never
	 * returns null.
	 */
	public ArrayList loadMessagesByType(int... types) {

		ArrayList<UserInfoResponse> messages = new ArrayList<UserInfoResponse>();

		StringBuilder where = new StringBuilder();
		where.append("(");
		for (int option : types)
			where.append("C1").append("==").append(String.valueOf(option))
					.append(" OR ");

		where.delete(where.length() - 4, where.length() - 1);
		where.append(")");

		Logger.warn(this, " query : " + where + " name : "
				+ UserDataManager.getInstance().getProfile().shopName);

		Cursor chatCursor = database.query(
				getTableName(), // table
																			// name
				null, // columns
				where.toString(), // where
				null, // whereArgs
				null, // group by
				null, // having
				"Time"); // order by

		chatCursor.moveToFirst();
		while (!chatCursor.isAfterLast()) {
			UserInfoResponse ack = new UserInfoResponse();

			for (int i = 0; i < chatCursor.getColumnCount(); i++) {
				String columName = chatCursor.getColumnName(i);
				if ("T1".equals(columName)) {
					ack.title = chatCursor.getString(i);
				} else if ("SenderName".equals(columName)) {
					ack.name = chatCursor.getString(i);
				} else if ("C1".equals(columName)) {
					ack.code = chatCursor.getInt(i);
				} else if ("C2".equals(columName)) {
					ack.content = chatCursor.getString(i);
				} else if ("Unread".equals(columName)) {
					ack.level = chatCursor.getInt(i);
				} else if ("Time".equals(columName)) {
					ack.timestamp = chatCursor.getLong(i);
				} else if ("ReciveType".equals(columName)) {
					ack.mode = chatCursor.getInt(i);
				} else if ("GroupID".equals(columName)) {
					ack.grade = chatCursor.getInt(i);
				}
			}

			messages.add(ack);
			chatCursor.moveToNext();
		}
		chatCursor.close();
		return messages;
	}

	/**
	 * Marks both directions between responder and this character as read, whatever C1 is, then
	 * recounts.
	 */
	public void markAsRead(String responder) {
		String myName = String.valueOf(UserDataManager.getInstance().getProfile().shopName);

		StringBuilder where = new StringBuilder();
		where.append("((")
				.append("T1")
				.append("==? and ")
				.append("SenderName")
				.append("==?) or (")
				.append("SenderName")
				.append("==? and ")
				.append("T1")
				.append("==?))");

		String[] whereArgs = { String.valueOf(responder), myName,
				String.valueOf(responder), myName };

		ContentValues values = new ContentValues();
		values.put("Unread", 1);

		database.update(
				getTableName(), // table
																			// name
				values, // values
				where.toString(), // wherea
				whereArgs); // wherea Args

		updateUnreadCount();
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a Looper thread. The
	 * posted task runs after this method returns, by which time the row is stored. Sent messages
	 * are stored as read so they never raise the unread count.
	 */
	public void saveSentMessage(ChatCallback callback, UserInfoResponse ack) {

		Handler waitingHandler = new Handler();
		waitingHandler.post(new RequestTask(this, callback));

		ack.level = 1;
		pendingMessages.push(ack);
		insertMessage(ack);
	}

	/**
	 * Stores a received line or a join/leave event; an unread one (level 0) raises the count.
	 */
	public void notifyMessage(UserInfoResponse ack) {
		insertMessage(ack);
	}

	/**
	 * The first Context given to getInstance must be an Activity, and close() must not have run
	 * yet, since it sets context to null.
	 */
	@Override
	public void onReceive(JSONObject jData) {
		((Activity) context).runOnUiThread(new IncomingMessageTask(this, jData));
	}

	/**
	 * database must be open before createTable, which returns early on null, and before
	 * deleteChatList. Type 0 wipes the C1 4 and C1 11 rows, so only other rows survive a restart.
	 * The recount runs last so it sees those deletes.
	 */
	public void init() {

		Logger.error(this, "[ChatManager] init");

		SocketClient.getInstance()
				.registerListener(new UserInfoResponse().getCode(), this);

		SocketClient.getInstance().registerListener(
				new GoldInfoMessage().getCode(), this);

		SocketClient.getInstance().registerListener(
				new MailListMessage().getCode(), this);

		SocketClient.getInstance().registerListener(
				new ItemInfoMessage().getCode(), this);

		SocketClient.getInstance().registerListener(
				new ChatClosedRequest().getCode(), this);

		database = getWritableDatabase();

		createTable();
		deleteChatList(0);
		pendingMessages.clear();
		groupTalkers.clear();
		groupIds.clear();
		groupChatIds.clear();
		updateUnreadCount();

	}

	public void markGroupAsRead(int groupId) {
		StringBuilder where = new StringBuilder();
		where.append("(").append("GroupID").append("==")
				.append(String.valueOf(groupId)).append(")");

		ContentValues values = new ContentValues();
		values.put("Unread", 1);

		database.update(
				getTableName(), // table
																			// name
				values, // values
				where.toString(), // wherea
				null); // wherea Args

		updateUnreadCount();
	}

	/**
	 * A new id joins both groupIds and groupChatIds with adder as first talker. A known id gets
	 * adder appended once.
	 */
	public void setGroupChat(int groupId, String adder) {
		Logger.warn(this, "[setGroupChat] called !!!");
		if (!groupIds.contains(groupId)) {
			groupIds.add(groupId);
			groupChatIds.add(groupId);
			ArrayList talkerList = new ArrayList(); // the group is newly
													// created
			talkerList.add(adder);
			groupTalkers.put(groupId, talkerList);
		} else {
			ArrayList talkerList = new ArrayList();
			talkerList = (ArrayList) groupTalkers.get(groupId);
			if (!talkerList.contains(adder)) {
				talkerList.add(adder);
			}
			groupTalkers.put(groupId, talkerList);
		}
	}

	/**
	 * Only C1 2 rows between talker and this character. The quoted '2' still matches because the
	 * INTEGER column affinity converts it.
	 */
	public void deleteChatWith(String talker) {
		String myName = String.valueOf(UserDataManager.getInstance().getProfile().shopName);

		StringBuilder where = new StringBuilder();
		where.append("(")
				.append("((")
				.append("T1")
				.append("==? and ")
				.append("SenderName")
				.append("==?) or (")
				.append("SenderName")
				.append("==? and ")
				.append("T1")
				.append("==?))")
				.append(" and ")
				.append("(")
				.append("C1")
				.append("=='")
				.append(String.valueOf(2))
				.append("')").append(")");

		String[] whereArgs = { String.valueOf(talker), myName,
				String.valueOf(talker), myName };

		database.delete(
				getTableName(), // table
																			// name
				where.toString(), // where
				whereArgs); // whereArgs

		updateUnreadCount();
	}

	/**
	 * Whisper groups use negative ids from -2 downward. Returns the negative id whose first talker
	 * is name, or else the first free id down to -2 - whisperGroupCount. With whisperGroupCount 2
	 * and -2, -3 taken, lowerBound is -4 and -4 is returned.
	 */
	public int findGroupIdFor(int type, String name) {
		int lowerBound = whisperGroupCount * -1 - 2;
		// Every id in groupIds needs a non-empty list in groupTalkers here, or get(0) fails.
		for (Object id : groupIds) {
			Integer id2 = Integer.valueOf((Integer) id);
			if (((ArrayList) groupTalkers.get(id2)).get(0).equals(name)
					&& id2.intValue() < 0) {
				return id2.intValue();
			}
		}
		int idCandidate = -2;
		while (idCandidate >= lowerBound) {
			if (!groupIds.contains(idCandidate)) {
				return idCandidate;
			}
			idCandidate--;
		}
		return lowerBound;
	}

	/**
	 * Returns without a table while the database is closed or the name is empty. IF NOT EXISTS
	 * leaves an existing table and its rows as they are. Time is REAL but written and read as long
	 * milliseconds.
	 */
	public void createTable() {

		if (database == null || "'" + UserDataManager.getInstance().getProfile().shopName + "'" == null
				|| UserDataManager.getInstance().getProfile().shopName.length() == 0)
			return;

		Logger.warn(this, "[ChatManager] Make Table !!! " + UserDataManager.getInstance().getProfile().shopName);

		StringBuilder sQueryBuilder = new StringBuilder();
		sQueryBuilder.append("CREATE TABLE IF NOT EXISTS ")
				.append(getTableName())
				.append("(")
				.append("C1")
				.append(" INTEGER NOT NULL DEFAULT 0,")
				.append("T1")
				.append(" TEXT NOT null DEFAULT '',")
				.append("SenderName")
				.append(" TEXT NOT null DEFAULT '',")
				.append("C2")
				.append(" TEXT NOT null DEFAULT '',")
				.append("Unread")
				.append(" INTEGER NOT NULL DEFAULT 0,")
				.append("Time")
				.append(" REAL NOT NULL DEFAULT 0,")
				.append("ReciveType")
				.append(" INTEGER NOT NULL DEFAULT 0,")
				.append("GroupID")
				.append(" INTEGER NOT NULL DEFAULT 0" + ");");

		database.execSQL(sQueryBuilder.toString());
	}

	/**
	 * A known group-chat id deletes its rows by GroupID. Another negative id drops that whisper
	 * group from memory and sends a leave request, keeping rows. Anything else deletes all C1 4
	 * and C1 11 rows.
	 */
	public void deleteChatList(int type) {

		if (isGroupChat(type))
		{

			StringBuilder where = new StringBuilder();
			where.append("(")
					.append("GroupID").append("=='")
					.append(String.valueOf(type)).append("')");

			database.delete(
					getTableName(), // table
																				// name
					where.toString(), // where
					null); // whereArgs

			updateUnreadCount();

		} else {
			if (type < 0) // WHISPER DELETE
			{

				int size = groupIds.size();

				Logger.warn(this, "[deleteChatList] groupID list size : " + size);

				for (int i = 0; i < size; i++) {
					if (((Integer) groupIds.get(i)).intValue() == type) {
						// remove(Integer) removes by value; remove(int) would treat type as an
						// index. The break stops the loop before its cached size runs past the
						// shortened list.
						groupIds.remove(Integer.valueOf(type));
						groupTalkers.remove(Integer.valueOf(type));
						SocketClient.getInstance().send(
								new GroupLeaveRequest(type).build(),
								new NoOpHandler(this));
						break;
					}
				}

			} else {

				if (database != null
						&& loadMessagesByType(new int[] { 4 }) != null) {
					StringBuilder where = new StringBuilder();
					where.append("(")
							.append("C1")
							.append("=='")
							.append(String
									.valueOf(4))
							.append("')");

					Logger.warn(this,
							"[ChatManager] delete guild chat where : " + where);

					database.delete(
							getTableName(), // table
																						// name
							where.toString(), // where
							null); // whereArgs
				}

				if (database != null
						&& loadMessagesByType(new int[] { 11 }) != null) {
					StringBuilder where = new StringBuilder();
					where.append("(")
							.append("C1")
							.append("=='")
							.append(String
									.valueOf(11))
							.append("')");

					Logger.warn(this,
							"[ChatManager] delete group chat where : " + where);

					database.delete(
							getTableName(), // table
																						// name
							where.toString(), // where
							null); // whereArgs
				}
			}
		}
	}

	/**
	 * A known name is kept with a null message. A new name is added with "", first evicting an
	 * arbitrary key once 20 are held.
	 */
	public void toggleChatter(String name) {
		if (chatterMessages.containsKey(name)) {
			chatterMessages.remove(name);
			chatterMessages.put(name, null);
		} else {
			if (chatterMessages.size() >= 20) {
				// Removing one arbitrary key and breaking at once keeps the map at 20 entries
				// without iterating on after the change, which would throw
				// ConcurrentModificationException.
				for (Object key : chatterMessages.keySet()) {
					chatterMessages.remove((String) key);
					break;
				}
			}
			chatterMessages.put(name, "");
		}

	}

	/**
	 * deleteChatList and saveChatterList run before the database closes, while the profile name
	 * still picks the table.
	 */
	@Override
	public synchronized void close() {
		Logger.warn(this, " [ChatManager] close !!!");
		deleteChatList(0);
		saveChatterList();
		if (database != null)
			database.close();
		if (pendingMessages != null)
			pendingMessages.clear();
		context = null;
		pendingMessages.clear();
		groupTalkers.clear();
		chatterMessages.clear();
		groupIds.clear();
		groupChatIds.clear();
		super.close();
		instance = null;
	}

	/**
	 * Walks C1 2 rows newest first and returns the first whose T1 is this character, caching it
	 * under its SenderName. If rows exist but none match it returns "". Only with no rows does it
	 * fall back to the cache, which may hold null.
	 */
	public String getLastMessage(String chatterName) {

		StringBuilder where = new StringBuilder();
		where.append("(").append("C1").append("==? and (").append("T1")
				.append("==? or ").append("SenderName").append("==?)")
				.append(" )");

		String[] whereArgs = { String.valueOf(2), chatterName, chatterName, };
		Cursor chatCursor = database.query(
				getTableName(), // table
																			// name
				null, // columns
				where.toString(), // where
				whereArgs, // whereArgs
				null, // group by
				null, // having
				"Time"); // order by

		chatCursor.moveToLast();
		if (chatCursor.getCount() != 0) {
			while (!chatCursor.isBeforeFirst()) {
				UserInfoResponse ack = new UserInfoResponse();

				for (int i = 0; i < chatCursor.getColumnCount(); i++) {
					String columName = chatCursor.getColumnName(i);
					if ("T1".equals(columName)) {
						ack.title = chatCursor.getString(i);
					} else if ("SenderName".equals(columName)) {
						ack.name = chatCursor.getString(i);
					} else if ("C1".equals(columName)) {
						ack.code = chatCursor.getInt(i);
					} else if ("C2".equals(columName)) {
						ack.content = chatCursor.getString(i);
					} else if ("Unread".equals(columName)) {
						ack.level = chatCursor.getInt(i);
					} else if ("Time".equals(columName)) {
						ack.timestamp = chatCursor.getLong(i);
					} else if ("ReciveType".equals(columName)) {
						ack.mode = chatCursor.getInt(i);
					} else if ("GroupID".equals(columName)) {
						ack.grade = chatCursor.getInt(i);
					}
				}

				if (UserDataManager.getInstance().getProfile().shopName.equals(ack.title)) {
					chatterMessages.put(ack.name, ack.content);
					chatCursor.close();
					return ack.content;
				}
				chatCursor.moveToPrevious();
			}

			chatCursor.close();
			return "";
		}

		chatCursor.close();

		if (chatterMessages.containsKey(chatterName)) {
			return (String) chatterMessages.get(chatterName);
		}

		return "";
	}

	/**
	 * Returns the live list, so caller changes alter this state.
	 */
	public ArrayList getGroupIds() {
		if (groupIds == null)
			groupIds = new ArrayList();

		if (groupChatIds == null)
			groupChatIds = new ArrayList();
		return groupIds;
	}

	public ArrayList getTalkers(int groupId) {
		return (ArrayList) groupTalkers.get(groupId);
	}

	/**
	 * No-op if any group, group chats included, already has whisperTalker first. New whisper ids
	 * go only into groupIds, so isGroupChat stays false for them.
	 */
	public void addWhisperChat(int groupId, String whisperTalker) {
		for (int tmpId : (ArrayList<Integer>) groupIds) {
			if (((ArrayList) groupTalkers.get(tmpId)).get(0).equals(
					whisperTalker)) {
				return;
			}
		}

		if (!groupIds.contains(groupId)) {
			Logger.warn(this, "[setWhisperChat] called !!! Group ID : "
					+ groupId + " talkername : " + whisperTalker);
			ArrayList talkerList = new ArrayList(); // the group is newly
													// created
			talkerList.add(whisperTalker);
			groupIds.add(groupId);
			groupTalkers.put(groupId, talkerList);
			Logger.warn(this, "[serWhisperChat] remove groupID : "
					+ groupIds.size());
			whisperGroupCount += 1;
		}
	}

	public ArrayList getChatterNames() {
		ArrayList charaList = new ArrayList();

		loadChatterList();

		for (String key : (Set<String>) chatterMessages.keySet()) {
			charaList.add(key);
		}

		return charaList;
	}

	public void removeGroupChat(int groupId) {
		if (groupIds.contains(groupId)) {
			Logger.warn(this, "before remove groupID : " + groupIds.size());
			Logger.warn(this,
					"groupid to remove : " + groupId + " index : "
							+ groupIds.indexOf(groupId));
			// indexOf gives a position and remove(int) removes that position. The isGroupChat
			// check keeps groupChatIds from being asked to remove index -1.
			groupIds.remove(groupIds.indexOf(groupId));
			groupTalkers.remove(Integer.valueOf(groupId));
			if (isGroupChat(groupId))
				groupChatIds.remove(groupChatIds.indexOf(groupId));
			// Keeps whisperGroupCount in step so findGroupIdFor's search range shrinks with it.
			if (groupId < 0) // whisper chat
				whisperGroupCount -= 1;
			Logger.warn(this, "after remove groupID : " + groupIds.size());
		}
	}

	/**
	 * This can leave an empty talker list, which the get(0) calls in findGroupIdFor and
	 * addWhisperChat depend on not seeing.
	 */
	public void removeGroupTalker(int groupId, String name) {
		if (groupIds.contains(groupId)) {
			ArrayList talkerList = new ArrayList();
			talkerList = (ArrayList) groupTalkers.get(groupId);
			talkerList.remove(name);
			groupTalkers.put(groupId, talkerList);
		}
	}

	public int getPageOffset() {
		return pageOffset;
	}

	public boolean isGroupChat(int type) {
		return groupChatIds.contains(type);
	}

	public void setPageOffset(int offset) {
		pageOffset = offset;
	}
}
