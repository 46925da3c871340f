/*
 * Lets the user pick a count from 1 up to a limit the caller passes. createContentView inflates
 * the divide layout and connects the field and the plus/minus buttons to this object; setItem
 * shows the item, resets count to 1 and stores the limit; the text watcher and buttons keep count
 * within it and getResult returns it. The limit here is inclusive, so count may equal maxCount.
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

public class ItemDivideLimitPopup extends PopupBase implements TextWatcher, View.OnClickListener {
    private EditText countEdit;
    private ItemInfolayout itemInfo;
    private int count;
    private int maxCount;


    public ItemDivideLimitPopup(Context context) {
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

    public ItemDivideLimitPopup setItem(int id, ProfileInfo profileInfo, int maxCount) {
        super.setTitleResource(id);
        this.itemInfo.setItemInfo(profileInfo);
        this.count = 1;
        this.maxCount = maxCount;
        // maxCount is stored first so the pass through afterTextChanged clamps against it; with
        // maxCount 0 the field becomes 0.
        this.countEdit.setText("1");
        return this;
    }

    public void setCount(int count) {
        // Only the text is set; count follows through afterTextChanged and is clamped, e.g. 10
        // with maxCount 6 leaves 6.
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
        // An empty field stays empty but makes count 0, which getResult then returns.
        if (s.length() == 0) {
            this.count = 0;
        } else if (Integer.valueOf(this.countEdit.getText().toString()).intValue() > this.maxCount) {
            this.countEdit.setText(String.valueOf(this.maxCount));
            this.count = this.maxCount;
        } else {
            this.count = Integer.valueOf(this.countEdit.getText().toString()).intValue();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.itemdividepopup_btn_minus:
                if (this.count > 1) {
                    this.count--;
                    break;
                }
                break;
            case R.id.itemdividepopup_btn_pluse:
                if (this.count < this.maxCount) {
                    this.count++;
                    break;
                }
                break;
        }
        // Setting the text re-enters afterTextChanged with the in-range count, so count keeps its
        // value.
        this.countEdit.setText(String.valueOf(this.count));
    }

    @Override
    protected Object getResult() {
        return Integer.valueOf(this.count);
    }
}
