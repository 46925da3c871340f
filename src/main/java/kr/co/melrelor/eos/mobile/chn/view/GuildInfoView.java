/*
 * Shows a guild's emblem, experience bar and percentage, level, name, master, member count and
 * memo, and opens either guild chat or a memo-edit popup from its buttons. setGuildinfo stores the
 * GuildInfo and renders it, while setMemberCount is called separately. The popup's done button
 * goes to a GuildNoticeChecker built on this view. sendNoticeRequest sends a memo as a
 * StringRequest606 body, and its FlagResponse2 result reaches a GuildInfoRequestListener.
 * guildInfo, noticeEdit, noticeByView and sendNoticeRequest are package-visible, so other classes
 * in this package can reach them.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.ChatFragment;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringRequest606;
import kr.co.melrelor.eos.mobile.chn.response.FlagResponse2;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.GuildInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.popup.ProfileCommentPopup;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class GuildInfoView extends RelativeLayout implements View.OnClickListener {
	/** 길드 정보 */
	GuildInfo guildInfo;
	/** 길드 문장 */
	private GuildMarkerView guildMarker; 
	/** 길드 Exp 바 */
	private Bar expBar; 
	/** level 텍스트 */
	private TextView levelView;
	/** exp 텍스트 */
	private TextView expView;
	/** 길드 명 텍스트 */
	private TextView guildNameView;
	/** 길드 마스터 명 텍스트 */
	private TextView bossNameView;
	/** 맴버수 텍스트 */
	private TextView memberCountView;
	
	/** 길드 메모 수정버튼 */
	private Button commentEditButton; 
	/** 길드 메모 */
	EditText noticeEdit;
	/** 길드 메모 마지막 수정 정보 */
	TextView noticeByView;
	/** 길드 메모 길이, 변경할 필요시 수치 변경 */
	private final int maxNoticeLength = 120; 

	/**
	 * Constructor
	 * @param context
	 */
	public GuildInfoView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public GuildInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public GuildInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * UI 초기화, 각 컴퍼넌트 view mapping
	 */
	private void initViews() {
		// Inflation comes first so that the lookups below find the layout's children.
		inflate(getContext(), R.layout.v_guildeinfo, this);
		
		guildMarker = (GuildMarkerView) findViewById(R.id.guildinfo_img_guildmark);
		expBar = (Bar) findViewById(R.id.guildinfo_bar_guidlexp);
		levelView = (TextView) findViewById(R.id.guildinfo_txt_guidllevel);
		expView = (TextView) findViewById(R.id.guildinfo_txt_guidlexp);
		guildNameView = (TextView) findViewById(R.id.guildinfo_txt_guidlname);
		bossNameView = (TextView) findViewById(R.id.guildinfo_txt_guidlboss);
		memberCountView = (TextView) findViewById(R.id.guildinfo_txt_guildmembercnt);
		
		commentEditButton = (Button) findViewById(R.id.guildinfo_btn_commentedit);
		commentEditButton.setOnClickListener(this);
		
		noticeEdit = (EditText) findViewById(R.id.guildinfo_txt_noticecontent);
		noticeByView = (TextView) findViewById(R.id.guildinfo_txt_noticeby);
		
		// The chat button is kept in no field; only its click is handled.
		findViewById(R.id.guildinfo_btn_guildchat).setOnClickListener(this);
	}
	
	/**
	 * 길드 메모 수정 요청
	 * @param comment
	 */
	final void sendNoticeRequest(String comment) {
		// A new task is built for every request and runs with the built request string as its only
		// argument.
		PacketTask packetTask = new PacketTask(getContext(), new FlagResponse2());
		packetTask.setCallback(new GuildInfoRequestListener(this));
		String body = new StringRequest606(comment).build();
		packetTask.execute(new String[]{ body });
	}
	
	/**
	 * 맴버 카운트 표시
	 */
	public void setMemberCount(int memberCount, int maxMemberCount) {
		// With 12 members and a cap of 30, normal becomes "12" followed by the systemui_slush
		// string and semiBold becomes "30". HtmlFormatter combines them with the whitee color, and
		// Html.fromHtml renders the result as styled text.
		String normal = new StringBuilder(String.valueOf(memberCount))
				.append(getResources().getString(R.string.systemui_slush)).toString();
		String semiBold = String.valueOf(maxMemberCount);
		normal = HtmlFormatter.format(getResources().getColor(R.color.whitee), normal, semiBold);
		memberCountView.setText(Html.fromHtml(normal));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.guildinfo_btn_guildchat: {
					// Each tap builds a new ChatFragment, preloads it with stored messages of type
					// 4 and an empty second array, and pushes it through FragmentNavigator.
					ChatFragment chatView = new ChatFragment();
					// 길드 채널 메시지만 조회
					chatView.setChatList(ChatDatabase.getInstance(getContext())
							.loadMessagesByType(new int[] { 4 }), new String[] {});
					FragmentNavigator.getInstance().addFragment(getContext(), chatView);
				}
				break;

			case R.id.guildinfo_btn_commentedit: {
					ProfileCommentPopup popuup = new ProfileCommentPopup(getContext());
					// The popup starts from the current memo text, limited to maxNoticeLength
					// (120). The done button goes to GuildNoticeChecker.
					popuup.setDoneListener(new GuildNoticeChecker(this));
					popuup.setComment(R.string.guild_niticetitle, noticeEdit.getText().toString(), maxNoticeLength).show();
				}
				break;
		}
	}

	/**
	 * 길드 정보 render
	 * @param guildInfo
	 */
	public void setGuildinfo(GuildInfo guildInfo) {
		this.guildInfo = guildInfo;
		guildMarker.setGuildInfo(guildInfo);
		// The bar's max is guildPoint and its progress is guildExp, so it fills in proportion to
		// their ratio.
		expBar.setMax(guildInfo.guildPoint);
		expBar.setProgress(guildInfo.guildExp);
		levelView.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.systemui_level))).append(guildInfo.guildLevel).toString());

		// The percentage stays 0 when guildPoint is 0, which avoids dividing by zero; otherwise,
		// for example, guildExp 45 over guildPoint 200 gives 22.5.
		float guildExp = 0;
		if(guildInfo.guildPoint != 0) {
			guildExp = ((float) guildInfo.guildExp / guildInfo.guildPoint) * 100;
			if(guildExp == 0) {
				expBar.setProgress(0);
			} 
		} 
		
		// %.1f keeps one decimal in the default locale, so 22.5 shows as "22.5" followed by the
		// percent string, and some locales print a comma as the separator.
		expView.setText(new StringBuilder(String.format("%.1f", guildExp)).append(getResources().getString(R.string.systemui_percent)).toString());
		guildNameView.setText(guildInfo.guildName);
		bossNameView.setText(guildInfo.guildMaster);
		
		// The edit button is visible only when hasPermission accepts the current user's profile.
		if(guildInfo.hasPermission(UserDataManager.getInstance().getProfile())) {
			commentEditButton.setVisibility(VISIBLE);
		} else {
			commentEditButton.setVisibility(GONE);
		}
		
		// A null or empty memo clears both the memo field and its byline; otherwise the byline is
		// createdDate, a line break, the systemui_by string and ownerName.
		if(null != guildInfo.memo && 0 != guildInfo.memo.length()) {
			noticeEdit.setText(guildInfo.memo);
			String comment = new StringBuilder(String.valueOf(guildInfo.createdDate))
					.append("\n").append(getResources().getString(R.string.systemui_by))
					.append(guildInfo.ownerName).toString();
			noticeByView.setText(comment);
		} else {
			noticeEdit.setText(""); 
			noticeByView.setText("");
		}
	}
}
