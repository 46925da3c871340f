/*
 * Fills the summary screen from UserDataManager. createView finds every text view and writes zero
 * placeholders, onStart writes the profile values and starts the refreshes, and the
 * CounterListener callbacks rewrite individual counts whenever the manager calls them. The
 * recommendation line is set twice: once from the cached soul level in onStart, and again by
 * TotalInfoProfileListener after the quiet profile load stores new soul data. Taps on the profile,
 * inventory, mail, auction and community areas each replace this fragment with the matching
 * screen.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.CounterListener;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ProfileManager;
import kr.co.melrelor.eos.mobile.chn.data.RankedStats;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.view.CharaterInfoTextView;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

/**
 * A summary screen of character, inventory, mail, auction and friend counts. It registers as a
 * UserDataManager observer in createView, and the onDestroyView override removes it.
 */
public class TotalInfoFragment extends BaseFragment implements View.OnClickListener, CounterListener{
	
	private ImageView charaterImage;
	private CharaterInfoTextView charaterInfoView;

	/**
	 * The inven1 and inven2 pairs show "used / max" and the free count for two slot groups. They
	 * are rewritten by onCountChanged(int, int) and onSlotRemoved respectively.
	 */
	private TextView inven1UsedText;
	private TextView inven1FreeText;
	private TextView inven2UsedText;
	private TextView inven2FreeText;
    /**
     * Package-visible so TotalInfoProfileListener can rewrite it after the profile load.
     */
    TextView recommendText;
	private TextView inven3CountText;
	private TextView sellCountText;
	private TextView totalCountText;
	private TextView mobileCountText;
	private TextView onlineCountText;
	private TextView friendCountText;
	
    /**
     * Tallies entries by their min value: 4 counts as online, 2 as mobile and 3 as friend, and any
     * other value is skipped. For example, min values [4, 2, 4, 5] show 2 online, 1 mobile and 0
     * friends, and an empty list writes zeros. The cast assumes every element is an ItemBase.
     */
    private void updateCounts(ArrayList list)
    {
        int i;
        int j;
        int k;
        i = 0;
        j = 0;
        k = 0;
        for(ItemBase entry : (ArrayList<ItemBase>) list)
        {
            if(entry.min == 4)
            {
                i++;
            } else
            if(entry.min == 2)
            {
                j++;
            } else
            if(entry.min == 3)
            {
                k++;
            }
        }

        onlineCountText.setText(String.valueOf(i));
        mobileCountText.setText(String.valueOf(j));
        friendCountText.setText(String.valueOf(k));
    }
	
    @Override
    public void onStart()
    {
        super.onStart();
        ShopState shopstate = UserDataManager.getInstance().getProfile();
        charaterImage.setImageResource(HtmlFormatter.getCharacterImage(2, shopstate.mode));
        charaterInfoView.setValue(shopstate);
        // inven3 shows the profile's level2 through the totalinfo_count format, the same value
        // onCountChanged(int) rewrites later.
        inven3CountText.setText(String.format(getString(R.string.totalinfo_count), new Object[] {
            Integer.valueOf(shopstate.level2)
        }));
        // The color-wrapped string is itself a format string. The soul level is put into it, and
        // the result is parsed as HTML so the color markup renders.
        String s = HtmlFormatter.applyColor(getResources().getColor(R.color.popuptext), getString(R.string.totalinfo_profilefrontback));
        Logger.error(this, (new StringBuilder()).append(s).append(":::1").toString());
        // s2 only feeds the log line; the text view below formats s again with the same level.
        String s2 = String.format(s, new Object[] {
            Integer.valueOf(UserDataManager.getInstance().getSoulLevel())
        });
        Logger.error(this, (new StringBuilder()).append(s2).append(":::2").toString());
        
		recommendText.setText(Html.fromHtml(String.format(s, new Object[] {
				Integer.valueOf(UserDataManager.getInstance().getSoulLevel())
		})));
        
        // The quiet load reports back through TotalInfoProfileListener, which updates the
        // recommendation text once the summary arrives.
        ProfileManager.getInstance().loadProfileQuietly(UserDataManager.getInstance().getAccountId(), new TotalInfoProfileListener(this));
        UserDataManager.getInstance().getProfile().shopList.refresh(getActivity());
        UserDataManager.getInstance().getProfile().purchaseList.refresh(getActivity());
        UserDataManager.getInstance().refreshStatus(getActivity());
        UserDataManager.getInstance().loadSouls(getActivity());
        UserDataManager.getInstance().loadProfile(getActivity());
    }
    
