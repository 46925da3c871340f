/*
 * Lets the user enter an amount in two fields, gold and silver, where one gold equals 1000 silver.
 * setup splits the current amount between the fields and links them to each other with an upper
 * bound. getResult joins them back into one value. createLayout must run before setup, since setup
 * writes to the views it finds.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.MoneyEditView;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 금, 은 단위 액수 입력 팝업 
 */
public class MoneyInputPopup extends PopupBase {
	private MoneyEditView silverEdit;
	private MoneyEditView goldEdit;
	private TextView title;

	public MoneyInputPopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		return createLayout();
	}

	/**
	 * The upper bound is read from the profile's startTime field.
	 */
	public MoneyInputPopup setup(int titleResource, int messageResource, long currentMoney) {
		// The upper bound defaults to the money the character holds.
		long maxMoney = UserDataManager.getInstance().getProfile().startTime;
		return setup(titleResource, messageResource, currentMoney, maxMoney);
	}

	public MoneyInputPopup setup(int titleResource, int messageResource, long currentMoney, long maxMoney) {

		super.setTitleResource(titleResource);
		
		title.setText(messageResource);
		
		// Splits the amount; for example, 12345 becomes 12 gold and 345 silver.
		goldEdit.setMoney(currentMoney/1000L);		//금
		goldEdit.linkLowView(silverEdit, maxMoney);
		
		// Only the gold field goes through HtmlFormatter.formatMoneyView.
		HtmlFormatter.formatMoneyView(goldEdit);
		
		silverEdit.setMoney(currentMoney%1000L);	//은
		silverEdit.linkHighView(goldEdit, maxMoney);

		//보관고 입력에서 가진 금액이 0이면 입력을 막는다
		if(titleResource == R.string.storagepopupinput_title
				&& UserDataManager.getInstance().getProfile().startTime == 0) {
			goldEdit.setEnabled(false);
			silverEdit.setEnabled(false);
		}
		
		return this;
	}

	
	@Override
	protected Object getResult() {
		// Undoes the split; 12 gold and 345 silver give 12 * 1000 + 345 = 12345.
		return goldEdit.getMoney() * 1000L + silverEdit.getMoney();
	}
	
	
	/**
	 * Finds the message, gold and silver views from p_moneyinputtype and keeps them in fields for
	 * setup and getResult.
	 */
	protected ViewGroup createLayout() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_moneyinputtype, null);
		
		title = (TextView)view.findViewById(R.id.warehousemoey_txt_message);

		goldEdit = (MoneyEditView)view.findViewById(R.id.warehousemoey_edit_gold);
		silverEdit = (MoneyEditView)view.findViewById(R.id.warehousemoey_edit_silver);

		return (ViewGroup)view;
	}
}
