/*
 * Handles the reply to a sale calculation request. When the reply parses and is visible, every
 * rank-1 entry is removed from the user's profile list and onUpdate is reported. When it parses
 * but is not visible, a failure toast is shown and onError is reported. When it fails to parse,
 * onOpen is reported.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.response.BaseMessage;
import kr.co.melrelor.eos.mobile.chn.response.VisibleResponse;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;

import org.json.JSONObject;

public class CalculateSaleTask extends PacketTask {
	private BaseMessage response;
	private Context context;

	public CalculateSaleTask(Context context, BaseMessage response) {
		super(context, response);
		this.response = response;
		this.context = context;
	}

	@Override
	protected boolean onSuccess(JSONObject aPacket) {
		VisibleResponse resp = (VisibleResponse) response;
		if (resp.dispatch(aPacket)) {
			if (resp.visible) {
				ArrayList datas = UserDataManager.getInstance().getProfile()
						.getList();
				for (int i = 0; i < datas.size(); i++) {
					RankedStats data = (RankedStats) datas.get(i);
					if (1 == data.rank) {
						UserDataManager.getInstance().getProfile()
								.removeItem(data);
						// The index steps back after each removal. If removeItem shrinks this
						// list, the entry that shifts into slot i is still checked; with ranks
						// [1,1,2], both rank-1 entries are removed.
						i--;
					}
				}
				if (callback != null) {
					callback.onUpdate(resp);
				}
			} else {
				Toast.makeText(context,
						R.string.saleregist_calculateallsaleregist_faile,
						Toast.LENGTH_LONG).show();
				if (callback != null) {
					callback.onError(resp);
				}
			}
		} else {
			if (callback != null) {
				callback.onOpen();
			}
		}
		return true;
	}
}
