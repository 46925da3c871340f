/*
 * Draws a count badge bitmap at the top-right corner of an ordinary button, and dims the button's
 * text while it is pressed or disabled. setCount picks a badge drawable for the count, or clears
 * it at zero, then calls invalidate so that onDraw paints the new badge. onTouchEvent and
 * setEnabled both switch the text between the white and dimmed colours, so the two share the text
 * colour as state.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.util.Logger;

public class CountBadgeButton extends Button {
    public CountBadgeButton(Context context) {
        super(context);
        initView();
    }
    private void initView() {
        setTextAppearance(getContext(), R.style.btn_menu);
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp7));
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
    }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after super.onDraw so it sits over the text and background. Its left
        // edge is the view width minus the bitmap width: a 120 px view with a 30 px badge puts it
        // at x 90, y 0.
        if(badgeBitmap != null)
            canvas.drawBitmap(badgeBitmap, getWidth() - badgeBitmap.getWidth(), 0.0F, null);
    }
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        // DOWN and MOVE dim the text. Any other action, such as UP or CANCEL, restores white only
        // when the button is enabled, so a disabled button keeps the dimmed colour that setEnabled
        // gave it.
        if(event.getAction() == MotionEvent.ACTION_DOWN  || MotionEvent.ACTION_MOVE == event.getAction()  ) {
            setTextColor(getResources().getColor(R.color.whitea4));
        } else if(isEnabled()) {
            setTextColor(getResources().getColor(R.color.white));
        }
        return res;
    }
    public void setCount(int value) {
        Logger.error(this, (new StringBuilder("setCount:")).append(value).toString());
        // Counts 1 to 9 each map to their own drawable, and 0 removes the badge.
        switch(value) {
        case 0:
            badgeBitmap = null;
            break;
        case 1:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no01);
            break;
        case 2:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no02);
            break;
        case 3:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no03);
            break;
        case 4:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no04);
            break;
        case 5:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no05);
            break;
        case 6:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no06);
            break;
        case 7:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no07);
            break;
        case 8:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no08);
            break;
        case 9:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no09);
            break;
        // Every other value, 10 and above and also negative counts, shows the commu_no10 drawable.
        default:
            badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no10);
            break;
        }
        // Without this, the old badge stays on screen until something else redraws the view.
        invalidate();
    }
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled)
            setTextColor(getResources().getColor(R.color.white));
        else
            setTextColor(getResources().getColor(R.color.whitea4));
    }

    /**
     * Null means no badge is drawn; only setCount assigns it.
     */
    private Bitmap badgeBitmap;
}
