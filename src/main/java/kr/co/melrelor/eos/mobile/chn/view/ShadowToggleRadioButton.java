package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.Gravity;

import kr.co.melrelor.eos.mobile.chn.R;

public class ShadowToggleRadioButton extends CustomRadoiButton {

    public ShadowToggleRadioButton(Context context) {
    	super(context);
    	initDrawable();
    }

    private void initDrawable() {
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.mtab_btn_w164check);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 12 scales with the font size setting.
        setTextSize(2, 12F);
        setTextColor(getContext().getResources().getColor(R.color.white));
        setShadowLayer(1.0F, 0.0F, -2F, getResources().getColor(R.color.titlestroke6));
    }
    /**
     * Keeps the radius and offset from initDrawable, so only the shadow colour follows the checked
     * state. toggle() and the group's checks all come through here.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if(isChecked())
            setShadowLayer(1.0F, 0.0F, -2F, getResources().getColor(R.color.blacka4));
        else
            setShadowLayer(1.0F, 0.0F, -2F, getResources().getColor(R.color.titlestroke6));
    }
}
