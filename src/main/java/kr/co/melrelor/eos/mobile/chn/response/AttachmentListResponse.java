/*
 * Parses a response whose "Data" object holds an array of attachment records. Each record becomes
 * an Attachment that points back to this response, and each Attachment is appended to attachments.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentListResponse extends BaseMessage {
	final private String idKey = "A1";
	final private String nameKey = "A1";
	final private String fileKey = "F1";
	
	/**
	 * Never cleared, so parsing twice on one instance appends a second batch after the first.
	 */
	public ArrayList attachments = new ArrayList() ;

	@Override
	public int getCode() { return 0x79; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null == data ) {
			return false;
		}
		
		JSONObject json = new JSONObject(data);
		json = json.optJSONObject("Data");

		// A missing "Data" object or a missing array is not an error: the method still returns
		// true, with nothing added.
		if ( null != json ) {
			JSONArray array = json.optJSONArray(idKey);
			if ( null != array ) {
				for (int i = 0; i < array.length(); ++i) {
					json = array.getJSONObject(i);

					Attachment item = new Attachment(this);

					// getInt throws when the record lacks an integer under this key, which ends
					// the parse with earlier records already added; the file name falls back to an
					// empty string.
					item.id = json.getInt(nameKey);
					item.fileName = json.optString(fileKey);
					attachments.add(item);
				}
			}
		}

		return true;
	}

}
