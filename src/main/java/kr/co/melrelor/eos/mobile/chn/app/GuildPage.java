/*
 * Shows the guild screen, where four tabs switch a ViewFlipper between guild info, member list,
 * skills and war info. The page registers itself as the listener of the profile's shopInfo.
 * Guild-info and member callbacks from shopInfo fill the views. An empty guild name is taken as a
 * disbanded guild and ends in a popup that navigates back. On resume, the last chosen tab is
 * checked again and members are reloaded.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfo;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfoListener;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.view.GuildInfoView;
import kr.co.melrelor.eos.mobile.chn.view.GuildSkillListView;
import kr.co.melrelor.eos.mobile.chn.view.GuildWarInfoView;
import kr.co.melrelor.eos.mobile.chn.view.HorizontalArrowRadiogroupView;
import kr.co.melrelor.eos.mobile.chn.view.RadioCheckedListener;
import kr.co.melrelor.eos.mobile.chn.view.ShadowToggleRadioButton;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.mobile.chn.view.UserInfoListView;

public class GuildPage extends BaseFragment implements
        GuildInfoListener, RadioCheckedListener {
    private HorizontalArrowRadiogroupView tabLayout;
    private ViewFlipper infoFlipper;
    private GuildInfoView guildInfoView;
    private UserInfoListView memberListView;
    private GuildSkillListView skillListView;
    private GuildWarInfoView warInfoView;

    /**
     * Index of the last tab reported by onRadioChecked. onResumeAfterRefresh checks it again so
     * the page reopens on the same tab. It starts at 0, the info tab.
     */
    private int selectedIndex = 0;

    @Override
    public void onResumeAfterRefresh() {
        tabLayout.setIndexCheck(selectedIndex);
        // This page is shopInfo's listener (set in createView), so any member update shopInfo
        // reports reaches onMembersChanged.
        UserDataManager.getInstance().getProfile().shopInfo.reloadMembers(getActivity());
    }

    /**
     * Public way to reload guild data on demand. It makes the same call that onMembersChanged
     * makes after each member update.
     */
    public void refreshGuildData() {
        UserDataManager.getInstance().getProfile().shopInfo.load(getActivity());
    }

    @Override
    protected ViewGroup createView(LayoutInflater inflater) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.f_guildeinfo, null);
        tabLayout = (HorizontalArrowRadiogroupView) layout
                .findViewById(R.id.guilde_lay_guildeinfobuttonlayout);
        tabLayout.setOnIndexCheckedChangeListener(this);
        infoFlipper = (ViewFlipper) layout.findViewById(R.id.guilde_flip_infotype);

        ShadowToggleRadioButton button = new ShadowToggleRadioButton(getActivity());
        button.setText(R.string.guild_info);

        ShadowToggleRadioButton button1 = new ShadowToggleRadioButton(getActivity());
        button1.setText(R.string.guild_list);

        ShadowToggleRadioButton button2 = new ShadowToggleRadioButton(getActivity());
        button2.setText(R.string.guild_skill);

        ShadowToggleRadioButton button3 = new ShadowToggleRadioButton(getActivity());
        button3.setText(R.string.guild_warinfo);

        // The argument order gives the tab indices 0 to 3 that onRadioChecked maps to flipper
        // children: info, members, skills, war info.
        tabLayout.setRadioButtons(button, button1, button2, button3);

        guildInfoView = (GuildInfoView) layout.findViewById(R.id.guilde_guildeinfo);
        memberListView = (UserInfoListView) layout.findViewById(R.id.guilde_guildemembers);
        skillListView = (GuildSkillListView) layout.findViewById(R.id.guilde_guildeskill);
        warInfoView = (GuildWarInfoView) layout.findViewById(R.id.guilde_guildewarinfo);
        // This must stay after the findViewById calls, because the listener callbacks write into
        // guildInfoView, memberListView and warInfoView.
        UserDataManager.getInstance().getProfile().shopInfo.setListener(this);
        return layout;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView title) {
        title.setTitleName(R.string.guild_title);
        return title;
    }

    @Override
    public void onRadioChecked(RadioGroup group, int index, boolean checked) {
        // Only a checked event changes the shown child. An index outside 0 to 3 leaves the flipper
        // as it is.
        if (checked) {
            switch (index) {
            case 0:
                infoFlipper.setDisplayedChild(0);
                break;
            case 1:
                infoFlipper.setDisplayedChild(1);
                break;
            case 2:
                infoFlipper.setDisplayedChild(2);
                // The skill list is asked to load each time its tab is checked, not when the page
                // is built.
                skillListView.loadSkills();
                break;
            case 3:
                infoFlipper.setDisplayedChild(3);
                break;
            }
        }

        selectedIndex = index;
    }

    @Override
    public void onGuildInfoChanged(GuildInfo info) {
        // A null or empty guild name is treated as a disbanded guild. A popup with its button
        // hidden is shown, and its done listener leaves this page. The info and war views are not
        // updated.
        if (info.guildName == null || info.guildName.length() == 0) {
            MessagePopup popup = new MessagePopup(getActivity());
            popup.setDoneListener(new GuildDisbandCallback(this));
            popup.setMessage(R.string.guild_disband_messagee_title, R.string.guild_disband_messagee)
                .hideButton().show();
            return;
        }

        guildInfoView.setGuildinfo(info);
        warInfoView.setGuildWarinfo(info);
    }

    @Override
    public void onMembersChanged(ArrayList members) {
        // Both counts come from shopInfo, not from the members list passed in, so the header shows
        // shopInfo's filtered and total figures.
        int filteredCount = UserDataManager.getInstance().getProfile().shopInfo.filteredCount;
        int totalCount = UserDataManager.getInstance().getProfile().shopInfo.totalCount;
        guildInfoView.setMemberCount(filteredCount, totalCount);
        memberListView.setGuildMemberValue(members);
        memberListView.hideGuild();
        // Each member update ends with a request to load the guild data again.
        UserDataManager.getInstance().getProfile().shopInfo.load(getActivity());
    }
}
