/*
 * Runs one chat room in one of three modes held in chatMode: guild (0x0A), one-to-one (0x0B) or
 * group (0x0C). setMode, setChatList and setTargetId store the mode, online state, messages,
 * partner and room id. createView reads them to pick the header, mark messages as read and show or
 * hide the input row. addChatItem filters incoming messages by mode. goOffline and goOnline add
 * and remove placeholder entries with no content that show the partner as offline. onDataChanged
 * checks a picked name against current talkers, the user and the profile's history list, then
 * sends a group invite request.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.chat.request.GroupInviteRequest;
import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.DetectsSoftKeyboardRelayout;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.Logger;

public class ChatFragment extends BaseFragment implements View.OnClickListener{

	ListView chatList;
	ChatListAdapter chatAdapter;
	private EditText inputEdit;
	private String targetName;
	String chatPartnerName;
	private LinearLayout inputLayout;
	PrefStore chatHelper;
	/**
	 * Messages shown by ChatListAdapter, as UserInfoResponse entries; an entry with null content
	 * is an offline placeholder.
	 */
	ArrayList chatItems = new ArrayList();

    /**
     * The MODE_* values are inputs to applyChatMode, mapped to chatMode codes: 2→0x0A, 1→0x0B,
     * 4→0x0C.
     */
    private final int MODE_SINGLE = 1;
	private final int MODE_GUILD = 2;
	private final int MODE_GROUP = 4;
	/**
	 * Starts in guild mode unless setMode changes it before createView.
	 */
	int chatMode = 0x0A;
	public boolean isOnline = false;

	/**
	 * Set only in setTargetId, when the id belongs to a group chat; it decides which invite
	 * onDataChanged sends.
	 */
	private boolean guildJoinable =  false;
	int targetId = 0;
	private boolean isLoading = false;
	int lastMsgCount = 0;
	TextView headerView;
    // Breaks the text into lines that each fit within 274 pixels
    void setChatText(TextView text, String excString) {
        String insertStr = excString;
        Paint paint = text.getPaint();
        float wrapWidth = (float) 274;
        // breakText gives how many characters, measured forward, fit in 274 pixels. The loop cuts
        // that many off what remains and joins the pieces with newlines. Example: 30 characters
        // with 12 fitting per line gives pieces of 12, 12 and 6. An empty string skips the loop
        // and sets empty text.
        int wordCount = paint.breakText(insertStr, true, wrapWidth, null);
        String resultStr = insertStr.substring(0, wordCount);
		String orgClause = insertStr;
        while(insertStr != null && insertStr.length() != 0) {
            insertStr = orgClause.substring(wordCount);
            if(insertStr.length() == 0) {
                break;
            }
            wordCount = paint.breakText(insertStr, true, wrapWidth, null);
            resultStr += "\n" + insertStr.substring(0, wordCount);
			orgClause = insertStr;
        }
        text.setText(resultStr);
    }


	/**
	 * Any other value leaves chatMode and isOnline unchanged.
	 */
	private void applyChatMode(int mode)
    {
		if (mode == MODE_GUILD) 
        {
			setMode(0x0A, isOnline);
		}
		else if (mode == MODE_SINGLE) 
        {
			setMode(0x0B, isOnline);
		}
        else if(mode == MODE_GROUP)
        {
	        setMode(0x0C, isOnline);
        }
		
	}
	@Override
	public void onResumeAfterRefresh() {

		super.onShow();
		// After a refresh the keyboard stays hidden and the window resizes for it; onShow pans
		// instead.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				);
	}
	
	public int getTargetId() 
    {
        Logger.warn(this, "come in? "+targetId);
		return targetId;
	}
	
	public String getTargetName() 
    {
		return targetName;
	}
	
	public String getChatPartnerName() {
		return chatPartnerName;
	}
	
	public int getChatMode() 
    {
		return chatMode;
	}
	
	/**
	 * The iterator's remove deletes placeholders during the loop without a
	 * ConcurrentModificationException; then the input row is shown again.
	 */
	public void goOnline() 
    {
		isOnline = true;
		for (Iterator iterator = chatItems.iterator(); iterator.hasNext();) 
        {
			UserInfoResponse message = (UserInfoResponse) iterator.next();
			if (message.content == null) 
            {
				iterator.remove();
			}
		}
		inputLayout.setVisibility(View.VISIBLE);
		inputLayout.postInvalidate();
		chatAdapter.notifyDataSetChanged();
		chatList.invalidate();
	}
	
	public void goOffline() 
    {
		isOnline = false;
		// The placeholder carries only the partner's name; its content stays null, which lets
		// goOnline find and remove it.
		UserInfoResponse message = new UserInfoResponse();
		message.name = chatPartnerName;
		chatItems.add(message);
		inputLayout.setVisibility(View.GONE);
		chatAdapter.notifyDataSetChanged();
		chatList.invalidate();
	}
	@Override
	protected ViewGroup createView(LayoutInflater inflater) 
    {
		
		chatHelper = new PrefStore(getActivity());
		// Resize mode shrinks the layout when the keyboard opens, so the input row stays visible.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				);


		DetectsSoftKeyboardRelayout layout = (DetectsSoftKeyboardRelayout)inflater.inflate(R.layout.f_chatting, null);
		// The listener hides the bottom bar and scrolls to the last message when the layout
		// reports a large value.
		layout.setOnSoftKeyboardListener(new SoftKeyboardListener(this));
		
		inputLayout = (LinearLayout)layout.findViewById(R.id.chatting_layout_input);
		inputEdit = (EditText)layout.findViewById(R.id.chatting_edit_chatinput);
		inputEdit.setOnClickListener(this);
		inputEdit.setOnEditorActionListener(new ChatInputActionListener(this));

		chatList = (ListView)layout.findViewById(R.id.chatting_list_chatlist);
		headerView = (TextView) layout.findViewById(R.id.chatting_list_header);

		// The adapter is built over the chatItems list as it is now, so setChatList should run
		// before this.
		chatAdapter = new ChatListAdapter(this, getActivity(), 0, chatItems);
		chatList.setDivider(null);
		chatList.setClickable(false);
		chatList.setLongClickable(false);
		chatList.setAdapter(chatAdapter);
		
		chatList.setCacheColorHint(getResources().getColor(R.color.temp));
		chatList.setSelector(R.color.temp);
		chatList.setBackgroundResource(R.drawable.chat_bg_h792);
		chatList.setOnItemClickListener(null);
		

		
		chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// Calling applyChatMode sets the same code again, e.g. 0x0B → applyChatMode(1) →
		// setMode(0x0B). One-to-one marks messages as read by partner name, group marks them by
		// targetId, and only group shows the header.
		if (chatMode == 0x0A) 
        {
			applyChatMode(MODE_GUILD);
			headerView.setVisibility(View.GONE);
		}
		else if (chatMode == 0x0B) 
        {
			applyChatMode(MODE_SINGLE);
			ChatDatabase.getInstance(getActivity()).markAsRead(chatPartnerName);
			headerView.setVisibility(View.GONE);
		}
        else if(chatMode == 0x0C) 
        {
			applyChatMode(MODE_GROUP);
			ChatDatabase.getInstance(getActivity()).markGroupAsRead(targetId);

			headerView.setVisibility(View.VISIBLE);
        }
		
		// Guild mode keeps the input row as the layout defines it.
		if (chatMode != 0x0A)
        {
			if (!(!isOnline && chatMode == 0x0B))						//디폴트는 작성가능
			{
				inputLayout.setVisibility(View.VISIBLE);
			} 
            else 
            {
				inputLayout.setVisibility(View.GONE);					//오프라인, 개인채팅일때만 사라진다.
			}
		}

        Logger.warn(this, "is here? 1");
	    chatList.setSelection(chatAdapter.getCount() - 1);
		// The scroll listener for loading older pages is added only when ChatDatabase paging is
		// on.
		if (ChatDatabase.pagingEnabled) 
		{
			chatList.setOnScrollListener(new ChatScrollListener(this));
		}
		return layout;
	}
	

	@Override
	protected TopTitleView configureTitle(TopTitleView topTitleView)
	{
		if (chatMode == 0x0A) {
			topTitleView.setTitleName(R.string.guild_chatting_title);
		}
		else {
		    topTitleView.setTitleName(R.string.chatting_title);
		}
		ImageButton addButton = new ImageButton(getActivity());
		addButton.setBackgroundResource(R.drawable.title_add_btn);
		addButton.setOnClickListener(new FriendAddClickListener(this));
		
		topTitleView.addRightImageButton(addButton);

		Button left = new Button(getActivity());
		left.setBackgroundResource(R.drawable.title_btn_w110);
		left.setText(getResources().getString(R.string.communityinfo_exit));
		left.setPadding(4, 2, 4, 2);
	    left.setTextAppearance(getActivity(), R.style.title_btn_red);
		left.setOnClickListener(new RoomDeleteClickListener(this));
		
		topTitleView.addLeftButton(left);		
		// Guild rooms cannot be left or extended, so both title buttons are hidden in that mode.
		if (chatMode == 0x0A) 
        {
			left.setVisibility(View.GONE);
			addButton.setVisibility(View.GONE);
		}
		return topTitleView;
	}
	

	public void setMode(int mode, boolean isOnline)
    {
		this.chatMode = mode;
		this.isOnline = isOnline;
	}

	@Override
	protected void onDataChanged(Object obj) {
		
		// The picked object becomes targetName through String.valueOf, so null becomes the text
		// "null".
		targetName = String.valueOf(obj);
		
		// With talkers known for targetId, names already talking and the user's own name are
		// refused. Without them, the current partner, an offline room and the user's own name are
		// refused.
		if (ChatDatabase.getInstance(getActivity()).getTalkers(targetId) != null)
        {
			if(ChatDatabase.getInstance(getActivity()).getTalkers(targetId).contains(targetName)) 
            {
				Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
				return;
			}
			else if (targetName.equals(UserDataManager.getInstance().getProfile().shopName)) 
            {
				Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		else
        {
			if(targetName.equals(chatPartnerName)) 
            {
				Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
				return;
			}
			else if (isOnline == false)
            {
				Toast.makeText(getActivity(), R.string.systemmessage_notinvite_message, Toast.LENGTH_SHORT).show();
				return;
			}
			else if (targetName.equals(UserDataManager.getInstance().getProfile().shopName)) 
            {
				Toast.makeText(getActivity(), R.string.communityinfo_fail_nowchatting, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Names in the profile's history list are refused with the banned-character message before
		// any request is sent.
		ArrayList friendList = UserDataManager.getInstance().getProfile().history;
		for (Iterator iterator = friendList.iterator(); iterator.hasNext();) 
        {
			String fName = (String) iterator.next();
			if (fName.equals(targetName)) 
            {
				Toast.makeText(getActivity(), R.string.communityinfo_fail_bannedcharacter, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// A group room invites targetName into targetId. Otherwise the request is built from id 0,
		// chatPartnerName and true, with ReceiveCompleteCallback handling the reply.
		if (guildJoinable) 
        {
			SocketClient.getInstance().send(new GroupInviteRequest(targetId, targetName, false).build(),new EmptyResponseCallback(this));
			
		}
		else
        {
			SocketClient.getInstance().send(new GroupInviteRequest(0, chatPartnerName, true).build(), new ReceiveCompleteCallback(this));
		}
	}
	
	public void setChatList(ArrayList list, String... names) 
    {
		// Null gives a fresh empty list. In group mode, once the view exists, the adapter is
		// rebuilt over the new list and the header is shown.
		if (list==null) 
        {
			chatItems = new ArrayList();
		}
		else
        {
            chatItems = list;
            if(chatAdapter != null && chatMode == 0x0C)
            {
                chatAdapter.clear();
                chatAdapter = new ChatListAdapter(this, getActivity(), 0, list);

                chatList.setAdapter(chatAdapter);
                headerView.setVisibility(View.VISIBLE);
            }
        }
	
		// The first extra name, if any, becomes the partner.
		if (names != null && names.length != 0) 
        {
			chatPartnerName = names[0];
		}
        Logger.warn(this, "[setChat] isOnline? "+isOnline);
		// An offline one-to-one room gets a placeholder at once; e.g. setChatList(list, "A") adds
		// an entry named A.
		if (chatMode == 0x0B && !isOnline) 
        {
			UserInfoResponse message = new UserInfoResponse();
			message.name = chatPartnerName;
			chatItems.add(message);
		}
	}
	
	public void addChatItem(UserInfoResponse item) 
    {
	    // Guild and group rooms keep every item; one-to-one keeps only items with code 0x02 and
	    // mode 0x01. The list is refreshed either way.
	    if (chatMode == 0X0A ||															// 길드 채팅
              (chatMode == 0X0B &&															// 개인 채팅이고
              (item.code == 0X02 && item.mode == 0X01)) ||
              chatMode == 0X0C)																// 단체채팅으로 연 채팅창임
        {
		    chatItems.add(item);
	    }
		chatAdapter.notifyDataSetChanged();
		chatList.invalidate();
		
	}
	
	public void setTargetId(int targetId) 
    {
		// guildJoinable is only ever set to true here, never back to false.
		if (ChatDatabase.getInstance(getActivity()).isGroupChat(targetId)) 
        {
			guildJoinable = true;
		}
		this.targetId = targetId;

	}

	@Override
	public void onShow() 
    {
		super.onShow();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	@Override
	public void onHide() {
		super.onHide();
	}


	@Override
	public void onClick(View v) 
    {
		switch (v.getId()) 
        {
		// Tapping the input field scrolls the list to the newest message.
		case R.id.chatting_edit_chatinput:
            Logger.warn(this, "is here? 3");
			chatList.setSelection(chatAdapter.getCount()-1);
			break;
		}
	}
}
