/*
 * Shows either a placeholder text or the controls for one inventory item: an item info area, a
 * divide button and an action button. setItem switches to the controls and stores the item,
 * setTemp switches back to the placeholder, and setInvenType relabels the action button for the
 * current mode. Clicks on the three controls are passed, with the stored item, to one
 * InventoryItemActionListener; InventoryView registers itself as that listener.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;

public class InventoryItemInfoView
  extends RelativeLayout
  implements View.OnClickListener
{
  private Button itemAction;
  private ProfileInfo item;
  /**
   * Null until setOnItemInfoBtnListener runs, and clicks are dropped while it is null.
   */
  private InventoryItemActionListener itemInfoListener;
  private ItemInfolayout itemLayout;
  private Button itemSeparate;
  private TextView tempTxt;
  
  public InventoryItemInfoView(Context paramContext)
  {
    super(paramContext);
    initViews();
  }
  
  public InventoryItemInfoView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews();
  }
  
  public InventoryItemInfoView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initViews();
  }
  
  /**
   * Passing 0 skips setText, so the placeholder keeps whatever text it had last and only the
   * visibility switch happens.
   */
  public void clearTemp()
  {
    setTemp(0);
  }
  
  public void initViews()
  {
    inflate(getContext(), R.layout.v_inventoryiteminfo, this);
    this.tempTxt = ((TextView)findViewById(R.id.inventory_txt_dropinfo));
    this.itemSeparate = ((Button)findViewById(R.id.inventory_btn_itemdivide));
    this.itemSeparate.setOnClickListener(this);
    this.itemAction = ((Button)findViewById(R.id.inventory_btn_itemaction));
    this.itemAction.setOnClickListener(this);
    this.itemLayout = ((ItemInfolayout)findViewById(R.id.inventory_lay_iteminfobtn));
    this.itemLayout.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The stored item can be null after setItem(null). The buttons are then disabled, but the info
    // area stays clickable, so onItemSelected may receive null.
    if (this.itemInfoListener != null)
    {
      switch (paramView.getId())
      {
      case R.id.inventory_btn_itemaction: 
        this.itemInfoListener.onItemDetailRequested(this.item);
        break;
      case R.id.inventory_btn_itemdivide: 
        this.itemInfoListener.onItemDeselected(this.item);
        break;
      case R.id.inventory_lay_iteminfobtn: 
        this.itemInfoListener.onItemSelected(this.item);
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * 0, 1 and 2 pick sell, sale registration and mail attachment; any other value leaves the button
   * as it was. InventoryView passes its fragmentType here.
   */
  public void setInvenType(int paramInt)
  {
    if (paramInt == 2)
    {
      this.itemAction.setBackgroundResource(R.drawable.inven_item_info_attach);
      this.itemAction.setText(R.string.mailbox_addmoneypopup_title);
    }
    else if (paramInt == 1)
    {
      this.itemAction.setBackgroundResource(R.drawable.inven_item_info_regist);
      this.itemAction.setText(R.string.saleregist_saleregister);
    }
    else if (paramInt == 0)
    {
      this.itemAction.setBackgroundResource(R.drawable.inven_item_info_sell);
      this.itemAction.setText(R.string.inventoryinfo_sale);
    }
  }
  
  /**
   * The arguments after the item are: whether divide is enabled, an action-button background
   * resource (or -1 to keep the current one), and whether the action is enabled. A null item still
   * shows the controls, but it disables both buttons and leaves the info area showing whatever it
   * showed before.
   */
  public void setItem(ProfileInfo paramProfileInfo, boolean paramBoolean1, int paramInt, boolean paramBoolean2)
  {
    this.item = paramProfileInfo;
    this.itemLayout.setVisibility(View.VISIBLE);
    this.itemSeparate.setVisibility(View.VISIBLE);
    this.itemAction.setVisibility(View.VISIBLE);
    this.tempTxt.setVisibility(View.GONE);
    if (paramProfileInfo == null)
    {
      this.itemSeparate.setEnabled(false);
      this.itemAction.setEnabled(false);
    }
    else
    {
      if (paramInt != -1) {
        this.itemAction.setBackgroundResource(paramInt);
      }
      this.itemLayout.setItemInfo(paramProfileInfo);
      this.itemSeparate.setEnabled(paramBoolean1);
      this.itemAction.setEnabled(paramBoolean2);
    }
  }
  
  public void setOnItemInfoBtnListener(InventoryItemActionListener paramInventoryItemActionListener)
  {
    this.itemInfoListener = paramInventoryItemActionListener;
  }
  
  public void setTemp(int paramInt)
  {
    // paramInt is a string resource id, so TextView.setText(int) looks it up; a value of 0 or
    // below keeps the current text.
    if (paramInt > 0) {
      this.tempTxt.setText(paramInt);
    }
    this.tempTxt.setVisibility(View.VISIBLE);
    this.itemLayout.setVisibility(View.GONE);
    this.itemSeparate.setVisibility(View.GONE);
    this.itemAction.setVisibility(View.GONE);
  }
}
