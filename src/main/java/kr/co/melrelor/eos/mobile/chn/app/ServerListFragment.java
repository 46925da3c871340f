/*
 * Shows the server list screen as a plain ListView built in code. The list is requested again on
 * each onFirstCallAfterResume. ServerListCallback fills the list through ServerListAdapter2.
 * Tapping an entry whose state is not 4 puts a CharacterListFragment, set up with that entry, on
 * the back stack.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.chat.request.ServerListRequest;
import kr.co.melrelor.eos.mobile.chn.response.FriendEntry;
import kr.co.melrelor.eos.mobile.chn.response.FriendListMessage;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class ServerListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Package-visible so that ServerListCallback can set its adapter when the reply arrives.
	 */
	ListView listView;

	private void requestServerList() {
		FriendListMessage message = new FriendListMessage();
		PacketTask task = new PacketTask(getActivity(),
				message);
		task.setCallback(new ServerListCallback(this));
		ServerListRequest request = new ServerListRequest();
		String[] params = new String[1];
		params[0] = request.build();
		task.execute(params);
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		// No adapter is set here, so the list stays empty until the reply comes.
		this.listView = new ListView(getActivity());
		this.listView.setBackgroundResource(R.drawable.paper_bg_h792);
		this.listView
				.setCacheColorHint(getResources().getColor(R.color.temp));
		this.listView.setSelector(R.color.temp);
		this.listView.setDivider(null);
		this.listView.setFadingEdgeLength(0);
		// After this the host is cast to MainActivity to refresh its bottom control, so this
		// fragment has to be hosted by a MainActivity.
		this.listView.setOnItemClickListener(this);
		((MainActivity) getActivity()).refreshBottomControl();
		return this.listView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.servierlist_title);
		return titleView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		FriendEntry entry = (FriendEntry) adapterView
				.getItemAtPosition(position);
		// State 4 marks an unavailable server
		if (4 != entry.state) {
			CharacterListFragment characterListFragment = new CharacterListFragment();
			// Passes the entry's level, which ServerListCallback also uses as the fallback name,
			// together with friendName.
			characterListFragment.setSelectedCharacter(entry.level,
					entry.friendName);
			FragmentNavigator.getInstance().addFragmentToBackStack(
					getActivity(), characterListFragment);
		}
	}

	@Override
	public void onFirstCallAfterResume() {
		super.onFirstCallAfterResume();
		// Asking here rather than in createView means every resume fetches a fresh list.
		requestServerList();
	}
}
