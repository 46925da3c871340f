/*
 * Lets the user type an item name, lists matching names from the local item database, and hands
 * the chosen result back before going back a page. NameSearchTextWatcher reruns the lookup on each
 * edit and stores the matches in results; startSearch (from the keyboard) or a list tap
 * (searchByName) then passes a list to setData whose first entry carries the query text. The
 * database is opened in createView and closed in onDestroy.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ItemDatabase;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.model.PriceInfo;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.KeyboardHelper;

public class NameSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Limit used by startSearch.
	 */
	final private int maxResults = 50;
	
	private EditText searchEdit;
	
	ListView resultList;
	/**
	 * Shared with NameSearchTextWatcher, which replaces it on every edit.
	 */
	ArrayList results = new ArrayList();
	/**
	 * Kept up to date by the text watcher and restored into the field on resume.
	 */
	String pendingQuery;
	ItemDatabase itemDatabase;
	
	/**
	 * Rejects one-character queries and more than 50 matches; an empty query returns an empty
	 * list, a query with matches returns them, and a query without matches only shows a toast.
	 */
	final void startSearch() {
		KeyboardHelper.getInstance(getActivity()).hideKeyboard(searchEdit);
		if(searchEdit.getText().length() == 1){
			Toast.makeText(getActivity(), R.string.saleregist_textwant_message, Toast.LENGTH_LONG).show();								
		}
		else if (results.size() > maxResults) {
			Toast.makeText(getActivity(), R.string.saleregist_overtext_message, Toast.LENGTH_LONG).show();
		} else if(searchEdit.getText().length() == 0 || (results != null && results.size() > 0)){			
		// Prepends an entry holding the typed text, e.g. "abc" with 3 matches yields 4 entries.
		if (searchEdit.getText().length() != 0 && results != null && results.size() != 0){
		PriceInfo info = new PriceInfo();
		info.currency = searchEdit.getText().toString();
		results.add(0, info); 
			}
			else{
				results = new ArrayList();				
			}
		setData((Object) results);
		FragmentNavigator.getInstance().goBack(getActivity());
     }
		else{
			Toast.makeText(getActivity(), R.string.saleregist_infobtn_noitem, Toast.LENGTH_LONG).show();	
		}
	}
	
	/**
	 * True when the query holds at least one ASCII Latin letter; such queries skip the database
	 * lookup.
	 */
	boolean containsLetters(String query){
		Pattern pattern = Pattern.compile("[a-zA-Z]");
		Matcher matcher = pattern.matcher(query);
		return matcher.find();
	}

	
	/**
	 * Builds a list headed by an entry for the tapped name, followed by every current result with
	 * exactly that name.
	 */
	private void searchByName(String name) {
		KeyboardHelper.getInstance(getActivity()).hideKeyboard(searchEdit);
		ArrayList list = new ArrayList();
		PriceInfo pi = new PriceInfo();
		pi.currency = name;
		list.add(pi);
		for(Object info : results){
			PriceInfo priceInfo = (PriceInfo)info;
			if(name.equals(priceInfo.currency))		
				list.add(priceInfo);
		}

		// More than 50 entries, i.e. over 49 matches plus the header, keeps the page open and
		// shows a warning.
		if (list.size() > 50) {
			Toast.makeText(getActivity(), R.string.saleregist_overtext_message, Toast.LENGTH_LONG).show();
			return;			
		}
		else{		
			setData((Object) list);
			FragmentNavigator.getInstance().goBack(getActivity());
		}
	}
	
	public NameSearchFragment() {
		super();
	}

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();

		// Setting the text fires the text watcher, so the result list is rebuilt for the restored
		// query.
		if (null != pendingQuery && pendingQuery.length() != 0) {
			searchEdit.setText(pendingQuery);
		}
	}

	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.f_auctionnamesearch, null);
		
		resultList = (ListView)view.findViewById(R.id.auctionnamesearch_list);
		resultList.setSelector(R.color.temp);
		resultList.setOnItemClickListener(this);
				
		searchEdit = (EditText) view.findViewById(R.id.auctionnamesearch_edt_name);
		searchEdit.addTextChangedListener(new NameSearchTextWatcher(this));

		searchEdit.setOnEditorActionListener(new NameSearchEditorListener(this));

		PrefStore store = new PrefStore(getActivity());
		// The database file, JSON source and resource version numbers come together here; the
		// database stays open until onDestroy.
		itemDatabase = new ItemDatabase(
				getActivity(), "EOSMobile_Itemdatabase_new.db",
				"MobileItemDataName.json", store.getUpdateResVer(),
				store.getUpdateResSub());
		itemDatabase.getReadableDatabase();
		return view;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView view) {
		view.setTitleName(R.string.saleregist_title_namesearch);
		Button btn = new Button(getActivity());
		btn.setBackgroundResource(R.drawable.title_btn_w132);
		btn.setTextAppearance(getActivity(), R.style.btn_red);
		btn.setText(getString(R.string.saleregist_searchstart));
		btn.setPadding(0, -4, 0, 0);
		btn.setTextColor(getResources().getColor(R.color.titlebtntext));
		btn.setOnClickListener(new SearchFieldRefreshListener(this));
		view.addRightButton(btn);
		return view;
	}
	
	public void setQuery(String query) {
		pendingQuery = query;		
	}

	@Override
	public void onDestroy() {
		if (null != itemDatabase) {
			itemDatabase.close();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View agr1, int position, long id) {
		
		Adapter adapter = (Adapter)listview.getAdapter();
		// Adapter items are the distinct name strings built by the text watcher.
		String str = (String) adapter.getItem(position);
		
		searchByName(str);	
	}
	
}
