/*
 * Deposits to and withdraws from the profile's warehouseMoney through server requests. The
 * constructor builds the whole view, disabling deposit while startTime is 0 and withdraw while
 * warehouseMoney is 0. Each enabled button opens a MoneyInputPopup set up with 0 and that balance,
 * then this dialog dismisses; the popup's listener calls depositMoney or withdrawMoney, which send
 * DoubleRequest415 or DoubleRequest417 through a PacketTask whose task listener changes
 * warehouseMoney only after a successful reply. setAmount displays an amount as thousands and
 * remainder.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.DoubleRequest415;
import kr.co.melrelor.eos.mobile.chn.chat.request.DoubleRequest417;
import kr.co.melrelor.eos.mobile.chn.response.DepositResponse;
import kr.co.melrelor.eos.mobile.chn.response.ReadyResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;

public class StorageMoneyDialog extends Dialog implements View.OnClickListener {
    private MoneyTextView goldText;
    private MoneyTextView silverText;

    public StorageMoneyDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = (LinearLayout) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.p_storagemoney, null);
        this.goldText = (MoneyTextView) view.findViewById(R.id.storagemoneypopup_txt_gold);
        this.silverText = (MoneyTextView) view.findViewById(R.id.storagemoneypopup_txt_silver);
        view.findViewById(R.id.storagemoneypopup_btn_cancel).setOnClickListener(this);
        // Button states are fixed at construction, so balance changes afterwards show only in a
        // new dialog.
        if (UserDataManager.getInstance().getProfile().startTime == 0) {
            view.findViewById(R.id.storagemoneypopup_btn_deposit).setEnabled(false);
        } else {
            view.findViewById(R.id.storagemoneypopup_btn_deposit).setOnClickListener(this);
        }
        if (UserDataManager.getInstance().getProfile().warehouseMoney == 0) {
            view.findViewById(R.id.storagemoneypopup_btn_withdraw).setEnabled(false);
        } else {
            view.findViewById(R.id.storagemoneypopup_btn_withdraw).setOnClickListener(this);
        }
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
    }

    final void depositMoney(long j) {
        PacketTask packetTask = new PacketTask(getContext(), new DepositResponse());
        // The amount travels with the listener so the reply handler knows what to add.
        packetTask.setCallback(new DepositTaskListener(this, j));
        packetTask.execute(new DoubleRequest415(j).serialize());
    }

    final void withdrawMoney(long j) {
        PacketTask packetTask = new PacketTask(getContext(), new ReadyResponse());
        packetTask.setCallback(new WithdrawTaskListener(this, j));
        packetTask.execute(new DoubleRequest417(j).serialize());
    }

    // The amount is split into thousands and the remainder.
    public StorageMoneyDialog setAmount(long amount) {
        // e.g. 12345 shows 12 and 345; a negative amount gives negative parts, as Java division
        // truncates toward zero.
        this.goldText.setMoney(amount / 1000);
        this.silverText.setMoney(amount % 1000);
        return this;
    }

    @Override
    public void onClick(View v) {
        MoneyInputPopup moneyInputPopup;
        switch (v.getId()) {
            case R.id.storagemoneypopup_btn_deposit:
                moneyInputPopup = new MoneyInputPopup(getContext());
                moneyInputPopup.setDoneListener(new DepositInputListener(this));
                // The startTime balance is the last setup argument for a deposit, and the
                // warehouse balance for a withdrawal.
                moneyInputPopup.setup(R.string.storagepopupinput_title, R.string.storagepopupinput_message, 0, UserDataManager.getInstance().getProfile().startTime).show();
                break;
            case R.id.storagemoneypopup_btn_withdraw:
                moneyInputPopup = new MoneyInputPopup(getContext());
                moneyInputPopup.setDoneListener(new WithdrawInputListener(this));
                moneyInputPopup.setup(R.string.storagepopupoutput_title, R.string.storagepopupoutput_message, 0, UserDataManager.getInstance().getProfile().warehouseMoney).show();
                break;
        }
        // Every click dismisses, including right after opening the input popup; the popup's
        // listeners still hold this dialog and use it to send the request.
        dismiss();
    }
}
