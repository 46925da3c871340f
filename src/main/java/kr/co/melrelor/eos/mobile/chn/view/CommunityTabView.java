/*
 * A community tab button with a count badge over it. init builds the button and the badge in code,
 * sends clicks to CommunityTabClickListener and leaves both disabled. setCnt picks the badge image
 * from the count, setEnabled keeps the button in step with the container, and setTitle shows or
 * clears the label.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.melrelor.eos.mobile.chn.R;

public class CommunityTabView extends RelativeLayout {

    private Button button;
    private ImageView badge;
    private final String imagePrefix = "commu_no0";
    /**
     * Used as the button's view id, so the badge's layout rule can refer to the button.
     */
    private final int tabId = 101;
    private int count = 0;

    public CommunityTabView(Context context) {
        super(context);
        init();
    }

    public void init() {
        button = new Button(getContext());
        button.setId(tabId);
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.tabbar_commu);
        button.setTextSize(11.0f);
        button.setTextColor(getResources().getColor(R.color.white));
        button.setPadding(0, 3, 0, 0);
        button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        button.setOnClickListener(
                new CommunityTabClickListener(this));
        addView(button);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rule 7 is RelativeLayout.ALIGN_RIGHT, which lines up the badge's right edge with the
        // button's.
        params.addRule(7, tabId);
        params.topMargin = 5;
        badge = new ImageView(getContext());
        badge.setLayoutParams(params);
        badge.setVisibility(View.GONE);
        addView(badge);
        // Comes last because the override below dereferences button, which must already be
        // assigned.
        setEnabled(false);
    }

    public int getCnt() {
        return this.count;
    }

    public void setCnt(int cnt) {
        this.count = cnt;
        // A count of 0 hides the badge. Counts 1 to 9 load the drawable named commu_no0 plus the
        // digit, so 3 gives commu_no03. Any other count, including negatives and 10 or more, shows
        // commu_no10.
        switch (cnt) {
            case 0:
                badge.setVisibility(View.GONE);
                return;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                badge.setVisibility(View.VISIBLE);
                badge.setImageResource(getResources().getIdentifier(
                        new StringBuilder().append(imagePrefix).append(cnt).toString(),
                        "drawable", getContext().getPackageName()));
                return;
            default:
                badge.setVisibility(View.VISIBLE);
                badge.setImageResource(R.drawable.commu_no10);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    public void setTitle(boolean titleEnabled) {
        if (titleEnabled) {
            button.setText(getResources().getString(R.string.downtap_community));
        } else {
            button.setText("");
        }
    }
}
