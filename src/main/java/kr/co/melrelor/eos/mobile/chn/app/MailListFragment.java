/*
 * Shows the paged mail inbox. Each load sends a PageRequest through a PacketTask whose
 * MailListLoadCallback fills the list, the page counters, and today's send count. The current page
 * is loaded again whenever onResumeAfterRefresh runs. The left and right buttons request
 * neighbouring pages only inside 1 to totalPages. The write button opens MailSendFragment, and
 * tapping a row opens its detail through MailListItemClickListener.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.PageRequest;
import kr.co.melrelor.eos.mobile.chn.response.CharacterListMessage;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;

public class MailListFragment extends BaseFragment implements View.OnClickListener {
	
    public MailListFragment() {
	}
	
	/**
	 * These views are assigned in createView and written by MailListLoadCallback, so createView
	 * must run before any load result arrives.
	 */
	ListView listView;
	TextView pageText;
	TextView todaySendText; 
	
	/**
	 * Page numbers start at 1 and are only changed by the load callback from the reply; onClick
	 * reads them to limit paging.
	 */
	int currentPage = 1;
	int totalPages = 1;
	
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		// Before any reply this loads page 1; afterwards it loads again whichever page the last
		// reply reported.
		this.loadPage(this.currentPage);
	}
	
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.f_mail, null);
        
        viewGroup.findViewById(R.id.mail_rad_write).setOnClickListener(this);
        viewGroup.findViewById(R.id.mail_btn_left).setOnClickListener(this);
        viewGroup.findViewById(R.id.mail_btn_right).setOnClickListener(this);
        
        this.pageText = (TextView)viewGroup.findViewById(R.id.mail_txt_page);
		// A placeholder label until the first reply replaces it.
		this.pageText.setText("1 / 1");
        this.todaySendText = (TextView)viewGroup.findViewById(R.id.mail_txt_todaysend);
        
        listView = (ListView)viewGroup.findViewById(R.id.mail_ly_receivedlist);
        listView.setOnItemClickListener(new MailListItemClickListener(this));
        
        // 페이지 넘어가는 부분을 앞으로 받아오기 위해...
        View pageLayout = viewGroup.findViewById(R.id.mail_ly_page);
        // bringToFront moves the page bar to the end of its parent's drawing order so it draws
        // above the list.
        pageLayout.bringToFront();
        
		return viewGroup;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView view) {
		view.setTitleName(R.string.mailbox_title);
		
		return view;
	}
	
    
	private void loadPage(int page) {
		// The CharacterListMessage passed here is the response object type the callback later
		// casts the result to.
		PacketTask task = new PacketTask(this.getActivity(), new CharacterListMessage(), true);
		task.setCallback(new MailListLoadCallback(this));
		// currentPage is not advanced here; it changes only when a reply arrives, so a load whose
		// onError fires leaves the counters as they were.
		task.execute(new PageRequest(page).build());
	}

	private void openWriteMail() {
		FragmentNavigator.getInstance().replaceFragment(this.getActivity(), new MailSendFragment());
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.mail_rad_write:
        	this.openWriteMail();
            break;
        case R.id.mail_btn_left:
            // Example: on page 1 the left button sends nothing; on page 3 of 3 the right button
            // sends nothing.
            if (this.currentPage != 1)
                this.loadPage(this.currentPage - 1);
            break;
        case R.id.mail_btn_right:
            if (this.currentPage < this.totalPages)
                this.loadPage(this.currentPage + 1);
            break;
        default:
        	break;
        }
    }
}
