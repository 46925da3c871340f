/*
 * Screen with two modes chosen by showList: 0 lists the characters for a chosen characterId, and
 * any other value shows a name search box. setSelectedCharacter switches to list mode and must run
 * before createView for the list to be requested there. A search goes through
 * SearchEditorActionListener to searchCharacter, whose CharacterInfoCallback fills findFriendView
 * and selectedInfo; tapping that row calls requestFriend. Tapping a list entry inside MainActivity
 * either enters the character directly or first sends a refresh request handled by ReloadCallback.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ItemBase;
import kr.co.melrelor.eos.mobile.chn.popup.ProfilePopup;
import kr.co.melrelor.eos.mobile.chn.popup.SecondPasswordPopup;
import kr.co.melrelor.eos.mobile.chn.chat.request.CharacterDataRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest109;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringRequest204;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfo;
import kr.co.melrelor.eos.mobile.chn.response.CharacterInfoResponse;
import kr.co.melrelor.eos.mobile.chn.response.CharacterListResponse;
import kr.co.melrelor.eos.mobile.chn.response.EmptyResponse;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.view.TopTitleView;
import kr.co.melrelor.eos.util.Logger;

public class CharacterListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    
    /**
     * Starts in search mode; setSelectedCharacter sets it to 0.
     */
    int showList = 1; // 0:List 1:Search
    private ViewGroup contentView;
    private CharacterListAdapter characterAdapter;
    /**
     * This list is shared with characterAdapter, and setCharacters refills it in place so the
     * adapter keeps the same reference.
     */
    private ArrayList characters = new ArrayList();
    /**
     * Set by setSelectedCharacter. It is sent with the list request and compared with the stored
     * server index in onItemClick.
     */
    int characterId;
    String characterName;
    private EditText nameEdit;
    private RelativeLayout editView;
    RelativeLayout findFriendView;
    TextView emptyView;
    /**
     * Filled by CharacterInfoCallback after a successful search and read by requestFriend.
     */
    ItemBase selectedInfo;
    
    /**
     * 캐릭터 리스트 요청
     */
    private void requestCharacters(){
        PacketTask pt = new PacketTask(getActivity(), new CharacterListResponse());
        pt.setCallback(new CharacterListCallback(this));
        // The request carries characterId, so it depends on setSelectedCharacter having run first.
        SingleIntRequest109 r = new SingleIntRequest109(characterId);
        pt.execute(new String[] {r.serialize()});
    }
    
    /**
     * 친구신청 화면
     */
    final void requestFriend(){
        // No dialog opens when the found character's code equals the own profile's shopName.
        // Otherwise show2 gets 11 when that code is already in a group and 22 when it is not.
        if(!UserDataManager.getInstance().getProfile().shopName.equals(selectedInfo.code)){
            ProfilePopup popup = new FriendAddDialog(this, getActivity());
            if(UserDataManager.getInstance().containsGroup(selectedInfo.code)){
                popup.show2(selectedInfo, 11).show();
            }else{
                popup.show2(selectedInfo, 22).show();
            }
        }
    }
    
    /**
     * 캐릭터 검색 요청
     * @param name String
     */
    void searchCharacter(String name){
        PacketTask pt = new PacketTask(getActivity(), new CharacterInfoResponse());
        pt.setCallback(new CharacterInfoCallback(this));
        StringRequest204 r = new StringRequest204(name);
        pt.execute(new String[] {r.serialize()});
    }
    
    /**
     * 캐릭터 접속
     * @param charId int
     */
    void enterCharacter(int charId){
        Logger.error(this, String.valueOf(UserDataManager.getInstance().selected) + "::");
        // When selected is true, a SecondPasswordPopup runs first and ConfirmCallback2 carries
        // charId onward; otherwise MainActivity switches at once.
        if(UserDataManager.getInstance().selected){ // 2차 비밀번호 인증
            SecondPasswordPopup af = new SecondPasswordPopup(getActivity());
            af.setDoneListener(new ConfirmCallback2(this, charId));
            af.bind(R.string.login_secondpwcheck, charId, characterId).show();
        }else{
            ((MainActivity)getActivity()).changeCharacter(characterId, charId, characterName);
        }
    }
    
    /**
     * Refresh 요청
     * @param charId int
     */
    private void requestCharacterDetail(int charId){
        // The refresh request carries no data; what happens with charId afterwards is left to
        // ReloadCallback.
        PacketTask pt = new LoadingTaskImpl(this, getActivity(), new EmptyResponse());
        pt.setCallback(new ReloadCallback(this, charId));
        CharacterDataRequest r = new CharacterDataRequest();
        pt.execute(new String[] {r.serialize()});
    }
    
    @Override
    protected ViewGroup createView (LayoutInflater inflater) {
        //키보드 활성화되는 경우 사용
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        contentView = (ViewGroup)inflater.inflate(R.layout.f_characterlist, null);
        
        // The height is the background drawable's intrinsic height, so the inflated layout must
        // have a background.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                contentView.getBackground().getIntrinsicHeight());
        contentView.setLayoutParams(params);
        
        ListView characterList = (ListView)contentView.findViewById(R.id.characterlist_list_characterlist);
        characterList.setSelector(R.color.temp); // do not show highlighted selector
        characterAdapter = new CharacterListAdapter(this, getActivity(), 0, characters);
        characterList.setAdapter(characterAdapter);
        characterList.setOnItemClickListener(this);
        emptyView = (TextView)contentView.findViewById(R.id.characterlist_txt_noncharacter);
        
        editView = (RelativeLayout)contentView.findViewById(R.id.characterlist_rel_edit);
        findFriendView = (RelativeLayout)contentView.findViewById(R.id.characterlist_rel_findfriend);
        findFriendView.setOnClickListener(new FindFriendClickListener(this));
        
        nameEdit = (EditText)contentView.findViewById(R.id.characterlist_edt_charactername);
        nameEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        
        // Only list mode requests data here; search mode waits for a name to be submitted.
        if (0 == showList) {
            requestCharacters();
            editView.setVisibility(View.GONE);
            
        } else {
            editView.setVisibility(View.VISIBLE);
        }
        
        return contentView;
    }
    
    @Override
    protected TopTitleView configureTitle (TopTitleView titleView) {
        if (0 == showList) { // List
            titleView.setTitleName(R.string.characterlist_title);
        } else { // Search
            titleView.setTitleName(R.string.charactersearch_title);
            
        }
        return titleView;
    }
    
    /**
     * 캐릭터 선택
     * @param charId int
     * @param charName String
     */
    public void setSelectedCharacter(int charId, String charName){
        characterId = charId;
        characterName = charName;
        showList = 0;
    }
    
    /**
     * 캐릭터 리스트 표시
     * @param list ArrayList
     */
    public void setCharacters(ArrayList list){
        // Clears, then copies, so an empty list empties the view. Each entry is cast to
        // CharacterInfo, so any other type throws ClassCastException.
        characters.clear();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            CharacterInfo info = (CharacterInfo)iterator.next();
            characters.add(info);
        }
        characterAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Class<?> c = getActivity().getClass();
        // This is an exact class match, so taps are ignored in any other activity, including
        // subclasses of MainActivity.
        if (MainActivity.class == c) {
            int result;
            // result 0 means the listed server is the current one: an account id exists and the
            // stored server index equals characterId. Example: index 3 with characterId 3 enters
            // directly, and characterId 4 refreshes first.
            if (UserDataManager.getInstance().hasAccountId()
                    && (new PrefStore(getActivity()).getServerIndex() == characterId)) {
                result = 0;
            } else {
                result = 1;
            }
            int charId = ((CharacterInfo)parent.getItemAtPosition(position)).characterId;
            if(0 == result){ // Current
                enterCharacter(charId);
            } else {
                requestCharacterDetail(charId);
            }
        }
    }
    
}
