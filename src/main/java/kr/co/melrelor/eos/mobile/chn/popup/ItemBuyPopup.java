/*
 * Lets the user pick a quantity to buy and shows its total price. setItem takes a copy of the
 * ProfileInfo, uses its extraCount as the upper limit and id33 as the unit price, and resets count
 * to 1; the text watcher and the plus/minus buttons keep count in range and refresh the price
 * texts. setDoneListener keeps the caller's condition in callback and puts a BuyConfirmListener in
 * front of it, which reads count, item and callback from this popup. buildView must have run
 * before setItem, since setItem writes to the views it finds.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.view.ItemInfolayout;

public class ItemBuyPopup extends PopupBase implements TextWatcher, View.OnClickListener {
    int count;

    private EditText countEdit;

    private TextView goldText;

    private ItemInfolayout itemInfo;
    ProfileInfo item;
    private int maxCount;
    private TextView silverText;
    private long unitPrice;

    ObjectCondition callback;

    public ItemBuyPopup(Context context) {
        super(context);
    }

    private void updateAmounts() {
        // The product is taken in long before splitting, e.g. unitPrice 2500 and count 3 give
        // 7500, shown as 7 and 500.
        int gold = (int) (this.unitPrice * ((long) this.count) / 1000);
        int silver = (int) (this.unitPrice * ((long) this.count) % 1000);
        this.goldText.setText(String.valueOf(gold));
        this.silverText.setText(String.valueOf(silver));
    }

    @Override
    protected View createContentView() {
        return buildView();
    }

    public ItemBuyPopup setItem(int id, ProfileInfo profileInfo) {
        super.setTitleResource(id);
        this.item = profileInfo.copy();
        this.itemInfo.setItemInfo(this.item);
        this.count = 1;
        this.maxCount = this.item.extraCount;
        this.unitPrice = this.item.id33;
        // setText runs afterTextChanged, so count is already clamped here; with extraCount 0 the
        // initial 1 is cut down to 0.
        this.countEdit.setText(String.valueOf(this.count));
        updateAmounts();
        return this;
    }

    @Override
    public void setDoneListener(ObjectCondition objectCondition) {
        this.callback = objectCondition;
        super.setDoneListener(new BuyConfirmListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The replacement setText re-enters this method with the resource text before count is set
        // to 0 below.
        if (s.length() == 0) {
            this.countEdit.setText(R.string.systemui_zero);
            this.count = 0;
        } else if (Integer.valueOf(this.countEdit.getText().toString()).intValue() > this.maxCount) {
            this.countEdit.setText(String.valueOf(this.maxCount));
            this.count = this.maxCount;
        } else {
            this.count = Integer.valueOf(this.countEdit.getText().toString()).intValue();
        }
        this.item.count = this.count;
        updateAmounts();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.itembuyshop_btn_pluse:
                if (this.count < this.maxCount) {
                    this.count++;
                    break;
                }
                break;
            case R.id.itembuyshop_btn_minus:
                if (this.count > 1) {
                    this.count--;
                    break;
                }
                break;
        }
        // Writing the field runs afterTextChanged, which is how button clicks update the price
        // texts.
        this.countEdit.setText(String.valueOf(this.count));
    }

    @Override
    protected Object getResult() {
        return Integer.valueOf(this.count);
    }

    protected ViewGroup buildView() {
        ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.p_itembuyshop, null);
        this.itemInfo = (ItemInfolayout) viewGroup.findViewById(R.id.itembuyshop_ly_iteminfo);
        this.countEdit = (EditText) viewGroup.findViewById(R.id.itembuyshop_edit_itemcnt);
        this.countEdit.addTextChangedListener(this);
        this.goldText = (TextView) viewGroup.findViewById(R.id.tembuyshop_txt_gold);
        this.silverText = (TextView) viewGroup.findViewById(R.id.tembuyshop_txt_silver);
        viewGroup.findViewById(R.id.itembuyshop_btn_minus).setOnClickListener(this);
        viewGroup.findViewById(R.id.itembuyshop_btn_pluse).setOnClickListener(this);
        return viewGroup;
    }
}
