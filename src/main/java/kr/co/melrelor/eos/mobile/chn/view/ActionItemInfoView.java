/*
 * Fills one auction listing row from a RankedStats record: item image, level label, remaining
 * time, name coloured by grade, seller label, total and per-unit price each split into two
 * currency units, and a state stamp. bindItem sets each child view on every call, so one row can
 * be rebound to another record.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * 경매판매 정보 패널
 * 
 */
public class ActionItemInfoView extends LinearLayout {
    private ItemImageView itemImage;
    private TextView buyDateText;
    private TextView levelText;
    private TextView equipLevelText;
    private TextView itemNameText;
    private TextView buyInfoText;
    private MoneyTextView sellGoldView;
    private MoneyTextView sellSilverView;
    private MoneyTextView oneGoldView;
    private MoneyTextView oneSilverView;
    private ImageView stateImage;

    public ActionItemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ActionItemInfoView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.r_auctionbuyitem, this);
        itemImage = (ItemImageView) findViewById(R.id.r_auctionbuy_item);
        buyDateText = (TextView) findViewById(R.id.r_auctionbuy_txt_buydate);
        levelText = (TextView) findViewById(R.id.r_auctionbuy_txt_itemleveltxt);
        equipLevelText = (TextView) findViewById(R.id.r_auctionbuy_txt_itemequtlevel);
        itemNameText = (TextView) findViewById(R.id.r_auctionbuy_txt_itemname);
        buyInfoText = (TextView) findViewById(R.id.r_auctionbuy_txt_buyinfo);
        sellGoldView = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_sellvaluegold);
        sellSilverView = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_sellvaluesilver);
        oneGoldView = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_onevaluegold);
        oneSilverView = (MoneyTextView) findViewById(R.id.r_auctionbuy_txt_onevaluesilver);
        stateImage = (ImageView) findViewById(R.id.r_auctionbuy_img_state);
    }

    public void bindItem(RankedStats info, int index, boolean registered) {
        itemImage.bindItem(info, UserDataManager.getInstance().getProfile(), false);
        // Types 2, 3 and 4 get the equip-level label and every other type the use-level label; the
        // number itself comes from info.level below.
        if (info.type == 2 || info.type == 3 || info.type == 4) {
            levelText.setText(R.string.itemcontent_equiplevel);
        } else {
            levelText.setText(R.string.itemcontent_uselevel);
        }

        int second = info.dayCount;

        if (registered == true) {
            // 남은 시간(초)을 일/시간으로 변환
            int day = second / (24 * 60 * 60);
            // Hours are what remains after whole days: 93784 seconds gives day 1 and (93784 -
            // 86400) / 3600 = 2 hours, with leftover minutes dropped.
            int hour = (second - (day * 24 * 60 * 60)) / 60 / 60;

            // A negative remaining time shows as 0 days 0 hours rather than negative numbers.
            if (day < 0 || hour < 0) {
                day = 0;
                hour = 0;
            }

            String auctionStr = String.format(getContext().getString(R.string.saleregist_date), day, hour);

            buyDateText.setText(auctionStr);
            buyDateText.setVisibility(TextView.VISIBLE);

        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the date
            // shows.
            buyDateText.setVisibility(TextView.INVISIBLE);
        }

        equipLevelText.setText(String.valueOf(info.level));
        itemNameText.setText(info.name);
        itemNameText.setTextColor(getResources().getColor(HtmlFormatter.getGradeColorRes(info.grade)));
        String labelStr = getContext().getString(R.string.saleregist_sellername) + info.label;

        buyInfoText.setText(labelStr);

        // timestamp serves as the total price; the last three digits go to the silver view and the
        // rest to gold, so 12345 shows 12 and 345.
        long Sell = info.timestamp;
        // Per-unit price is the total divided by count with the fraction dropped, then split the
        // same way; count must be non-zero.
        long One = info.timestamp / info.count;

        sellGoldView.setMoney(Sell / 1000);
        sellSilverView.setMoney(Sell % 1000);

        oneGoldView.setMoney(One / 1000);
        oneSilverView.setMoney(One % 1000);

        // Rank 1 shows the sold stamp, rank 2 the expired stamp, and any other rank clears the
        // image so a rebound row keeps no old stamp.
        if (1 == info.rank) {
            stateImage.setBackgroundResource(R.drawable.list_stamp_sell);
        } else if (2 == info.rank) {
            stateImage.setBackgroundResource(R.drawable.list_stamp_expire);
        } else {
            stateImage.setBackgroundDrawable(null);
        }
    }
}
