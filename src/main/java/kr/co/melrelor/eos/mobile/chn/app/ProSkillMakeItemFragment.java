/*
 * Shows one craftable product and lets the user make it or move to related products. setItem must
 * run before the view is created, because createView reads selectedItem.rank and ends by calling
 * updateItemDetail. updateItemDetail records the selection in history and fills its matches. It
 * then asks the server for any item names still empty, and decides which make buttons are enabled
 * from rank, available count and a wait counter. refreshView redraws the top strip of matches, the
 * result item and the ingredient list from selectedItem. A tooltip overlay and the ItemMakePopup
 * share the fragment's state through actionType, resultItems and the dialog fields.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.SelectionCallback;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.Counter;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;
import kr.co.melrelor.eos.mobile.chn.model.TraitRequirement;
import kr.co.melrelor.eos.mobile.chn.chat.request.ItemInfoRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.ItemNameRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.PairIntRequest;
import kr.co.melrelor.eos.mobile.chn.response.CountResponse2;
import kr.co.melrelor.eos.mobile.chn.response.ItemListResponse;
import kr.co.melrelor.eos.mobile.chn.response.ListResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.popup.ItemMakePopup;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.ProSkillTitleLayout;
import kr.co.melrelor.eos.mobile.chn.view.TooltipContentView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class ProSkillMakeItemFragment
extends BaseFragment {
    ProSkillTitleLayout titleLayout;
    HorizontalScrollView upScrollView;
    private View.OnClickListener clickListener;
    private LinearLayout upListLayout;
    private ImageButton arrowLeftButton;
    private ImageButton arrowRightButton;
    private ImageView typeImage;
    private TextView upListSubtitleText;
    private Button makeButton;
    private Button makeAllButton;
    private TextView makeItemNameText;
    private TextView waitTimeText;
    private TextView unknownItemText;
    private TextView makeInfoText;
    private ListView subList;
    private LinearLayout subListFooter;
    private View blockView;
    private RelativeLayout tooltipLayout;
    TooltipContentView tooltipContentView;
    private Button tooltipActionButton;
    private LinearLayout tooltipActionLayout;
    private RelativeLayout upListLayer;
    /**
     * Top margin of the tooltip in pixels, recomputed from the current header heights each time
     * the tooltip is shown.
     */
    private int tooltipTop;
    /**
     * Action codes passed to showTooltip and kept in actionType; the switch there handles 1 to 4,
     * and 0 or any other value hides both action controls.
     */
    private final int ACTION_NONE = 0;
    private final int ACTION_MAKE = 1;
    private final int ACTION_BUY = 2;
    private final int ACTION_SALE_REGIST = 3;
    private final int ACTION_VIEW = 4;
    private ItemImageView makeItemImage;
    private ItemImageView tooltipItemImage;
    ProductData selectedItem;
    /**
     * Products visited since setItem; entry 0 is the product passed to setItem, and its rank
     * decides whether the current product may be made.
     */
    private ArrayList<ProductData> history = new ArrayList<ProductData>();
    ProgressDialog progressDialog;
    ItemMakePopup makingDialog;
    /**
     * Items reported by a making run; cleared when a new making popup opens and listed by
     * dismissDialogs when not empty.
     */
    ArrayList<ProfileInfo> resultItems = new ArrayList<ProfileInfo>();
    /**
     * Action of the tooltip last shown, so the shared click listener can tell what the tooltip
     * button should do.
     */
    int actionType = 0;

    public ProSkillMakeItemFragment() {
    }

    /**
     * Redraws everything that depends on names, so it must follow the name requests; it reads
     * selectedItem.selected and so needs a selected product.
     */
    final void refreshView() {
        this.fillUpList(this.selectedItem);
        this.makeItemNameText.setText(this.selectedItem.selected.name);
        this.makeItemImage.setItemInfo(this.selectedItem.selected);
        this.fillSubList(this.selectedItem);
    }

    /**
     * Both popups are closed first, so the result summary is not stacked under a making dialog.
     * resultItems is not cleared here, so calling this twice shows the summary twice.
     */
    final void dismissDialogs() {
        if (this.makingDialog != null && this.makingDialog.isShowing()) {
            this.makingDialog.dismiss();
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.resultItems.size() != 0) {
            this.showResultDialog();
        }
    }

    /**
     * The bag counts as full when its remaining count is below 1, for example 0. The toast is
     * shown here, so callers only need to stop on false.
     */
    final boolean checkInventoryAvailable() {
        boolean result = true;
        if (UserDataManager.getInstance().getProfile().shopList.getRemainingCount() < 1) {
            Toast.makeText(this.getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    /**
     * Builds one message from the header string plus one line per collected item. The popup's done
     * listener is an AlwaysTrueCallback bound to this fragment.
     */
    private void showResultDialog() {
        MessagePopup popup = new MessagePopup(this.getActivity());
        popup.setDoneListener(new AlwaysTrueCallback(this));
        String message = this.getString(R.string.proskill_itemget_message);
        for (ProfileInfo info : this.resultItems) {
            // Each result adds a line such as "(name)x3"; the reply's items carry their name as currency (IA03).
            message = String.valueOf(message) + "(" + info.currency + ")x" + info.count + "\n";
        }
        popup.setMessage(R.string.proskill_itemmake_result, message).hideButton().show();
    }

    /**
     * The hide branch of showTooltip never reads the item, so passing action 0 and null is enough.
     */
    final void hideTooltip() {
        this.showTooltip(false, 0, null);
    }

    /**
     * Builds one footer row per trait requirement. The owned amount is the requiredValue of the
     * matching shopItems entry, or 0 when there is none. The dim layer stays visible while owned
     * is below required. For example, owning 2 of 5 shows "2/5" with the layer on, and owning 5 of
     * 5 hides it.
     */
    private RelativeLayout createSubItemView(TraitRequirement trait) {
        int howMuch;
        RelativeLayout rv = (RelativeLayout)((LayoutInflater)this.getActivity().getSystemService("layout_inflater")).inflate(R.layout.r_makesubitem, null);
        ItemImageView imgMakeItem = (ItemImageView)rv.findViewById(R.id.r_makesubitem_img_makeitem);
        ImageView imgMakeItemLayer = (ImageView)rv.findViewById(R.id.r_makesubitem_img_makeitemlayer);
        TextView itemMakeCnt = (TextView)rv.findViewById(R.id.r_makesubitem_itemmakecnt);
        TextView txtItemName = (TextView)rv.findViewById(R.id.r_makesubitem_itemname);
        rv.setOnClickListener(new UnknownItemClickListener(this));
        imgMakeItem.setImageBitmap(HtmlFormatter.loadBitmap(this.getActivity(), trait.traitType));
        txtItemName.setText(trait.description);
        // The map is looked up twice; the second lookup relies on the first having found an entry.
        if (UserDataManager.getInstance().getProfile().shopItems.get(trait.traitType) != null) {
            howMuch = UserDataManager.getInstance().getProfile().shopItems.get(trait.traitType).requiredValue;
        } else {
            int n = 0;
            howMuch = n;
        }
        itemMakeCnt.setText(String.valueOf(howMuch) + "/" + trait.requiredValue);
        if (howMuch >= trait.requiredValue) {
            imgMakeItemLayer.setVisibility(View.GONE);
            return rv;
        }
        imgMakeItemLayer.setVisibility(View.VISIBLE);
        return rv;
    }

    /**
     * When show is false only the block view and tooltip are hidden, and action and selected are
     * ignored.
     */
    void showTooltip(boolean show, int action, ProfileInfo selected) {
        if (show) {
            this.tooltipTop = 0;
            // The tooltip is placed just under the subtitle and the strip layer, raised by 30
            // pixels. Before layout both heights are 0, which would give a margin of -30.
            this.tooltipTop += this.upListSubtitleText.getHeight();
            this.tooltipTop += this.upListLayer.getHeight();
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams)this.tooltipLayout.getLayoutParams();
            rllp.topMargin = this.tooltipTop - 30;
            this.tooltipLayout.setLayoutParams((ViewGroup.LayoutParams)rllp);
            this.tooltipItemImage.setItemInfo(selected);
            this.tooltipContentView.setItemInfo(selected);
            this.actionType = action;
            switch (this.actionType) {
                case 1: {
                    this.tooltipActionButton.setText(R.string.proskill_itemmake);
                    this.tooltipActionButton.setVisibility(View.VISIBLE);
                    this.tooltipActionLayout.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    this.tooltipActionButton.setText(R.string.proskill_itembuy);
                    this.tooltipActionButton.setVisibility(View.VISIBLE);
                    this.tooltipActionLayout.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    this.tooltipActionButton.setText(R.string.proskill_saleregistmove);
                    this.tooltipActionButton.setVisibility(View.VISIBLE);
                    this.tooltipActionLayout.setVisibility(View.GONE);
                    break;
                }
                // Action 4 swaps the single button for the two-button layout, whose buttons share
                // the fragment's click listener.
                case 4: {
                    this.tooltipActionButton.setVisibility(View.GONE);
                    this.tooltipActionLayout.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    this.tooltipActionButton.setVisibility(View.GONE);
                    this.tooltipActionLayout.setVisibility(View.GONE);
                }
            }
            // The block view is shown together with the tooltip to cover the screen behind it.
            this.blockView.setVisibility(View.VISIBLE);
            this.tooltipLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.blockView.setVisibility(View.GONE);
        this.tooltipLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the tooltip with action 0, so no action control is visible.
     */
    void showTooltip(boolean show, ProfileInfo selected) {
        this.showTooltip(show, 0, selected);
    }

    /**
     * A making popup that is already showing makes repeated calls do nothing, so a double tap
     * cannot start two runs. how_many goes to the popup setup unchanged.
     */
    void startMaking(int how_many) {
        if (this.makingDialog == null || !this.makingDialog.isShowing()) {
            this.makingDialog = new ItemMakePopup(this.getActivity());
            // each making reports only what it made
            this.resultItems.clear();
            // On completion the view is refreshed, and cancelling is handled separately by
            // MakeCancelCallback.
            this.makingDialog.setDoneListener(new RefreshAfterMakeCallback(this));
            this.makingDialog.setCancelListener(new MakeCancelCallback(this));
            this.makingDialog.setup(R.string.proskill_makingpage, this.selectedItem.selected, how_many).show();
        }
    }

    /**
     * Central update after any selection; it recomputes the learned state and button states from
     * the profile every time it is called.
     */
    void updateItemDetail(ProductData clicked) {
        boolean isLearnd;
        // The check is by identity, so selecting the product already shown again does not add it
        // to history a second time.
        if (this.selectedItem != clicked) {
            this.selectedItem = clicked;
            this.history.add(clicked);
        }
        // Matches are filled before requestItemNames, which walks data.matches to find missing
        // names.
        clicked.collectMatches(DataManager.getInstance().getUnit(4), DataManager.getInstance().getUnit(2), DataManager.getInstance().getUnit(5), DataManager.getInstance().getUnit(3));
        this.requestItemNames(this.selectedItem);
        // Returns the match strip to its start for the new product.
        this.upScrollView.scrollTo(0, 0);
        // the item counts as learned when its code is listed in the slot of its rank
        SlotInfo selectedInfo = UserDataManager.getInstance().getProfile().pageCache.get(clicked.rank);
        if (selectedInfo != null) {
            isLearnd = false;
            // The loop keeps scanning after a hit; the result is the same either way.
            for (Integer id : selectedInfo.details) {
                if (id.intValue() != this.selectedItem.code) continue;
                isLearnd = true;
            }
        } else {
            isLearnd = false;
        }
        // An unlearned product is marked with the unknown label and a red name, but this does not
        // change the make buttons.
        if (isLearnd) {
            this.unknownItemText.setVisibility(View.GONE);
            this.makeItemNameText.setTextColor(this.getResources().getColor(R.color.blackbrown));
        } else {
            this.unknownItemText.setVisibility(View.VISIBLE);
            this.makeItemNameText.setTextColor(this.getResources().getColor(R.color.red));
        }
        this.makeItemImage.setItemInfo(clicked.selected);
        // Only products of the same rank as the item given to setItem can be made here. Moving
        // through matches to another rank disables both buttons and shows that rank's title in the
        // info text.
        if (this.selectedItem.rank != this.history.get(0).rank) {
            this.makeButton.setEnabled(false);
            this.makeAllButton.setEnabled(false);
            this.makeInfoText.setVisibility(View.VISIBLE);
            String level_name = String.format(this.getString(R.string.proskill_createok_message_android), DataManager.getInstance().getUnit(this.selectedItem.rank).title);
            this.makeInfoText.setText("(" + level_name + ")");
        } else {
            this.makeInfoText.setVisibility(View.GONE);
            // Making needs at least one craftable unit as counted by calcAvailableCount against
            // the current profile.
            if (this.selectedItem.calcAvailableCount(UserDataManager.getInstance().getProfile()) > 0) {
                this.makeButton.setEnabled(true);
                this.makeAllButton.setEnabled(true);
            } else {
                this.makeButton.setEnabled(false);
                this.makeAllButton.setEnabled(false);
            }
            // Products with a non-zero position never allow make-all, even when several units are
            // available.
            if (this.selectedItem.position != 0) {
                this.makeAllButton.setEnabled(false);
            }
        }
        // Products of rank 3 with a position may be on a wait counter stored in purchaseItems
        // under that position. While the counter is running, the single make button stays
        // disabled.
        if (3 == this.selectedItem.rank && this.selectedItem.position != 0) {
            Counter counter = UserDataManager.getInstance().getProfile().purchaseItems.get(this.selectedItem.position);
            Logger.error(this, String.valueOf(this.selectedItem.position) + "::");
            if (counter != null) {
                this.waitTimeText.setVisibility(View.VISIBLE);
                this.makeButton.setEnabled(false);
                // Remaining wait in milliseconds is counter.height minus the time elapsed since
                // counter.expiry. For example, height 7,200,000 with 1,500,000 elapsed leaves
                // 5,700,000, shown as 1 hour and 35 minutes.
                long finished = counter.height - (System.currentTimeMillis() - counter.expiry);
                Logger.error(this, "::" + finished);
                // More than an hour shows hours and adds minutes only when they are not zero. More
                // than a minute shows minutes only, and up to a minute shows the
                // less-than-a-minute text.
                if (3600000L < finished) {
                    int hours = (int)(finished / 3600000L);
                    int minuites = (int)(finished % 3600000L) / 60000;
                    this.waitTimeText.setText(String.valueOf(this.getString(R.string.proskill_timecheck)) + " " + hours + this.getString(R.string.systemui_time));
                    if (minuites != 0) {
                        this.waitTimeText.append(" " + minuites + this.getString(R.string.systemui_minute));
                    }
                } else if (60000L < finished) {
                    int minuites = (int)(finished % 3600000L) / 60000;
                    this.waitTimeText.setText(String.valueOf(this.getString(R.string.proskill_timecheck)) + " " + minuites + this.getString(R.string.systemui_minute));
                } else if (0L < finished) {
                    this.waitTimeText.setText(String.valueOf(this.getString(R.string.proskill_timecheck)) + " " + this.getString(R.string.proskill_lessminute));
                } else {
                    this.waitTimeText.setVisibility(View.GONE);
                    this.makeButton.setEnabled(true);
                }
            } else {
                this.waitTimeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Item info goes through LoginProgressTask with a ListResponse, and the reply is handled by
     * TradeResultCallback.
     */
    void requestItemInfo(int code) {
        LoginProgressTask task = new LoginProgressTask(this, this.getActivity(), new ListResponse());
        task.setCallback(new TradeResultCallback(this));
        task.execute(new String[]{new ItemInfoRequest(code).build()});
    }

    /**
     * The item code is mapped to an index through UserDataManager.levelCounts, and that index is
     * sent with the price as a pair request. The reply is parsed as CountResponse2 and handled by
     * BuyResultCallback2.
     */
    final void requestBuy(int code, int price) {
        PacketTask task = new PacketTask(this.getActivity(), new CountResponse2());
        task.setCallback(new BuyResultCallback2(this));
        int inventoryIndex = UserDataManager.getInstance().levelCounts.get(code);
        task.execute(new String[]{new PairIntRequest(inventoryIndex, price).build()});
    }

    /**
     * Collects ids whose names are still empty from the product itself, its requirements and its
     * matches; duplicates are not removed.
     */
    private void requestItemNames(ProductData data) {
        ArrayList<Integer> itemIds = new ArrayList<Integer>();
        if (data.selected.name.length() == 0) {
            itemIds.add(data.selected.itemId);
        }
        for (ProfileInfo info : data.requirements) {
            if (info.name.length() != 0) continue;
            itemIds.add(info.itemId);
        }
        for (ProductData match : data.matches) {
            if (match.selected.name.length() != 0) continue;
            itemIds.add(match.selected.itemId);
        }
        if (itemIds.size() > 0) {
            // names are requested in batches of at most 10 ids
            int turn = (int)Math.ceil((double)itemIds.size() / 10.0);
            // With 23 missing ids, turn is 3 and the batches are 0 to 9, 10 to 19 and 20 to 22.
            // Only the last batch runs to the end of the list, so it may be shorter than 10.
            for (int i = 0; i < turn; ++i) {
                PacketTask task = new PacketTask(this.getActivity(), new ItemListResponse());
                task.setCallback(new ItemListRefreshCallback(this));
                // Each batch is its own task and reply, all handled by ItemListRefreshCallback.
                if (i == turn - 1) {
                    task.execute(new String[]{new ItemNameRequest(itemIds.subList(i * 10, itemIds.size())).build()});
                    continue;
                }
                task.execute(new String[]{new ItemNameRequest(itemIds.subList(i * 10, i * 10 + 10)).build()});
            }
        } else {
            // When no name is missing, no request is sent and the view is redrawn at once.
            this.refreshView();
        }
    }

    private void fillUpList(ProductData selected) {
        // The strip is rebuilt from scratch, so stale icons from the previous product do not
        // remain.
        this.upListLayout.removeAllViews();
        for (int i = 0; i < selected.matches.size(); ++i) {
            ProductData p = selected.matches.get(i);
            ItemImageView iv = new ItemImageView(this.getActivity());
            iv.setBackgroundResource(R.drawable.icon_bg_empty);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = 5;
            llp.rightMargin = 5;
            iv.setLayoutParams((ViewGroup.LayoutParams)llp);
            this.upListLayout.addView((View)iv);
            // Each icon's listener is bound to its own match, so tapping it selects that product.
            iv.setOnClickListener(new ItemMakeClickListener(this, p));
            iv.setItemInfo(selected.matches.get(i).selected);
        }
    }

    private void fillSubList(ProductData selected) {
        // The old footer is removed first, because each call adds a new footer and they would
        // otherwise pile up under the list.
        if (this.subListFooter != null) {
            this.subList.removeFooterView((View)this.subListFooter);
        }
        AbsListView.LayoutParams llp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        this.subListFooter = new LinearLayout(this.getActivity());
        this.subListFooter.setOrientation(LinearLayout.VERTICAL);
        this.subListFooter.setLayoutParams((ViewGroup.LayoutParams)llp);
        // Trait requirements become footer rows, while item requirements are shown by the adapter
        // rows above them.
        for (TraitRequirement trait : selected.traits) {
            RelativeLayout rv = this.createSubItemView(trait);
            this.subListFooter.addView((View)rv);
        }
        // The footer is added before setAdapter, which older Android versions require for footers
        // to appear.
        this.subList.addFooterView((View)this.subListFooter);
        this.subList.setAdapter(new MakeSubItemAdapter(this, this.getActivity(), selected.requirements));
    }

    @Override
    protected ViewGroup createView(LayoutInflater inflater) {
        ViewGroup v = (ViewGroup)inflater.inflate(R.layout.f_proskillmakeitem, null);
        // One listener handles the arrows, both make buttons, the result image, the tooltip and
        // its buttons, telling them apart by view.
        this.clickListener = new ProSkillMakeClickListener(this);
        // This callback is registered for as long as the view lives and is cleared again in onDestroyView().
        UserDataManager.getInstance().setCallback(new RunOnUiResultListener(this));
        this.typeImage = (ImageView)v.findViewById(R.id.proskillmakeitem_img_type);
        this.titleLayout = (ProSkillTitleLayout)v.findViewById(R.id.proskillmakeitem_ly_proskilltitle);
        this.upListLayout = (LinearLayout)v.findViewById(R.id.proskillmakeitem_ly_uplist);
        this.upScrollView = (HorizontalScrollView)v.findViewById(R.id.proskillmakeitem_sc_upScroll);
        this.arrowLeftButton = (ImageButton)v.findViewById(R.id.proskillmakeitem_btn_arrowl);
        this.arrowRightButton = (ImageButton)v.findViewById(R.id.proskillmakeitem_btn_arrowr);
        this.arrowLeftButton.setOnClickListener(this.clickListener);
        this.arrowRightButton.setOnClickListener(this.clickListener);
        this.upListSubtitleText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_uplistsubtitle);
        this.upListLayer = (RelativeLayout)v.findViewById(R.id.proskillmakeitem_ly_uplistlayer);
        this.makeButton = (Button)v.findViewById(R.id.proskillmakeitem_btn_make);
        this.makeAllButton = (Button)v.findViewById(R.id.proskillmakeitem_btn_allmake);
        this.makeButton.setOnClickListener(this.clickListener);
        this.makeAllButton.setOnClickListener(this.clickListener);
        this.makeItemImage = (ItemImageView)v.findViewById(R.id.proskillmakeitem_img_makeitem);
        this.makeItemImage.setOnClickListener(this.clickListener);
        this.makeItemNameText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_makeitemname);
        this.waitTimeText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_waittime);
        this.unknownItemText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_unKonwn);
        this.makeInfoText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_makeinfo);
        this.subList = (ListView)v.findViewById(R.id.proskillmakeitem_ly_sublist);
        this.blockView = v.findViewById(R.id.proskillmakeitem_ly_block);
        this.tooltipLayout = (RelativeLayout)v.findViewById(R.id.proskillmakeitem_ly_tooltip);
        this.tooltipActionLayout = (LinearLayout)v.findViewById(R.id.proskillmakeitem_ly_actiontype2);
        this.tooltipItemImage = (ItemImageView)v.findViewById(R.id.proskillmakeitem_img_tooltipmakeitem);
        this.tooltipContentView = (TooltipContentView)v.findViewById(R.id.proskillmakeitem_ly_tooltipcontent);
        this.tooltipActionButton = (Button)v.findViewById(R.id.proskillmakeitem_btn_tooltiponeaction);
        this.tooltipActionButton.setOnClickListener(this.clickListener);
        this.tooltipLayout.setOnClickListener(this.clickListener);
        v.findViewById(R.id.proskillmakeitem_btn_tooltipaction21).setOnClickListener(this.clickListener);
        v.findViewById(R.id.proskillmakeitem_btn_tooltipaction22).setOnClickListener(this.clickListener);
        // Needs selectedItem set by setItem, which is why setItem has to come before the view is
        // created. The title is bound to that rank's unit and the profile's slot for the same
        // rank.
        this.titleLayout.bindSkill(DataManager.getInstance().getUnit(this.selectedItem.rank), UserDataManager.getInstance().getProfile().pageCache.get(this.selectedItem.rank));
        this.typeImage.setImageResource(R.drawable.title_job_alche);
        // The first update runs here with the item from setItem; it is already in history, so
        // history does not grow.
        this.updateItemDetail(this.selectedItem);
        return v;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView topTitleView) {
        topTitleView.setTitleName(R.string.menu_proskill);
        return topTitleView;
    }

    /**
     * history is reset to this product alone, making its rank the reference for which products can
     * be made.
     */
    public void setItem(ProductData select) {
        this.selectedItem = select;
        this.history.clear();
        this.history.add(select);
    }

    @Override
    public void onDestroyView() {
        // Clearing the callback stops profile updates from reaching this fragment after its views
        // are gone.
        UserDataManager.getInstance().setCallback((SelectionCallback)null);
        super.onDestroyView();
    }
}
