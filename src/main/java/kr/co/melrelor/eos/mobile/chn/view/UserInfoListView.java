/*
 * Builds in code a vertical panel of three parts, added in this order: a guild banner (mark,
 * level, name, description), a header with a title and a count, and a list. setFriendValue hides
 * the banner, counts the entries and fills the list through UserInfoListAdapter.
 * setGuildMemberValue shows the guild member count from the user profile and uses
 * UserInfoListAdapter2. Each of them installs its own item click listener unless
 * setOnItemClickListener was called first. The guild mark is drawn from the profile's
 * shopInfo.markIndex.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;

public class UserInfoListView extends LinearLayout {

    private TextView titleText;
    private TextView countText;
    private ListView list;

    private RelativeLayout guildLayout;
    private ImageView guildMark;
    private TextView guildNameText;
    private TextView guildDescText;
    private TextView levelText;

    /**
     * Becomes true once a caller supplies an item click listener; the set*Value methods then leave
     * that listener in place.
     */
    private boolean listenersSet = false;

    public UserInfoListView(Context context) {
        super(context);
        initViews();
    }

    public UserInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // getDimension returns pixels as a float, and the casts truncate them to whole pixels.
        int p7 = (int) getResources().getDimension(R.dimen.dp7);
        int p6 = (int) getResources().getDimension(R.dimen.dp6);
        int p5 = (int) getResources().getDimension(R.dimen.dp5);
        int p4 = (int) getResources().getDimension(R.dimen.dp4);

        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.drawable.paper_bg_h792);

        // 헤더
        LinearLayout headerLayout = new LinearLayout(getContext());
        headerLayout.setBackgroundResource(R.drawable.category_bar);
        // Left padding is p5; the top padding of 2 is in raw pixels.
        headerLayout.setPadding(p5, 2, 0, 0);

        RelativeLayout.LayoutParams guildParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

        guildLayout = new RelativeLayout(getContext());
        guildLayout.setBackgroundResource(R.drawable.commu_guild_bg);
        guildLayout.setLayoutParams(guildParams);
        // Clicks anywhere on the banner go to UserInfoAddClickListener.
        guildLayout.setOnClickListener(new UserInfoAddClickListener(this));
        {
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imgParams.leftMargin = p6;
            imgParams.topMargin = p7;

            guildMark = new ImageView(getContext());
            guildMark.setLayoutParams(imgParams);
            // Ids 1 and 2 are set by hand so the RelativeLayout rules can point at the mark and
            // the level text. The name and description rules below use the literals 1 and 2, so
            // changing these ids means changing those rules too.
            guildMark.setId(1);
            // Shows the current mark right away, before setGuildInfo is ever called.
            updateGuildMark();

            guildLayout.addView(guildMark);
        }
        {
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.RIGHT_OF, guildMark.getId());
            textParams.topMargin = p7;
            textParams.leftMargin = p7;

            levelText = new TextView(getContext());
            levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            levelText.setTextColor(getResources().getColor(R.color.white));
            levelText.setShadowLayer(1, 0, 2, getResources().getColor(R.color.black));
            levelText.setTypeface(levelText.getTypeface(), Typeface.BOLD);
            levelText.setLayoutParams(textParams);
            levelText.setId(2);
            guildLayout.addView(levelText);
        }
        {
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The name sits right of the level text with their tops aligned, so level and name
            // read as one line.
            textParams.addRule(RelativeLayout.RIGHT_OF, 2);
            textParams.addRule(RelativeLayout.ALIGN_TOP, 2);
            textParams.leftMargin = p4;

            guildNameText = new TextView(getContext());
            guildNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            guildNameText.setTextColor(getResources().getColor(R.color.white));
            guildNameText.setShadowLayer(1, 0, 2, getResources().getColor(R.color.black));
            guildNameText.setTypeface(guildNameText.getTypeface(), Typeface.BOLD);
            guildNameText.setLayoutParams(textParams);
            guildLayout.addView(guildNameText);
        }
        {
            RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The description starts under the level text and shares its left edge, so it lines up
            // beneath level and name.
            descParams.addRule(RelativeLayout.RIGHT_OF, 1);
            descParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
            descParams.addRule(RelativeLayout.BELOW, 2);
            // A raw 4 px gap; setMaxLines(2) below caps the description at two lines.
            descParams.topMargin = 4;

            guildDescText = new TextView(getContext());
            guildDescText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            guildDescText.setTextColor(getResources().getColor(R.color.onlinegrey));
            guildDescText.setShadowLayer(1, 0, 2, getResources().getColor(R.color.black));
            guildDescText.setTypeface(guildDescText.getTypeface(), Typeface.BOLD);
            guildDescText.setLayoutParams(descParams);
            guildDescText.setMaxLines(2);
            guildLayout.addView(guildDescText);
        }
        addView(guildLayout);

        // Title Text
        titleText = new TextView(getContext());
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(getResources().getColor(R.color.blackbrown));
        titleText.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
        headerLayout.addView(titleText);

        // Count Text
        countText = new TextView(getContext());
        countText.setPadding(p4, 0, 0, 0);
        countText.setTypeface(countText.getTypeface(), Typeface.BOLD);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countText.setTextColor(getResources().getColor(R.color.blackbrown));
        countText.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
        headerLayout.addView(countText);

        addView(headerLayout);

        // list
        LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params5.setMargins(0, (int) getResources().getDimension(R.dimen.dpn11), 0, 0);

        list = new ListView(getContext());
        list.setLayoutParams(params5);
        list.setCacheColorHint(getResources().getColor(R.color.temp));
        list.setSelector(R.color.temp);
        list.setDivider(null);
        list.setFadingEdgeLength(0);
        addView(list);
    }

    /**
     * Maps markIndex 0 to 6 onto the seven mark drawables, so index 2 gives guildmark_70x70_03.
     * Any other index leaves the image as it was, which on the first call means no image.
     */
    private void updateGuildMark() {
        switch (UserDataManager.getInstance().getProfile().shopInfo.markIndex) {
        case 0:
            guildMark.setImageResource(R.drawable.guildmark_70x70_01);
            break;
        case 1:
            guildMark.setImageResource(R.drawable.guildmark_70x70_02);
            break;
        case 2:
            guildMark.setImageResource(R.drawable.guildmark_70x70_03);
            break;
        case 3:
            guildMark.setImageResource(R.drawable.guildmark_70x70_04);
            break;
        case 4:
            guildMark.setImageResource(R.drawable.guildmark_70x70_05);
            break;
        case 5:
            guildMark.setImageResource(R.drawable.guildmark_70x70_06);
            break;
        case 6:
            guildMark.setImageResource(R.drawable.guildmark_70x70_07);
            break;
        default:
            break;
        }
    }

    public void hideGuild() {
        // GONE rather than INVISIBLE, so the banner takes no space and the header moves up.
        guildLayout.setVisibility(View.GONE);
    }

    public void setGuildInfo(String guildName, int level,
        String guildDesc) {

        // The level text is the systemui_level string followed by the number, for example that
        // string plus "5" for level 5.
        levelText.setText(new StringBuilder(getResources()
            .getString(R.string.systemui_level)).append(String.valueOf(level))
            .toString());
        guildNameText.setText(guildName);
        guildDescText.setText(guildDesc);

        // The mark is taken from the profile, not from these arguments.
        updateGuildMark();
    }

    /**
     * The raw list is treated as holding ItemBase elements; any other element type makes the
     * iteration throw ClassCastException. The count skips entries whose min is 1, while the
     * adapter still receives every entry. For example, entries with min 0, 1 and 2 give "(2)".
     */
    public void setFriendValue(ArrayList list) {
        hideGuild();
        titleText.setText(R.string.communityinfo_friend);
        int count = 0;
        Iterator<ItemBase> infoIter = ((ArrayList<ItemBase>) list).iterator();
        while (infoIter.hasNext()) {
            ItemBase key = infoIter.next();
            if (1 != key.min) {
                count++;
            }
        }
        String text = "(" + count + ")";
        countText.setText(text);

        this.list.setAdapter(new UserInfoListAdapter(this, getContext(), 0, list));
        // The default UserInfoItemClickListener is set again on every call until a caller's
        // listener has been installed.
        if (!listenersSet) {
            this.list
                .setOnItemClickListener(new UserInfoItemClickListener(this));
        }
    }

    /**
     * Leaves the banner's visibility as it is, so a banner hidden by hideGuild or setFriendValue
     * stays hidden.
     */
    public void setGuildMemberValue(ArrayList list) {
        titleText.setText(R.string.guild_guildmembercnt);
        StringBuilder countBuilder = new StringBuilder();
        // The count is shopInfo.guildMemberCount, not the size of the list passed in.
        countBuilder.append("(")
            .append(UserDataManager.getInstance().getProfile().shopInfo.guildMemberCount).append(")");
        countText.setText(countBuilder.toString());

        this.list.setAdapter(new UserInfoListAdapter2(this, getContext(), 0,
            list));
        // Same rule as in setFriendValue, with UserInfoItemSelectListener as the default.
        if (!listenersSet) {
            this.list.setOnItemClickListener(new UserInfoItemSelectListener(
                this));
        }
    }

    /**
     * Installs the listener at once and sets listenersSet, so later setFriendValue and
     * setGuildMemberValue calls do not replace it.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        list.setOnItemClickListener(itemClickListener);
        listenersSet = true;
    }
}
