/*
 * Lets the user pick how many to split off from a stack of profileInfo.count. The layout and
 * wiring match ItemDivideLimitPopup, but the upper bound is exclusive: count stays below maxCount,
 * so a stack of 5 allows 1 to 4 through typing and the plus button. getResult returns the count.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.view.ItemInfolayout;

public class ItemDividePopup extends PopupBase implements TextWatcher, View.OnClickListener {
    private EditText countEdit;
    private ItemInfolayout itemInfo;
    private int count;
    private int maxCount;

    public ItemDividePopup(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.p_itemdivide, null);
        this.itemInfo = (ItemInfolayout) inflate.findViewById(R.id.itemdividepopup_ly_iteminfo);
        this.countEdit = (EditText) inflate.findViewById(R.id.itemdividepopup_edit_itemcnt);
        this.countEdit.addTextChangedListener(this);
        inflate.findViewById(R.id.itemdividepopup_btn_minus).setOnClickListener(this);
        inflate.findViewById(R.id.itemdividepopup_btn_pluse).setOnClickListener(this);
        return inflate;
    }

    public ItemDividePopup setItem(int id, ProfileInfo profileInfo) {
        super.setTitleResource(id);
        this.itemInfo.setItemInfo(profileInfo);
        this.count = 1;
        // maxCount is set before setText so the watcher clamps against it; a stack of 1 turns the
        // initial 1 into 0.
        this.maxCount = profileInfo.count;
        this.countEdit.setText(String.valueOf(this.count));
        return this;
    }

    public void setCount(int count) {
        // Only the text changes; afterTextChanged derives count, e.g. 7 on a stack of 5 becomes 4.
        this.countEdit.setText(String.valueOf(count));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            this.count = 0;
        } else if (Integer.valueOf(this.countEdit.getText().toString()).intValue() >= this.maxCount) {
            this.countEdit.setText(String.valueOf(this.maxCount - 1));
            this.count = this.maxCount - 1;
        } else {
            this.count = Integer.valueOf(this.countEdit.getText().toString()).intValue();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.itemdividepopup_btn_minus:
                // Minus never takes count below 1.
                if (count > 1) {
                    count--;
                    break;
                }
                break;
            case R.id.itemdividepopup_btn_pluse:
                // Plus stops one below the stack size, matching the typed limit above.
                if (this.count < this.maxCount - 1) {
                    this.count++;
                    break;
                }
                break;
        }
        this.countEdit.setText(String.valueOf(this.count));
    }

    @Override
    protected Object getResult() {
        return Integer.valueOf(this.count);
    }
}
