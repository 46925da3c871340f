/*
 * Handles one received chat packet when run, by trying five parsers in a fixed order and acting
 * only on the first whose dispatch accepts it: a chat-closed error, a chat message (codes 4, 2 and
 * 11), a group join, a group member list or a group leave. Each branch looks up the current main
 * fragment and checks its exact class. It then adds an item to an open ChatFragment, refreshes a
 * CommunityFragment or shows a toast. Shared state lives in the ChatDatabase: group id lists, a
 * per-group talker map and a pending message stack. Most handled items are also passed to its
 * notifyMessage.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.ChatFragment;
import kr.co.melrelor.eos.mobile.chn.app.CommunityFragment;
import kr.co.melrelor.eos.mobile.chn.response.ChatClosedRequest;
import kr.co.melrelor.eos.mobile.chn.response.GoldInfoMessage;
import kr.co.melrelor.eos.mobile.chn.response.ItemInfoMessage;
import kr.co.melrelor.eos.mobile.chn.response.MailListMessage;
import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.mobile.chn.chat.request.GroupInviteRequest;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.NameValue;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

import org.json.JSONObject;

/**
 * Incoming Message Task
 * @brief IncomingMessageTask
 */
class IncomingMessageTask implements Runnable {
	/**
	 * Shared chat state: the context used for toasts, resources and window focus, groupIds,
	 * groupChatIds, groupTalkers, pendingMessages, pageOffset and the notify and load helpers.
	 */
	final ChatDatabase task;
	private final JSONObject packet;
	
	IncomingMessageTask(ChatDatabase task, JSONObject packet) {
		this.task = task;
		this.packet = packet;
	}
	
