/*
 * Builds each server list row from a FriendEntry. The text is friendName, then classId inside " (
 * " and " )", so name N with classId 3 gives "N ( 3 )". An entry with state 4 gets the darker
 * brown text and shows the state label. Any other state uses the normal brown and hides the label.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.response.FriendEntry;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

class ServerListAdapter2 extends RecyclingArrayAdapter {

	final ServerListFragment owner;
	
  public ServerListAdapter2(ServerListFragment serverListFragment, Context context, int resource, List<FriendEntry> list)
  {
    super(context, resource, list);
    this.owner = serverListFragment;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    RelativeLayout layout;
    if (convertView == null)
    {
      LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
      int layoutId = R.layout.r_serverelement;
      layout = (RelativeLayout)inflater.inflate(layoutId, null);
    }
    else
    {
      layout = (RelativeLayout)convertView;
    }
    View infoView = layout.findViewById(R.id.serverlist_txt_serverinfo);
    TextView infoText = (TextView)infoView;
    View stateView = layout.findViewById(R.id.serverlist_txt_serverstate);
    TextView stateText = (TextView)stateView;
    FriendEntry entry = (FriendEntry)getItem(position);
    String str = new StringBuilder(String.valueOf(entry.friendName)).append(" ( ").append(entry.classId).append(" )").toString();
    String strInfo = str;
    // Both branches set the colour and the label's visibility, so a recycled row never keeps the
    // look of the entry it showed before.
    if (4 == entry.state)
    {
      int unavailableColor = this.owner.getResources().getColor(R.color.darkbrown4);
      infoText.setTextColor(unavailableColor);
      stateText.setVisibility(View.VISIBLE);
    }
    else
    {
      int normalColor = this.owner.getResources().getColor(R.color.darkbrown);
      infoText.setTextColor(normalColor);
      // 8 is View.GONE, so the hidden label takes up no space in the layout.
      int gone = 8;
      stateText.setVisibility(gone);
    }
    infoText.setText(strInfo);
    return layout;
  }
}
