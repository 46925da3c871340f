/*
 * Renders one guild's war details from a GuildInfo: the emblem image and state text, a checked
 * state option, the win/loss record, accumulated points, a period string, and two lists of war
 * entries. setGuildWarinfo is the only public method and rebuilds every part on each call,
 * including new adapters for both lists. The chat button's clicks go to a
 * GuildWarInfoClickListener built on this view.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfo;
import kr.co.melrelor.eos.mobile.chn.model.SummaryEntry;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class GuildWarInfoView extends RelativeLayout {
	/** 길드 문장 */
	private ImageView guildStateImage;
	/** 길드 문장 텍스트 */
	private TextView warStateView;
	/** 공성전 가능상태 */
	private RadioGroup guildStateGroup;
	
	/** 길드 전적 (승/패) */
	private TextView rankingView;
	/** 누적 포인트 */
	private MoneyTextView pointView;
	
	/** 전쟁신고 리미트 텍스트 */
	private TextView warSendView;
	/** 전쟁 보낸 길드 리스트 */
	private ListView warSendList;
	/** 전쟁 받은 길드 리스트 */
	private ListView warReceiveList;

	/**
	 * Constructor
	 * @param context
	 */
	public GuildWarInfoView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public GuildWarInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GuildWarInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * UI 초기화, 각 컴퍼넌트 view mapping
	 */
	private void initViews() {
		inflate(getContext(), R.layout.v_guildwarinfo, this);
		
		guildStateImage = (ImageView) findViewById(R.id.guildwarinfo_img_guildstate);
		warStateView = (TextView) findViewById(R.id.guildwarinfo_txt_warstate);
		guildStateGroup = (RadioGroup) findViewById(R.id.guildwarinfo_rg_guidstate);
		rankingView = (TextView) findViewById(R.id.guildwarinfo_txt_guidlranking);
		pointView = (MoneyTextView) findViewById(R.id.guildwarinfo_txt_guidpoint);
		warSendView = (TextView) findViewById(R.id.guildwarinfo_txt_warsend);
		warSendList = (ListView) findViewById(R.id.guildwarinfo_lv_warsendlist);
		warReceiveList = (ListView) findViewById(R.id.guildwarinfo_lv_warrecivelist);
		findViewById(R.id.guildwarinfo_btn_guildchat).setOnClickListener(new GuildWarInfoClickListener(this));
	}
	
	/**
	 * 길드 전쟁 정보 render
	 * @param info
	 */
	public void setGuildWarinfo(GuildInfo info) {
		// guildMaxMember equal to 1 shows the war image and war text; any other value shows peace.
		if(1 == info.guildMaxMember) {
			guildStateImage.setImageResource(R.drawable.guildmark_war);
			warStateView.setText(R.string.guild_statewar);
		} else {
			guildStateImage.setImageResource(R.drawable.guildmark_peace);
			warStateView.setText(R.string.guild_statepeace);
		}
		
		// The radio choice follows guildRank, separately from the image above, so the two can show
		// different states.
		if(1 == info.guildRank) {
			guildStateGroup.check(R.id.guildwarinfo_rad_guidstatewar);
		} else {
			guildStateGroup.check(R.id.guildwarinfo_rad_guidstatepeace);
		}
		
		// 0 / 0
		if(info.warWins < 0) {
			// A negative warWins shows the record as zero over zero, without using warLosses.
			String normal = getResources().getString(R.string.systemui_zero);
			String semibold = new StringBuilder(getResources().getString(R.string.systemui_slush)).append(getResources().getString(R.string.systemui_zero)).toString();
			normal = HtmlFormatter.format(getResources().getColor(R.color.whitee), normal, semibold);
			rankingView.setText(Html.fromHtml(normal));
		} else {
			// n / n
			String normal = String.valueOf(info.warWins);
			String semibold = new StringBuilder(getResources().getString(R.string.systemui_slush)).append(String.valueOf(info.warLosses)).toString();
			normal = HtmlFormatter.format(getResources().getColor(R.color.whitee), normal, semibold);
			rankingView.setText(Html.fromHtml(normal));
		}
		
		pointView.setMoney(info.warCount);
		// The " P" suffix is appended after setMoney has written the amount, so it follows the
		// formatted number.
		pointView.append(" P");

		// start ~ end
		String content = new StringBuilder(info.motto.split(" ")[0].replaceAll("-", "."))
		.append(getResources().getString(R.string.systemui_line))
		.append(info.url.split(" ")[0].replaceAll("-", ".")).toString();
		// The period joins the text before the first space of motto and of url, each with every
		// "-" turned into "."; e.g. "a-b c" gives "a.b", and a string with no space is used whole.
		warSendView.setText(content);
		
		ArrayList<SummaryEntry> sendlist = new ArrayList<SummaryEntry>();
		ArrayList<SummaryEntry> recivelist = new ArrayList<SummaryEntry>();
		// Entries with active set go to the send list and all others go to the receive list,
		// keeping their order from members.
		for(SummaryEntry item : (ArrayList<SummaryEntry>) info.members) {
			if(item.active) {
				sendlist.add(item);
			} else {
				recivelist.add(item);
			}
		}
		warSendList.setAdapter(new GuildWarInfoAdapter(this, getContext(), sendlist));
		warReceiveList.setAdapter(new GuildWarInfoAdapter(this, getContext(), recivelist));
	}
}
