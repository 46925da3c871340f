/*
 * A radio button that also carries a sort direction. When it is already checked, toggle flips
 * isAsc, reports the new direction through the CheckedChangeListener and swaps between the
 * ascending and descending backgrounds. setChecked resets the direction to the default and reports
 * it only when checking.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;

public class SortRadioButton extends CustomRadoiButton {

    private boolean isAsc = true;
    private boolean defualtcAsc = true;
    private int ascBackground;
    private int descBackground;
    private CheckedChangeListener ascChangeListener;

    public SortRadioButton(Context context) {
        super(context);
    }

    public SortRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initDrawable() {
        if (isAsc) {
            setBackgroundResource(ascBackground);
        } else {
            setBackgroundResource(descBackground);
        }
    }

    /**
     * Any background set while ascending, from code or layout, is recorded as the ascending image;
     * the descending image comes only from setDescBackGround.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        if (isAsc) {
            ascBackground = resId;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Every setChecked call restores defualtcAsc. If super.toggle calls setChecked, the flip
        // made in toggle is therefore replaced by the default.
        isAsc = defualtcAsc;
        if (checked && ascChangeListener != null) {
            ascChangeListener.onToggle(this, isAsc);
        }
        initDrawable();
    }

    public void setDefualtcAsc(boolean defualtcAsc) {
        this.defualtcAsc = defualtcAsc;
    }

    public void setDescBackGround(int descBackground) {
        this.descBackground = descBackground;
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            isAsc = !isAsc;
            if (ascChangeListener != null) {
                ascChangeListener.onToggle(this, isAsc);
            }
        }
        super.toggle();
        initDrawable();
    }

    public void setOnAscChangeListener(CheckedChangeListener listener) {
        ascChangeListener = listener;
    }
}