	@Override
	protected ViewGroup createView(LayoutInflater inflater) {
		ViewGroup mainLayout = (ViewGroup)inflater.inflate(R.layout.f_totalinfo, null);
		
		// The profile's icon drawable becomes the background of the whole screen.
		mainLayout.setBackgroundDrawable(UserDataManager.getInstance().getProfile().icon);
		mainLayout.findViewById(R.id.totalinfo_rel_profile1).setOnClickListener(this);
		
		charaterImage = (ImageView) mainLayout.findViewById(R.id.totalinfo_img_charater);
		charaterInfoView = (CharaterInfoTextView) mainLayout.findViewById(R.id.totalinfo_rel_charaterinfotextlayout);

		ImageView picture = (ImageView) mainLayout.findViewById(R.id.totalinfo_img_profile);
		// The profile picture is set only when one is cached; otherwise the layout's own image
		// stays.
		if (UserDataManager.getInstance().getPicture() != null) {
			HtmlFormatter.setupProfileImage(picture);
			picture.setImageBitmap(UserDataManager.getInstance().getPicture());
		}

		mainLayout.findViewById(R.id.totalinfo_rel_profile2).setOnClickListener(this);
		
		recommendText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_recommend);

		mainLayout.findViewById(R.id.totalinfo_btn_inven1).setOnClickListener(this);
		mainLayout.findViewById(R.id.totalinfo_btn_inven2).setOnClickListener(this);
		mainLayout.findViewById(R.id.totalinfo_btn_inven3).setOnClickListener(this);
		mainLayout.findViewById(R.id.totalinfo_ly_auction).setOnClickListener(this);
		mainLayout.findViewById(R.id.totalinfo_ly_cummunity).setOnClickListener(this);

