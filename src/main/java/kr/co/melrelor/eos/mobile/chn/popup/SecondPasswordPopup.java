/*
 * Collects a four-digit second password on a keypad whose digit positions are reshuffled after
 * every press, then submits it for a chosen character slot. bind stores the slot, shuffles the pad
 * and wires the cancel and submit buttons; createContentView must have run first, because bind and
 * the shuffle write to the cached buttons. Each press maps the pressed button position through
 * digitOrder to the digit that button currently shows and records that digit in entered, while
 * pwText shows only asterisks. Submit passes the four digits to checkPassword, and
 * LoginResultCallback then decides whether to finish, retry or return to login.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.LoginTask2;
import kr.co.melrelor.eos.mobile.chn.chat.request.ThreeIntRequest;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class SecondPasswordPopup extends PopupBase implements View.OnClickListener {

   /**
    * Number of digits accepted, and also the number needed before submit is enabled.
    */
   private final int maxLength = 4;
   /**
    * Compared with the failure count in showPasswordDialog, not with the input length.
    */
   private final int minLength = 5;
   private final int digitCount = 10;
   private final String maskChar = "*";
   /**
    * Prefix of drawable names; adding a digit from 0 to 9 gives the background for the key that
    * shows it.
    */
   private final String buttonPrefix = "popup_pwbtn_";
   /** 현재 Context */
   Context context;
   /** pw 에디트뷰 */
   private TextView pwText;
   /** 전송 버튼 */
   private Button submitButton;
   /** pw 0 ~ 9의 버튼 */
   private Button digitButton0, digitButton1, digitButton2, digitButton3, digitButton4;
   private Button digitButton5, digitButton6, digitButton7, digitButton8, digitButton9;
   /** 확인 대상 리스너 */
   ObjectCondition checkListener;
   /** 혼합 리스트 */
   private ArrayList digitOrder = new ArrayList<Integer>();
   /** 입력된 리스트 */
   private ArrayList entered = new ArrayList<Integer>();
   
   /**
    * Slot id and index saved by bind, so the retry listener can resend them with every check.
    */
   int slotId;
   
   int slotIndex;

   public SecondPasswordPopup( Context context ) {
      super(context);
      this.context = context;
   }

   /**
    * 비밀번호 팝업 출력
    * @param count
    */
   void showPasswordDialog( int count ) {
      // A failure count of 5 or more skips the reset and keeps the entered digits; below 5 the
      // text, the digits and the submit state are cleared.
      if( minLength > count ) {
         //이전 데이타 삭제
         pwText.setText("");
         entered.clear();
         updateSubmitState();
      }
      // The follow-up message has no buttons; SecondPasswordCheck is its done listener and leaves
      // for login once the count reaches 5.
      MessagePopup msgPopup = new MessagePopup(getContext());
      msgPopup.setDoneListener(new SecondPasswordCheck(this));
      msgPopup.setMessage(R.string.login_pwtitle, "").hideButton().show();
   }

   /**
    * 입력된 비밀번호를 확인 요청한다.
    * @param index 슬롯 id
    * @param select 슬롯 인덱스
    */
   void checkPassword( int index, int select ) {
      final LoginTask2 task = new LoginTask2(context);
      task.setCallback(new LoginResultCallback(this));
      // Needs exactly four entered digits; submit is enabled only at four, and with fewer, get
      // would throw IndexOutOfBoundsException.
      int[] nums = { (Integer) entered.get(0), (Integer) entered.get(1), (Integer) entered.get(2),
            (Integer) entered.get(3) };
      // The same encoded value is stored via setSelectedIndex and sent with the slot id and index.
      UserDataManager.getInstance().setSelectedIndex(HtmlFormatter.encodeDigits(nums));
      task.execute(new ThreeIntRequest(index, select, HtmlFormatter.encodeDigits(nums)).build());
   }

   /**
    * 숫자 버튼 pw 추가
    * @param number 눌린 키패드 번호 값
    */
   private void enterDigit( int number ) {
      // Ignores presses after four digits. The pressed position is translated through digitOrder
      // before the reshuffle, e.g. if position 3 shows 7, then 7 is stored, and afterward position
      // 3 will likely show another digit.
      if( entered.size() < maxLength ) {
         pwText.append(maskChar);
         entered.add((Integer) digitOrder.get(number));
         shuffleDigits();
         updateSubmitState();
      }
   }

   /**
    * 저장 데이타를 초기화
    */
   final void resetSession() {
      // Clears the saved character name and server entries; LoginResultCallback calls this before
      // returning to login.
      PrefStore store = new PrefStore(context);
      store.setCharacterName("");
      store.setServerIndex(-1);
      store.setServerName("");
   }

   /**
    * 패드 숫자를 혼합하고 출력한다.
    */
   private void shuffleDigits() {
      digitOrder.clear();
      // Draws values from 0 to 9 and keeps only ones not yet present until all ten are in, which
      // leaves a random permutation in digitOrder.
      Random random = new SecureRandom();
      do {
         int candidate = random.nextInt(digitCount);
         boolean unique = true;
         //unique 값을 찾음(같은 숫자가 있을경우 다시 혼합해야 하기 때문에)
         for( Iterator<Integer> it = digitOrder.iterator(); it.hasNext(); ) {
            // The Integer from the list is unboxed, so this compares numeric values.
            if( it.next() == candidate ) {
               unique = false;
               break;
            }
         }
         if( unique ) {
            digitOrder.add(candidate);
         }
      } while( digitOrder.size() < digitCount );

      // The pad images are redrawn right after every shuffle so the buttons match digitOrder.
      updateDigitButtons();
   }

   /**
    * 해당 버튼에 숫자를 표시
    */
   private void updateDigitButtons() {
      // Looks up the drawable by name at runtime, e.g. a digitOrder.get(0) of 7 gives
      // popup_pwbtn_7; getIdentifier returns 0 for a name it cannot find.
      digitButton0.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(0), "drawable", context.getPackageName()));
      digitButton1.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(1), "drawable", context.getPackageName()));
      digitButton2.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(2), "drawable", context.getPackageName()));
      digitButton3.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(3), "drawable", context.getPackageName()));
      digitButton4.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(4), "drawable", context.getPackageName()));
      digitButton5.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(5), "drawable", context.getPackageName()));
      digitButton6.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(6), "drawable", context.getPackageName()));
      digitButton7.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(7), "drawable", context.getPackageName()));
      digitButton8.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(8), "drawable", context.getPackageName()));
      digitButton9.setBackgroundResource(context.getResources().getIdentifier(
            buttonPrefix + digitOrder.get(9), "drawable", context.getPackageName()));
   }

   /**
    * 숫자를 입력경우 확정 버튼 활성화
    */
   private void updateSubmitState() {
      // Enables submit only once the masked text holds four characters; below that the button uses
      // the whitea4 colour and is disabled.
      if( pwText.getText().length() < maxLength ) {
         submitButton.setTextColor(context.getResources().getColor(R.color.whitea4));
         submitButton.setEnabled(false);
      } else {
         submitButton.setTextColor(context.getResources().getColor(R.color.white));
         submitButton.setEnabled(true);
      }
   }

   @Override
   protected View createContentView() {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
      // Only the clear button, the mix button and the ten digit buttons use this popup as their
      // listener; cancel and submit are wired in bind.
      View popupView = inflater.inflate(R.layout.p_secondpassword, null);

      pwText = (TextView) popupView.findViewById(R.id.secondpassword_txt_pw);
      popupView.findViewById(R.id.secondpassword_btn_clear).setOnClickListener(this);
      popupView.findViewById(R.id.secondpassword_btn_mix).setOnClickListener(this);

      digitButton0 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw0);
      digitButton1 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw1);
      digitButton2 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw2);
      digitButton3 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw3);
      digitButton4 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw4);
      digitButton5 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw5);
      digitButton6 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw6);
      digitButton7 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw7);
      digitButton8 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw8);
      digitButton9 = (Button) popupView.findViewById(R.id.secondpassword_btn_pw9);

      digitButton0.setOnClickListener(this);
      digitButton1.setOnClickListener(this);
      digitButton2.setOnClickListener(this);
      digitButton3.setOnClickListener(this);
      digitButton4.setOnClickListener(this);
      digitButton5.setOnClickListener(this);
      digitButton6.setOnClickListener(this);
      digitButton7.setOnClickListener(this);
      digitButton8.setOnClickListener(this);
      digitButton9.setOnClickListener(this);
      return popupView;
   }

   /**
    * Shuffles before wiring the buttons so the pad shows digits as soon as it is bound; the submit
    * state is set last, which leaves it disabled when nothing is entered.
    */
   public SecondPasswordPopup bind(final int titleId, int slotid, int index) {
      super.setTitleResource(titleId);
      
      slotId = slotid;
      slotIndex = index;
      shuffleDigits();

      Button buttonCancel = this.setupCancelButton();
      buttonCancel.setOnClickListener(new CloseClickListener(this));

      submitButton = this.setupDoneButton();
      submitButton.setOnClickListener(new RetryClickListener(this));

      updateSubmitState();
      return this;
   }

   /**
    * Keeps the listener in this popup; LoginResultCallback calls it after a successful check.
    */
   @Override
   public void setDoneListener( ObjectCondition listener ) {
      checkListener = listener;
   }

   @Override
   public void onClick( View view ) {
      switch( view.getId() ) {
         // Passes button positions, not digits; enterDigit maps each position through the current
         // shuffled order.
         case R.id.secondpassword_btn_pw0:
            enterDigit(0);
            break;
         case R.id.secondpassword_btn_pw1:
            enterDigit(1);
            break;
         case R.id.secondpassword_btn_pw2:
            enterDigit(2);
            break;
         case R.id.secondpassword_btn_pw3:
            enterDigit(3);
            break;
         case R.id.secondpassword_btn_pw4:
            enterDigit(4);
            break;
         case R.id.secondpassword_btn_pw5:
            enterDigit(5);
            break;
         case R.id.secondpassword_btn_pw6:
            enterDigit(6);
            break;
         case R.id.secondpassword_btn_pw7:
            enterDigit(7);
            break;
         case R.id.secondpassword_btn_pw8:
            enterDigit(8);
            break;
         case R.id.secondpassword_btn_pw9:
            enterDigit(9);
            break;
         //NOTE Clear 버튼 클릭
         case R.id.secondpassword_btn_clear: // Back space
            // Removes the last digit and trims the mask to the remaining count, e.g. three entries
            // become two asterisks; does nothing when there are no entries.
            if( 0 != entered.size() ) {
               entered.remove(entered.size() - 1);
               pwText.setText(pwText.getText().subSequence(0, entered.size()));

               updateSubmitState();
            }
            break;
         case R.id.secondpassword_btn_mix:
            // Reshuffles without touching the entered digits, since those are stored as actual
            // digits rather than positions.
            shuffleDigits();
            break;
      }
   }
}
