/*
 * Drives fragment navigation for the activity whose content sits in R.id.main_content. Every
 * method casts the Context it is given, so callers must pass that activity, and the back-press
 * methods need a MainActivity. The add and replace methods skip the change when the fragment on
 * screen has the same class as the new one. They record a tag on the back stack, and the pop
 * methods use that tag to find each fragment and call setDirectBack on it before popping.
 */
package kr.co.melrelor.eos.mobile.chn.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.BaseFragment;
import kr.co.melrelor.eos.mobile.chn.app.LoadingActivity;
import kr.co.melrelor.eos.mobile.chn.app.MainActivity;
import kr.co.melrelor.eos.util.Logger;

public class FragmentNavigator {
	private static FragmentNavigator instance;
	
	private FragmentNavigator(){
		
	}
	
	/**
	 * Created on first call. The navigator keeps no other state.
	 */
	public static FragmentNavigator getInstance(){
		if(instance==null){
			instance = new FragmentNavigator();
		}
		return instance;
	}
	
	public int getBackStackCount(Context c){
		return ((FragmentActivity)c).getSupportFragmentManager().getBackStackEntryCount();		
	}
	
	public Fragment findFragmentByTag(Context c, String tag){
		return ((FragmentActivity)c).getSupportFragmentManager().findFragmentByTag(tag);	
	}
	
	public void replaceFragment(Context c, BaseFragment f){
		FragmentManager fm = ((FragmentActivity)c).getSupportFragmentManager();
		Fragment f1 = fm.findFragmentById(R.id.main_content);
		// Classes are compared, not instances, so a new fragment of the shown type is ignored. A
		// fragment must already be in main_content, because f1 is dereferenced.
		if(f1.getClass() != f.getClass()) {
			// The class name serves as both the fragment tag and the back stack name.
			String tag = f.getClass().getName();
			FragmentTransaction t = fm.beginTransaction();
			t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			t.replace(R.id.main_content, f, tag);
			t.addToBackStack(tag);
			t.commit();
		}
	}
	
	public void replaceFragmentWithTag(Context c, BaseFragment f, String tag){
		FragmentManager fm = ((FragmentActivity)c).getSupportFragmentManager();
		Fragment f1 = fm.findFragmentById(R.id.main_content);
		if(f1.getClass() != f.getClass()) {
			FragmentTransaction t = fm.beginTransaction();
			t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			t.replace(R.id.main_content, f, tag);
			t.addToBackStack(tag);
			t.commit();
		}
	}
			
	public Fragment getMainFragment(Context c){
		FragmentManager fm = ((FragmentActivity)c).getSupportFragmentManager();
		return fm.findFragmentById(R.id.main_content);
	}

	public void popBackStackTo(Context c, String tag){
		int stackCnt = getBackStackCount(c);
		Logger.error(this, "stackCnt->"+stackCnt);
		if(stackCnt == 0){
			return;
		}
		FragmentManager fm = ((FragmentActivity)c).getSupportFragmentManager();
		// Walks down from the top entry, marking and popping each entry above the one named tag.
		// With stack A, B, C and tag A, C and then B are popped. If no entry matches, all entries
		// are popped.
		for(int i = stackCnt-1; i >= 0; i--){
			FragmentManager.BackStackEntry f = fm.getBackStackEntryAt(i);
			String backName = f.getName();
			if(tag.equals(backName)){
				break;
			}
			BaseFragment fBase = (BaseFragment) fm.findFragmentByTag(backName);
			fBase.setDirectBack(true);
			((MainActivity)c).onBackPressed();
		}
	}
	
	public void addFragmentToBackStack(Context c,  BaseFragment f){
		FragmentManager fm = ((FragmentActivity)c).getSupportFragmentManager();
		Fragment f1 = fm.findFragmentById(R.id.main_content);
		if(f1.getClass() != f.getClass()) {
			String tag = f.getClass().getName();
			FragmentTransaction t = fm.beginTransaction();
			t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

			// add leaves the current fragment in the container beneath the new one.
			t.add(R.id.main_content, f, tag);
			t.addToBackStack(tag);
			t.commit();
		}
	}
	
	public void addFragmentWithTagToBackStack(Context c,  BaseFragment f, String tag){
		FragmentManager fm = ((FragmentActivity)c).getSupportFragmentManager();
		Fragment f1 = fm.findFragmentById(R.id.main_content);
		if(f1.getClass() != f.getClass()) {
			FragmentTransaction t = fm.beginTransaction();
			t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			t.add(R.id.main_content, f, tag);
			t.addToBackStack(tag);
			t.commit();
		}
	}
	
	public void goBack(Context c){
		((MainActivity)c).onBackPressed();
	}
	
	public void addFragment(Context c,  BaseFragment f){
		FragmentTransaction t = ((FragmentActivity)c).getSupportFragmentManager().beginTransaction();
		t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// No tag or back stack entry is recorded, so the pop methods cannot find this fragment.
		t.add(R.id.main_content, f);
		t.commit();
	}
	
	public void popAllBackStack(Context c){
		int stackCnt = getBackStackCount(c);
		if(stackCnt == 0){
			return;
		}
	
		FragmentManager fm = ((FragmentActivity)c).getSupportFragmentManager();
		// Marks every entry except the top one, from second-from-top down to the bottom, and
		// fm.popBackStack() runs once per entry. For stackCnt 3, entries 1 and 0 are marked and fm.popBackStack() runs
		// three times.
		for(int i = 1; i < stackCnt;i++){
			BaseFragment f = (BaseFragment) fm.findFragmentByTag(fm.getBackStackEntryAt(stackCnt - i - 1).getName());
			f.setDirectBack(true);
			fm.popBackStack();
		}
		fm.popBackStack();
	}
	
	public void backToLogin(Context c) {
		Logger.error(this, "backToLogin");
		// The onback extra is attached for LoadingActivity, and this activity finishes once that
		// activity is started.
		UserDataManager.getInstance().enabled = true;
		// LoadingActivity 로 돌아가기
		Intent intent = new Intent(c, LoadingActivity.class);
		intent.putExtra("onback", "onback");
		c.startActivity(intent);
		((Activity)c).finish();
	}
}
