/*
 * Base for the app's pages: it builds a shared frame with a title bar above the page's own content
 * and turns the fragment lifecycle into simpler hooks. onCreateView lets the subclass set up the
 * title through configureTitle, adds the view from createView below it, and registers the fragment
 * for user-data and profile callbacks. Those callbacks are all empty here, so subclasses override
 * only the ones they need. onCreate arms a flag that the next onResume consumes to call
 * onFirstCallAfterResume once, and each onResume then calls onResumeAfterRefresh unless
 * setDirectBack(true) is in force.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.InventoryListener;
import kr.co.melrelor.eos.mobile.chn.data.ListCallback;
import kr.co.melrelor.eos.mobile.chn.data.ProfileInfo;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.AchievementData;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public abstract class BaseFragment extends Fragment implements InventoryListener,ListCallback {
  
	private ViewGroup rootView;

	protected TopTitleView topTitleView;
	/**
	 * Set in onCreate(Bundle) and cleared by the first onResume() that follows, so onFirstCallAfterResume runs
	 * once per creation.
	 */
	private boolean firstCallPending=false;
	
	/**
	 * When true, onResume() skips onResumeAfterRefresh.
	 */
	private boolean directBack=false;
	/**
	 * Hook called from onResume on every resume unless directBack is set; the default only logs.
	 */
	public void onResumeAfterRefresh() {
		Logger.warn(this, "onResumeAffterRefresh");
	}
	/**
	 * Holder for a value a subclass stores with setData and reads back with getData. It is not
	 * written to the saved instance state, so a fragment recreated from saved state starts with
	 * null.
	 */
	private Object data;
	public Object getData() {
		return data;
	}
	

	@Override	
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.base, null);
		// Touches that reach the frame stop there (see BaseTouchListener).
		rootView.setOnTouchListener(new BaseTouchListener(this));
		// configureTitle runs before createView, so title setup cannot use fields that createView
		// assigns. It must return the title view to keep, usually the one it was given.
		topTitleView = configureTitle((TopTitleView) rootView.findViewById(R.id.base_top));
		ViewGroup root = createView(inflater);
		// A subclass may return null from createView, which leaves only the title bar.
		if (root != null) {
			rootView.addView(root);

			root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// This is registered every time the view is built. Subclasses unregister in onDestroyView(), as
		// CashshopFragment does.
		UserDataManager.getInstance().setViewListener(this);
		 UserDataManager.getInstance().getProfile().setCallback(this);
		return rootView;
		
	}

	/**
	 * Builds the page content below the title. It runs on every onCreateView, so its views are new
	 * each time the view is rebuilt.
	 */
	protected abstract ViewGroup createView(LayoutInflater inflater);

	protected abstract TopTitleView configureTitle(TopTitleView title);

	@Override
	public void onCountChanged(int id, int newCount) {}

	@Override
	public void onItemChanged(int id, ProfileInfo data) {
		
	}
	@Override
	public void onBagsLoaded(SparseArray bags) {
		
	}
	/**
	 * Empty hook; subclasses override it to react to a value handed to them, as CashshopFragment
	 * does with page numbers.
	 */
	protected void onDataChanged(Object holder) {
		
	}
	





	@Override
	public void onListLoaded(ArrayList list) {
		
	}
	@Override
	public void onItemLoaded(AchievementData d) {
	}
	@Override
	public void onDetailLoaded(ShopState d) {
		
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.warn(this, "onHiddenChanged:"+hidden);
	}
	
	@Override
	public void onSlotRemoved(int index, int slot) {
		
	}
	@Override
	public void onBagsUpdated(SparseArray bags) {
		
	}
	
	protected void setData(Object data) {
		this.data=data;
	}
	@Override
	public void onMoreLoaded(ArrayList list) {
	
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);firstCallPending=true;
		Logger.warn(this, "onCreate");
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.warn(this, "setUserVisibleHint:"+isVisibleToUser);
	}
	
	/**
	 * onResume never clears this flag: once it is set true it suppresses onResumeAfterRefresh on
	 * every later resume until it is set false again.
	 */
	public void setDirectBack(boolean b) {
		directBack=b;
		Logger.error(this, "setDirectBack::"+b);
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		Logger.warn(this, "onSaveInstanceState:"+state);
	}
	@Override
	public final void onResume() {
		super.onResume();
		Logger.warn(this, "onResume");
		// The flag is cleared only after the hook has run, and this hook comes before
		// onResumeAfterRefresh, so on the first resume after onCreate both hooks fire in that
		// order.
		if (firstCallPending)
		{
			onFirstCallAfterResume();
			firstCallPending=false;
			
		}
		Logger.error(this, "isDirectBack::"+directBack);
		if (!directBack)
		onResumeAfterRefresh();
	}
	
	@Override
	public void onDestroyView() {
		// The view tree is recycled before super.onDestroyView(); nothing may touch rootView afterwards.
		HtmlFormatter.recycleView(rootView);
		System.gc();
		super.onDestroyView();
	}
	
	/**
	 * The default only logs; CashshopFragment overrides it to initialise shop data once per
	 * creation.
	 */
	public void onFirstCallAfterResume() {
		Logger.warn(this, "onFirstCallAffterResume");
	}

	public void onShow() {
		Logger.warn(this, "onShow");
	}

	public void onHide() {
		Logger.warn(this, "onHide");
	}

	
		

}
