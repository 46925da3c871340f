/*
 * On click, builds a ChatFragment that lists the chat messages stored under type 4, then replaces
 * the current fragment with it through FragmentNavigator.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;

import kr.co.melrelor.eos.mobile.chn.app.ChatFragment;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;

class GuildWarInfoClickListener implements View.OnClickListener {
    GuildWarInfoClickListener(GuildWarInfoView outer) {
        guildWarInfoView = outer;
    }
    public void onClick(View v) {
        ChatFragment chatFragment = new ChatFragment();
        // This is a one-element type filter, so loadMessagesByType returns only messages of type
        // 4.
        int types[] = new int[1];
        types[0] = 4;
        chatFragment.setChatList(ChatDatabase.getInstance(this.guildWarInfoView.getContext()).loadMessagesByType(types), new String[0]);
        FragmentNavigator.getInstance().replaceFragment(this.guildWarInfoView.getContext(), chatFragment);
    }

    final GuildWarInfoView guildWarInfoView;
}
