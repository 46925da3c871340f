/*
 * Shows one character's profile (name, last update line, recommend count, comment text and image)
 * and the buttons for editing it or for adding or removing the character from the cut history.
 * setProfile records the user id and name, then either shows a cut notice or asks ProfileManager
 * to load the profile with this view as the ProfileCallback. onProfileLoaded fills the views
 * through setValue, clears cached images and starts ProfileBitmapTask. Which buttons appear
 * depends on whether userId equals the account id. setName and setPublicSet edit the held
 * profileInfo and save it through ProfileManager.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.CharacterInfoFragment;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.AddCutRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringRequest214;
import kr.co.melrelor.eos.mobile.chn.response.BlockListRequest;
import kr.co.melrelor.eos.mobile.chn.response.ChannelIdResponse;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ImageCache;
import kr.co.melrelor.eos.mobile.chn.data.ProfileCallback;
import kr.co.melrelor.eos.mobile.chn.data.ProfileManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.popup.ProfileCommentPopup;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class ProfileView extends LinearLayout implements View.OnClickListener, ProfileCallback {

    // 최대 의견 길이
    private final int MAX_COMMENT_LENGTH = 140;

    private TextView nameText;
    /**
     * Package-private, as is profileImage, so other classes in this package can reach it; setValue
     * fills it from ProductSummary.text.
     */
    TextView lastUpdateText;
    private TextView profileText;

    private TextView recommendText;

    private TextView imageHintText;

    ImageView profileImage;

    private Button reportButton;
    private Button publicSetButton;

    /** 캐릭터 아이디 */
    String userId;

    /** 케릭터명 */
    private String characterName;

    /** 프로필 정보 */
    private ProductSummary profileInfo;

    /** 조회한 이미지 */
    Bitmap profileBitmap;

    public ProfileView(Context context) {
        super(context);
        initViews();
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates v_profile into this layout and looks up the children. The image and comment buttons
     * only need the click listener, so one local serves both. The report and public buttons stay
     * in fields because updateButtonVisibility and setValue change their text and background
     * later.
     */
    private void initViews() {
        inflate(getContext(), R.layout.v_profile, this);

        profileImage = (ImageView) findViewById(R.id.profile_img_profile);
        HtmlFormatter.setupImageView(profileImage);
        imageHintText = (TextView) findViewById(R.id.profile_img_txt);
        nameText = (TextView) findViewById(R.id.profile_txt_charactername);
        lastUpdateText = (TextView) findViewById(R.id.profile_txt_lastimgupdate);
        recommendText = (TextView) findViewById(R.id.profile_txt_recommendcnt);
        profileText = (TextView) findViewById(R.id.profile_txt_profiletxt);

        Button button = (Button) findViewById(R.id.profile_btn_imgreg);
        button.setOnClickListener(this);
        button = (Button) findViewById(R.id.profile_btn_infotxtreg);
        button.setOnClickListener(this);
        reportButton = (Button) findViewById(R.id.profile_btn_reportreg);
        reportButton.setOnClickListener(this);
        publicSetButton = (Button) findViewById(R.id.profile_btn_publicset);
        publicSetButton.setOnClickListener(this);
    }

    /**
     * Builds the confirmation for adding a cut. The title and message come from string resources,
     * with the nickname formatted into the message, and NicknameApplyCallback is the done
     * listener.
     */
    private void showCutCheckDialog(String nickname) {
        MessagePopup popup = new MessagePopup(getContext());
        popup.setDoneListener(new NicknameApplyCallback(this, nickname));

        String text = String.format(getContext().getString(R.string.charaterinfo_cutcheck_message), nickname);
        popup.setMessage(getContext().getString(R.string.charaterinfo_cutcheck_message_title), text).show();
    }

    /**
     * The owner of the profile (account id equal to userId) sees the image, comment and public
     * buttons and no report button. Anyone else sees only the report button, labelled for clearing
     * when characterName is already in the cut history and for reporting otherwise. A null userId
     * counts as someone else, since equals(null) is false.
     */
    private void updateButtonVisibility() {
        if (UserDataManager.getInstance().getAccountId().equals(userId)) {
            findViewById(R.id.profile_btn_imgreg).setVisibility(View.VISIBLE);
            findViewById(R.id.profile_btn_infotxtreg).setVisibility(View.VISIBLE);
            findViewById(R.id.profile_btn_publicset).setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        } else {
            findViewById(R.id.profile_btn_imgreg).setVisibility(View.GONE);
            findViewById(R.id.profile_btn_infotxtreg).setVisibility(View.GONE);
            findViewById(R.id.profile_btn_publicset).setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
            if (UserDataManager.getInstance().getProfile().containsHistory(characterName)) {
                reportButton.setText(R.string.charaterinfo_cutclear);
            } else {
                reportButton.setText(R.string.charaterinfo_report);

            }
        }
    }

    /**
     * Refuses once the local history holds 100 entries or more: with 99 the request is sent, with
     * 100 only the toast appears. Otherwise PacketTask runs the built AddCutRequest and
     * CutCheckCallback receives the result.
     */
    final void addCut(String nickname) {
        if (UserDataManager.getInstance().getProfile().history.size() >= 100) {
            Toast.makeText(getContext(), R.string.charaterinfo_cutover, Toast.LENGTH_LONG).show();
        } else {
            PacketTask task = new PacketTask(getContext(), new ChannelIdResponse());
            task.setCallback(new CutCheckCallback(this, nickname));
            task.execute(new AddCutRequest(nickname).build());
        }
    }

    /**
     * Same shape as showCutCheckDialog, but the message uses the clear-check strings and
     * NicknameChangeCallback handles the confirm.
     */
    private void showCutClearDialog(String nickname) {
        MessagePopup popup = new MessagePopup(getContext());
        popup.setDoneListener(new NicknameChangeCallback(this, nickname));

        String text = String.format(getContext().getString(R.string.charaterinfo_cutclearcheck_message), nickname);
        popup.setMessage(getContext().getString(R.string.charaterinfo_cutclearcheck_message_title), text).show();
    }

    /**
     * Unlike addCut there is no history size check; StringRequest214 is sent and CutClearCallback
     * handles the reply.
     */
    final void clearCut(String nickname) {
        PacketTask task = new PacketTask(getContext(), new BlockListRequest());
        task.setCallback(new CutClearCallback(this, nickname));
        task.execute(new StringRequest214(nickname).build());
    }

    /**
     * Keeps the profile for later edits. A null profile becomes an empty ProductSummary and no
     * view is touched.
     */
    private void setValue(ProductSummary profile) {
        profileInfo = profile;
        if (profileInfo == null) {
            profileInfo = new ProductSummary();
        } else {
            // When the profile's title equals the account id, the profile is also passed to
            // setSoulData.
            if (UserDataManager.getInstance().getAccountId().equals(profile.title)) {
                UserDataManager.getInstance().setSoulData(profile);
            }
            // Another user's profile with enabled false is shown blanked: empty texts, count 0,
            // the default image and the not-public hint. The user's own profile is always shown in
            // full.
            if (!UserDataManager.getInstance().getAccountId().equals(userId) && !profile.enabled) {
                lastUpdateText.setText("");
                profileText.setText("");
                recommendText.setText("0");
                profileImage.setBackgroundResource(R.drawable.profile_img_260_d);
                imageHintText.setText(R.string.charaterinfo_now_offpublicset);
                imageHintText.setVisibility(View.VISIBLE);
            } else {
                lastUpdateText.setText(profile.text);
                recommendText.setText(String.valueOf(profile.count));
                profileText.setText(profile.name);
                // The public button looks checked, with white text, when enabled, and unchecked,
                // with whitea4 text, otherwise.
                if (profile.enabled) {
                    publicSetButton.setBackgroundResource(R.drawable.tab_bottom_btn_w192_check);
                    publicSetButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    publicSetButton.setBackgroundResource(R.drawable.tab_bottom_btn_w192_uncheck);
                    publicSetButton.setTextColor(getResources().getColor(R.color.whitea4));
                }
                imageHintText.setVisibility(View.GONE);
            }
        }
    }

    public void reloadProfile() {
        ProfileManager profileManager = ProfileManager.getInstance();
        profileManager.uploadProfileAsync(getContext(), profileInfo, new ProfileLoadCallback(this));
    }

    /**
     * 프로필 명을 변경한다.
     *
     * @param name 변경할 명칭
     */
    public void setName(String name) {
        // Expects profileInfo to have been set by an earlier setValue. The new name goes into
        // profileInfo.name, which setValue shows as the comment text, and saveProfile is called
        // with this view as the callback.
        profileInfo.name = name;
        ProfileManager profileManager = ProfileManager.getInstance();
        profileManager.saveProfile(getContext(), profileInfo, this);
    }

    /**
     * {@link #userId}의 프로필 정보를 조회한다.
     */
    public void setProfile(String userId, String nickname) {
        this.userId = userId;
        this.characterName = nickname;

        nameText.setText(characterName);

        // A character in the local cut history shows a centered cut notice and the default image,
        // and its profile is never requested.
        if (UserDataManager.getInstance().getProfile().containsHistory(characterName)) {
            lastUpdateText.setText("");
            recommendText.setText("");
            profileText.setGravity(Gravity.CENTER);
            profileText.setText(R.string.charaterinfo_cutinfo);
            imageHintText.setText(R.string.charaterinfo_cutinfo);
            imageHintText.setVisibility(View.VISIBLE);
            profileImage.setBackgroundResource(R.drawable.profile_img_260_n);
        } else if (userId != null && userId.length() != 0) {
            ProfileManager profileManager = ProfileManager.getInstance();
            profileManager.loadProfile(getContext(), userId, this);
        }

        updateButtonVisibility();
    }

    @Override
    public void onProfileLoaded(ProductSummary profile) {
        setValue(profile);

        // 기존 Image Cache 정리
        Fragment fragment = FragmentNavigator.getInstance()
            .getMainFragment(getContext());

        // Cache entries are keyed by profile.title. A non-public profile loses its cached image,
        // and the CharacterInfoFragment, if it is the main fragment, clears its image. A public
        // profile of another user also loses its entry, but the fragment refreshes instead. The
        // user's own public profile keeps its cached image.
        if (!profile.enabled) {
            ImageCache.getInstance().remove(profile.title);
            if (fragment instanceof CharacterInfoFragment) {
                ((CharacterInfoFragment) fragment).clearImage();
            }
        } else if (!UserDataManager.getInstance().getAccountId().equals(userId)) {
            ImageCache.getInstance().remove(profile.title);
            if (fragment instanceof CharacterInfoFragment) {
                ((CharacterInfoFragment) fragment).refreshImage();
            }
        }

        // The bitmap is fetched for the user's own profile, or for any public profile with a
        // non-empty title; ProfileBitmapTask gets the URL from buildImageUrl(13, userId).
        if (UserDataManager.getInstance().getAccountId().equals(userId)
            || (profile != null && profile.enabled && profile.title != null && profile.title.length() != 0)) {
                new ProfileBitmapTask(this).execute(ProfileManager.getInstance().buildImageUrl(13, userId));
        }
    }

    /**
     * Same save path as setName, changing only enabled.
     */
    public void setPublicSet(boolean b) {
        profileInfo.enabled = b;

        // 정보와 함께 프로필 정보를 반영한다.
        ProfileManager profileManager = ProfileManager.getInstance();
        profileManager.saveProfile(getContext(), profileInfo, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.profile_btn_imgreg: {
            // Opens an image picker on external storage with request code 0. getContext() must be
            // an Activity, or the cast throws ClassCastException.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            ((Activity) getContext()).startActivityForResult(intent, 0);
        }
            break;
        case R.id.profile_btn_infotxtreg: {
            new EditText(getContext()).setLines(3);
            // Opens the comment editor prefilled with the current profile text and limited by
            // MAX_COMMENT_LENGTH (140), with NicknameValidator as the done listener.
            ProfileCommentPopup popup = new ProfileCommentPopup(getContext());
            popup.setDoneListener(new NicknameValidator(this));
            popup.setComment(R.string.charaterinfo_profile_regcomment,
                profileText.getText().toString(), MAX_COMMENT_LENGTH).show();
            break;
        }
        case R.id.profile_btn_publicset:
            if (profileInfo.enabled) {
                setPublicSet(false);
            } else {
                setPublicSet(true);
            }
            break;
        case R.id.profile_btn_reportreg:
            // The same history check as in updateButtonVisibility chooses between the clear dialog
            // and the add dialog.
            if (UserDataManager.getInstance().getProfile().containsHistory(characterName)) {
                showCutClearDialog(characterName);
            } else {
                showCutCheckDialog(characterName);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Releases the image when the view leaves the window. The image view's background is removed
     * and the fetched bitmap is recycled. The field is then nulled, so no later code reaches a
     * recycled bitmap.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (profileImage != null) {
            profileImage.setBackgroundDrawable(null);
        }
        if (profileBitmap != null) {
            profileBitmap.recycle();
        }

        profileBitmap = null;
    }

}
