/*
 * Draws one chat row for each UserInfoResponse in the fragment's list, choosing the layout from
 * the message's code. Code 4 compares the sender with the user's shop name to draw either an own
 * bubble (right, green) or another sender's bubble (left, white, named). Codes 2 and 11 branch on
 * the message's mode to draw a bubble or a centered enter or leave notice, and other codes draw an
 * offline notice or nothing. getView also keeps the fragment's header and scroll position in step,
 * and updateItems swaps the whole list contents.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.response.UserInfoResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.view.RecyclingArrayAdapter;

/**
 * 채팅방 리스트 아이템 구성
 */
class ChatListAdapter extends RecyclingArrayAdapter {

    final ChatFragment chatFragment;
    /**
     * One LayoutParams object, full width and wrap height, is made once and given to each newly
     * inflated row.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    public ChatListAdapter(final ChatFragment chatFragment, Context context, int viewId, List items) {
        super(context, viewId, items);
        this.chatFragment = chatFragment;

        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    public void updateItems(ArrayList<UserInfoResponse> items) {
        // Clears and then refills the fragment's chatItems, so items must be a different list;
        // passing chatItems itself would empty it before addAll copies anything.
        // ChatScrollListener passes a new list holding older messages followed by the current
        // ones.
        chatFragment.chatItems.clear();
        chatFragment.chatItems.addAll(items);

        // The redraw is requested through the fragment's chatAdapter field, not through this
        // instance.
        chatFragment.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout itemLayer;
        // Recycled rows keep the visibility, background, padding and layout params the previous
        // item left. A branch below that leaves a view untouched shows it as the earlier row had
        // it.
        if (null == convertView) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so its size comes from itemLayoutParams, which
            // is set next.
            itemLayer = (LinearLayout) vi.inflate(R.layout.r_chatitem, null);
            itemLayer.setLayoutParams(itemLayoutParams);
        } else {
            itemLayer = (LinearLayout) convertView;
        }

        TextView userName = (TextView) itemLayer.findViewById(R.id.r_chatitem_name);
        TextView chatMsg = (TextView) itemLayer.findViewById(R.id.r_chatitem_chat);

        LinearLayout global = (LinearLayout) itemLayer.findViewById(R.id.r_chatitem_l_condition);
        TextView global_name = (TextView) itemLayer.findViewById(R.id.r_chatitem_condition_name);
        ImageView global_image = (ImageView) itemLayer.findViewById(R.id.r_chatitem_condition_image);
        TextView global_text = (TextView) itemLayer.findViewById(R.id.r_chatitem_condition_txt);

        final UserInfoResponse oneOfSet = (UserInfoResponse) getItem(position);
        // In mode 12 the header is rebuilt for every row drawn, with one ChatDatabase query each
        // time.
        if (chatFragment.chatMode == 12) {
            chatFragment.headerView.setVisibility(View.VISIBLE);

            ArrayList<String> names = ChatDatabase.getInstance(chatFragment.getActivity()).getTalkers(chatFragment.targetId);
            // Reads the last talker name, so the list must hold at least one. For example, names
            // [A, B, C] give the chatter label, then "[C ", then the others text formatted with 2.
            chatFragment.headerView.setText(chatFragment.getResources().getText(R.string.communityinfo_chatter) + " [" + names.get(names.size() - 1) +
                    " " + String.format(chatFragment.getString(R.string.communityinfo_others), names.size() - 1) + "]");

        }

        // Drawing the last row turns on always-scroll transcript mode and selects that row. This
        // undoes the normal mode that ChatScrollListener sets while older pages load.
        if (position == chatFragment.chatItems.size() - 1) {
            chatFragment.chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            chatFragment.chatList.setSelection(chatFragment.chatItems.size() - 1);
        }

        switch (oneOfSet.code) {
            case 4:

                // Equality with the user's own shop name decides the side. A match draws the
                // user's bubble on the right; anything else shows the sender's name and a left
                // bubble.
                if (!UserDataManager.getInstance().getProfile().shopName.equals(oneOfSet.name)) {
                    userName.setVisibility(View.VISIBLE);
                    userName.setText(oneOfSet.name);

                    chatMsg.setBackgroundResource(R.drawable.chat_msg_bg_white);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp1.gravity = Gravity.LEFT;
                    llp1.leftMargin = 6;
                    // setPadding and margins take raw pixels, so these spacings do not scale with
                    // screen density.
                    chatMsg.setPadding(15, 6, 9, 6);
                    chatMsg.setLayoutParams(llp1);
                    chatFragment.setChatText(chatMsg, oneOfSet.content);
                } else {
                    chatMsg.setVisibility(View.VISIBLE);
                    userName.setVisibility(View.GONE);
                    global.setVisibility(View.GONE);

                    chatMsg.setBackgroundResource(R.drawable.chat_msg_bg_green);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp1.gravity = Gravity.RIGHT;
                    llp1.rightMargin = 6;
                    chatMsg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    chatMsg.setPadding(12, 6, 15, 6);
                    chatMsg.setLayoutParams(llp1);
                    chatFragment.setChatText(chatMsg, oneOfSet.content);
                }
                break;
            case 2:
            case 11:

                // Mode 1 is drawn left-aligned with the sender name. Types 2 and 3 show the
                // centered enter or leave notice. Any other value is drawn right-aligned on green.
                if (oneOfSet.mode == 1) {
                    chatMsg.setVisibility(View.VISIBLE);
                    userName.setVisibility(View.VISIBLE);
                    global.setVisibility(View.GONE);

                    userName.setText(oneOfSet.name);

                    chatMsg.setBackgroundResource(R.drawable.chat_msg_bg_white);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp1.gravity = Gravity.LEFT;
                    llp1.leftMargin = 6;
                    chatMsg.setPadding(15, 6, 9, 6);
                    chatMsg.setLayoutParams(llp1);
                    chatFragment.setChatText(chatMsg, oneOfSet.content);
                } else if (oneOfSet.mode == 2) {
                    userName.setVisibility(View.GONE);
                    chatMsg.setVisibility(View.GONE);
                    global.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams llEventP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the first row gets the 35 pixel top margin, giving a notice at the top
                    // some room; later notices have no extra top margin.
                    if (position == 0) {
                        llEventP.topMargin = 35;
                    }
                    llEventP.gravity = Gravity.CENTER_HORIZONTAL;
                    global.setLayoutParams(llEventP);

                    global_name.setText(oneOfSet.name);
                    // Enter notices use the chatadd color and add icon, while leave notices below
                    // use the chatlogout color and logout icon.
                    global_name.setTextColor(chatFragment.getResources().getColor(R.color.chatadd));

                    global_image.setBackgroundResource(R.drawable.chat_icon_add);
                    global_text.setText(R.string.communityinfo_enter_chatroom);

                } else if (oneOfSet.mode == 3) {
                    userName.setVisibility(View.GONE);
                    chatMsg.setVisibility(View.GONE);
                    global.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams llEventP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (position == 0) {
                        llEventP.topMargin = 35;
                    }
                    llEventP.gravity = Gravity.CENTER_HORIZONTAL;
                    global.setLayoutParams(llEventP);

                    global_name.setText(oneOfSet.name);
                    global_name.setTextColor(chatFragment.getResources().getColor(R.color.chatlogout));

                    global_image.setBackgroundResource(R.drawable.chat_icon_logout);
                    global_text.setText(R.string.communityinfo_leave_chatroom);

                } else {
                    chatMsg.setVisibility(View.VISIBLE);
                    global.setVisibility(View.GONE);
                    userName.setVisibility(View.GONE);

                    chatMsg.setBackgroundResource(R.drawable.chat_msg_bg_green);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp1.gravity = Gravity.RIGHT;
                    llp1.rightMargin = 6;
                    chatMsg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    chatMsg.setPadding(12, 6, 15, 6);
                    chatMsg.setLayoutParams(llp1);
                    chatFragment.setChatText(chatMsg, oneOfSet.content);

                }
                break;
            default:
                // Other chat types render only when offline in one-to-one mode, as an offline
                // notice. Otherwise every part of the row is hidden.
                if (!chatFragment.isOnline && chatFragment.chatMode == 11) {
                    userName.setVisibility(View.GONE);
                    chatMsg.setVisibility(View.GONE);
                    global.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams llEventP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (position == 0) {
                        llEventP.topMargin = 35;
                    }
                    llEventP.gravity = Gravity.CENTER_HORIZONTAL;
                    global.setLayoutParams(llEventP);

                    global_name.setText(oneOfSet.name);
                    global_name.setTextColor(chatFragment.getResources().getColor(R.color.chatlogout));

                    global_image.setBackgroundResource(R.drawable.chat_icon_logout);
                    // The offline notice reuses the leave styling, with the chat-offline text.
                    global_text.setText(R.string.communityinfo_chatoffline);

                } else {
                    userName.setVisibility(View.GONE);
                    chatMsg.setVisibility(View.GONE);
                    global.setVisibility(View.GONE);
                }
                break;
        }
        // Returns the same LinearLayout that was recycled or inflated, now filled for this
        // position.
        return itemLayer;
    }
}
