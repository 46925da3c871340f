package kr.co.melrelor.eos.mobile.chn.chat.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request with code 304 sending a mail: receiver N1, title T1, text C1 and money M1, plus the
 * attached item's inventory I1, bag B1 and slot S1 when one is given. Answered by RewardMessage
 * (305).
 */
public class MailSendRequest extends BasePacket {

	private String name;
	private final String nameKey = "N1";
	private String title;
	private final String titleKey = "T1";
	private String content;
	private final String contentKey = "C1";
	private long money;
	private final String moneyKey = "M1";
	private int type;
	private final String typeKey = "I1";
	private int bag = -1;
	private final String bagKey = "B1";
	private int slot;
	private final String slotKey = "S1";

	public MailSendRequest(String name, String title, String content, long money) {
		this.name = name;
		this.title = title;
		this.content = content;
		this.money = money;
	}

	public MailSendRequest(String name, String title, String content, long money, int type, int bag,
			int slot) {
		this(name, title, content, money);
		this.type = type;
		this.bag = bag;
		this.slot = slot;
	}

	@Override
	protected int getCode() {
		return 304;
	}

	@Override
	protected JSONObject toJson(JSONObject object) throws JSONException {
		object.put(nameKey, name);
		object.put(titleKey, title);
		object.put(contentKey, content);
		object.put(moneyKey, money);

		// A bag of -1 means no attached item, so I1, B1 and S1 are left out.
		if (bag != -1) {
			object.put(typeKey, type);
			object.put(bagKey, bag);
			object.put(slotKey, slot);
		}

		return object;
	}
}
