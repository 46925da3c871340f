/*
 * Hosts the community screen: a four-tab radio group (chat, guild, friends, report) that flips a
 * ViewFlipper to the list for the checked tab. The int type holds either the tab index or a
 * special mode. In mode -2 the screen is a friend picker that returns the chosen item. Mode -3 is
 * the friend-add mode, and once set it is not changed by setType, setPendingType or tab checks.
 * setPendingType records a tab that onResumeAfterRefresh applies once, and as the profile
 * shopInfo's listener the fragment refreshes its chat, guild member and friend lists.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfo;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfoListener;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.BlockListView;
import kr.co.melrelor.eos.mobile.chn.view.ChatListView;
import kr.co.melrelor.eos.mobile.chn.view.CustomRadoiButton;
import kr.co.melrelor.eos.mobile.chn.view.HorizontalArrowRadiogroupView;
import kr.co.melrelor.eos.mobile.chn.view.RadioCheckedListener;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.mobile.chn.view.UserInfoListView;
import kr.co.melrelor.eos.util.Logger;

public class CommunityFragment extends BaseFragment
    implements GuildInfoListener, RadioCheckedListener {

	/**
	 * Sentinel meaning that no tab is pending.
	 */
	private final int defaultType = -1;

	private ViewFlipper infoFlipper;
	private HorizontalArrowRadiogroupView tabLayout;

	private int type = 0;
    /**
     * Tab to switch to on the next onResumeAfterRefresh; it is reset to defaultType after use.
     */
    private int pendingType = defaultType;
	private ChatListView chatList;
	private UserInfoListView friendList;
	private UserInfoListView guildMemberList;
	private BlockListView blockList;

	/**
	 * setType 파라메터 사용법 <br>
	 * -1: 기본값 <br>
	 * 0:채팅,1:길드,2:친구
	 */
	public CommunityFragment() {
	}

    /**
     * Resolves -2 to a real tab index: friends (2) without a guild name, guild (1) otherwise.
     */
    private void updateTabSelection() {
		// -2 타입이면 길드 가입 여부에 따라 탭을 정함
		if (-2 == type) {
			if (UserDataManager.getInstance().getProfile().message.length() == 0) {
				type = 2;
			} else {
				type = 1;
			}
		}
		// After the block above, -2 never reaches setIndexCheck; any other value, including -3, is
		// passed as it is.
		tabLayout.setIndexCheck(type);
	}

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
        Logger.warn(this, "[CommunityFragment] onResumeAfterRefresh type : " + pendingType + " current type : " + type);

		// Applies a pending tab once. With nothing pending, the current type is kept and only
		// re-checked.
		if (defaultType != pendingType) {
			type = pendingType;
			pendingType = defaultType;
        }
        updateTabSelection();
	}

	public void resetTab() {
		if (type == 0) {
			chatList.refresh();
		} else {
            // In friend-add mode the screen stays on its current tab.
            if (type != -3) {
                setType(0);
                updateTabSelection();
            }
        }
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.f_community, null);
		infoFlipper = (ViewFlipper) contentView.findViewById(R.id.community_flip_infotype);

		chatList = (ChatListView) contentView.findViewById(R.id.community_list_chatlist);
		friendList = (UserInfoListView) contentView.findViewById(R.id.community_list_friendlist);
		guildMemberList = (UserInfoListView) contentView.findViewById(R.id.community_list_guildmemberlist);
		blockList = (BlockListView) contentView.findViewById(R.id.community_list_blocklist);

        // The listener is registered before load, so callbacks caused by the load can reach this
        // fragment.
        UserDataManager.getInstance().getProfile().shopInfo.setListener(this);
        UserDataManager.getInstance().getProfile().shopInfo.load(getActivity());

		CustomRadoiButton tab1 = new CustomRadoiButton(getActivity());

		tab1.setBackgroundResource(R.drawable.mtab_btn_w164check);
		tab1.setText(R.string.communityinfo_chatting);
		tab1.setGravity(Gravity.CENTER);
		tab1.setTextAppearance(getActivity(), R.style.txt_normal);

		CustomRadoiButton tab2 = new CustomRadoiButton(getActivity());

		tab2.setBackgroundResource(R.drawable.mtab_btn_w164check);
		tab2.setText(R.string.communityinfo_guild);
		tab2.setGravity(Gravity.CENTER);
		tab2.setTextAppearance(getActivity(), R.style.txt_normal);

		CustomRadoiButton tab3 = new CustomRadoiButton(getActivity());

		tab3.setBackgroundResource(R.drawable.mtab_btn_w164check);
		tab3.setText(R.string.communityinfo_friend);
		tab3.setGravity(Gravity.CENTER);
		tab3.setTextAppearance(getActivity(), R.style.txt_normal);

		CustomRadoiButton tab4 = new CustomRadoiButton(getActivity());

		tab4.setBackgroundResource(R.drawable.mtab_btn_w164check);
		tab4.setText(R.string.charaterinfo_report);
		tab4.setGravity(Gravity.CENTER);
		tab4.setTextAppearance(getActivity(), R.style.txt_normal);

		tabLayout = (HorizontalArrowRadiogroupView) contentView.findViewById(R.id.community_rel_buttonlayout);
		tabLayout.setOnIndexCheckedChangeListener(this);
		// The order given here fixes the indexes used by onRadioChecked and the flipper: 0 chat, 1
		// guild, 2 friends, 3 report.
		tabLayout.setRadioButtons(tab1, tab2, tab3, tab4);

        // An empty guild name means no guild, so the guild tab cannot be chosen.
        if (0 == UserDataManager.getInstance().getProfile().message.length()) {
            tab2.setEnabled(false);
        }

		// These checks see type as it was set before the view was built. Once updateTabSelection
		// replaces -2 with 1 or 2, this branch no longer matches.
		if (-2 == type) {
			tab1.setEnabled(false);
			tab4.setEnabled(false);
            // In picker mode, tapping a friend row stores its item code as this screen's data and
            // goes back, unless that code is in the profile's history.
            friendList.setOnItemClickListener(new FriendItemClickListener(this));
            guildMemberList.setOnItemClickListener(new CharacterClickListener(this));
		}
		
		if(-3 == type) {
			Logger.warn(this, "[CommunityFragment] FriendAddType!!!");
			tab1.setEnabled(false);
			tab4.setEnabled(false);
			// Friend-add mode opens straight on the friends tab instead of going through
			// updateTabSelection.
			tabLayout.setIndexCheck(2);
            friendList.setOnItemClickListener(new BagItemClickListener(this));
            guildMemberList.setOnItemClickListener(new ItemClickListener3(this));
		}

		
		return contentView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.communityinfo_title);
		// Picker mode gets no extra title button.
		if (-2 != type) {
			ImageButton btn2 = new ImageButton(getActivity());
			btn2.setBackgroundResource(R.drawable.title_search_btn);
            btn2.setOnClickListener(new ReturnClickListener(this));
            titleView.addRightImageButton(btn2);
		}
		return titleView;
	}


	@Override
	public void onRadioChecked(RadioGroup parent, int tabIndex, boolean isChecked) {
		if (isChecked) {
			switch (tabIndex) {
				case 0:
					chatList.refresh();
					break;
				case 1:
                    Logger.warn(this, " level : " + UserDataManager.getInstance().getProfile().shopInfo.guildLevel +
                       " name : " + UserDataManager.getInstance().getProfile().message + " Notice : " + UserDataManager.getInstance().getProfile().shopInfo.memo);
                    // Shows the guild info and the member list as currently held, then asks for a
                    // reload; onMembersChanged also replaces this list.
                    guildMemberList.setGuildInfo(UserDataManager.getInstance().getProfile().message, UserDataManager.getInstance().getProfile().shopInfo.guildLevel, UserDataManager.getInstance().getProfile().shopInfo.memo);
                    UserDataManager.getInstance().getProfile().shopInfo.reloadMembers(getActivity());
					guildMemberList.setGuildMemberValue(UserDataManager.getInstance().getProfile().shopInfo.getMemberList());
					break;
				case 2:
                    friendList.setFriendValue(UserDataManager.getInstance().getGroupList());
					UserDataManager.getInstance().loadSouls(getActivity());
					break;
				case 3:
					blockList.setBlockList(UserDataManager.getInstance().getProfile().history);
					break;
			}
            // Friend-add mode keeps type at -3, so the lock survives tab switches.
            if (type != -3) {
                type = tabIndex;
            }
			// The flipper child index equals the tab index, so the layout's children must follow
			// the tab order.
			infoFlipper.setDisplayedChild(tabIndex);
		}
	}

    public void refreshChatList(String clickedItemIdentifier) {
        chatList.forceRefresh();
    }

    @Override
    public void onGuildInfoChanged(GuildInfo guildInfo) {
        chatList.setGuildList();
    }

    public void setPendingType(int image) {
        Logger.warn(this, "[CommunityFragment] type : " + image + " current type : " + type);
        // Ignored in friend-add mode, so a later resume cannot leave it.
        if (type != -3) {
            this.pendingType = image;
        }
    }

    @Override
    public void onMoreLoaded(ArrayList friends) {
        friendList.setFriendValue(friends);
    }

    public void setType(int selectedId) {
        if(type != -3) {
            this.type = selectedId;
        }
        Logger.warn(this, "[CommunityFragment]setType type : " + type);
    }

    @Override
    public void onMembersChanged(ArrayList members) {
        guildMemberList.setGuildMemberValue(members);
    }

    public void refreshChatListByIndex(int targetId) {
        chatList.forceRefresh();
    }


}
