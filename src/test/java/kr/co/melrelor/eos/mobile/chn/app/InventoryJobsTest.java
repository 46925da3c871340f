package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.Phone;

/**
 * Inventory and warehouse, from log-in through the screens. Grid cells have no text, so a cell is
 * tapped through its grid, and a drag is dropped through InventoryPage's drop methods or its touch listener.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest {
	private Phone phone;

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
		// each action, then what its screen shows once the stand-ins have answered
		phone.act("tap nvpopup_btn_done");
		until("Local Zone 1");
		phone.logIn("tester", "test1234", "123456", "Aldric", "");
		phone.act("tap mainmenu_btn_totalinfo");
		until("totalinfo_btn_inven1");
		phone.act("tap totalinfo_btn_inven1");
		until("inventory_gid_inven");
		slotsUntil("0:1001x1 1:3001x20 2:4001x40 3:2002x1 4:5001x5");
	}

	@After
	public void tearDown() {
		phone.stop();
	}

	private InventoryPage page() {
		return (InventoryPage) FragmentNavigator.getInstance().getMainFragment(phone.activity());
	}

	/** What the shown grid holds: "slot:item x count" for each filled slot. */
	private String slots() {
		GridView grid = page().currentGrid;
		StringBuilder out = new StringBuilder();
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			ProfileInfo item = (ProfileInfo) grid.getAdapter().getItem(i);
			if (item != null) {
				out.append(i).append(':').append(item.itemId).append('x').append(item.count).append(' ');
			}
		}
		return out.toString().trim();
	}

	/** Taps grid cell i. */
	private void pick(int i) throws Exception {
		phone.act("tap inventory_gid_inven#" + i);
	}

	/** Shows the screen until it has shown text (a toast counts once), for a bounded while; returns all it showed. */
	private String until(String text) throws Exception {
		String shown = phone.act("show");
		for (int i = 0; i < 12 && !shown.contains(text); i++) {
			shown += phone.act("show");
		}
		return shown;
	}

	/** The grid's slots once they are as expected, or as they are after a bounded while. */
	private String slotsUntil(String expected) throws Exception {
		for (int i = 0; i < 12 && !(FragmentNavigator.getInstance().getMainFragment(phone.activity()) instanceof InventoryPage
				&& slots().equals(expected)); i++) {
			phone.act("show");
		}
		return slots();
	}

	/** Taps and shows what the tap brought up. */
	private String tapShow(String name) throws Exception {
		return phone.act("tap " + name) + phone.act("show");
	}

	/** The money counter at the bottom: gold and silver. */
	private String money(long gold, long silver) {
		return "- TextView \"" + silver + "\"\n              - TextView \"" + gold + "\"";
	}

	/** Ends a drag of slot from on view target, through the page's touch listener, as a finger lifted there; returns the last toast. */
	private String release(int from, View target) throws Exception {
		InventoryPage page = page();
		page.slotIndex = from;
		page.dragging = true;
		float x = target.getLeft() + target.getWidth() / 2f, y;
		if (target.getParent() == page.bagRadioGroup) {
			x -= page.bagScrollView.getScrollX();
			y = page.bagScrollView.getTop() + page.bagScrollView.getHeight() / 2f - page.dragOffset.y;
		} else {
			y = -(page.typeRadioGroup.getTop() + page.typeRadioGroup.getHeight() / 2f) - page.dragOffset.y;
		}
		page.currentGrid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		phone.act("show");
		return ShadowToast.getTextOfLatestToast();
	}

	/** Fills every free slot of a loaded bag with copies of its first item. */
	private static void fill(Inventory bag) {
		ArrayList<ProfileInfo> items = bag.getItems();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == null) {
				items.set(i, ((ProfileInfo) items.get(0)).copy());
			}
		}
		bag.countItems();
	}

	@Test
	public void loadShowsTheBagsAndTheWarehouse() throws Exception {
		// the item's own socket in its details, and none on an item without one
		pick(0);
		assertTrue(tapShow("inventory_lay_iteminfobtn").contains("tooltip_txt_itemjewelred TextView \"Socket: Bloodstone\""));
		phone.act("tap inventory_lay_itemcontent");
		pick(1);
		assertFalse(tapShow("inventory_lay_iteminfobtn").contains("Socket"));
		phone.act("tap inventory_rad_invenbag2");
		assertEquals("0:3003x12", slots());
		phone.act("tap inventory_rad_warehouse");
		assertTrue(phone.act("show").contains("inventory_ly_storage"));
		assertEquals("0:4002x8 1:1011x1", slotsUntil("0:4002x8 1:1011x1"));
	}

	@Test
	public void dragMovesBetweenSlotsBagsAndTheWarehouse() throws Exception {
		page().slotIndex = 0;
		page().onDropToGrid(0, 4);
		assertEquals("0:5001x5 1:3001x20 2:4001x40 3:2002x1 4:1001x1", slotsUntil("0:5001x5 1:3001x20 2:4001x40 3:2002x1 4:1001x1"));
		page().slotIndex = 1;
		page().onDropToBag(1, 1);
		slotsUntil("0:5001x5 2:4001x40 3:2002x1 4:1001x1");
		phone.act("tap inventory_rad_invenbag2");
		assertEquals("0:3003x12 1:3001x20", slots());
		phone.act("tap inventory_rad_invenbag1");
		page().slotIndex = 2;
		page().onDropToTab(2, 1);
		assertEquals("0:4002x8 1:1011x1 2:4001x40", slotsUntil("0:4002x8 1:1011x1 2:4001x40"));
		// the bags as the server now has them
		phone.act("back");
		until("totalinfo_btn_inven1");
		phone.act("tap totalinfo_btn_inven1");
		assertEquals("0:5001x5 3:2002x1 4:1001x1", slotsUntil("0:5001x5 3:2002x1 4:1001x1"));
		// a finger's drag lands where it is lifted: on the second bag's button
		phone.act("drag inventory_gid_inven#0 inventory_rad_invenbag2");
		assertEquals("3:2002x1 4:1001x1", slotsUntil("3:2002x1 4:1001x1"));
		// scrolled down to the empty slots and back, the grid draws its reused cells and an item's slot starts a drag
		page().currentGrid.setSelection(20);
		phone.act("show");
		page().currentGrid.setSelection(0);
		phone.act("show");
		phone.act("drag inventory_gid_inven#3 inventory_rad_invenbag2");
		assertEquals("4:1001x1", slotsUntil("4:1001x1"));
		// a cell the grid reuses for an empty slot and then for an item takes a drag again
		GridView grid = page().currentGrid;
		View cell = grid.getAdapter().getView(4, null, grid);
		grid.getAdapter().getView(10, cell, grid);
		assertTrue(grid.getAdapter().getView(4, cell, grid).isEnabled());
	}

	@Test
	public void splitPutsThePartInAFreeSlot() throws Exception {
		phone.act("tap inventory_rad_invenbag2");
		pick(0);
		assertTrue(tapShow("inventory_btn_itemdivide").contains("\"Divide Item\""));
		phone.act("type itemdividepopup_edit_itemcnt 5");
		phone.act("tap nvpopup_btn_done");
		assertEquals("0:3003x7 1:3003x5", slotsUntil("0:3003x7 1:3003x5"));
		phone.act("back");
		until("totalinfo_btn_inven1");
		phone.act("tap totalinfo_btn_inven1");
		slotsUntil("0:1001x1 1:3001x20 2:4001x40 3:2002x1 4:5001x5");
		phone.act("tap inventory_rad_invenbag2");
		assertEquals("0:3003x7 1:3003x5", slots());
	}

	@Test
	public void sellEmptiesTheSlotAndPaysTheMoney() throws Exception {
		pick(1);
		String popup = tapShow("inventory_btn_itemaction");
		assertTrue(popup, popup.contains("moneytypepopup_txt_silver TextView \"40\""));
		phone.act("tap nvpopup_btn_done");
		assertEquals("0:1001x1 2:4001x40 3:2002x1 4:5001x5", slotsUntil("0:1001x1 2:4001x40 3:2002x1 4:5001x5"));
		assertTrue(until(money(1250, 40)).contains(money(1250, 40)));
	}

	@Test
	public void buyBackReturnsTheSoldItemForItsPrice() throws Exception {
		pick(1);
		phone.act("tap inventory_btn_itemaction");
		phone.act("tap nvpopup_btn_done");
		until(money(1250, 40));
		phone.act("tap Buy Back");
		assertTrue(until("Small Health Potion").contains("requrchaseitem_txt_itemname TextView \"Small Health Potion\""));
		phone.act("tap Small Health Potion");
		phone.act("tap nvpopup_btn_done");
		assertTrue(until(money(1250, 0)).contains(money(1250, 0)));
		assertFalse(phone.act("show").contains("requrchaseitem_txt_itemname"));
		phone.act("back");
		assertEquals("0:1001x1 1:3001x20 2:4001x40 3:2002x1 4:5001x5", slotsUntil("0:1001x1 1:3001x20 2:4001x40 3:2002x1 4:5001x5"));
	}

	@Test
	public void warehouseMoneyGoesInAndOut() throws Exception {
		phone.act("tap inventory_rad_warehouse");
		assertTrue(tapShow("Change").contains("storagemoneypopup_txt_gold MoneyTextView \"50\""));
		phone.act("tap storagemoneypopup_btn_deposit");
		phone.act("type warehousemoey_edit_gold 10");
		phone.act("tap nvpopup_btn_done");
		assertTrue(until(money(1240, 0)).contains(money(1240, 0)));
		phone.act("tap Change");
		phone.act("tap storagemoneypopup_btn_withdraw");
		phone.act("type warehousemoey_edit_silver 500");
		phone.act("tap nvpopup_btn_done");
		assertTrue(until(money(1240, 500)).contains(money(1240, 500)));
		String box = tapShow("Change");
		assertTrue(box, box.contains("storagemoneypopup_txt_gold MoneyTextView \"59\"")
				&& box.contains("storagemoneypopup_txt_silver MoneyTextView \"500\""));
	}

	@Test
	public void searchOpensTheAuctionListForTheItem() throws Exception {
		phone.act("tap inventory_rad_warehouse");
		slotsUntil("0:4002x8 1:1011x1");
		// Search is in the picked item's details
		assertTrue(phone.act("tap inventory_btn_auctinsearch").contains("no view"));
		pick(0);
		phone.act("tap inventory_lay_iteminfobtn");
		String list = tapShow("inventory_btn_auctinsearch");
		assertTrue(list, list.contains("auctionbuylist_ly_itemlist") && list.contains("\"魔法水晶\"") && list.contains("\"Seller Brienne\""));
		// back on the warehouse tab, the warehouse shows, and the bag tab the bag
		phone.act("back");
		String back = phone.act("show");
		assertTrue(back, back.contains("inventory_ly_storage") && back.contains("Button \"Change\""));
		phone.act("tap inventory_rad_bag");
		assertTrue(phone.act("show").contains("inventory_ly_bag"));
	}

	@Test
	public void itemChecksRefuseBadAmountsEmptySlotsAndFullBags() throws Exception {
		// a split of nothing, and minus stops there
		pick(1);
		phone.act("tap inventory_btn_itemdivide");
		phone.act("type itemdividepopup_edit_itemcnt 0");
		assertTrue(tapShow("itemdividepopup_btn_minus").contains("itemdividepopup_edit_itemcnt EditText \"0\""));
		assertTrue(tapShow("nvpopup_btn_done").contains("toast \"Wrong amount.\""));
		phone.act("tap nvpopup_btn_cancel");
		// a drag from an empty slot fails at the server
		page().slotIndex = 7;
		page().onDropToGrid(7, 0);
		assertTrue(until("toast").contains("toast \"The item could not be moved.\""));
		// a full bag and a full warehouse take nothing
		fill(page().currentBagList.get(1));
		assertEquals("The bag is full.", release(0, page().bagRadioGroup.getChildAt(1)));
		fill(page().warehouseInventory.getBagList().get(0));
		assertEquals("The warehouse is full.", release(0, page().typeRadioGroup.getChildAt(1)));
		assertEquals("0:1001x1 1:3001x20 2:4001x40 3:2002x1 4:5001x5", slots());
	}

	@Test
	public void moneyChecksRefuseAShortBuyBackAndSendNoZeroAmount() throws Exception {
		pick(1);
		phone.act("tap inventory_btn_itemaction");
		phone.act("tap nvpopup_btn_done");
		until(money(1250, 40));
		phone.act("tap inventory_rad_warehouse");
		phone.act("tap Change");
		phone.act("tap storagemoneypopup_btn_withdraw");
		phone.act("tap nvpopup_btn_done");
		phone.act("show");
		assertTrue(tapShow("Change").contains("storagemoneypopup_txt_gold MoneyTextView \"50\""));
		phone.act("tap storagemoneypopup_btn_deposit");
		// more digits than a long holds stop at the money held
		phone.act("type warehousemoey_edit_gold 99999999999999999999");
		String held = phone.act("show").replace(",", "");
		assertTrue(held, held.contains("warehousemoey_edit_gold MoneyEditView \"1250\""));
		phone.act("type warehousemoey_edit_gold 1250");
		phone.act("type warehousemoey_edit_silver 40");
		phone.act("tap nvpopup_btn_done");
		assertTrue(until(money(0, 0)).contains(money(0, 0)));
		phone.act("tap inventory_rad_bag");
		phone.act("tap Buy Back");
		until("Small Health Potion");
		phone.act("tap Small Health Potion");
		String shown = phone.act("tap nvpopup_btn_done");
		assertTrue(shown, (shown.contains("toast") ? shown : until("toast")).contains("toast \"Not enough money to buy back.\""));
		assertTrue(phone.act("show").contains("requrchaseitem_txt_itemname TextView \"Small Health Potion\""));
	}
}
