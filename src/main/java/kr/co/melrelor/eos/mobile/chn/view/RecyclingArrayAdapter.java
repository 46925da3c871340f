/*
 * ArrayAdapter that keeps a weak reference to each row view it creates, so those views can later
 * be passed to HtmlFormatter.releaseView. getView records new views, and recycleViews releases
 * every recorded view. clear releases all of them before emptying the items, and remove releases
 * the view at the removed item's index. Subclasses that override getView without calling super
 * record no views.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.melrelor.eos.util.HtmlFormatter;

@SuppressWarnings("rawtypes")
public class RecyclingArrayAdapter extends ArrayAdapter {
    public RecyclingArrayAdapter(Context context, int i, List list) {
        super(context, i, list);
        recycledViews = new ArrayList();
    }
    public RecyclingArrayAdapter(Context context, int i, Object aobj[]) {
        super(context, i, aobj);
        recycledViews = new ArrayList();
    }
    public void recycleViews() {
        WeakReference weakreference;
        // A weak reference may already be cleared, in which case releaseView receives null.
        for(Iterator iterator1 = recycledViews.iterator(); iterator1.hasNext(); HtmlFormatter.releaseView((View)weakreference.get()))
            weakreference = (WeakReference)iterator1.next();
    }
    public void clear() {
        recycleViews();
        super.clear();
    }
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = super.getView(i, view, viewgroup);
        // A recycled view is already held; only a new one is added.
        if (view == null)
            recycledViews.add(new WeakReference(view1));
        return view1;
    }
    public void remove(Object obj) {
        int i = getPosition(obj);
        // Views are held in the order they were made, so an item past them has none to release.
        if (i >= 0 && i < recycledViews.size()) {
            HtmlFormatter.releaseView((View)((WeakReference)recycledViews.get(i)).get());
            recycledViews.remove(i);
        }
        super.remove(obj);
    }
    /**
     * Weak references let discarded views be garbage-collected even though this list still refers
     * to them.
     */
    private List recycledViews;
}
