/*
 * Sets the item name label on the UI thread to the item's currency value, followed by
 * "(count/total)" when more than one item is made.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

class ItemMakeTextUpdater implements Runnable
{
	private final int count;
	final ItemMakePopup popup;
	
	ItemMakeTextUpdater(final ItemMakePopup popup, final int count) {
		this.popup = popup;
		this.count = count;
	}
	
	@Override
	public void run() {
		if(this.popup.count <= 1)
			this.popup.itemName.setText(this.popup.item.currency);
		else {
			// For example, count 1 with total 3 gives "value (1/3)".
			this.popup.itemName.setText(String.valueOf(this.popup.item.currency) + " (" + this.count + "/" + this.popup.count + ")");
		}
		
	}
}
