/*
 * Lets the user request a charge for a typed count, showing the profile's point, lastTimeG and
 * category rate. buildView inflates and fills the texts, wires both buttons and a CountTextWatcher
 * on the count field, and returns the dialog for show(). The charge button hides the keyboard and
 * sends the count as a SingleIntRequest1102 through a PacketTask whose SoulChargeListener updates
 * the profile and texts on reply. pointText, soulText, countInput and chargeButton are
 * package-visible, and SoulChargeListener reads the first three.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest1102;
import kr.co.melrelor.eos.mobile.chn.response.ChargeResponse;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.KeyboardHelper;
import kr.co.melrelor.eos.util.Logger;

public class SoulChargeDialog extends Dialog implements View.OnClickListener {

    TextView pointText;
    TextView soulText;
    EditText countInput;
    Button chargeButton;
    private Context context;
    private TextView rateText;

    public SoulChargeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * count must be positive and point must cover count times category, e.g. rate 10 and point 250
     * accept 25 but not 26 or 0; empty text throws NumberFormatException.
     */
    final boolean isCountValid() {
        long count = Long.valueOf(this.countInput.getText().toString());
        long rate = UserDataManager.getInstance().getProfile().category;
        long point = UserDataManager.getInstance().getProfile().point;
        return count > 0 && point >= count * rate;
    }

    private void requestCharge() {
        PacketTask packetTask = new PacketTask(this.context, new ChargeResponse());
        packetTask.setCallback(new SoulChargeListener(this));
        // The field is parsed as an int here, so text outside int range throws
        // NumberFormatException.
        packetTask.execute(new SingleIntRequest1102(Integer.valueOf(this.countInput.getText().toString()).intValue()).serialize());
    }

    public SoulChargeDialog buildView() {
        LinearLayout inflate = (LinearLayout) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.p_souchgp, null);
        String exchangeRate = new StringBuilder(String.valueOf(getContext().getString(R.string.cashshop_soulmoneychange))).append(" 1:").toString();
        this.rateText = (TextView) inflate.findViewById(R.id.soulchg_txt_chgrate);
        // The label reads as the resource text, " 1:" and the rate, e.g. ending in 1:10 for
        // category 10.
        rateText.setText(new StringBuilder(String.valueOf(exchangeRate)).append(UserDataManager.getInstance().getProfile().category).toString());
        this.pointText = (TextView) inflate.findViewById(R.id.soulchg_txt_cpoint);
        pointText.setText(String.valueOf(UserDataManager.getInstance().getProfile().point));
        this.soulText = (TextView) inflate.findViewById(R.id.cashshopcategory_txt_soul);
        soulText.setText(String.valueOf(UserDataManager.getInstance().getProfile().lastTimeG));
        this.chargeButton = (Button) inflate.findViewById(R.id.soulchg_btn_chg);
        chargeButton.setOnClickListener(this);
        inflate.findViewById(R.id.soulchg_btn_cancel).setOnClickListener(this);
        this.countInput = (EditText) inflate.findViewById(R.id.soulchg_ed_count);
        countInput.addTextChangedListener(new CountTextWatcher(this));
        // The watcher is attached first so it also sees this initial 0.
        countInput.setText("0");

        setContentView(inflate);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The back key does not cancel the dialog; the cancel button dismisses it.
        setCancelable(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setAttributes(attributes);
        String tag = "make";
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(UserDataManager.getInstance().getProfile().category));
        stringBuilder.append("::");
        Logger.error(tag, stringBuilder.toString());
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.soulchg_btn_cancel) {
            dismiss();
        } else if (id == R.id.soulchg_btn_chg) {
            KeyboardHelper.getInstance(this.context).hideKeyboard(this.countInput);
            requestCharge();
        }
    }
}
