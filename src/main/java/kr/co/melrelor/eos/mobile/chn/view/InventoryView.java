/*
 * Shows up to six bags as radio buttons above a grid of the checked bag's item slots, plus an info
 * bar and a detail panel for the checked item. setBagList or setBagInfo fill the bag buttons from
 * a SparseArray of Inventory and then check a bag; onCheckedChanged turns that into selectBag,
 * which rebuilds the grid adapter. setInventoryMode sets fragmentType (0 sell, 1 sale
 * registration, 2 mail attachment), which governs the action button and onItemDetailRequested. The
 * info bar reports its clicks back through the three InventoryItemActionListener methods, which
 * open popups or switch fragments. checkedBagIndex, checkedItemPosition and selectedList are the
 * shared selection state.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.AuctionBuyListFragment;
import kr.co.melrelor.eos.mobile.chn.app.InventoryPage;
import kr.co.melrelor.eos.mobile.chn.app.SaleRegistFragment;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.popup.ItemDividePopup;
import kr.co.melrelor.eos.mobile.chn.popup.MoneyTypePopup;
import kr.co.melrelor.eos.mobile.chn.popup.PopupBase;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class InventoryView
  extends LinearLayout
  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, InventoryItemActionListener
{
  private BagRadioView bag2;
  private BagRadioView bag3;
  private BagRadioView bag4;
  private BagRadioView bag5;
  private BagRadioView bag6;
  /**
   * Raw SparseArray whose values are Inventory. selectBag and findEmptySlot read it by bag index 0
   * to 5, so each bag index that can be selected needs an entry.
   */
  SparseArray bagList;
  private RadioGroup bags;
  private HorizontalScrollView bagscroll;
  private Button button;
  /**
   * Index 0 to 5 of the checked bag; setBagList checks this bag again after loading.
   */
  int checkedBagIndex = 0;
  /**
   * Grid position of the checked item, or -1 for none. clearSelection resets it, and
   * onItemSelected, the auction button and onItemDetailRequested all read the item at this
   * position.
   */
  int checkedItemPosition = -1;
  private RelativeLayout content;
  private int fragmentType = 0;
  private RelativeLayout itemContent;
  InventoryItemInfoView itemInfoView;
  private ItemImageView itemImage;
  private TooltipContentView itemTooltip;
  /**
   * The checked bag's item list as given to the grid adapter. Entries may be null for empty slots,
   * as findEmptySlot relies on.
   */
  ArrayList selectedList;
  private BagRadioView bag1;
  GridView inven;
  InventoryAdapter invenAdapter;
  int invenType = 0;
  /**
   * The last popup shown. A new sell or divide popup opens only while this one is not showing, so
   * these popups do not stack.
   */
  private PopupBase popup;
  /**
   * Replaced in initViews by the result of HtmlFormatter.getGridColumnWidth.
   */
  int gridColumnWidth = 66;
  
  public InventoryView(Context paramContext)
  {
    super(paramContext);
    initViews();
  }
  
  public InventoryView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }
  
  /**
   * Clears the info bar and the grid check first, so no detail from the previous bag survives,
   * then builds a new InventoryAdapter over the new bag's list. When bagList or the list is null,
   * the grid keeps its old adapter.
   */
  private void selectBag(int paramInt)
  {
    setIteminfo(null);
    clearSelection();
    this.checkedBagIndex = paramInt;
    if (this.bagList != null)
    {
      this.selectedList = ((Inventory)this.bagList.get(paramInt)).getItems();
      if (this.selectedList != null)
      {
        this.invenAdapter = new InventoryAdapter(this, getContext(), 0, this.selectedList);
        this.inven.setAdapter(this.invenAdapter);
      }
    }
  }
  
  private void setItemContent(ProfileInfo paramProfileInfo)
  {
    this.itemImage.bindItem(paramProfileInfo, UserDataManager.getInstance().getProfile(), false);
    this.itemTooltip.showItem(paramProfileInfo, true);
    // The auction search button is enabled only for items whose ia23 flag is set.
    if (paramProfileInfo.ia23)
    {
      this.button.setEnabled(true);
      return;
    }
    this.button.setEnabled(false);
  }
  
  public void clearSelection()
  {
    if (this.checkedItemPosition != -1) {
      // Grid children only exist for visible rows, so the position is made relative to the first
      // visible one. Example: position 14 with first visible 8 gives child 6. An off-screen cell
      // gives null and needs no uncheck.
      View localView = this.inven.getChildAt(this.checkedItemPosition - this.inven.getFirstVisiblePosition());
      if (localView != null) {
        ((ItemImageView)localView).setChecked(false);
      }
    }
    this.checkedItemPosition = -1;
  }
  
  /**
   * Returns the first null slot of bag paramInt, or -1 when the bag has none. Example: items [a,
   * null, b] give 1.
   */
  public int findEmptySlot(int paramInt)
  {
    ArrayList localArrayList = ((Inventory)this.bagList.get(paramInt)).getItems();
    for (int i = 0; i < localArrayList.size(); i++) {
      if (localArrayList.get(i) == null) {
        return i;
      }
    }
    return -1;
  }
  
  public SparseArray<Inventory> getBagList()
  {
    return this.bagList;
  }
  
  public RadioGroup getBags()
  {
    return this.bags;
  }
  
  public HorizontalScrollView getBagscroll()
  {
    return this.bagscroll;
  }
  
  public int getCheckedBagIndex()
  {
    return this.checkedBagIndex;
  }
  
  public RelativeLayout getContent()
  {
    return this.content;
  }
  
  public int getFragmentType()
  {
    return this.fragmentType;
  }
  
  public GridView getInven()
  {
    return this.inven;
  }
  
  public int getInvenType()
  {
    return this.invenType;
  }
  
  public ArrayList getSelectedlist()
  {
    return this.selectedList;
  }
  
  private void initViews()
  {
    inflate(getContext(), R.layout.v_inventory, this);
    this.bagscroll = ((HorizontalScrollView)findViewById(R.id.inventory_lay_bagscroll));
    this.bags = ((RadioGroup)findViewById(R.id.inventory_lay_invenbag));
    this.bags.setOnCheckedChangeListener(this);
    this.bag1 = ((BagRadioView)findViewById(R.id.inventory_rad_invenbag1));
    this.bag2 = ((BagRadioView)findViewById(R.id.inventory_rad_invenbag2));
    this.bag3 = ((BagRadioView)findViewById(R.id.inventory_rad_invenbag3));
    this.bag4 = ((BagRadioView)findViewById(R.id.inventory_rad_invenbag4));
    this.bag5 = ((BagRadioView)findViewById(R.id.inventory_rad_invenbag5));
    this.bag6 = ((BagRadioView)findViewById(R.id.inventory_rad_invenbag6));
    this.content = ((RelativeLayout)findViewById(R.id.inventory_lay_content));
    this.inven = ((GridView)findViewById(R.id.inventory_gid_inven));
    this.gridColumnWidth = HtmlFormatter.getGridColumnWidth(getContext());
    // 2 is View.OVER_SCROLL_NEVER, which turns off the grid's over-scroll effect.
    android.support.v4.view.ViewCompat.setOverScrollMode(this.inven, 2);
    this.inven.setOnItemClickListener(new InventoryItemClickListener(this));
    this.itemImage = ((ItemImageView)findViewById(R.id.inventory_rad_itemcontent));
    this.itemTooltip = ((TooltipContentView)findViewById(R.id.inventory_lin_itemcontent));
    this.itemContent = ((RelativeLayout)findViewById(R.id.inventory_lay_itemcontent));
    // Tapping the detail panel, its scroll area or its tooltip closes the panel.
    findViewById(R.id.inventory_sc_itemcontent).setOnClickListener(this);
    this.itemContent.setOnClickListener(this);
    this.itemTooltip.setOnClickListener(this);
    this.button = ((Button)findViewById(R.id.inventory_btn_auctinsearch));
    this.button.setOnClickListener(this);
    this.itemInfoView = ((InventoryItemInfoView)findViewById(R.id.inventory_lay_iteminfo));
    this.itemInfoView.setOnItemInfoBtnListener(this);
  }
  
  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // The six bag buttons map to indices 0 to 5. The -1 sent by bags.check(-1) falls to default
    // and does nothing.
    switch (paramInt)
    {
    case R.id.inventory_rad_invenbag1: 
      selectBag(0);
      break;
    case R.id.inventory_rad_invenbag2: 
      selectBag(1);
      break;
    case R.id.inventory_rad_invenbag3: 
      selectBag(2);
      break;
    case R.id.inventory_rad_invenbag4: 
      selectBag(3);
      break;
    case R.id.inventory_rad_invenbag5: 
      selectBag(4);
      break;
    case R.id.inventory_rad_invenbag6: 
      selectBag(5);
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.inventory_lay_itemcontent: 
    case R.id.inventory_sc_itemcontent: 
    case R.id.inventory_lin_itemcontent: 
      this.itemContent.setVisibility(View.GONE);
      return;
    case R.id.inventory_btn_auctinsearch: 
      AuctionBuyListFragment localAuctionBuyListFragment = new AuctionBuyListFragment();
      // The button is in the checked item's details, as with checkedItemPosition at -1 the get throws.
      localAuctionBuyListFragment.setSearchItem((ProfileInfo)this.selectedList.get(this.checkedItemPosition));
      FragmentNavigator.getInstance().replaceFragment(getContext(), localAuctionBuyListFragment);
      return;
    }
  }
  
  @Override
  public void onItemSelected(ProfileInfo paramProfileInfo)
  {
    // Toggles the detail panel for the currently checked grid item
    if (this.itemContent.isShown())
    {
      this.itemContent.setVisibility(View.GONE);
      return;
    }
    // Reads the item at checkedItemPosition, not the argument.
    setItemContent((ProfileInfo)this.inven.getItemAtPosition(this.checkedItemPosition));
    this.itemContent.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onItemDeselected(ProfileInfo paramProfileInfo)
  {
    int i = HtmlFormatter.getCheckedIndex(this.bags);
    // The bag counts as full when its itemCount equals the number of slots in its list, and then
    // only a toast shows. Example: 20 items in a 20-slot list block the divide.
    if (((Inventory)this.bagList.get(i)).itemCount == ((Inventory)this.bagList.get(i)).getItems().size())
    {
      Toast.makeText(getContext(), getContext().getString(R.string.inventoryinfo_bagfull), Toast.LENGTH_LONG).show();
      return;
    }
    ItemDividePopup localItemDividePopup = new ItemDividePopup(getContext());
    // The done listener receives the bag index, the item and the popup itself. It is created even
    // when the popup is not shown.
    localItemDividePopup.setDoneListener(new InventoryDivideAmountListener(this, i, paramProfileInfo, localItemDividePopup));
    if ((this.popup == null) || (!this.popup.isShowing()))
    {
      this.popup = localItemDividePopup;
      localItemDividePopup.setItem(R.string.storagepopup_itemdividepopup_title, paramProfileInfo).show();
    }
  }
  
  @Override
  public void onItemDetailRequested(ProfileInfo paramProfileInfo)
  {
    if (this.fragmentType == 0)
    {
      // Total value shown in the sale popup is id33 times count; for example, id33 50 and count 3
      // give 150.
      long l = paramProfileInfo.id33 * paramProfileInfo.count;
      MoneyTypePopup localMoneyTypePopup2 = new MoneyTypePopup(getContext());
      localMoneyTypePopup2.setDoneListener(new InventorySaleConfirmListener(this, paramProfileInfo));
      if ((this.popup == null) || (!this.popup.isShowing()))
      {
        this.popup = localMoneyTypePopup2;
        localMoneyTypePopup2.setup(R.string.inventoryinfo_sale, paramProfileInfo.name, paramProfileInfo.icon, R.string.storagepopup_salepopup_content, l, R.string.systemui_done).show();
      }
      return;
    }
    if (this.fragmentType == 1)
    {
      ProfileInfo localProfileInfo2 = (ProfileInfo)this.inven.getItemAtPosition(this.checkedItemPosition);
      // Items of type 2 or 3 whose ia32 differs from id35 cannot be registered, and a short toast
      // is shown instead.
      if (((3 == localProfileInfo2.type) || (2 == localProfileInfo2.type)) && (localProfileInfo2.ia32 != localProfileInfo2.id35))
      {
        Toast.makeText(getContext(), R.string.saleregist_registfailduration, Toast.LENGTH_SHORT).show();
        return;
      }
      SaleRegistFragment localSaleRegistFragment = new SaleRegistFragment();
      // Besides the item, the fragment receives the checked bag's slotCount and pageSize.
      localSaleRegistFragment.setItemInfo(localProfileInfo2, ((Inventory)this.bagList.get(this.checkedBagIndex)).slotCount, ((Inventory)this.bagList.get(this.checkedBagIndex)).pageSize);
      FragmentNavigator.getInstance().replaceFragment(getContext(), localSaleRegistFragment);
      return;
    }
    if (this.fragmentType == 2)
    {
      ProfileInfo localProfileInfo1 = (ProfileInfo)this.inven.getItemAtPosition(this.checkedItemPosition);
      if (((3 == localProfileInfo1.type) || (2 == localProfileInfo1.type)) && (localProfileInfo1.ia32 != localProfileInfo1.id35))
      {
        Toast.makeText(getContext(), R.string.saleregist_registfailduration, Toast.LENGTH_SHORT).show();
        return;
      }
      // The result handed back to the main InventoryPage is one entry mapping the checked bag
      // index to the checked item; goBack is called afterwards.
      SparseArray localSparseArray = new SparseArray();
      localSparseArray.append(this.checkedBagIndex, (ProfileInfo)this.inven.getItemAtPosition(this.checkedItemPosition));
      ((InventoryPage)FragmentNavigator.getInstance().getMainFragment(getContext())).setData((Object)localSparseArray);
      FragmentNavigator.getInstance().goBack(getContext());
    }
  }
  
  public void resetBagItems()
  {
    // Takes the Inventory from the checked bag's radio button rather than from bagList; if that
    // button has no Inventory, nothing is reset.
    Inventory localInventory = ((BagRadioView)this.bags.getChildAt(this.checkedBagIndex)).getBaginfo();
    if (localInventory != null)
    {
      // Clears the bag's dirty flag and the isNew flag of each item; empty slots are null and are
      // skipped.
      localInventory.dirty = false;
      Iterator localIterator = localInventory.getItems().iterator();
      while (localIterator.hasNext())
      {
        ProfileInfo localProfileInfo = (ProfileInfo)localIterator.next();
        if (localProfileInfo != null) {
          localProfileInfo.isNew = false;
        }
      }
    }
  }
  
  public void resetBags()
  {
    // Leaves new empty containers in place, and the bag buttons lose their Inventory.
    this.bagList = new SparseArray();
    this.selectedList = new ArrayList();
    this.bag1.setBaginfo(null);
    this.bag2.setBaginfo(null);
    this.bag3.setBaginfo(null);
    this.bag4.setBaginfo(null);
    this.bag5.setBaginfo(null);
    this.bag6.setBaginfo(null);
  }
  
  public void setBagInfo(Inventory paramInventory)
  {
    // Refreshes each bag button's label as itemCount/pageIndex, using 0 for the count when the
    // list is null. Example: itemCount 12 and pageIndex 30 give "12/30". pageSize picks the
    // button, and values outside 0 to 5 are skipped.
    for (int i = 0; i < this.bagList.size(); i++)
    {
      Inventory localInventory = (Inventory)this.bagList.get(this.bagList.keyAt(i));
      int j;
      if (localInventory.getItems() != null) {
        j = localInventory.itemCount;
      } else {
        j = 0;
      }
      switch (localInventory.pageSize)
      {
      default: 
        break;
      case 0: 
        this.bag1.setBaginfo(localInventory);
        this.bag1.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 1: 
        this.bag2.setBaginfo(localInventory);
        this.bag2.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 2: 
        this.bag3.setBaginfo(localInventory);
        this.bag3.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 3: 
        this.bag4.setBaginfo(localInventory);
        this.bag4.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 4: 
        this.bag5.setBaginfo(localInventory);
        this.bag5.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 5: 
        this.bag6.setBaginfo(localInventory);
        this.bag6.setCnt(j + "/" + localInventory.pageIndex);
      }
    }
    // Reloads the grid for the bag given by paramInventory.pageSize, calling selectBag directly
    // rather than through the radio group.
    selectBag(paramInventory.pageSize);
  }
  
  public void setBagList(SparseArray paramSparseArray)
  {
    this.bagList = paramSparseArray;
    // Unchecking first makes the later setChecked fire onCheckedChanged even when the same bag was
    // already checked, so the grid reloads with the new data. checkedBagIndex must name an
    // existing child of the group.
    this.bags.check(-1);
    for (int i = 0; i < paramSparseArray.size(); i++)
    {
      Inventory localInventory = (Inventory)paramSparseArray.get(paramSparseArray.keyAt(i));
      int j;
      if (localInventory.getItems() != null) {
        j = localInventory.itemCount;
      } else {
        j = 0;
      }
      switch (localInventory.pageSize)
      {
      default: 
        break;
      case 0: 
        this.bag1.setBaginfo(localInventory);
        this.bag1.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 1: 
        this.bag2.setBaginfo(localInventory);
        this.bag2.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 2: 
        this.bag3.setBaginfo(localInventory);
        this.bag3.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 3: 
        this.bag4.setBaginfo(localInventory);
        this.bag4.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 4: 
        this.bag5.setBaginfo(localInventory);
        this.bag5.setCnt(j + "/" + localInventory.pageIndex);
        break;
      case 5: 
        this.bag6.setBaginfo(localInventory);
        this.bag6.setCnt(j + "/" + localInventory.pageIndex);
      }
    }
    ((RadioButton)this.bags.getChildAt(this.checkedBagIndex)).setChecked(true);
  }
  
  public void setInventoryMode(int paramInt1, int paramInt2)
  {
    this.invenType = paramInt1;
    this.fragmentType = paramInt2;
    // fragmentType picks the placeholder text. The mail case is a separate if, but since the
    // values differ, only one branch applies.
    if (paramInt2 == 0) {
      this.itemInfoView.setTemp(R.string.inventoryinfo_dropinfo);
    } else if (1 == paramInt2) {
      this.itemInfoView.setTemp(R.string.inventoryinfo_sellregist);
    }
    if (2 == paramInt2) {
      this.itemInfoView.setTemp(R.string.inventoryinfo_mailattach);
    }
    // invenType 0 hides the sixth bag button; any other value shows it.
    if (paramInt1 == 0) {
      this.bag6.setVisibility(View.GONE);
    } else {
      this.bag6.setVisibility(View.VISIBLE);
    }
    // Also relabels the action button for the same mode.
    this.itemInfoView.setInvenType(this.fragmentType);
  }
  
  public void setIteminfo(ProfileInfo paramProfileInfo)
  {
    // The two flags start as false and true, and each mode may clear enabled.
    boolean disabled = false;
    boolean enabled = true;
    if (paramProfileInfo == null)
    {
      this.itemInfoView.clearTemp();
      this.itemContent.setVisibility(View.GONE);
      return;
    }
    this.itemContent.setVisibility(View.GONE);
    // Dividing needs more than one unit and a type other than 5. For example, count 3 with type 1
    // gives true, while count 1 gives false.
    boolean divisible = (paramProfileInfo.count > 1) && (paramProfileInfo.type != 5);
    int i;
    if (this.fragmentType == 0)
    {
      i = R.drawable.inven_item_info_sell;
      // In sell mode, ia22 alone decides whether the action is enabled.
      enabled = paramProfileInfo.ia22;
    }
    else if (this.fragmentType == 1)
    {
      i = R.drawable.inven_item_info_regist;
      // Sale registration needs ia23 set and a bindType other than 1.
      if ((!paramProfileInfo.ia23) || (1 == paramProfileInfo.bindType)) {
        enabled = false;
      }
    }
    else if (this.fragmentType == 2)
    {
      i = R.drawable.inven_item_info_attach;
      // Mail attachment needs ia24 set and a bindType other than 1.
      if ((!paramProfileInfo.ia24) || (1 == paramProfileInfo.bindType)) {
        enabled = false;
      }
    }
    else
    {
      // An unknown mode disables the action and passes background 0. setItem applies it because it
      // is not -1, and setBackgroundResource(0) removes the button's background.
      enabled = false;
      i = 0;
    }
    // The action can be enabled only when invenType is 0; any other type disables it.
    boolean actionEnabled = this.invenType == 0 ? enabled : disabled;
    this.itemInfoView.setItem(paramProfileInfo, divisible, i, actionEnabled);
  }
  
  @Override
  public void setOnTouchListener(View.OnTouchListener paramOnTouchListener)
  {
    // Touch listeners set on this view go to the grid, not to this layout.
    this.inven.setOnTouchListener(paramOnTouchListener);
  }
}