	@Override
	public void run() {
		// Dispatch a received packet by its type
		UserInfoResponse userInfoResp = new UserInfoResponse();
		// New parser objects are made on every run, so no parsed field carries over from an
		// earlier packet.
		GoldInfoMessage GoldInfo = new GoldInfoMessage();
		MailListMessage MailList = new MailListMessage();
		ItemInfoMessage ItemInfo = new ItemInfoMessage();
		ChatClosedRequest chatClosedResp = new ChatClosedRequest();
		Logger.warn(this, "get Received!!!");
		// The order of these checks matters: a packet accepted here never reaches the chat message
		// or group branches below.
		if(chatClosedResp.dispatch(packet)){
			// Fetched before the error checks because the offline and restricted cases switch an
			// open ChatFragment offline. getClass() == matches only that exact class, not
			// subclasses.
			Fragment currentFragment = FragmentNavigator.getInstance().getMainFragment(task.context);
			Logger.warn(this, "error first?");
			// Each error code maps to one toast; a code not listed here shows nothing.
			if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_UNKNOWN){ // 지정되지 않은 에러 발생
				Toast.makeText(task.context,
						R.string.systemmessage_servererror_message, Toast.LENGTH_SHORT).show();
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_SELF_CHAT){ // 자신과의 채팅
				Toast.makeText(task.context,
						R.string.systemmessage_ownfail_message, Toast.LENGTH_SHORT).show();
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_NOT_GUILD_MEMBER){ // 해당 길드 멤버가 아님
				Toast.makeText(task.context, R.string.systemmessage_notguildmember_message, Toast.LENGTH_SHORT).show();
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_USER_OFFLINE){ // 상대가 Online 접속 중이 아님
				Toast.makeText(task.context,
						R.string.systemmessage_usernotfind_message, Toast.LENGTH_SHORT).show();
				if(currentFragment.getClass()==ChatFragment.class){
					((ChatFragment)currentFragment).goOffline();
				}
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_GROUP_NOT_CREATED){ // 그룹 채팅시 채팅방이 생성되지 않은 상태
				Toast.makeText(task.context, R.string.systemmessage_notgroupchating_message, Toast.LENGTH_SHORT).show();
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_RESTRICTED_USER){ // 대상이 채팅금지 상태
				Toast.makeText(task.context, R.string.communityinfo_fail_restricteduser, Toast.LENGTH_SHORT).show();
				if(currentFragment.getClass()==ChatFragment.class){
					((ChatFragment)currentFragment).goOffline();
				}
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_CUT_MODE){ // 모성 상태 유저
				// The cut-mode message is formatted with the open chat's partner name, so outside
				// a ChatFragment nothing is shown for this code.
				if(currentFragment.getClass()==ChatFragment.class){
					String msg = String.format(task.context.getString(R.string.charaterinfo_cutmode_message), 
							((ChatFragment)currentFragment).getChatPartnerName());
					Toast.makeText(task.context, msg, Toast.LENGTH_SHORT).show();
				}
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_WAR_CHAT ||
					chatClosedResp.errorCode==ChatClosedRequest.ERROR_WAR_CHAT_OTHER){ // 전장중 채팅금지
				Toast.makeText(task.context, R.string.communityinfo_warchattingfail_message, Toast.LENGTH_SHORT).show();
			}else if(chatClosedResp.errorCode==ChatClosedRequest.ERROR_GROUP_CHAT_STOPPED){ // 해당 그룹 채팅을 리더가 정지시킴
				Toast.makeText(task.context, R.string.communityinfo_ringchattingcut_message, Toast.LENGTH_SHORT).show();
			}
		}else if(userInfoResp.dispatch(packet)){
			
			// Filtering happens before any use of the content, so toasts, chat items,
			// notifications and the pushed copy all carry the filtered text.
			if(new PrefStore(task.context).isChatFilter()){
                String message = userInfoResp.content;
                String filtered = HtmlFormatter.filter(message, DataManager.getInstance().getRackList());
                userInfoResp.content = filtered;
			}

			Fragment currentFragment = FragmentNavigator.getInstance().getMainFragment(task.context);
			
			// A code 4 message is handled only when its sender is not in the profile history.
			// Otherwise it skips the display logic and is only pushed at the end, with level
			// unchanged.
			if(4 == userInfoResp.code
					&& !UserDataManager.getInstance().getProfile().containsHistory(userInfoResp.name)){
				userInfoResp.level = 1;
				
				// If the window has no focus and no ChatFragment is open, nothing is toasted or
				// notified here; the message is still pushed below.
				if(((Activity)task.context).hasWindowFocus() && currentFragment.getClass() != ChatFragment.class){
					Toast.makeText(task.context,
							new StringBuilder().append(userInfoResp.name)
								.append(" : ").append(userInfoResp.content).toString(),
							Toast.LENGTH_SHORT).show();
					task.notifyMessage(userInfoResp);
					
				} else if(currentFragment.getClass() == ChatFragment.class){
					// Only chat mode 10 shows the message in the open chat; any other mode falls
					// back to a toast.
					if(((ChatFragment)currentFragment).getChatMode() == 10){
						((ChatFragment)currentFragment).addChatItem(userInfoResp);
						
						
					} else {
						Toast.makeText(task.context,
								new StringBuilder().append(userInfoResp.name)
									.append(" : ").append(userInfoResp.content).toString(),
								Toast.LENGTH_SHORT).show();
					}
					
					// No notification is sent for messages whose sender name equals the user's own
					// shopName.
					if(!UserDataManager.getInstance().getProfile().shopName.equals(userInfoResp.name)){
						task.notifyMessage(userInfoResp);
					}
				}
				
			} else if(2 == userInfoResp.code) {
				// For code 2, level records where the message went: 1 when added to the open chat,
				// 0 when it was only toasted.
				if(currentFragment.getClass() == ChatFragment.class){
					
					switch(((ChatFragment)currentFragment).getChatMode()){
					case 11 :
						// In mode 11 the message belongs to the open chat when the partner name
						// matches either the sender name or the title.
						if(((ChatFragment)currentFragment).getChatPartnerName().equals(userInfoResp.name)
								 || ((ChatFragment)currentFragment).getChatPartnerName().equals(userInfoResp.title)){
							userInfoResp.level = 1;
							
							// A message from the partner means they are reachable, so an offline
							// chat is switched online before the item is added.
							if(!((ChatFragment)currentFragment).isOnline){
								((ChatFragment)currentFragment).goOnline();
							}
							((ChatFragment)currentFragment).addChatItem(userInfoResp);
							
						} else{
							userInfoResp.level = 0;
							Toast.makeText(task.context,
									new StringBuilder().append(userInfoResp.name)
										.append(" : ").append(userInfoResp.content).toString(),
									Toast.LENGTH_SHORT).show();
						}
						break;
					default :
						userInfoResp.level = 0;
						Toast.makeText(task.context,
								new StringBuilder().append(userInfoResp.name)
									.append(" : ").append(userInfoResp.content).toString(),
								Toast.LENGTH_SHORT).show();
						break;
					}
					
					// Notified whatever the chat mode, after the display choice above.
					task.notifyMessage(userInfoResp);
					
				} else if(currentFragment.getClass() == CommunityFragment.class){
					userInfoResp.level = 0;
					task.notifyMessage(userInfoResp);
					((CommunityFragment)currentFragment).refreshChatList(userInfoResp.name);
					
					Toast.makeText(task.context,
							new StringBuilder().append(userInfoResp.name)
								.append(" : ").append(userInfoResp.content).toString(),
							Toast.LENGTH_SHORT).show();
				} else {
					userInfoResp.level = 0;
					// The toast is skipped without window focus, but the notification is always
					// sent.
					if(((Activity)task.context).hasWindowFocus()){
						Toast.makeText(task.context,
								new StringBuilder().append(userInfoResp.name)
									.append(" : ").append(userInfoResp.content).toString(),
								Toast.LENGTH_SHORT).show();
					}
					task.notifyMessage(userInfoResp);
				}
			} else if(11 == userInfoResp.code){
				Logger.warn(this, "ack.SenderName -> " + userInfoResp.name
						+ " ack.TalkerName -> " + userInfoResp.title);
				
				// Messages sent under the user's own shopName get mode 0 before they are
				// displayed.
				if(userInfoResp.name.equals(
						UserDataManager.getInstance().getProfile().shopName)){
					userInfoResp.mode = 0;
				}
				
				if(currentFragment.getClass() == ChatFragment.class){
					// For code 11, grade carries the group id. Example: target id 7 and grade 7
					// add the item with level 1; grade 9 only toasts it with level 0.
					long groupId = ((ChatFragment)currentFragment).getTargetId();
					if(groupId == userInfoResp.grade){
						userInfoResp.level = 1;
						((ChatFragment)currentFragment).addChatItem(userInfoResp);
						
					} else {
						userInfoResp.level = 0;
						Toast.makeText(task.context,
								new StringBuilder().append(userInfoResp.name)
									.append(" : ").append(userInfoResp.content).toString(),
								Toast.LENGTH_SHORT).show();
					}
					if(!userInfoResp.name.equals(UserDataManager.getInstance()
							.getProfile().shopName)){
						task.notifyMessage(userInfoResp);
					} 
				} else if(currentFragment.getClass() == CommunityFragment.class){
					userInfoResp.level = 0;
					if(!userInfoResp.name.equals(UserDataManager.getInstance()
							.getProfile().shopName)){
						task.notifyMessage(userInfoResp);
					}
					((CommunityFragment)currentFragment).refreshChatListByIndex(userInfoResp.grade);
					
					Toast.makeText(task.context,
							new StringBuilder().append(userInfoResp.name)
								.append(" : ").append(userInfoResp.content).toString(),
							Toast.LENGTH_SHORT).show();
				} else {
					userInfoResp.level = 0;
					task.notifyMessage(userInfoResp);
					// Toast 메시지 출력
					Toast.makeText(task.context,
							new StringBuilder().append(userInfoResp.name)
								.append(" : ").append(userInfoResp.content).toString(),
							Toast.LENGTH_SHORT).show();
				}
				
			}
			// Every parsed chat message is pushed here, whatever its code and whether or not a
			// branch above displayed it.
			task.pendingMessages.push(userInfoResp);
			
		}else if(GoldInfo.dispatch(packet)){	
			Logger.warn(this, "GroupChat Received!!! " + GoldInfo.goldName);
			
			Fragment currentFragment = FragmentNavigator.getInstance().getMainFragment(task.context);
			
			// Builds a synthetic group entry item: code 11 so it is treated like a group message,
			// mode 2 for an entry, grade set to the group id.
			UserInfoResponse chatInfo = new UserInfoResponse();
			ArrayList chatList = new ArrayList();
			chatInfo.grade = GoldInfo.goldId;
			chatInfo.level = 1;		// Level
			chatInfo.name = GoldInfo.goldName;	// Name
			chatInfo.title = GoldInfo.goldName;	// Talker Name
			chatInfo.mode = 2;		// 0이면 본인채팅, 2등장, 3퇴장
			chatInfo.code = 11;		// Kind
			chatInfo.content = "Entered";	// Content
			
			// Talkers are tracked only for group ids already registered. This relies on
			// groupTalkers holding a list for each id in groupIds, as the member list branch
			// stores them. add does not check for duplicates, so a repeated join lists the name
			// twice.
			if(task.groupIds.contains(GoldInfo.goldId)) {
				ArrayList<String> groupChatTalkers = (ArrayList<String>) task.groupTalkers.get(GoldInfo.goldId);
				groupChatTalkers.add(GoldInfo.goldName);
				task.groupTalkers.put(GoldInfo.goldId, groupChatTalkers);
				Logger.warn(this, " ackChat GroupID : " + GoldInfo.goldId
						+ " chatterlist Size " + groupChatTalkers.size());
			}
			if(currentFragment.getClass() == ChatFragment.class){
				// Example: open chat target 5 and goldId 5 show the entry item; any other id takes
				// the else path.
				int groupId = ((ChatFragment)currentFragment).getTargetId();
				if(groupId == GoldInfo.goldId){
					((ChatFragment)currentFragment).addChatItem(chatInfo);
					
				} else {
					// Only an open one-to-one chat (not a group chat, with a target name) is
					// converted. pageOffset is reset to 0, the group's stored messages are loaded,
					// mode 12 is set and the list is replaced before the entry item is appended.
					// An open chat on another group is left unchanged.
					if(!task.isGroupChat(((ChatFragment)currentFragment).getTargetId())
							&& ((ChatFragment)currentFragment).getTargetName() != null){
						task.pageOffset = 0;
						chatList = task.loadGroupMessages(GoldInfo.goldId);
						Logger.warn(this, "clist length : " + chatList.size()
								+ " name : " + GoldInfo.goldName);
						((ChatFragment)currentFragment).setTargetId(GoldInfo.goldId);
						((ChatFragment)currentFragment).setMode(12, true);
						((ChatFragment)currentFragment).setChatList(chatList, 
								new String[]{GoldInfo.goldName});
						((ChatFragment)currentFragment).addChatItem(chatInfo);
					}
				}
				
				// The entry item is notified in every fragment case and pushed once below.
				task.notifyMessage(chatInfo);
				
			} else if(currentFragment.getClass() == CommunityFragment.class){
				task.notifyMessage(chatInfo);
				if(task.groupIds.contains(GoldInfo.goldId)) {
					((CommunityFragment)currentFragment).refreshChatListByIndex(GoldInfo.goldId);
				}				
				
			} else {
				task.notifyMessage(chatInfo);
			}
			
			task.pendingMessages.push(chatInfo);
			
		} else if(MailList.dispatch(packet)){	
			Logger.warn(this, "GroupChatInfo Received!!!");
			
			Fragment currentFragment = FragmentNavigator.getInstance().getMainFragment(task.context);
			
			ArrayList<String> talkerList = new ArrayList<String>();
			
			// mailCount serves as the group id. Each listed member becomes an entry item that is
			// notified at once, and its name is collected for the talker map.
			for(NameValue item : (ArrayList<NameValue>) MailList.mails){
				UserInfoResponse chatInfo = new UserInfoResponse();
				chatInfo.grade = MailList.mailCount;
				chatInfo.level = 1;			// Level
				chatInfo.name = item.token;	// Name
				chatInfo.title = item.token;	// Talker Name
				chatInfo.mode = 2;			// 0이면 본인채팅, 2등장, 3퇴장
				chatInfo.code = 11;			// Kind
				chatInfo.content = "Entered";	// Content
				
				Logger.warn(this, "GroupId : " + MailList.mailCount + " Name : " + item.token);
				talkerList.add(item.token);
				
				task.notifyMessage(chatInfo);
			}
			
			// The contains check keeps each group id in groupIds and groupChatIds only once; a
			// known group just has its talker list replaced.
			if(!task.groupIds.contains(MailList.mailCount)){
				Logger.warn(this, " GroupId is not contained");
				task.groupIds.add(MailList.mailCount);
				task.groupChatIds.add(MailList.mailCount);
				task.groupTalkers.put(MailList.mailCount, talkerList);
			} else {
				Logger.warn(this, " GroupId is contained");
				task.groupTalkers.remove(MailList.mailCount);
				task.groupTalkers.put(MailList.mailCount, talkerList);
			}
			
			// From an open chat with a target name, that target is invited into this group, with
			// IncomingMessageCallback as the listener. Without a target name, and outside a chat,
			// an invite toast is shown instead.
			if(currentFragment.getClass() == ChatFragment.class){
				if(((ChatFragment)currentFragment).getTargetName() != null){
					Logger.warn(this, "go add friend more...");
					
					SocketClient.getInstance().send(new GroupInviteRequest(MailList.mailCount,
							((ChatFragment)currentFragment).getTargetName(), false).build(),
							new IncomingMessageCallback(this));
					
				} else {
					Toast.makeText(task.context,
							R.string.communityinfo_groupchttinginvite, Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(task.context,
						R.string.communityinfo_groupchttinginvite, Toast.LENGTH_SHORT).show();
				
				// The community list is refreshed at the index of the group that was just
				// registered or updated.
				if(currentFragment.getClass() == CommunityFragment.class){
					((CommunityFragment)currentFragment).refreshChatListByIndex(MailList.mailCount);		
				}				
			}
			
		} else if(ItemInfo.dispatch(packet)){
			Logger.warn(this, "GroupChatRemove Received!!!");
			
			Fragment currentFragment = FragmentNavigator.getInstance().getMainFragment(task.context);
			
			// Builds a group leave item, mode 3, with the group id in grade so it can be matched
			// like a group message.
			UserInfoResponse chatInfo = new UserInfoResponse();
			chatInfo.level = 1;		// Level
			chatInfo.name = ItemInfo.itemName;	// Name
			chatInfo.title = ItemInfo.itemName;	// Talker Name
			chatInfo.mode = 3;		// 0이면 본인채팅, 2등장, 3퇴장
			chatInfo.code = 11;		// Kind
			chatInfo.content = "Leaved";	// Content
			chatInfo.grade = ItemInfo.itemId;
			
			// CHECK Ack.GroupId in GroupIds
			if(task.groupIds.contains(ItemInfo.itemId)){
				ArrayList<String> groupChatTalkers = (ArrayList<String>) task.groupTalkers.get(chatInfo.grade);
				// remove(Object) drops only the first matching name, so a name added twice by
				// repeated joins stays listed once.
				if(groupChatTalkers.contains(ItemInfo.itemName)){
					groupChatTalkers.remove(ItemInfo.itemName);
				}
				task.groupTalkers.put(ItemInfo.itemId, groupChatTalkers);
				Logger.warn(this, "ackRemove.GroupID : " + ItemInfo.itemId);
				
				if(currentFragment.getClass() == ChatFragment.class){
					// The leave is shown only in a chat whose target is this group; the
					// notification is sent either way.
					if(((ChatFragment)currentFragment).getTargetId() == ItemInfo.itemId){
						((ChatFragment)currentFragment).addChatItem(chatInfo);
					} 
					task.notifyMessage(chatInfo);
					
				} else if(currentFragment.getClass() == CommunityFragment.class){
					task.notifyMessage(chatInfo);
					
					((CommunityFragment)currentFragment).refreshChatListByIndex(ItemInfo.itemId);
					
				} else {
					task.notifyMessage(chatInfo);
				}
				
				task.pendingMessages.push(chatInfo);
			}
			
		}
		
	}
	
}
