/*
 * Builds a scrolling community screen with three sections, guild, chat rooms and single chatters,
 * each under its own category header. refresh and forceRefresh run updateList, which loads message
 * types 2 and 11 from ChatDatabase, groups them by group id in groupMembers and records group and
 * whisper membership back in the database. It then either sends one character-info request per
 * chatter name through ChatLoadTask with a ChatLoadCallback, or, within a second of the last
 * round, calls checkNext once per name. When checkNext's count reaches the number of names, it
 * sorts the names and rebuilds the guild, character and chat-room sections in that order.
 * ackInfos, which this class only reads, holds the character info matched to names.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringRequest204;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class ChatListView extends ScrollView 
{
	/**
	 * Shown at the start of every updateList; it is dismissed on an empty message list, on a
	 * forced refresh, when there are no chatter names, or at the end of sortCharacterList.
	 */
	private ProgressDialog progressDialog = null;
	
	private LinearLayout mainLayout = null;
	
	private LinearLayout	guildLayout = null;
	
	private TextView	guildHeader = null;

	private TextView	chatRoomHeader = null;

	private TextView	characterHeader = null;
	
	/**
	 * Each child row carries its group id as a numeric content description, which
	 * getChatRoomItemView parses to find a row to reuse.
	 */
	LinearLayout	chatRoomLayout = null;
	
	private LinearLayout	characterLayout = null;
	
	/**
	 * Replaced from ChatDatabase.getChatterNames on every update, reordered in place by
	 * sortCharacterList, and only its first 20 positions get rows.
	 */
	ArrayList characterNames = new ArrayList();
	/**
	 * CharacterInfoResponse entries matched to chatters by name in setChatRoomList,
	 * setCharacterList and sortCharacterList.
	 */
	ArrayList ackInfos = new ArrayList();
	
	/**
	 * Maps a group id to the UserInfoResponse messages of the current load; cleared on each
	 * update, so a missing entry means no messages for that group in this load.
	 */
	SparseArray groupMembers = new SparseArray();
	/**
	 * Running count handed to checkNext; reset to 0 before each round so the last of n calls
	 * passes n.
	 */
	int onlineCount =0;
	int whisperGroupId = -2;
	
	/**
	 * Time the last round of network requests was started; rounds closer than 1000 ms reuse the
	 * existing ackInfos instead.
	 */
	private long lastUpdateTime = 0;
	
	/**
	 * All three constructors call initView so the section layouts exist before any refresh touches
	 * them.
	 */
	public ChatListView(Context context) 
	{
		super(context);
		initView();
	}

	public ChatListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initView();
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Leaves the progress dialog up until sortCharacterList or an empty-result path dismisses it.
	 */
	public void refresh()
	{
		updateList(false);
	}
	
	/**
	 * Same work as refresh, but the progress dialog is dismissed right after the messages are
	 * loaded instead of after sorting.
	 */
	public void forceRefresh()
	{
		updateList(true);
	}
	
	/**
	 * Messages with code 11 are treated as group chat keyed by their grade value; all others go to
	 * a whisper group found from the other party's name.
	 */
	private void updateList(boolean b)
	{
		Logger.error(this, "reUpdate:"+b);
		progressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.login_connectcontent));
		progressDialog.show();
		ArrayList chatLists = ChatDatabase.getInstance(getContext()).loadMessagesByType(new int[]{2, 11});
		Logger.warn(this, "size of list : " + chatLists.size());
		// With no messages the chat-room rows are cleared; the method stops here only when the
		// chatter name list is null, otherwise it continues to rebuild the other sections.
		if(chatLists == null || chatLists.size() == 0)
		{
			progressDialog.dismiss();
			chatRoomLayout.removeAllViews();
			if(ChatDatabase.getInstance(getContext()).getChatterNames() == null)
			{
				return;
			}
		}
		if(b == true)
		{
			progressDialog.dismiss();
		}
		// Cleared so unread counts in setChatRoomList reflect only this load.
		groupMembers.clear();
		for(int i=0;i<chatLists.size();i++)
		{
			UserInfoResponse userInfo = (UserInfoResponse)chatLists.get(i);
			// The talker is the other side of the conversation: the title when the user's shopName
			// is the sender name, the name when it is the title, and "" when neither matches.
			String talkerString = "";
			if(UserDataManager.getInstance().getProfile().shopName.equals(userInfo.name)) {
				talkerString = userInfo.title;
			}
			else if(UserDataManager.getInstance().getProfile().shopName.equals(userInfo.title)) {
				talkerString = userInfo.name;
			}
			Logger.warn(this, "[ChatListView] groupID : " + userInfo.grade + " talkername : " + talkerString );
			int whisperGroupIDVal = -2;
			ArrayList memberList = null;
			if(userInfo.code == 11)
			{
				memberList = (ArrayList)groupMembers.get(userInfo.grade);
				// Mode 3 drops the sender from the group in the database; any other mode adds
				// them.
				if(userInfo.mode == 3) {
					ChatDatabase.getInstance(getContext()).removeGroupTalker(userInfo.grade, userInfo.name);
				} else {
					ChatDatabase.getInstance(getContext()).setGroupChat(userInfo.grade, userInfo.name);
				}
			}
			else
			{
				// The found id keys both the whisper registration and the groupMembers list for
				// this message.
				whisperGroupIDVal = ChatDatabase.getInstance(getContext()).findGroupIdFor(whisperGroupId, talkerString);
				ChatDatabase.getInstance(getContext()).addWhisperChat(whisperGroupIDVal, talkerString);
				Logger.warn(this, "[ChatListVIew] get Whisper Group ID result : " + whisperGroupIDVal);
				memberList = (ArrayList)groupMembers.get(whisperGroupIDVal);
			}
			
			// Lists are created on first use, so every group seen in this load ends with at least
			// one message.
			if(memberList==null)
			{
				if(userInfo.code == 11)
				{
					groupMembers.put(userInfo.grade, new ArrayList());
					memberList = (ArrayList)groupMembers.get(userInfo.grade);
				}
				else
				{
					groupMembers.put(whisperGroupIDVal, new ArrayList());
					memberList = (ArrayList)groupMembers.get(whisperGroupIDVal);
				}
			}
			
			// Code 2 messages also toggle the talker's chatter entry in the database.
			if(userInfo.code == 2)
			{
				ChatDatabase.getInstance(getContext()).toggleChatter(talkerString);
			}
			memberList.add(userInfo);
		}
		
		// Reloaded after the loop because the message pass may have changed the chatter list.
		characterNames = ChatDatabase.getInstance(getContext()).getChatterNames();
		// With no chatters, no requests are sent and checkNext is never called, so the character
		// section is left as it was and only rooms and guild are rebuilt.
		if(characterNames.size() == 0)
		{
			progressDialog.dismiss();
			setChatRoomList();
			setGuildList();
			return;
		}
		
		onlineCount = 0;
		// Example: a round started at 5000 ms and a call at 5600 ms gives 600, not above 1000, so
		// the cached branch runs.
		if((System.currentTimeMillis() - lastUpdateTime) > 1000) {
			for(String cname :(ArrayList<String>)characterNames)
			{
				Logger.error("name", cname);
				// One request per name; completion is handled by ChatLoadCallback, which is given
				// this view.
				PacketTask task = new ChatLoadTask(this, getContext(), new CharacterInfoResponse());
				task.setCallback(new ChatLoadCallback(this));
				task.execute(new StringRequest204(cname).build());
			}
			
			// Stamped when the requests are started, not when their replies arrive.
			lastUpdateTime = System.currentTimeMillis();
		} else {
			// With 3 names this calls checkNext(1,3), (2,3) and (3,3); only the last rebuilds,
			// using ackInfos from an earlier round.
			for(int i=0;i<characterNames.size();i++)
			{
				checkNext(++onlineCount, characterNames.size());
			}
		}
	}

	/**
	 * A ScrollView holds a single direct child, so all headers and sections go into mainLayout,
	 * ordered guild, chat rooms, characters.
	 */
	private void initView()
	{
		int paddingLeft, paddingTop; 
		
		setFadingEdgeLength(0);
		
		setBackgroundResource(R.drawable.paper_bg_h792);
		
		mainLayout = new LinearLayout(getContext());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setScrollContainer(true);
		
		// One LayoutParams object is shared by all three section layouts, so each gets the same
		// full width and top margin.
		LinearLayout.LayoutParams guildLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		guildLayoutParam.topMargin= (int)getResources().getDimension(R.dimen.dpn11);
		
		guildLayout = new LinearLayout(getContext());
		guildLayout.setLayoutParams(guildLayoutParam);
		
		chatRoomLayout = new LinearLayout(getContext());
		chatRoomLayout.setOrientation(LinearLayout.VERTICAL);
		chatRoomLayout.setLayoutParams(guildLayoutParam);
		
		characterLayout = new LinearLayout(getContext());
		characterLayout.setOrientation(LinearLayout.VERTICAL);
		characterLayout.setLayoutParams(guildLayoutParam);
		
		paddingLeft = (int)getResources().getDimension(R.dimen.dp4);
		paddingTop = (int)getResources().getDimension(R.dimen.dp2);
		
		guildHeader = new TextView(getContext());
		guildHeader.setBackgroundResource(R.drawable.category_bar);
		
		guildHeader.setTextAppearance(getContext(), R.style.txt_categorybar1);
		guildHeader.setPadding(paddingLeft, paddingTop, 0, 0);
		guildHeader.setText(getResources().getString(R.string.communityinfo_listheadguild));
				
		mainLayout.addView(guildHeader);
		mainLayout.addView(guildLayout);
		
		chatRoomHeader = new TextView(getContext());
		chatRoomHeader.setBackgroundResource(R.drawable.category_bar);
		
		chatRoomHeader.setTextAppearance(getContext(), R.style.txt_categorybar1);
		chatRoomHeader.setPadding(paddingLeft, paddingTop, 0, 0);
		chatRoomHeader.setText(getResources().getString(R.string.communityinfo_chatroom));
		
		mainLayout.addView(chatRoomHeader);
		mainLayout.addView(chatRoomLayout);
		
		characterHeader = new TextView(getContext());
		characterHeader.setBackgroundResource(R.drawable.category_bar);
		characterHeader.setTextAppearance(getContext(), R.style.txt_categorybar1);
		characterHeader.setPadding(paddingLeft, paddingTop, 0, 0);
		characterHeader.setText(getResources().getString(R.string.communityinfo_listheadchatlist));
		
		mainLayout.addView(characterHeader);
		mainLayout.addView(characterLayout);
		
		addView(mainLayout);
	}
	
	/**
	 * Rebuilt from scratch each call; an empty profile message is taken as having no guild and
	 * shows a centered placeholder row instead.
	 */
	public void setGuildList()
	{
		guildLayout.removeAllViews();
		RelativeLayout guildView;
		if(UserDataManager.getInstance().getProfile().message.length() == 0)
		{
		    TextView textView = new TextView(getContext());
		    textView.setText(getResources().getString(R.string.communityinfo_listguildnone));
		    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    textView.setGravity(Gravity.CENTER);
		    textView.setTextSize(14);
		    textView.setBackgroundResource(R.drawable.list_h102);
		    textView.setTextAppearance(getContext(), R.style.darkbrownd1w6);
		    
		    guildLayout.addView(textView);
		}
		else
		{
			guildView = (RelativeLayout)inflate(getContext(), R.layout.r_guildchatlist, null);
			
			ImageView imgView = (ImageView)guildView.findViewById(R.id.r_chatlist_img_guildimg);
			
			// Mark indexes 0 to 6 select one of seven mark images; any other value keeps the
			// layout's default image.
			switch(UserDataManager.getInstance().getProfile().shopInfo.markIndex)
			{
			case 0:
				imgView.setImageResource(R.drawable.guildmark_70x70_01);
				break;
				
			case 1:
				imgView.setImageResource(R.drawable.guildmark_70x70_02);
				break;
				
			case 2:
				imgView.setImageResource(R.drawable.guildmark_70x70_03);
				break;
				
			case 3:
				imgView.setImageResource(R.drawable.guildmark_70x70_04);
				break;
				
			case 4:
				imgView.setImageResource(R.drawable.guildmark_70x70_05);
				break;
				
			case 5:
				imgView.setImageResource(R.drawable.guildmark_70x70_06);
				break;
				
			case 6:
				imgView.setImageResource(R.drawable.guildmark_70x70_07);
				break;
			}
			
			TextView levelTextView = (TextView)guildView.findViewById(R.id.r_chatlist_txt_guildlevel);
			TextView guildNameTextView = (TextView)guildView.findViewById(R.id.r_chatlist_txt_guildname);
			TextView commentTextView = (TextView)guildView.findViewById(R.id.r_chatlist_txt_guildcomment);
			
			levelTextView.setText("Lv." + String.valueOf(UserDataManager.getInstance().getProfile().shopInfo.guildLevel));
			guildNameTextView.setText(UserDataManager.getInstance().getProfile().message);
			commentTextView.setText(UserDataManager.getInstance().getProfile().shopInfo.memo);
			
			// Tapping the guild row is handled by GuildChatClickListener, which receives this
			// view.
			guildView.setOnClickListener(new GuildChatClickListener(this));
		    
			guildLayout.addView(guildView);
		}
	}
	
	/**
	 * Finds the row whose content description equals groupId, detaches it and returns it so the
	 * caller re-adds it at the end; with no match a fresh row is inflated. Every child must carry
	 * a numeric content description.
	 */
	private View getChatRoomItemView(int groupId)
	{
		RelativeLayout contentInfoView;
		
		for(int i=0;i<chatRoomLayout.getChildCount();i++)
		{
			int tContentDescription = Integer.valueOf((String)chatRoomLayout.getChildAt(i).getContentDescription());
			
			if(tContentDescription	== groupId)
			{
				contentInfoView= (RelativeLayout)chatRoomLayout.getChildAt(i);
			    chatRoomLayout.removeView(chatRoomLayout.getChildAt(i));
				return contentInfoView;
			}
		}
		
		contentInfoView = (RelativeLayout)inflate(getContext(), R.layout.r_chatroomitem, null);
		return contentInfoView;
	}
    
	/**
	 * Matches an existing row by the text of its name field, detaches it for re-adding, or
	 * inflates a new row; a new row gets an explicit full-width LayoutParams only when the section
	 * already has rows.
	 */
	private View getCharacterItemView(String cname)
	{
		RelativeLayout characterInfoView;
		
		if(characterLayout.getChildCount()	!= 0)
		{
			for(int i=0;i<characterLayout.getChildCount();i++)
			{
				characterInfoView = (RelativeLayout)characterLayout.getChildAt(i);
				if(cname.equals(((TextView)characterInfoView.findViewById(R.id.r_chatlistitem_txt_charctername)).getText()))
				{
					Logger.warn(this, "[getListItemView] return exist characterInfoView");
					characterLayout.removeView(characterInfoView);
					return characterInfoView;
				}
			}
			
			characterInfoView = (RelativeLayout)inflate(getContext(), R.layout.r_chatlistitem, null);
			characterInfoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		else
		{
			characterInfoView = (RelativeLayout)inflate(getContext(), R.layout.r_chatlistitem, null);
		}
		
		return characterInfoView;
	}

	/**
	 * For each group id from the database, reuses or inflates a row, fills its unread badge,
	 * member names, image and member count, sets its click listener and appends it.
	 */
	private void setChatRoomList()
	{
		ArrayList groupIdList = new ArrayList();
		groupIdList.clear();
		groupIdList = ChatDatabase.getInstance(getContext()).getGroupIds();
		RelativeLayout contentInfoItem;
		ProfileImgView constentImgView;
		TextView contentNameTextView;
		TextView contentCountTextView;
		ArrayList roomMemberList = null;
		boolean hasPublicRoom = false;
		
		int groupId = 0;
		
		for(Integer id : (ArrayList<Integer>)groupIdList)
		{
			groupId = id.intValue();
			Logger.warn(this, "Group ID : " + groupId);
			// Group id 0 never gets a room row.
			if(groupId == 0) continue;
			
			contentInfoItem = (RelativeLayout)getChatRoomItemView(groupId);
			
			constentImgView = (ProfileImgView)contentInfoItem.findViewById(R.id.r_chatroomitem_img_charcterimg);
			contentNameTextView = (TextView)contentInfoItem.findViewById(R.id.r_chatroomitem_txt_applicantlist);
			contentCountTextView = (TextView)contentInfoItem.findViewById(R.id.r_chatroomitem_txt_count);
			roomMemberList = (ArrayList)groupMembers.get(groupId);
			ArrayList memberNameList = new ArrayList();
			memberNameList = ChatDatabase.getInstance(getContext()).getTalkers(groupId);
			hasPublicRoom = ChatDatabase.getInstance(getContext()).isGroupChat(groupId);
			
			TextView contentUnReadCntTextView;
			int totalUnreadCnt = 0;
			
			// Unread messages are those of this load with level 0; for example 3 such messages in
			// group 7 give a badge of 3.
			if(roomMemberList != null)
			{
				UserInfoResponse uInfo;
				for(int i=0;i<roomMemberList.size();i++)
				{
					uInfo = (UserInfoResponse)roomMemberList.get(i);
					if(uInfo.level == 0) totalUnreadCnt++;
				}	
			}
			
			contentUnReadCntTextView = (TextView)contentInfoItem.findViewById(R.id.r_chatroomitem_txt_chatcnt);
			if(totalUnreadCnt == 0)
				contentUnReadCntTextView.setVisibility(View.GONE);
			else 
			{
				// Counts 1 to 9 use the small badge, 10 and up the wide one; anything above 99
				// shows "99", so 150 is displayed as "99".
				if(totalUnreadCnt > 9)
			    {
			    	contentUnReadCntTextView.setBackgroundResource(R.drawable.chat_list_message_num_2);
			    	if (99 < totalUnreadCnt) {
			    		contentUnReadCntTextView.setText("99");
			    	} else {
				    	contentUnReadCntTextView.setText(String.valueOf(totalUnreadCnt));
			    	}
			    }
			    else
			    {
			    	contentUnReadCntTextView.setBackgroundResource(R.drawable.chat_list_message_num_1);
			    	contentUnReadCntTextView.setText(String.valueOf(totalUnreadCnt));
			    }
				
				contentUnReadCntTextView.setVisibility(View.VISIBLE);
			}
			
			// Names are joined with ", " and the delete call removes only the last comma, so A and
			// B become "A, B " with a trailing space.
			StringBuilder strBuilder = new StringBuilder();
			
			for(String cName : (ArrayList<String>)memberNameList)
			{
				strBuilder.append(cName).append(", ");
			}
			
			strBuilder.delete(strBuilder.length() - 2, strBuilder.length() - 1);
			contentNameTextView.setText(strBuilder);
			
			// A room that is not a group chat takes its picture from the first group-list entry
			// whose code is among the members, else from the first member's entry in ackInfos.
			if(hasPublicRoom == false)
			{
				boolean finishedAssign = false;
				for(Object friendObj : UserDataManager.getInstance().getGroupList())
				{
					ItemBase iBase = (ItemBase)friendObj;
					if(memberNameList.contains(iBase.code))
					{
						Logger.warn(this, "searched friend name : " + iBase.label);
						constentImgView.updateProfile(0, iBase.label, iBase.code);
						finishedAssign = true;
						break;
					}
				}
				
				// no friend in the room: fall back to the first member's character info
				if(finishedAssign == false)
				{
					for(Object obj : ackInfos)
					{
						CharacterInfoResponse ack = (CharacterInfoResponse)obj;
						
						if(ack.name.equals(memberNameList.get(0)))
						{
							constentImgView.updateProfile(0, ack.profileImg, ack.name);
							break;
						}
					}
				}
			}
			else
			{
				// Group chats use a fixed room image instead of a member's profile.
				constentImgView.setFrameAndResource(0, R.drawable.chatroom_62x62);
			}
			
			String countText = getContext().getString(R.string.communityinfo_count);
			
			// A whisper room counts the user as well, so 2 talkers show 3; a group chat shows the
			// talker count as is.
			if(hasPublicRoom == false)
			{
				contentCountTextView.setText("[" + String.valueOf((memberNameList.size()+1)) + " " + countText + "]");
			}
			else
			{
				contentCountTextView.setText("[" + String.valueOf(memberNameList.size())+ " " + countText + "]");
			}
			
			// The listener keeps the member list, and the content description lets the next
			// rebuild find and reuse this row.
			contentInfoItem.setOnClickListener(new ChatroomClickListener(this, groupId, hasPublicRoom, memberNameList));
			contentInfoItem.setContentDescription(String.valueOf(groupId));
			chatRoomLayout.addView(contentInfoItem);
		}
	}
    
	/**
	 * Builds one row per chatter in characterNames order, stopping at the first name whose first
	 * position in the list is 20 or more.
	 */
	private void setCharacterList()
	{
		Logger.warn(this, "[setCharacterList] Start !!!");
		for(String cname : (ArrayList<String>)characterNames)
		{
			Logger.warn(this, "[setCharacterList] name : " + cname);
			if(characterNames.indexOf(cname)>=20) break;
			
			RelativeLayout characterInfoView = (RelativeLayout)getCharacterItemView(cname);
			
			ImageView imgView = (ImageView)characterInfoView.findViewById(R.id.r_chatlistitem_btn_state);
			imgView.setImageResource(R.drawable.commu_mobile);
			
			TextView levelTextView = (TextView)characterInfoView.findViewById(R.id.r_chatlistitem_txt_level);
			TextView nameTextView = (TextView)characterInfoView.findViewById(R.id.r_chatlistitem_txt_charctername);
			TextView jobTextView = (TextView)characterInfoView.findViewById(R.id.r_chatlistitem_txt_characterjob);
			TextView chatTextView = (TextView)characterInfoView.findViewById(R.id.r_chatlistitem_txt_comment);
			CharacterInfoResponse ack = null;
			
			// Picks the first ackInfos entry whose name matches; without one the row falls to the
			// dimmed branch and shows only the name.
			for(Object obj :ackInfos)
			{
				Logger.warn(this, "cname : " + cname + " ack.name : " + ((CharacterInfoResponse)obj).name);
				if(((CharacterInfoResponse)obj).name.equals(cname)) {ack = (CharacterInfoResponse)obj;break;}
			}
			
			// Online state 1 is drawn dimmed and disabled with the state-1 icon; any other state
			// with known info is drawn in full colour, enabled and with its own icon.
			if(ack != null && ack.onlineState != 1)
			{
				levelTextView.setTextColor(getResources().getColor(R.color.orange));
				nameTextView.setTextColor(getResources().getColor(R.color.darkbrown));
				jobTextView.setTextColor(getResources().getColor(R.color.charcoalgrey));
				levelTextView.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				nameTextView.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				jobTextView.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				chatTextView.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				characterInfoView.setEnabled(true);
				

				imgView = (ImageView)characterInfoView.findViewById(R.id.r_chatlistitem_btn_state);
				imgView.setImageResource(HtmlFormatter.getStateIcon(ack.onlineState));
				
				levelTextView.setText("Lv." + ack.level);
				nameTextView.setText(ack.name);
				// Job 3 gets a smaller job text size.
				if(ack.job == 3)
				{
					jobTextView.setTextSize(9);
				}
				
				jobTextView.setText(HtmlFormatter.getJobName(ack.job));
				
				String lastMessage = chatTextView.getText().toString();
				
				// The comment field is only overwritten here, never cleared, so a reused row can
				// keep the comment from an earlier rebuild.
				String lastComment = ChatDatabase.getInstance(getContext()).getLastMessage(ack.name);
				Logger.warn(this, "[setCharacterInfo] last message : " + lastMessage + " Last Comment : " + lastComment);
				if(lastComment != "")
				{
					Logger.warn(this, "[setCharacterInfo] not null");
					chatTextView.setText(lastComment);
				}
				else
				{
					Logger.warn(this, "[setCharacterInfo] null");
				}
			}
			else
			{
				levelTextView.setTextColor(getResources().getColor(R.color.dimlisttext));
				nameTextView.setTextColor(getResources().getColor(R.color.dimlisttext));
				jobTextView.setTextColor(getResources().getColor(R.color.dimlisttext));
				levelTextView.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.chatlistpressline));
				nameTextView.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.chatlistpressline));
				jobTextView.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.chatlistpressline));
				
				imgView = (ImageView)characterInfoView.findViewById(R.id.r_chatlistitem_btn_state);
				imgView.setImageResource(HtmlFormatter.getStateIcon(1));
				characterInfoView.setEnabled(false);
				
				if(ack != null) {
					levelTextView.setText("Lv." + ack.level);
					nameTextView.setText(ack.name);
					jobTextView.setText(HtmlFormatter.getJobName(ack.job));
					String lastComment = ChatDatabase.getInstance(getContext()).getLastMessage(ack.name);
					if(lastComment != "")
					{
						chatTextView.setText(lastComment);
					}
				} else {
					nameTextView.setText(cname);
				}
			}
			
			// The profile image is only updated when character info is known.
			if(ack != null) {
				ProfileImgView profileView = (ProfileImgView)characterInfoView.findViewById(R.id.r_chatlistitem_img_charcterimg);
				profileView.updateProfile(0, ack.profileImg, ack.name);
			}
			
			// Rows are appended in list order, so the sort done earlier decides their position on
			// screen.
			characterInfoView.setOnClickListener(new WhisperClickListener(this, cname));
			
			characterLayout.addView(characterInfoView);
		}
	}
	
	/**
	 * Moves each listed name whose online state is not 1 to the front, in ackInfos order; names
	 * [A,B,C] with acks C(2), A(1), B(3) become [C,A,B] and then [C,B,A]. Entries for names not in
	 * the list are ignored.
	 */
	private void sortCharacterList()
	{
		int searchIndex =0;

		// move characters that are not offline to the front of the list
		for(Object obj : ackInfos)
		{
			CharacterInfoResponse ack = ((CharacterInfoResponse)obj);
			Logger.warn(this, "[Change] ack.Name : " + ack.name + " ack.IsOnline : " + ack.onlineState);
			if(characterNames.contains(ack.name)) 
			{
				if(ack.onlineState != 1)
				{
					Logger.warn(this, "[Change] Exist !!! " + ack.name);
					characterNames.remove(ack.name);
					characterNames.add(searchIndex, ack.name);
					searchIndex++;
				}
			}		
		}
		
		for(String cname : (ArrayList<String>)characterNames)
		{
			Logger.warn(this, "[Change] sorted list .. " + cname);
		}
		
		// The normal end of the progress dialog for a non-forced refresh.
		if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}
	
	/**
	 * Shows a confirmation popup; its done action is a ChatDeleteCallback carrying the name and
	 * group id.
	 */
	void showCutCheckDialog(String name, int groupId)
	{
		MessagePopup popupMessage = new MessagePopup(getContext());
		popupMessage.setDoneListener(new ChatDeleteCallback(this, name, groupId));
		popupMessage.setMessage(R.string.systemmessage_cutcheckchatting_message_title, R.string.systemmessage_cutcheckchatting_message).show();
	}
	
	/**
	 * Only the call whose count reaches the total rebuilds; earlier calls just log. Sorting runs
	 * first so setCharacterList uses the sorted order.
	 */
	void checkNext(int onlineCount, int totalSize)
	{
		Logger.error("nextCheck", onlineCount+":::"+totalSize);
		
		if(onlineCount >= totalSize) 
		{
			sortCharacterList();
			setGuildList();
			setCharacterList();
			setChatRoomList();
		}
	}
}
