/*
 * Parses a paged program listing: the paging fields come from "Data", and the CommunityData
 * singleton turns each record in the "R1" array into a SelectedItem. An item whose quantity
 * matches one already in programs is dropped, so the list holds at most one item per quantity
 * value.
 */
package kr.co.melrelor.eos.mobile.chn.response;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.CommunityData;
import kr.co.melrelor.eos.mobile.chn.model.SelectedItem;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramPageResponse extends BaseMessage {
	public int pageNo;
	public int total;
	public ArrayList programs = new ArrayList();
	public int flag;
	public int status;
	
	final private String flagKey = "F1";
	final private String statusKey = "S1";
	final private String pageNoKey = "P1";
	final private String totalKey = "T1";
	final private String programsKey = "R1";

	@Override
	public int getCode() { return 0x2BF; }

	@Override
	protected boolean parseData(String data) throws JSONException {
		if ( null != data ) {
			// A missing or non-object "Data" becomes null here, which makes the overload return
			// false.
			return parseData(new JSONObject(data).optJSONObject("Data"));
		}
		
		return false;
	}
	
	protected boolean parseData(JSONObject json) throws JSONException {
		if ( null == json ) {
			return false;
		}

		flag = json.optInt(flagKey);
		status = json.optInt(statusKey);

		pageNo = json.optInt(pageNoKey);

		// checkout if the page number is alright
		if ( pageNo < 0 ) {
			// A negative page, for example -1, is logged and replaced by 0, so callers always see
			// a page number of 0 or more.
			Logger.error(this, "pageNo->" + pageNo );
			pageNo = 0;
		}

		total = json.optInt(totalKey);

		JSONArray array = json.optJSONArray(programsKey);

		if ( null != array ) {
			for (int i = 0; i < array.length(); ++i) {
				json = array.getJSONObject(i);

				CommunityData communityHelper = CommunityData.getInstance();
				SelectedItem item = communityHelper.parseRecord(json);

				// A null result from parseRecord is skipped.
				if ( null != item ) {
					boolean repeated = false;

					// 중복제거
					for ( int zz = 0 ; zz < programs.size() ; ++zz ) {
						SelectedItem repeatedItem = (SelectedItem)programs.get(zz);
						// The scan is linear over everything collected so far, including items
						// from earlier parses, since programs is never cleared. With quantities 5,
						// 7, 5, only the first two items are kept.
						if ( item.quantity == repeatedItem.quantity ) {
							repeated = true;
							break;
						}
					}

					if ( !repeated ) {
						programs.add(item);
					}
				}
			}
		}

		return true;
	}
}
