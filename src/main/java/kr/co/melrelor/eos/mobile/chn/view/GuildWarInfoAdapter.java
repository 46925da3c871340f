/*
 * Shows each SummaryEntry as a GuildWarInfoItemView. A new item view is built only when the list
 * has no view to reuse; otherwise the given view is cast back and refilled through setWarInfo.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.melrelor.eos.mobile.chn.model.SummaryEntry;

class GuildWarInfoAdapter extends RecyclingArrayAdapter {
    public GuildWarInfoAdapter(GuildWarInfoView outer, Context context, List object) {
        super(context, 0, object);
        guildWarInfoView = outer;
    }
    public View getView(int position, View view, ViewGroup parent) {
        GuildWarInfoItemView guildWarInfoItemView;
        if(view == null) {
            guildWarInfoItemView = new GuildWarInfoItemView(getContext());
        } else {
            // Every view this adapter creates is a GuildWarInfoItemView, which is why a recycled
            // view can be cast back.
            guildWarInfoItemView = (GuildWarInfoItemView)view;
        }
        guildWarInfoItemView.setWarInfo((SummaryEntry)getItem(position));
        return guildWarInfoItemView;
    }

    final GuildWarInfoView guildWarInfoView;
}