		inven1UsedText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_inven11);
		inven1FreeText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_inven12);
		inven2UsedText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_inven21);
		inven2FreeText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_inven22);
		inven3CountText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_inven31);
		sellCountText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_cntsell);
		totalCountText = (TextView) mainLayout.findViewById(R.id.totalinfo_txt_cnttotal);
		mobileCountText = (TextView) mainLayout.findViewById(R.id.totalinfo_btn_cntmobile);
		onlineCountText = (TextView) mainLayout.findViewById(R.id.totalinfo_btn_cntonline);
		friendCountText = (TextView) mainLayout.findViewById(R.id.totalinfo_btn_cntfriend);

		// These are placeholders until onStart or the callbacks replace them: the inventory fields
		// read "0 / 0" and "0" plus the usable suffix, and each formatted count starts at 0.
		inven1UsedText.setText("0 / 0");
		inven1FreeText.setText("0"+HtmlFormatter.getString(getActivity(), R.string.totalinfo_useable));
		inven2UsedText.setText("0 / 0");
		inven2FreeText.setText("0"+HtmlFormatter.getString(getActivity(), R.string.totalinfo_useable));
		inven3CountText.setText(String.format(getString(R.string.totalinfo_count), new Object[] {
                Integer.valueOf(0)
            }));
		totalCountText.setText(String.format(getString(R.string.totalinfo_count), new Object[] {
                Integer.valueOf(0)
            }));
		sellCountText.setText(String.format(getString(R.string.totalinfo_count), new Object[] {
                Integer.valueOf(0)
            }));

		// This must stay paired with removeObserver in onDestroyView, because every createView call registers
		// again.
		UserDataManager.getInstance().addObserver(this);
		
		return mainLayout;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.totalinfo_title);
		title.setBackgroundResource(R.drawable.title);
		return title;
	}

	/**
	 * Both profile areas open CharacterInfoFragment, at tab 0 or tab 2. Both inventory buttons
	 * open InventoryPage, the second one after setTabState(0, false). The community screen is
	 * added under the tag "CommunityFragment" so it can be found by that tag.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.totalinfo_rel_profile1:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new CharacterInfoFragment().setTabIndex(0));
			break;
		case R.id.totalinfo_rel_profile2:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new CharacterInfoFragment().setTabIndex(2));
			break;
		case R.id.totalinfo_btn_inven1:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new InventoryPage());
			break;
		case R.id.totalinfo_btn_inven2:
			InventoryPage fragment = new InventoryPage();
			fragment.setTabState(0, false);
			FragmentNavigator.getInstance().replaceFragment(getActivity(), fragment);
			break;
		case R.id.totalinfo_btn_inven3:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new MailListFragment());
			break;
		case R.id.totalinfo_ly_auction:
			FragmentNavigator.getInstance().replaceFragment(getActivity(), new AuctionMainFragment());
			break;
		case R.id.totalinfo_ly_cummunity:
			CommunityFragment cf = new CommunityFragment();
			cf.setType(0);
			FragmentNavigator.getInstance().replaceFragmentWithTag(getActivity(), cf, "CommunityFragment");
			break;
		}
	}

	/**
	 * The count argument is ignored; level2 is reread from the profile, matching what onStart shows.
	 */
	@Override
	public void onCountChanged(int count) {
		// The count argument is not used here; level2 is read back from the profile instead.
		inven3CountText.setText(String.format(getString(R.string.totalinfo_count), new Object[] {
                Integer.valueOf(UserDataManager.getInstance().getProfile().level2)
            }));
	}


    /**
     * Writes inventory group 1 as "cur / max" with a free count of max - cur. For example, 12 of
     * 30 shows "12 / 30" and "18" plus the usable suffix.
     */
    @Override
    public void onCountChanged(int cur, int max)
    {
        inven1UsedText.setText((new StringBuilder()).append(cur).append(" / ").append(max).toString());
        inven1FreeText.setText((new StringBuilder()).append(max - cur).append(HtmlFormatter.getString(getActivity(), R.string.totalinfo_useable)).toString());
    }


	/**
	 * The timer and index callbacks of CounterListener have no effect on this screen.
	 */
	@Override
	public void onEndTime(long time) {
	}

	@Override
	public void onElapsed(long time) {
	}

	@Override
	public void onStartTime(long time) {
	}

	@Override
	public void onDestroyView() {
		// Removing the observer before the view is torn down stops manager callbacks from writing
		// into text views of a discarded layout.
		UserDataManager.getInstance().removeObserver(this);
		super.onDestroyView();
	}

    @Override
    public void onIndexChanged(int i)
    {
    }

    @Override
    public void onMoreLoaded(ArrayList arraylist)
    {
        // The loaded list drives the online, mobile and friend tallies.
        updateCounts(arraylist);
    }

    @Override
    public void onSlotRemoved(int cur, int max)
    {
        // Uses the same arithmetic as onCountChanged(int, int), applied to inventory group 2.
        inven2UsedText.setText((new StringBuilder()).append(cur).append(" / ").append(max).toString());
        inven2FreeText.setText((new StringBuilder()).append(max - cur).append(HtmlFormatter.getString(getActivity(), R.string.totalinfo_useable)).toString());
    }

	@Override
	public void onListLoaded(ArrayList list) {
        // Counts RankedStats by rank: rank 0 goes to the total count and rank 1 to the sell count,
        // and other ranks are skipped. For example, ranks [0, 1, 0, 2] show total 2 and sell 1.
        int i = 0;
        int j = 0;
        for(RankedStats stats : (ArrayList<RankedStats>) list) {
            if(1 == stats.rank)
            {
                j++;
            } else if(stats.rank == 0)
            {
                i++;
            }
        }
		totalCountText.setText(String.format(getString(R.string.totalinfo_count), new Object[] {
                Integer.valueOf(i)
            }));
		sellCountText.setText(String.format(getString(R.string.totalinfo_count), new Object[] {
                Integer.valueOf(j)
            }));
	}

}
