/*
 * Dialog that shows another character's profile, with buttons to add a friend, whisper, view
 * character info or send mail. showProfile inflates and fills a fresh layout from an ItemBase,
 * keeps that item in character and shifts the window upward. Every click first dismisses the
 * dialog and then acts on the stored character. Friend requests and character lookups go out as
 * packets through network tasks, and their callbacks, AddFriendCallback and SendMailCallback, read
 * back this dialog's context and character fields. onAdded and onWhisper are empty here and do
 * nothing unless overridden.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.ChatFragment;
import kr.co.melrelor.eos.mobile.chn.app.MailSendFragment;
import kr.co.melrelor.eos.mobile.chn.chat.handler.BaseNetworkTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ProductListTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.AddFriendRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringRequest208;
import kr.co.melrelor.eos.mobile.chn.response.ReadyMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.view.ProfileImgView;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 프로파일 팝업
 */
public class ProfilePopup extends Dialog implements View.OnClickListener {

   /** 현재 Context */
   Context context;
   /** Y축 위치 조정용 */
   private final int yOffset = -100;
   /**
    * Set by showProfile; onClick and both callbacks read it, so a click before showProfile would
    * find it null.
    */
   ItemBase character;

   public ProfilePopup( Context context ) {
      super(context);
      this.context = context;
   }

   /**
    * Shorthand for showProfile with the guild name shown.
    */
   public ProfilePopup show2(ItemBase data, int currentMode) {
      return showProfile(data, currentMode, true);
   }
   
   /**
    * 팝업 내용을 설정한다.
    * @param data 정보를 대상으로 설정한다
    * @param currentMode 현재의 모드(상태)
    * @param showGuild 길드 이름 표시 여부
    * @return 현재 다이얼로그
    */
   public ProfilePopup showProfile( ItemBase data, int currentMode, boolean showGuild ) {
      this.character = data;
      LayoutInflater inflater = (LayoutInflater) ProfilePopup.this.getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
      View popupView = inflater.inflate(R.layout.p_profile, null);

      // Mode 11 shows only the whisper button and mode 22 only the friend button; any other mode
      // leaves both as the layout declares them and gives neither one a click listener.
      if( 11 == currentMode ) {
         popupView.findViewById(R.id.profilepopup_btn_friend).setVisibility(View.GONE);
         popupView.findViewById(R.id.profilepopup_btn_whisper).setVisibility(View.VISIBLE);
         popupView.findViewById(R.id.profilepopup_btn_whisper).setOnClickListener(this);
      } else if( 22 == currentMode ) {
         popupView.findViewById(R.id.profilepopup_btn_friend).setOnClickListener(this);
         popupView.findViewById(R.id.profilepopup_btn_friend).setVisibility(View.VISIBLE);
         popupView.findViewById(R.id.profilepopup_btn_whisper).setVisibility(View.GONE);
      }
      popupView.findViewById(R.id.profilepopup_btn_exit).setOnClickListener(this);
      popupView.findViewById(R.id.profilepopup_btn_character1).setOnClickListener(this);
      popupView.findViewById(R.id.profilepopup_btn_mail).setOnClickListener(this);

      //레벨적용
      ((TextView) popupView.findViewById(R.id.charaterinfotext_txt_level)).setText("Lv."
            + data.steps);
      //케릭터 이름 적용
      ((TextView) popupView.findViewById(R.id.charaterinfotext_txt_charatername)).setText(data.code);
      //서버 이름 적용
      ((TextView) popupView.findViewById(R.id.charaterinfotext_txt_servername)).setText(HtmlFormatter.getStringId(data.max));
      //길드 적용
      if( showGuild) {
         // A null or empty guild name falls back to the no-guild string; when showGuild is false
         // the guild view keeps its layout text.
         if( null == data.iconName || 0 == data.iconName.length() ) {
            ((TextView) popupView.findViewById(R.id.charaterinfotext_txt_guildname)).setText(R.string.communityinfo_listguildnone);
         } else {
            ((TextView) popupView.findViewById(R.id.charaterinfotext_txt_guildname)).setText(data.iconName);
         }
      }
      //프로파일
      ((ProfileImgView) popupView.findViewById(R.id.profilepopup_img_profile)).updateProfile(1,
            data.label, data.code);

      // Each call inflates a new view and replaces the content, so listeners and texts from an
      // earlier call do not carry over.
      this.setContentView(popupView);
      // The transparent window background lets the layout's own background show instead of the
      // default dialog one.
      getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      //Dialog 위치 조종
      WindowManager.LayoutParams attrs = getWindow().getAttributes();
      // Adds yOffset to the window's current y; starting from 0 this gives -100, which moves the
      // dialog 100 pixels up.
      attrs.y += yOffset; //y축 위로 이동
      getWindow().setAttributes(attrs);

      return this;
   }

   /**
    * 친구 추가를 확정 한 경우에 호출
    */
   public void onAdded() {
   }

   /**
    * 친구 추가를 요청한다.
    * @param targetName 친구추가를 대상
    */
   public void addFriend( String targetName ) {
      // Public entry point that delegates to the private request, which applies the friend limit.
      requestAddFriend(targetName);
   }

