/*
 * Builds a vertical panel with a title bar (bold title plus an item count) above a divider-less
 * list, and fills that list from a block-list request. requestBlockList sends a packet built from
 * a nickname through a PacketTask whose callback receives this view and the nickname. setBlockList
 * shows the entry count and installs a fresh adapter. A listener given to setOnItemClickListener
 * takes precedence: once it is set, setBlockList stops installing its default item-click listener.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringRequest214;
import kr.co.melrelor.eos.mobile.chn.response.BlockListRequest;

public class BlockListView extends LinearLayout {
	/** 타이틀 */
	private TextView titleView;
	/** 개수 */
	private TextView countView;
	/** 리스트 */
	private ListView blockList;
	/** 아이템 클릭이 설정되었는지 여부 */
	private boolean hasItemClickListener = false;
	
	public BlockListView(Context context) {
		super(context);
		initView();
	}
	
	public BlockListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// getDimension converts the dp5 resource to pixels, and the result is truncated to int; it
		// is used only as the title bar's left padding.
		int paddingLeft = (int) getResources().getDimension(R.dimen.dp5);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.paper_bg_h792);
		
		// 타이틀
		LinearLayout topLayout = new LinearLayout(getContext());
		topLayout.setBackgroundResource(R.drawable.category_bar);
		// The top padding of 2, like countView's left padding of 7, is in raw pixels, unlike the
		// density-scaled left padding.
		topLayout.setPadding(paddingLeft, 2, 0, 0);
		titleView = new TextView(getContext());
		titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titleView.setTextColor(getResources().getColor(R.color.blackbrown));
		titleView.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
		titleView.setText(R.string.charaterinfo_report);
		topLayout.addView(titleView);
		
		// 개수 표시
		countView = new TextView(getContext());
		countView.setPadding(7, 0, 0, 0);
		countView.setTypeface(countView.getTypeface(), Typeface.BOLD);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		countView.setTextColor(getResources().getColor(R.color.blackbrown));
		countView.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
		topLayout.addView(countView);
		
		addView(topLayout);
		
		// 리스트
		LinearLayout.LayoutParams listParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin comes from the dpn11 dimension resource, converted to pixels and
		// truncated.
		listParam.setMargins(0, (int) getResources().getDimension(R.dimen.dpn11), 0, 0);
		blockList = new ListView(getContext());
		blockList.setLayoutParams(listParam);
		// The cache hint and the selector both use the temp color, no divider is drawn, and a
		// fading edge length of 0 turns off edge fading.
		blockList.setCacheColorHint(getResources().getColor(R.color.temp));
		blockList.setSelector(R.color.temp);
		blockList.setDivider(null);
		blockList.setFadingEdgeLength(0);
		addView(blockList);
	}

	/**
	 * 지정한 닉네임으로 요청을 보낸다.
	 * @param nickname 게임닉네임
	 */
	final void requestBlockList(String nickname) {
		// Each call creates its own PacketTask, so repeated calls send separate requests, each
		// with a callback bound to the nickname it asked for.
		PacketTask pTask = new PacketTask(getContext(), new BlockListRequest());
		pTask.setCallback(new BlockCutCallback(this, nickname));
		pTask.execute(new StringRequest214(nickname).build());
	}

	/**
	 * 리스트 데이터를 설정한다.
	 * @param list 블록 리스트 데이터.
	 */
	public void setBlockList(ArrayList list) {
		// Wraps the size in parentheses, so a list of 3 entries shows "(3)"; list must not be
		// null, or size() throws.
		String listCnt = "(" + list.size() + ")";
		countView.setText(listCnt);
		// Each call replaces the previous adapter with a new one built over the given list.
		blockList.setAdapter(new BlockListAdapter(this, getContext(), 0, list));
		if (!hasItemClickListener) {
			// Until setOnItemClickListener is called, every setBlockList installs a new default
			// listener.
			blockList.setOnItemClickListener(new BlockListItemClickListener(this));
		}
	}
	
	/**
	 * 아이템 클릭 리스너를 설정한다.
	 * @param listener 리스너.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		blockList.setOnItemClickListener(listener);
		// Set after installing the listener so later setBlockList calls leave it in place.
		hasItemClickListener = true;
	}
}
