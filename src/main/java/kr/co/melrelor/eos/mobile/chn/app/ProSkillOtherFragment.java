/*
 * Shows one proskill screen in one of two modes set by setArguments. In mode 0 it lists learnable
 * skill rows in a list header, with not-yet-learned products below them. Otherwise it shows
 * extractable items with a tooltip and an extract button. setArguments must run before the view is
 * built, because createView and the list code read proSkillData and playerSkillData. Requests go
 * through PacketTask with small helper classes that write back into this fragment's
 * package-private fields, such as progressDialog, extractIds, extractList and headerLayout. After
 * an extraction, ProSkillItemsListener updates the list for type 2, and onItemChanged does so for
 * type 3.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.TripleIntRequest916;
import kr.co.melrelor.eos.mobile.chn.chat.request.ProSkillDetailRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.ProSkillLearnRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.ProSkillListRequest;
import kr.co.melrelor.eos.mobile.chn.response.ExtractResponse;
import kr.co.melrelor.eos.mobile.chn.response.PageListResponse;
import kr.co.melrelor.eos.mobile.chn.response.PointResponse;
import kr.co.melrelor.eos.mobile.chn.response.SettingResponse;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.ItemsCallback;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemCatalog;
import kr.co.melrelor.eos.mobile.chn.model.ItemRecord;
import kr.co.melrelor.eos.mobile.chn.model.ItemSlot;
import kr.co.melrelor.eos.mobile.chn.model.ProductData;
import kr.co.melrelor.eos.mobile.chn.model.SlotInfo;
import kr.co.melrelor.eos.mobile.chn.popup.ItemMakePopup;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.MoneyTextView;
import kr.co.melrelor.eos.mobile.chn.view.ProSkillTitleLayout;
import kr.co.melrelor.eos.mobile.chn.view.TooltipContentView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

/**
 * Also serves as the click listener for the tooltip and the extract button, both wired in
 * createView.
 */
