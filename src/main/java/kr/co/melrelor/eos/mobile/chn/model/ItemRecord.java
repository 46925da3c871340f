/*
 * Record of label, type, level, timestamp and size, tied at construction to the catalog it belongs
 * to.
 */
package kr.co.melrelor.eos.mobile.chn.model;

public class ItemRecord {
    public String label;
    public int type;
    public int level;
    public long timestamp;
    public int width;
    public int height;
    final ItemCatalog catalog;

    public ItemRecord(final ItemCatalog i) {
        catalog = i;
    }
}
