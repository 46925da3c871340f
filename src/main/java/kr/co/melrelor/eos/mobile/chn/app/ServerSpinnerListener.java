/*
 * Selection listener for the server spinner. It restyles the chosen row as white 12sp text and
 * points the network clients at the picked zone: the socket client's address and port, and the web
 * connector's host.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.WebConnector;
import kr.co.melrelor.eos.mobile.chn.model.ZoneInfo;

	class ServerSpinnerListener implements AdapterView.OnItemSelectedListener {
	    
	    final LoadingActivity activity;
	    
		ServerSpinnerListener(LoadingActivity activity0) {
		    
		    super();
		    
		    activity = activity0;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (view != null) {
				((TextView) view).setTextColor(activity.getResources().getColor(R.color.white));
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    			// Row 0 changes nothing, and later rows map to zoneList shifted by one, so spinner
    			// row 3 reads zoneList entry 2.
    			if (position != 0) {
    				ZoneInfo info = (ZoneInfo) activity.zoneList.get(position-1);
    				String[] split = info.mobileServerIp.split(":");
    				// Only a value with exactly one colon, such as host:7000, updates the socket
    				// target; otherwise the old address and port stay, while the profile URL is
    				// still applied.
    				if (split.length == 2) {
	    				SocketClient.serverAddress = split[0];
	    				SocketClient.serverPort = Integer.valueOf(split[1]);
    				}
    				WebConnector.serverHost = info.profileUrl;
    			}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}