public class ProSkillOtherFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Products shown below the header in mode 0, rebuilt by each refreshLearnList call.
     */
    ArrayList learnList;

    /** 아이템추출리스트 */
    ArrayList extractList;

    /** 전문기술 학습 리스트 어댑터 .*/
    SkillLearnAdapter learnAdapter;

    /** 전문기술 추출 목록 어댑터 .*/
    ExtractItemAdapter extractAdapter;

    /**
     * refreshList shows the learn list only for 0, while onResumeAfterRefresh requests a new item
     * list only for exactly 1.
     */
    private int mode;

    /** 전문기술 템플릿 데이터 */
    ItemCatalog proSkillData;

    /** 사용자 전문기술 데이터 */
    SlotInfo playerSkillData;

    /** 전문기술타입Image */
    private ImageView typeImage;

    /**
     * Rebound by LearnResponseCallback after a learn so the title reflects the new player data.
     */
    ProSkillTitleLayout titleLayout;

    /** 제조리스트 내 아이템 리스트 */
    ListView listView;

    /** 제조리스트 헤드뷰 */
    LinearLayout headerLayout;

    /** 툴팁 레이아웃 */
    private RelativeLayout tooltipLayout;

    /** 툴팁內 아이템 이미지 */
    private ItemImageView itemImage;

    /** 툴팁內 컨텐트 뷰 */
    TooltipContentView tooltipContent;

    /** 아이템추출버튼 */
    private Button extractButton;

    /** 아이템추출다이얼로그 */
    ItemMakePopup extractDialog;

    /** 통신 진행 다이얼로그 */
    ProgressDialog progressDialog;

    /**
     * Two-part position of the item to extract, filled by findItemPosition in requestExtract; -1
     * in either part means not found, and ExtractResultListener reads it to clear the slot.
     */
    int[] extractIds = new int[] { -1, -1 };

    /**
     * 전문기술 학습 리스트 생성
     */
    private void refreshLearnList() {
        // Lets the header span the list width and size to its rows.
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // headerLayout is null on the first build; on later builds the old header comes off and
        // the adapter is cleared, because older ListView versions accept addHeaderView only while
        // no adapter is set.
        if (headerLayout != null) {
            listView.removeHeaderView(headerLayout);
            listView.setAdapter(null);
        }

        headerLayout = new LinearLayout(getActivity());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setLayoutParams(p);

        // byIndex is walked by position through keyAt; a record becomes a row only when its type
        // exceeds playerSkillData.amount, e.g. amount 2 shows records of type 3 and up.
        for (int i = 0; i < proSkillData.byIndex.size(); i++) {
            ItemRecord record = proSkillData.byIndex.get(proSkillData.byIndex.keyAt(i));

            // Check learned.
            if (playerSkillData.amount < record.type) {
                RelativeLayout skItem = createLearnRow(record);
                headerLayout.addView(skItem);
            }

        }

        // The header is attached before learnAdapter is set below, which the ListView header rule
        // above needs.
        listView.addHeaderView(headerLayout);

        // Populate the list.
        learnList = new ArrayList();

        // Codes already learned for this proskill, read from the profile's pageCache at
        // proSkillData.index; the entries are cast to Integer one by one below.
        ArrayList learnedList = UserDataManager.getInstance().getProfile().pageCache
                .get(proSkillData.index).details;

        // A product is listed only if its code is absent from learnedList and its stock is
        // nonzero; each product scans learnedList from the start.
        for (int i = 0; i < proSkillData.byKey.size(); i++) {
            ProductData nitem = proSkillData.byKey.get(proSkillData.byKey.keyAt(i));
            boolean bLearn = false;

            // Check - learned.
            for (Object code : learnedList) {
                if (((Integer) code).intValue() == nitem.code) {
                    bLearn = true;
                    break;
                }
            }

            // Ignore exclusions.
            if (bLearn == false) {
                if (nitem.stock != 0) {
                    learnList.add(nitem);
                }
            }
        }

        // 전문기술 리스트 어댑터
        learnAdapter = new SkillLearnAdapter(this, getActivity(), learnList);

        listView.setAdapter(learnAdapter);
        // Clicks on product entries go to SkillLearnItemClickListener.
        listView.setOnItemClickListener(new SkillLearnItemClickListener(this));
    }

    final void refreshList() {

        // Mode 0 rebuilds header and list from scratch; any other mode shows the current
        // extractList with a new adapter, so extractList must already be set when this runs.
        if (mode == 0) {
            refreshLearnList();
        } else {
            // 추출 리스트를 표시
            extractAdapter = new ExtractItemAdapter(this, getActivity(), extractList);
            listView.setAdapter(extractAdapter);
            listView.setOnItemClickListener(new ExtractItemClickListener(this));
        }

    }

    /**
     * 툴팁을 숨김
     */
    private void hideTooltip() {
        tooltipLayout.setVisibility(View.GONE);
    }

    /**
     * 아이템 추출 다이얼로그 Show
     */
    private void showExtractDialog() {
        // A new popup is made only when none is open, so a second tap on extract does not stack
        // popups; it shows the tooltip's current item.
        if (extractDialog == null || !extractDialog.isShowing()) {
            extractDialog = new ItemMakePopup(getActivity());
            extractDialog.setDoneListener(new ExtractConfirmListener(this));
            extractDialog.setCancelListener(new ExtractCancelListener(this));
            extractDialog.setup(R.string.proskill_itemextraction, tooltipContent.getItemInfo(), 1).show();
        }

    }

    /**
     * 전문기술 학습 항목 생성
     * @param record 학습 가능한 전문기술 정보
     * @return 생성된 항목 레이아웃
     */
    private RelativeLayout createLearnRow(ItemRecord record) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        RelativeLayout skillLearnLayout = (RelativeLayout) inflater.inflate(R.layout.r_proskilllearn, null);

        ImageView itemImage = (ImageView) skillLearnLayout
                .findViewById(R.id.r_proskilllearn_img_learnitem);
        ImageView lableImage = (ImageView) skillLearnLayout
                .findViewById(R.id.r_proskilllearn_img_learnitemlayer);
        TextView txtClass = (TextView) skillLearnLayout.findViewById(R.id.r_proskilllearn_itemname);
        TextView txtReq = (TextView) skillLearnLayout.findViewById(R.id.r_proskilllearn_learnitemterm);
        MoneyTextView txtSilver = (MoneyTextView) skillLearnLayout.findViewById(R.id.r_proskilllearn_txt_silver);
        MoneyTextView txtGold = (MoneyTextView) skillLearnLayout.findViewById(R.id.r_proskilllearn_txt_gold);

        // 타입에 따른 전문기술 세팅
        itemImage.setImageResource(HtmlFormatter.getIconResource(proSkillData.index));

        txtClass.setText(record.label);

        // 가격 세팅
        txtSilver.setMoney(record.timestamp % 1000L);
        // record.timestamp holds the price split by 1000: with the silver line above, 12345 shows
        // 345 silver and 12 gold.
        txtGold.setMoney(record.timestamp / 1000L);

        // 현 사용자의 레벨과 전문기술에 대한 정보를 가져와서 학습 가능 여부를 결정
        if ((UserDataManager.getInstance().getProfile().level >= record.height) &&
                (playerSkillData.timeLimit >= record.level)) {

            // Both requirements met: normal icon and plain text such as need(25), subtitle(3),
            // using the same checks as LearnClickListener.
            lableImage.setImageResource(R.drawable.icon_bg_skill);
            txtReq.setText(getString(R.string.proskill_need) + "(" + record.height +
                    "), " + proSkillData.subtitle + "(" + record.level
                    + ")");
        } else {
            // When a requirement fails, the text is appended piece by piece so that only the unmet
            // number is colored red, while the brackets and subtitle stay in order.
            lableImage.setImageResource(R.drawable.icon_bg_skill_no);

            txtReq.setText(getString(R.string.proskill_need) + "(");

            // A profile level below record.height turns the height red.
            if (UserDataManager.getInstance().getProfile().level < record.height) {
                txtReq.append(Html.fromHtml(HtmlFormatter.colorText(getResources().getColor(R.color.red),
                        String.valueOf(record.height), "), " + proSkillData.subtitle + "(")));
            } else
                txtReq.append(String.valueOf(record.height) + "), " + proSkillData.subtitle + "(");

            // A player timeLimit below record.level turns the level red.
            if (playerSkillData.timeLimit < record.level) {
                txtReq.append(Html.fromHtml(HtmlFormatter.colorText(getResources().getColor(R.color.red),
                        String.valueOf(record.level), ")")));
            } else
                txtReq.append(String.valueOf(record.level) + ")");
        }

        // 아이템 이벤트
        skillLearnLayout.setOnClickListener(new LearnClickListener(this, record));
        return skillLearnLayout;
    }

    /**
     * Displays a message that indicates the result of an item extraction.
     *
     * @param deleted the text about the deleted item
     * @param received the text about the received items
     */
    void showExtractResult(String deleted, String received) {
        // Builds the message with HtmlFormatter.colorText in red from the deleted text and the
        // received text after a newline, and shows it without buttons.
        new MessagePopup(getActivity()).setMessage(R.string.proskill_itemextraction_result, Html.fromHtml(
                HtmlFormatter.colorText(getResources().getColor(R.color.red), deleted, "\n" + received)))
                .hideButton().show();
    }

    /**
     * Sends an item extraction request.
     *
     * @param profileInfo the data of the item
     */
    void requestExtract(ProfileInfo profileInfo) {
        // Fills extractIds in place with the item's position in shopList.
        UserDataManager.getInstance().getProfile().shopList.findItemPosition(profileInfo.itemId, extractIds);

        // Both parts must be found; otherwise nothing is sent and no progress dialog appears.
        if (extractIds[0] != -1 && extractIds[1] != -1) {
            // LearnRequestTask stores its progress dialog in progressDialog, where
            // ExtractResultListener and the item listeners can close it.
            LearnRequestTask rTask = new LearnRequestTask(this, getActivity(), new ExtractResponse());
            rTask.setCallback(new ExtractResultListener(this));
            // The request carries 0 followed by the two position parts.
            rTask.execute(new TripleIntRequest916(0, extractIds[0], extractIds[1]).toRequestString());
        }
    }

    /**
     * With bZoom true the tooltip shows itemSlot's item; with false it is hidden.
     */
    void updateTooltip(boolean bZoom, ItemSlot itemSlot) {
        if (bZoom) {

            // The extract button is enabled only when the slot's flags do not exceed the stored
            // timeLimit for this proskill, e.g. a limit of 5 allows flags 5 but not 6.
            final int flags = UserDataManager.getInstance().getProfile().pageCache
                    .get(proSkillData.index).timeLimit;
            if (itemSlot.flags > flags) {
                // 추출 버튼 disable
                extractButton.setEnabled(false);
            }
            else {
                extractButton.setEnabled(true);
            }

            // 아이템 이미지 세팅
            itemImage.setItemInfo(itemSlot.baseItem);

            // 추출 텍스트 세팅
            tooltipContent.setItemInfo(itemSlot.baseItem);

            // 툴팁 보여줌
            tooltipLayout.setVisibility(View.VISIBLE);
        }
        else {
            hideTooltip();
        }
    }

    /**
     * Requests a learn event from the server.
     *
     * @param skInfo the data of the learnable proskill
     */
    void requestLearn(ItemRecord skInfo) {
        // A plain PacketTask is used here, and LearnResponseCallback applies the reply to the
        // header and title.
        PacketTask rTask = new PacketTask(getActivity(), new SettingResponse());
        rTask.setCallback(new LearnResponseCallback(this, skInfo));
        // Sends the proskill index and the record's type.
        rTask.execute(new ProSkillLearnRequest(proSkillData.index, skInfo.type).toRequestString());
    }

    /**
     * 아이템 제조리스트 형식으로 받아옴 (추출용)
     *
     * @param typeIndex 전문기술 타입
     */
    private void requestItemList(int typeIndex) {
        PacketTask rTask = new PacketTask(getActivity(), new PageListResponse());
        rTask.setCallback(new ExtractLoadCallback(this));
        // Type 3 requests list 0 and type 2 list 1; any other index sends nothing, so the
        // extraction list is not reloaded.
        if (3 == typeIndex) {
            rTask.execute(new ProSkillListRequest(0).toRequestString());
        } else if (2 == typeIndex) {
            rTask.execute(new ProSkillListRequest(1).toRequestString());
        }
    }

    /**
     * 전문기술 상세 정보를 요청
     *
     * @param typeIndex 요청에 함께 보낼 값
     */
    void requestProSkillDetail(int typeIndex) {
        // SkillLearnResultCallback receives the PointResponse together with typeIndex.
        PacketTask rTask = new PacketTask(getActivity(), new PointResponse());
        rTask.setCallback(new SkillLearnResultCallback(this, typeIndex));
        rTask.execute(new ProSkillDetailRequest(proSkillData.index, typeIndex).toRequestString());
    }

    @Override
    public void onResumeAfterRefresh() {
        super.onResumeAfterRefresh();

        // Mode 1 loads the extraction items from the server on each resume; other modes rebuild
        // the list from local data.
        if (this.mode == 1) {
            requestItemList(proSkillData.index);
        } else {
            refreshList();
        }

    }

    @Override
    protected ViewGroup createView(LayoutInflater inflater) {
        // 본 뷰에 레이아웃 추가
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.f_proskillotherlist, null);

        typeImage = (ImageView) viewGroup.findViewById(R.id.proskillother_img_type);
        titleLayout = (ProSkillTitleLayout) viewGroup.findViewById(R.id.proskillother_ly_proskilltitle);

        listView = (ListView) viewGroup.findViewById(R.id.proskillother_ly_listview);

        tooltipLayout = (RelativeLayout) viewGroup.findViewById(R.id.proskillother_ly_tooltip);
        itemImage = (ItemImageView) viewGroup.findViewById(R.id.proskillother_img_itemimg);
        tooltipContent = (TooltipContentView) viewGroup.findViewById(R.id.proskillother_ly_tooltipcontent);
        extractButton = (Button) viewGroup.findViewById(R.id.proskillother_btn_extract);

        extractButton.setOnClickListener(this);
        tooltipLayout.setOnClickListener(this);

        // Reads proSkillData and playerSkillData, so setArguments must have run before the view is
        // created.
        titleLayout.bindSkill(proSkillData, playerSkillData);
        typeImage.setImageResource(HtmlFormatter.getIconResource(proSkillData.index));

        // Item reports reach ProSkillItemsListener from here on; onDestroy clears the listener
        // again.
        UserDataManager.getInstance().setSoulListener(new ProSkillItemsListener(this));

        return viewGroup;
    }

    @Override
    protected TopTitleView configureTitle(TopTitleView titleView) {
        titleView.setTitleName(R.string.menu_proskill);

        return titleView;
    }

    /**
     * Notifies the fragment about a changed item.
     *
     * @param slotIndex the changed slot
     * @param itemInfo the data of the changed item
     */
    @Override
    public void onItemChanged(int slotIndex, ProfileInfo itemInfo) {
        // A type 3 extraction arrives as an item change: a changed item other than the tooltip
        // item is treated as the received one, and both counts are shown as 1.
        if (3 == proSkillData.index) {
            if (tooltipContent.getItemInfo().itemId != itemInfo.itemId) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                String deleted = getString(R.string.proskill_itemdelete_message) + "("
                        + tooltipContent.getItemInfo().name + ")" + "x" + "1";
                String received = getString(R.string.proskill_itemget_message) + "("
                        + itemInfo.currency + ")" + "x" + "1";

                // The list update and the popup touch views, so they are posted to the UI thread.
                getActivity().runOnUiThread(new RefreshExtractListRunnable(this, deleted, received));
            }
        }
    }

    /**
     * Sets up the fragments external data.
     *
     * @param type the proskill type
     * @param mode The list type mode
     */
    public void setArguments(int type, int mode) {
        // Template and player data for the type are fetched here and read later by the view and
        // list code.
        this.mode = mode;
        proSkillData = DataManager.getInstance().getUnit(type);
        playerSkillData = UserDataManager.getInstance().getProfile().getPage(type);
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before super.onDestroy so that no item report reaches this
        // fragment after it is destroyed.
        UserDataManager.getInstance().setSoulListener((ItemsCallback) null);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.proskillother_ly_tooltip:

                hideTooltip();
                break;

            case R.id.proskillother_btn_extract:

                // 타입 3 아이템 추출시에는 인벤토리 사용 가능한 공간이 필요함.
                if (3 == proSkillData.index) {

                    // Type 3 needs at least one free inventory slot; with none the toast shows,
                    // the tooltip stays open and no popup appears.
                    if (UserDataManager.getInstance().getProfile().shopList
                            .getRemainingCount() < 1) {
                        Toast.makeText(getActivity(),
                                R.string.inventoryinfo_allbagfull, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }

                // The popup is opened before the tooltip is hidden; showExtractDialog reads the
                // item from tooltipContent.
                showExtractDialog();
                hideTooltip();
                break;
        }
    }
}
