/*
 * Runs the inventory screen, where a ViewFlipper holds two InventoryViews, bag and warehouse,
 * chosen by the type radio group. onCheckedChanged points the shared current* fields at the shown
 * view, and every drag and drop method reads them. The touch and long-click listeners given this
 * page work with a floating copy of a cell placed in the WindowManager. moveDragView highlights
 * drop targets and starts edge auto-scroll, the onDropTo methods send a StatsRequest through
 * PacketTask, and endDrag tears the drag down. mode and bagTab choose the title, the buttons and
 * whether dragging is wired.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.Inventory;
import kr.co.melrelor.eos.mobile.chn.chat.request.StatsRequest;
import kr.co.melrelor.eos.mobile.chn.response.CountResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.view.BagRadioView;
import kr.co.melrelor.eos.mobile.chn.view.CustomRadoiButton;
import kr.co.melrelor.eos.mobile.chn.view.InventoryView;
import kr.co.melrelor.eos.mobile.chn.view.ItemImageView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class InventoryPage extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Created only in mode 0, by configureTitle, so onCheckedChanged checks both buttons for null
     * before showing or hiding them.
     */
    private Button repurchaseButton;
    private Button changeButton;
    /**
     * Drop target shown as highlighted right now. clearHighlight restores its look and sets this
     * back to null.
     */
    private View highlightedView;
    /**
     * View being dragged. removeDragView sets it enabled again.
     */
    private View dragSourceView;
    /**
     * Floating drag image and its scaled bitmap. removeDragView removes the image from the window
     * and recycles the bitmap.
     */
    private ImageView dragImageView;
    private Bitmap dragBitmap;
    private WindowManager windowManager;
    /**
     * Built once in createView with TOP|LEFT gravity, so x and y are offsets from the window's
     * top-left corner.
     */
    private WindowManager.LayoutParams dragLayoutParams;
    int slotIndex;
    /**
     * Holds at most one auto-scroll thread at a time. startAutoScroll starts one only while this
     * is null, and resetAutoScroll nulls it again.
     */
    private Thread autoScrollThread;

    private ViewFlipper inventoryFlipper;
    RadioGroup typeRadioGroup;
    RadioGroup bagRadioGroup;
    HorizontalScrollView bagScrollView;
    InventoryView bagInventory;
    InventoryView warehouseInventory;
    /**
     * Whichever of bagInventory and warehouseInventory is shown; it is set by onCheckedChanged.
     */
    InventoryView currentInventory;

    private RelativeLayout contentLayout;
    GridView currentGrid;
    /**
     * Intrinsic width of the inven_slot_1 drawable. It is used as the depth of each edge zone that
     * starts auto-scroll.
     */
    private int slotWidth;
    /**
     * Bottom bound of the vertical auto-scroll zone checked in moveDragView.
     */
    int contentHeight;
    SparseArray<Inventory> currentBagList;

    // 0: inventory, 1: auction registration, 2: mail attachment
    private int mode = 0;
    /**
     * Chooses which type tab createView checks first.
     */
    private boolean bagTab = true;
    /**
     * startAutoScroll does nothing unless this is true. endDrag sets it false.
     */
    boolean dragging = false;
    boolean dragEnabled = false;
    /**
     * x is half the dragged view's width. y is the grid's top in the inventory view, which turns
     * grid y into the inventory view's y that findViewAt compares with.
     */
    Point dragOffset = new Point(0, 0);
    /**
     * Set to true while the pointer is in an edge zone. resetAutoScroll clears it together with
     * the thread reference.
     */
    Boolean autoScrolling = false;

    private View.OnTouchListener touchListener = new InventoryTouchListener(this);
    private AdapterView.OnItemLongClickListener longClickListener = new InventoryLongClickListener(this);

    /**
     * Empties both views' bags and then asks the profile's shopList and purchaseList to init
     * again.
     */
    private void refreshInventory() {
        bagInventory.resetBags();
        warehouseInventory.resetBags();
        UserDataManager.getInstance().getProfile().shopList.init(getActivity());
        UserDataManager.getInstance().getProfile().purchaseList.init(getActivity());
    }

    /**
     * The image is removed from the window before its bitmap is recycled, so the window never
     * draws a recycled bitmap. Calling this again does nothing to the image, because dragImageView
     * is null by then.
     */
    final void removeDragView() {
        if (dragSourceView != null) {
            dragSourceView.setEnabled(true);
        }

        if (dragImageView != null) {
            windowManager.removeView(dragImageView);

            if (dragBitmap != null) {
                dragBitmap.recycle();
            }

            dragBitmap = null;
            dragImageView.setImageBitmap(null);
            dragImageView = null;
        }
    }

    private void resetAutoScroll() {
        autoScrolling = false;
        autoScrollThread = null;
    }

    /**
     * Removes the floating image, auto-scroll state, highlight, grid selection and item info in
     * one call. The bag-list callbacks call it too, so a drag never outlives a list change.
     */
    final void endDrag() {
        removeDragView();
        dragging = false;
        resetAutoScroll();
        clearHighlight(highlightedView);
        currentInventory.clearSelection();
        currentInventory.setIteminfo(null);
    }

    /**
     * x and y are in the grid's coordinates, which suits a touch listener that sits on
     * currentGrid. Adding dragOffset.y moves y into the inventory view's space.
     */
    void moveDragView(float x, float y) {
        if (dragImageView == null) {
            return;
        }

        // The image follows the finger shifted by its 30% lead. Example: x 200, a 60 px cell so
        // dragOffset.x is 30, and a 78 px image give 200 - 30 + 23.4, stored as 193.
        dragLayoutParams.x = (int) (x - dragOffset.x + dragImageView.getWidth() * 0.3);
        dragLayoutParams.y = (int) (dragOffset.y + y);
        windowManager.updateViewLayout(dragImageView, dragLayoutParams);
        // The hit test uses the inventory view's y.
        View target = findViewAt(x, dragOffset.y + y);

        // Highlighting changes only when the pointer reaches a new target. Staying on the same
        // target keeps its current state.
        if (target != null && target != highlightedView) {
            clearHighlight(highlightedView);

            // A grid cell is checked unless it is the source cell. It still becomes
            // highlightedView either way.
            if (target.getParent() == currentGrid) {
                if (dragSourceView != target) {
                    ((ItemImageView) target).setChecked(true);
                }

                highlightedView = target;
            } else if (target.getParent() == bagRadioGroup) {
                // Only a bag other than the checked one is highlighted.
                if (bagRadioGroup.getCheckedRadioButtonId() != target.getId()) {
                    ((BagRadioView) target).setSelectedState(true);
                    highlightedView = target;
                }

                // These are horizontal edge zones of slotWidth. Example: slotWidth 80 and scroll
                // width 720 scroll with amount 1 below x 80 and with amount -1 above x 640. The
                // early return skips the vertical check.
                if (x < slotWidth) {
                    autoScrolling = true;
                    startAutoScroll(1, false);
                    return;
                } else if (bagScrollView.getWidth() - slotWidth < x) {
                    autoScrolling = true;
                    startAutoScroll(-1, false);
                    return;
                }
            } else if (target.getParent() == typeRadioGroup
                    && typeRadioGroup.getCheckedRadioButtonId() != target.getId()) {
                // A type tab that is not already checked gets the pressed tab background.
                target.setBackgroundResource(R.drawable.mtab_btn_w252_p);
                highlightedView = target;
            }
        }

        // These are vertical edge zones: the top slotWidth of the grid scrolls with amount 1, and
        // the strip just above contentHeight scrolls with amount -1. Anywhere else, the state is
        // reset so the next edge entry can start a new thread.
        if (0.0f <= y && y < slotWidth) {
            autoScrolling = true;
            startAutoScroll(1, true);
        } else if (contentHeight - slotWidth < y && y <= contentHeight) {
            autoScrolling = true;
            startAutoScroll(-1, true);
        } else {
            resetAutoScroll();
        }
    }

    /**
     * The source page size comes from the bag checked in bagRadioGroup, and the target page size
     * comes from currentBagList at toBagIndex. fromBagIndex reaches only the callback. The
     * CountResponse goes to BagItemMoveCallback.
     */
    private void requestBagMove(int fromInvenType, int fromBagIndex, int fromItemIndex,
            int toInvenType, int toBagIndex, int toItemIndex) {
        Inventory inventory = currentBagList
                .get(HtmlFormatter.getCheckedIndex(bagRadioGroup));
        int pageSize = inventory.pageSize;
        PacketTask task = new PacketTask(getActivity(), new CountResponse());
        task.setCallback(new BagItemMoveCallback(this, toBagIndex,
                fromItemIndex, toItemIndex, fromBagIndex));
        task.execute(new StatsRequest(fromInvenType, pageSize, fromItemIndex, toInvenType,
                currentBagList.get(toBagIndex).pageSize, toItemIndex)
                .build());
    }

    /**
     * A positive amount is used for the top and left zones and a negative one for the bottom and
     * right. The thread starts only while dragging and only if none is running.
     */
    private void startAutoScroll(int amount, boolean vertical) {
        if (autoScrollThread == null && dragging) {
            autoScrollThread = new AutoScrollThread(this, vertical, amount);
            autoScrollThread.start();
        }
    }

    /**
     * Example: a 60x60 cell at left 100, top 50, with contentLayout top 120 and grid top 10, gives
     * dragOffset (30, 130). That puts the image at x 118 and y 50 + 130 + 30 = 210, scaled to
     * 78x78.
     */
    void beginDrag(View view) {
        dragSourceView = view;
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        dragBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 1.3),
                (int) (bitmap.getHeight() * 1.3), true);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(dragBitmap);
        dragOffset.x = (int) (view.getWidth() * 0.5);
        dragOffset.y = contentLayout.getTop() + currentGrid.getTop();
        // Start position: left plus 30% of the width, and top plus dragOffset.y plus half the
        // height.
        dragLayoutParams.x = (int) (view.getLeft() + view.getWidth() * 0.3);
        dragLayoutParams.y = view.getTop() + dragOffset.y
                + (int) (view.getHeight() * 0.5);
        windowManager.addView(imageView, dragLayoutParams);
        dragImageView = imageView;
    }

    /**
     * This is the cross-tab version of requestBagMove. The source page size comes from
     * currentInventory, the target page size from targetInventory, and the reply goes to
     * WarehouseMoveCallback.
     */
    private void requestItemMove(InventoryView targetInventory, int fromInvenType,
            int fromBagIndex, int fromItemIndex, int toInvenType, int toBagIndex,
            int toItemIndex) {
        Inventory inventory = currentInventory.getBagList()
                .get(HtmlFormatter.getCheckedIndex(bagRadioGroup));
        int pageSize = inventory.pageSize;
        PacketTask task = new PacketTask(getActivity(), new CountResponse());
        task.setCallback(new WarehouseMoveCallback(this, targetInventory,
                toBagIndex, fromItemIndex, toItemIndex, fromBagIndex));
        task.execute(new StatsRequest(fromInvenType, pageSize, fromItemIndex,
                toInvenType, targetInventory
                        .getBagList().get(toBagIndex).pageSize, toItemIndex).build());
    }

    /**
     * y is in the inventory view's space (the type tabs above it are negative). Returns the first
     * matching child, or null when the point hits none.
     */
    View findViewAt(float x, float y) {
        // The bands are tested in order: content area, then bag strip, then type tabs. All
        // comparisons are strict, so a point exactly on an edge matches nothing.
        int i;

        if (contentLayout.getTop() < y && y < contentLayout.getBottom()) {
            // This moves y back into the grid's space to compare with the cells' own bounds.
            int curTop = (int) (y - dragOffset.y);

            for (i = 0; i < currentGrid.getChildCount(); i++) {
                View view = currentGrid.getChildAt(i);

                if (view.getLeft() < x && x < view.getRight() && view.getTop() < curTop
                        && curTop < view.getBottom()) {
                    return view;
                }
            }
        } else if (bagScrollView.getTop() < y && y < bagScrollView.getBottom()) {
            for (i = 0; i < bagRadioGroup.getChildCount(); i++) {
                View view2 = bagRadioGroup.getChildAt(i);
                // Only x is tested here, shifted by the strip's horizontal scroll.
                if (view2.getLeft() - bagScrollView.getScrollX() < x
                        && x < view2.getRight() - bagScrollView.getScrollX()) {
                    return view2;
                }
            }
        } else if (-typeRadioGroup.getTop() > y && y > -typeRadioGroup.getBottom()) {
            for (i = 0; i < typeRadioGroup.getChildCount(); i++) {
                View view3 = typeRadioGroup.getChildAt(i);

                if (view3.getLeft() < x && x < view3.getRight()) {
                    return view3;
                }
            }
        }

        return null;
    }

    private void clearHighlight(View view) {
        if (view != null) {
            // Classes are compared exactly, so a subclass of these views is not restored.
            if (ItemImageView.class == view.getClass()) {
                ((ItemImageView) view).setChecked(false);
            } else if (BagRadioView.class == view.getClass()) {
                ((BagRadioView) view).setSelectedState(false);
            } else if (CustomRadoiButton.class == view.getClass()) {
                // A type-tab button gets its normal background back, chosen by its id.
                if (R.id.inventory_rad_bag == view.getId()) {
                    view.setBackgroundResource(R.drawable.mtab_btn_bag);
                } else {
                    view.setBackgroundResource(R.drawable.mtab_btn_inven);
                }
            }

            highlightedView = null;
        }
    }

    /**
     * A drop on the same cell or at a negative index sends nothing. Otherwise a move within the
     * same bag and inventory type is requested.
     */
    final void onDropToGrid(int sourceIdx, int targetIdx) {
        ((ItemImageView) currentGrid.getChildAt(targetIdx)).setChecked(false);

        if (targetIdx >= 0 && sourceIdx != targetIdx) {
            int bagIndex = currentInventory.getCheckedBagIndex();
            int invenType = currentInventory.getInvenType();
            requestBagMove(invenType, bagIndex, sourceIdx, invenType, bagIndex, targetIdx);
        }
    }

    /**
     * The item goes to the first empty slot that findEmptySlot reports for the target bag. A drop
     * on the checked bag sends nothing.
     */
    final void onDropToBag(int sourceIdx, int targetBag) {
        int sourceBag = currentInventory.getCheckedBagIndex();
        if (targetBag >= 0 && sourceBag != targetBag) {
            int invenType = currentInventory.getInvenType();
            requestBagMove(invenType, sourceBag, sourceIdx, invenType, targetBag,
                    currentInventory.findEmptySlot(targetBag));
        }
    }

    /**
     * Tab 0 means the bag inventory and any other value means the warehouse. Each i from 0 is
     * looked up with indexOfKey, and the first bag with a free slot, where findEmptySlot is not
     * -1, receives the item. If no bag has room, or the drop is on the item's own tab, nothing is
     * sent.
     */
    final void onDropToTab(int sourceIdx, int targetTab) {
        if (targetTab != currentInventory.getInvenType()) {
            InventoryView inventoryView = targetTab != 0 ? warehouseInventory
                    : bagInventory;
            SparseArray bags = inventoryView.getBagList();
            for (int i = 0; i < bags.size(); i++) {
                int bagIndex = bags.indexOfKey(i);
                int index = inventoryView.findEmptySlot(bagIndex);
                if (index != -1) {
                    requestItemMove(inventoryView, currentInventory.getInvenType(),
                            currentInventory.getCheckedBagIndex(), sourceIdx, targetTab,
                            bagIndex, index);
                    break;
                }
            }
        }
    }

    @Override
    public void onResumeAfterRefresh() {
        super.onResumeAfterRefresh();
        refreshInventory();
    }

    /**
     * The window manager and layout params are set up here, before any drag can begin.
     */
    @Override
    protected ViewGroup createView(LayoutInflater inflater) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.f_inventory, null);
        slotWidth = getResources().getDrawable(R.drawable.inven_slot_1)
                .getIntrinsicWidth();
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;

        inventoryFlipper = (ViewFlipper) layout.findViewById(R.id.inventory_flipper);
        bagInventory = (InventoryView) layout.findViewById(R.id.inventory_ly_bag);
        warehouseInventory = (InventoryView) layout
                .findViewById(R.id.inventory_ly_storage);

        bagInventory.setInventoryMode(0, mode);
        warehouseInventory.setInventoryMode(1, mode);
        typeRadioGroup = (RadioGroup) layout.findViewById(R.id.inventory_lay_inventype);
        // The listener must be set before check, because check fires onCheckedChanged, which fills
        // the current* fields that every drag method reads.
        typeRadioGroup.setOnCheckedChangeListener(this);

        if (bagTab) {
            typeRadioGroup.check(R.id.inventory_rad_bag);
        } else {
            typeRadioGroup.check(R.id.inventory_rad_warehouse);
        }

        return layout;
    }

    /**
     * Modes 1 and 2 only set a title. Mode 0 also adds two hidden buttons, and onCheckedChanged
     * shows the one that belongs to the chosen tab.
     */
    @Override
    protected TopTitleView configureTitle(TopTitleView title) {
        if (mode == 1) {
            title.setTitleName(R.string.auctionregist_title);
        } else if (mode == 2) {
            title.setTitleName(R.string.mailattach_title);
        } else {
            title.setTitleName(R.string.menu_inventory);
            repurchaseButton = new Button(getActivity());
            repurchaseButton.setVisibility(View.GONE);
            repurchaseButton.setBackgroundResource(R.drawable.title_repurchase_btn);
            repurchaseButton.setText(R.string.inventoryinfo_repurchsale);
            repurchaseButton.setTextAppearance(getActivity(), R.style.title_btn_red);
            repurchaseButton.setPadding(8, 0, 8, 0);
            repurchaseButton.setGravity(Gravity.CENTER);
            repurchaseButton.setOnClickListener(new ReloadClickListener(this));

            title.addRightButton(repurchaseButton);

            changeButton = new Button(getActivity());
            changeButton.setVisibility(View.GONE);
            changeButton.setText(R.string.systemui_change);
            changeButton.setTextAppearance(getActivity(), R.style.title_btn_red);
            changeButton.setPadding(8, 0, 8, 0);
            changeButton.setGravity(Gravity.CENTER);
            changeButton.setBackgroundResource(R.drawable.title_pnd_btn);
            changeButton.setOnClickListener(new ItemInfoClickListener2(this));

            title.addRightButton(changeButton);
        }

        return title;
    }

    /**
     * Only createView, configureTitle and onCheckedChanged read these values, so they take effect
     * when the view is built afterwards.
     */
    public void setTabState(int type, Boolean isBagTab) {
        mode = type;
        bagTab = isBagTab.booleanValue();
    }

    /**
     * currentBagList is switched to the new list only when the bag tab is shown, so the drop
     * handlers use the fresh bags.
     */
    @Override
    public void onBagsLoaded(SparseArray bags) {
        endDrag();
        bagInventory.setBagList(bags);
        if (currentInventory == bagInventory) {
            currentBagList = bags;
        }
    }

    /**
     * index becomes the mode (see mode's values), and the bag tab is always chosen.
     */
    public void selectBag(int index) {
        setTabState(index, true);
    }

    @Override
    public void onBagsUpdated(SparseArray bags) {
        endDrag();
        warehouseInventory.setBagList(bags);
        if (currentInventory == warehouseInventory) {
            currentBagList = bags;
        }
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
    }

    /**
     * Only the inventory that is shown has its items reset.
     */
    @Override
    public void onPause() {
        currentInventory.resetBagItems();
        super.onPause();
    }

    /**
     * This moves every shared current* field to the chosen inventory and flips to its child: 0 for
     * the bag and 1 for the warehouse.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.inventory_rad_bag:
            currentGrid = bagInventory.getInven();
            bagRadioGroup = bagInventory.getBags();
            contentLayout = bagInventory.getContent();
            bagScrollView = bagInventory.getBagscroll();
            currentBagList = bagInventory.getBagList();
            currentInventory = bagInventory;

            if (repurchaseButton != null) {
                repurchaseButton.setVisibility(View.VISIBLE);
            }

            if (changeButton != null) {
                changeButton.setVisibility(View.GONE);
            }

            inventoryFlipper.setDisplayedChild(0);
            break;
        case R.id.inventory_rad_warehouse:
            currentGrid = warehouseInventory.getInven();
            bagRadioGroup = warehouseInventory.getBags();
            contentLayout = warehouseInventory.getContent();
            bagScrollView = warehouseInventory.getBagscroll();
            currentBagList = warehouseInventory.getBagList();
            currentInventory = warehouseInventory;

            if (repurchaseButton != null) {
                repurchaseButton.setVisibility(View.GONE);
            }

            if (changeButton != null) {
                changeButton.setVisibility(View.VISIBLE);
            }

            inventoryFlipper.setDisplayedChild(1);
            break;
        }

        // Mode 2, mail attachment, wires no touch or long-click listener, so no drag can start.
        // Listeners are added to a grid once its tab is chosen.
        if (2 != mode) {
            currentGrid.setOnTouchListener(touchListener);
            currentGrid.setOnItemLongClickListener(longClickListener);
        }
    }
}
