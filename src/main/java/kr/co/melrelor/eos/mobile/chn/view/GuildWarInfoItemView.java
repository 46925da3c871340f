/*
 * One row of a guild war list. At construction it inflates r_guildwarlist into itself once and
 * keeps its five text views, and setWarInfo writes a SummaryEntry's fields into them. Fields map
 * by position rather than by name: rating goes to rank, total to level, title to guild name, used
 * to kills and remaining to deaths.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.SummaryEntry;

public class GuildWarInfoItemView extends RelativeLayout {
    public GuildWarInfoItemView(Context context) {
        super(context);
        initViews();
    }
    private void initViews() {
        // Passing this as the root attaches the layout to this view, so inflate returns this view
        // itself as mRoot.
        View	 mRoot = inflate(getContext(), R.layout.r_guildwarlist, this);
        this.rankText = (TextView)mRoot.findViewById(R.id.guildwarinfo_txt_wartitle_rank);
        this.levelText = (TextView)mRoot.findViewById(R.id.guildwarinfo_txt_wartitle_level);
        this.guildNameText = (TextView)mRoot.findViewById(R.id.guildwarinfo_txt_wartitle_guildname);
        this.killText = (TextView)mRoot.findViewById(R.id.guildwarinfo_txt_wartitle_kill);
        this.deathText = (TextView)mRoot.findViewById(R.id.guildwarinfo_txt_wartitle_death);
    }
    public void setWarInfo(SummaryEntry warInfo) {
        this.rankText.setText(String.valueOf(warInfo.rating));
        // The text is the systemui_level string with total appended, so total 30 gives that string
        // followed by 30.
        this.levelText.setText((new StringBuilder(String.valueOf(getResources().getString(R.string.systemui_level)))).append(warInfo.total).toString());
        this.guildNameText.setText(warInfo.title);
        this.killText.setText(String.valueOf(warInfo.used));
        this.deathText.setText(String.valueOf(warInfo.remaining));
    }

    private TextView deathText;
    private TextView guildNameText;
    private TextView killText;
    private TextView levelText;
    private TextView rankText;
}