   /**
    * 친구 추가를 요청한다. 친구 수가 100 이상이면 요청하지 않는다.
    * @param targetName 친구 추가 대상의 이름
    */
   private void requestAddFriend( String targetName ) {
      // Caps the group list at 100 entries: at 100 or more a toast is shown and no packet is sent.
      if( UserDataManager.getInstance().getGroupList().size() >= 100 ) {
         Toast.makeText(getContext(), R.string.communityinfo_cutover, Toast.LENGTH_LONG).show();
         return;
      }
      // AddFriendCallback casts the task's result to ReadyMessage, which matches the message
      // object passed in here.
      BaseNetworkTask task = new PacketTask(getContext(), new ReadyMessage());
      task.setCallback(new AddFriendCallback(this, targetName));
      String packet = new AddFriendRequest(targetName).build();
      task.execute(packet);
   }

   /**
    * 캐릭터 정보를 요청하고 정보 화면으로 이동한다.
    * @param targetId
    * @param targetName
    */
   public void sendMail( String targetId, String targetName ) {
      ProductListTask task = new ProductListTask(this.context);
      task.setCallback(new SendMailCallback(this, targetName));
      // From onClick, targetId is the character's code and targetName is its label.
      String packet = new StringRequest208(targetId).build();
      task.execute(packet);
   }

   /**
    * 귓속말 버튼 클릭시 처리할 이벤트
    */
   public void onWhisper( String targetName ) {
   }

   /**
    * 선택한 버튼을 반환<br>
    * @param action 버튼 번호
    * @return 해당 버튼
    */
   public View findButton( int action ) {
      // Action 2 has no case and, like any other value not listed, returns null.
      switch( action ) {
         case 0:
            return findViewById(R.id.profilepopup_btn_exit);
         case 1:
            return findViewById(R.id.profilepopup_btn_friend);
         case 3:
            return findViewById(R.id.profilepopup_btn_whisper);
         case 4:
            return findViewById(R.id.profilepopup_btn_character1);
         case 5:
            return findViewById(R.id.profilepopup_btn_mail);
      }

      return null;
   }

   /**
    * 버튼 클릭 처리
    */
   @Override
   public void onClick( View view ) {
      // The dialog is dismissed before any action runs, so every button, including exit, closes
      // it.
      dismiss();
      switch( view.getId() ) {
         case R.id.profilepopup_btn_exit:
            break;
            case R.id.profilepopup_btn_friend:
            addFriend(character.code);
            break;
         case R.id.profilepopup_btn_whisper:
            if( checkNotCutMode() ) {
               FragmentNavigator navigator = FragmentNavigator.getInstance();
               Object frag = navigator.getMainFragment(context);

               ChatFragment fragment = null;
               // If the main fragment is already a ChatFragment, the code goes to onWhisper;
               // otherwise a new ChatFragment in mode 11 is built and shown.
               if( ChatFragment.class.equals(frag.getClass()) ) {
                  onWhisper(character.code);
               } else {
                  // Earlier messages are loaded before addWhisperChat and toggleChatter change the
                  // database.
                  ArrayList chatList = ChatDatabase
                        .getInstance(context).loadMessagesWith(2,
                              character.code);
                  fragment = new ChatFragment();
                  fragment.setMode(11, true);
                  //NOTE DB에 귓속말 폴더를 생성한다.
                  ChatDatabase.getInstance(getContext()).addWhisperChat(
                        ChatDatabase.getInstance(context).findGroupIdFor(0, character.code),
                        character.code);
                  ChatDatabase.getInstance(getContext()).toggleChatter(character.code);
                  // The group id is looked up again after addWhisperChat, so the fragment gets the
                  // id as it stands after that call.
                  fragment.setTargetId(ChatDatabase.getInstance(context).findGroupIdFor(0,
                        character.code));

                  fragment.setChatList(chatList, new String[] { character.code });
                  navigator.replaceFragment(context, fragment);
               }
            }
            break;
         case R.id.profilepopup_btn_character1:
             // Passes the code as the id and the label as the name to sendMail.
             sendMail(character.code,character.label);
            break;
         case R.id.profilepopup_btn_mail:
            // Mail, like whisper, is refused for a code found in the profile's history.
            if( checkNotCutMode() ) {
               MailSendFragment fragment = new MailSendFragment();
               fragment.setPresetText(character.code, null);
               FragmentNavigator navigator = FragmentNavigator.getInstance();
               navigator.replaceFragment(context, fragment);
            }
            break;
      }
   }
   
   /**
    * 현재 차단 중인지 확인한다.
    * @return 차단되지 않았으면 true
    */
   private boolean checkNotCutMode() {
      // A match in the profile's history shows a toast with the code formatted into the message
      // and blocks the action.
      if( UserDataManager.getInstance().getProfile().containsHistory(character.code) ) {
         String msg = String.format(getContext().getString(R.string.charaterinfo_cutmode_message),
               character.code);
         Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
         return false;
      }
      return true;
   }
}
