/*
 * Hosts the fragment screens after login and owns the session around them. onCreate prepares
 * preferences, the image cache and a RequestManager that reports to this class, and shows
 * MainMenuFragment. Once attached to the window, it either goes back to login or reads the saved
 * server and character and either opens the server list or requests server state. onResume and
 * onPause send SingleIntRequest108 with 1 and 2 while an account id exists, and onAccount or
 * onOrder can force a logout that sets forceLoggedOut and returns to login. It also turns a picked
 * image into cropped, scaled profile pictures on external storage and routes Back through the
 * fragment stack.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.chat.handler.LoginTask2;
import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.handler.RequestListener;
import kr.co.melrelor.eos.mobile.chn.chat.handler.RequestManager;
import kr.co.melrelor.eos.mobile.chn.chat.handler.SilentTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.PlayerIdRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.ServerListRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest108;
import kr.co.melrelor.eos.mobile.chn.chat.request.SingleIntRequest109;
import kr.co.melrelor.eos.mobile.chn.chat.request.ThreeIntRequest;
import kr.co.melrelor.eos.mobile.chn.response.CharacterListResponse;
import kr.co.melrelor.eos.mobile.chn.response.FriendListMessage;
import kr.co.melrelor.eos.mobile.chn.response.ForceLogoutMessage;
import kr.co.melrelor.eos.mobile.chn.response.LoginResponse;
import kr.co.melrelor.eos.mobile.chn.response.PlayerIdMessage;
import kr.co.melrelor.eos.mobile.chn.response.TimeResponse2;
import kr.co.melrelor.eos.mobile.chn.data.DataManager;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ImageCache;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.ProfileCallback;
import kr.co.melrelor.eos.mobile.chn.data.ProfileManager;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;
import kr.co.melrelor.eos.mobile.chn.popup.MessagePopup;
import kr.co.melrelor.eos.mobile.chn.popup.SecondPasswordPopup;
import kr.co.melrelor.eos.mobile.chn.view.BottomControlView;
import kr.co.melrelor.eos.mobile.chn.view.CharaterChangeView;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

public class MainActivity extends FragmentActivity implements ProfileCallback,
		RequestListener {

	/**
	 * Paths under a hidden folder on external storage; profile.png receives the crop output and
	 * the large and small files hold scaled copies of it.
	 */
	public static final String storageRoot = Environment
			.getExternalStorageDirectory().getPath();
	public static final String appDirectory = storageRoot + "/tmp/.melrelor";

	public static final String profileImagePath = appDirectory + "/profile.png";
	public static final String profileLargePath = appDirectory
			+ "/profilelarge.png";
	public static final String profileSmallPath = appDirectory
			+ "/profilesmall.png";
	public static final String tempImagePath = appDirectory + "/temp.png";

	/**
	 * Filled by checkLoginState: sessionId holds the saved server name, sessionKey the saved
	 * character name, and zoneCode the saved server index sent by requestCharacterInfo.
	 */
	String sessionId;
	String sessionKey;
	int zoneCode;
	/**
	 * Set by onAccount and onOrder to stop the pause request and the automatic login in
	 * checkLoginState; onResume clears it.
	 */
	boolean forceLoggedOut = false;

	RequestManager serverConnector;

	BottomControlView bottomControl;
	private LinearLayout bottomLogo;
	private ConnectingTask loadTask;

	private PrefStore userPrefs;

	private String[] loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.error(this, "onCreate");
		userPrefs = new PrefStore(getApplicationContext());
		userPrefs.setChatFilter(true);
		ImageCache.getInstance().init(getApplicationContext());

		serverConnector = new RequestManager();
		serverConnector.setListener(this);

		setContentView(R.layout.main);
		FragmentNavigator.getInstance().addFragment(this,
				new MainMenuFragment());

		bottomControl = (BottomControlView) findViewById(R.id.main_bottom);
		bottomLogo = (LinearLayout) findViewById(R.id.main_bottomlogo);

		// When this extra is present, onAttachedToWindow goes back to login instead of checking
		// saved state; the intent built in LoadingActivity.goToMain carries no extras.
		loginInfo = getIntent().getStringArrayExtra("mainlogininfo");
		UserDataManager.getInstance().enabled = false;
	}

	@Override
	protected void onDestroy() {
		// The ConnectingTask is cancelled first, before the chat database, socket and caches it
		// may use are shut down in that order.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		Logger.error(this, "onDestroy0");
		ChatDatabase.getInstance(this).close();
		Logger.error(this, "onDestroy1");
		SocketClient.getInstance().disconnect();
		Logger.error(this, "onDestroy2");
		DataManager.getInstance().clearCaches();
		UserDataManager.getInstance().reset();
		Logger.error(this, "onDestroy3");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume: the server is sent 1 on resume and 2 on pause, but the pause
		// message is skipped after a forced logout.
		if (!forceLoggedOut && UserDataManager.getInstance().hasAccountId()) {
			SilentTask t = new SilentTask(this);
			t.execute(new SingleIntRequest108(2).build());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		forceLoggedOut = false;
		if (UserDataManager.getInstance().hasAccountId()) {
			SilentTask t = new SilentTask(this);
			t.execute(new SingleIntRequest108(1).build());
			// Also refreshes the player id on every resume; ConfigUpdateListener handles the
			// PlayerIdMessage reply.
			PacketTask t3 = new NoProgressRequest(this, this,
					new PlayerIdMessage());
			t3.setCallback(new ConfigUpdateListener(this));
			t3.execute(new PlayerIdRequest().build());
		}
	}

	private void checkLoginState() {
		zoneCode = userPrefs.getServerIndex();
		sessionId = userPrefs.getServerName();
		sessionKey = userPrefs.getCharacterName();
		// An index of -1 or an empty character name, the values clearLoginInfo writes, means no
		// saved choice, so the server list is shown.
		if (zoneCode == -1 || sessionKey.length() == 0) {
			FragmentNavigator.getInstance().replaceFragment(this,
					new ServerListFragment());
		} else {
			if (!forceLoggedOut)
				requestLogin();
		}
	}

	private void requestLogin() {
		// The ServerListRequest reply is parsed as a FriendListMessage and passed to
		// ServerStateListener.
		PacketTask t1 = new PacketTask(this, new FriendListMessage());
		t1.setCallback(new ServerStateListener(this));
		t1.execute(new ServerListRequest().build());
	}

	public void setBottomVisible(boolean value) {
		if (value) {
			bottomControl.setVisibility(View.VISIBLE);
			bottomLogo.setVisibility(View.VISIBLE);
		}
		else {
			bottomControl.setVisibility(View.GONE);
			bottomLogo.setVisibility(View.GONE);
		}
	}
	
	public void clearLoginInfo() {
		// Writes the exact "nothing saved" values that checkLoginState tests for.
		userPrefs.setCharacterName("");
		userPrefs.setServerIndex(-1);
		userPrefs.setServerName("");
	}

	public void refreshBottomControl() {
		bottomControl.reset();
	}

	public int getBottomHeight() {
		// Returns 0 before the views are found; otherwise the control's height plus the logo
		// strip's height, for example 120 + 40 = 160.
		if (bottomControl == null || bottomLogo == null)
			return 0;
		return bottomControl.getHeight() + bottomLogo.getHeight();
	}

	public void loadProfile() {
		// Loads only once: onProfileLoaded stores an empty ProductSummary even when no profile
		// comes back, so later calls skip the load.
		if (UserDataManager.getInstance().getSoulData() == null) {
			ProfileManager.getInstance().loadProfile(this,
					UserDataManager.getInstance().getAccountId(), this);
		}
	}

	public void loadCharacterData() {
		new ImageDownloadThread(this).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 return a picked image and 2 returns the crop; other codes and
		// cancelled results are ignored.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// an image was chosen; crop it into a square profile picture
			case 0:
			case 1:
				Intent c = new Intent("com.android.camera.action.CROP");
				c.setDataAndType(data.getData(), "image/*");
				// The crop activity writes into this file through EXTRA_OUTPUT, so the folder and
				// an empty file are created first; aspect 1:1 makes the result square.
				new File(appDirectory).mkdirs();
				File f = new File(profileImagePath);
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Uri u = Uri.fromFile(f);
				c.putExtra("aspectX", 1);
				c.putExtra("aspectY", 1);
				c.putExtra("scale", true);
				c.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u);
				// Code 2 brings the cropped result back into this method.
				startActivityForResult(c, 2);
				break;
			// the crop finished; store a large and a small copy
			case 2:
				try {
					FileInputStream in = new FileInputStream(
							new File(profileImagePath));
					Bitmap b = BitmapFactory.decodeStream(in);
					in.close();
					// The crop is saved as a 300x300 and a 60x60 PNG (PNG ignores the quality
					// value), then all three bitmaps are recycled.
					Bitmap v = Bitmap.createScaledBitmap(b, 300, 300, true);
					FileOutputStream out = new FileOutputStream(new File(
							profileLargePath));
					v.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					Bitmap v1 = Bitmap.createScaledBitmap(b, 60, 60, true);
					FileOutputStream out1 = new FileOutputStream(new File(
							profileSmallPath));
					v1.compress(Bitmap.CompressFormat.PNG, 100, out1);
					out1.close();
					b.recycle();
					v.recycle();
					v1.recycle();
				} catch (IOException e) {
					// After an IOException the remaining saves are skipped, but the fragment
					// refresh below still runs.
					e.printStackTrace();
				}
				// Only a CharacterInfoFragment on screen is told to reload the new picture.
				Fragment frag = FragmentNavigator.getInstance()
						.getMainFragment(this);
				if (frag instanceof CharacterInfoFragment) {
					((CharacterInfoFragment) frag).refreshProfile();
				}
				break;
			default:
				break;
			}
		}
	}

	final void logMemoryInfo() {
		ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE); 
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo(); 
		activityManager.getMemoryInfo(mi); 
		Logger.error(this, mi.availMem+":1:"+mi.threshold);
		// Logs free memory against the low-memory threshold before DataManager is initialised.
		DataManager.getInstance().init(getApplicationContext());
	}

	final void startInit() {
		loadProfile();
		loadCharacterData();
		// Kept in loadTask so onDestroy can cancel it.
		loadTask = new ConnectingTask(this);
		loadTask.execute();
	}

	final void requestCharacterInfo() {
		PacketTask t4 = new PacketTask(this, new CharacterListResponse());
		t4.setCallback(new CharacterFindListener(this));
		// Asks for the character list of the zone saved in zoneCode; CharacterFindListener handles
		// the reply.
		t4.execute(new SingleIntRequest109(zoneCode).build());
	}

	public void showCharacterError(int title, int msg) {
		MessagePopup w = new MessagePopup(this);
		// Confirming this popup runs ExitConfirmCallback.
		w.setDoneListener(new ExitConfirmCallback(this));
		w.setMessage(title, msg).hideButton().show();
	}

	public void changeCharacter(int index, int charId, String name) {
		// When selected is set, a count of 4 opens the second-password popup while a count of 5 or
		// more only logs; when it is not set, the switch request is sent directly with the current
		// selected index.
		if (UserDataManager.getInstance().selected) {
			if (5 > UserDataManager.getInstance().count) {
				SecondPasswordPopup popup = new SecondPasswordPopup(this);
				popup.setDoneListener(new LoginRetryCallback(this, name, index, charId));
				popup.bind(R.string.login_secondpwcheck, charId, index).show();
			} else {
				Logger.error(this, "changeCharacter:"+UserDataManager.getInstance().selected);
			}
		} else {
			LoginTask2 t6 = new LoginTask2(this);
			t6.setCallback(new LoginResultListener(this, name, index, charId));
			t6.execute(new ThreeIntRequest(charId, index, UserDataManager
					.getInstance().getSelectedIndex()).build());
		}
	}

	private void showToast(String msg) {
		runOnUiThread(new ToastRunnable(this, msg));
	}

	@Override
	public void onProfileLoaded(ProductSummary profile) {
		// A null profile is replaced by an empty ProductSummary, so getSoulData is no longer null
		// afterwards.
		if (profile == null)
			UserDataManager.getInstance().setSoulData(new ProductSummary());
		else
			UserDataManager.getInstance().setSoulData(profile);
	}

	@Override
	public void onAccount(LoginResponse message) {
		// Results 2 and 3, the values LoadingActivity names ALREADY_LOGGEDIN and ANOTHER_SESSION,
		// end the session; other results are ignored here.
		if (2 == message.result || 3 == message.result) {
			forceLoggedOut = true;
			showToast(getString(R.string.intro_login_overlap));
			FragmentNavigator.getInstance().backToLogin(this);
		}
	}

	@Override
	public void onPayment(TimeResponse2 message) {

	}

	@Override
	public void onOrder(ForceLogoutMessage message) {
		// Uses the same code order as LoadingActivity.onOrder, but 2000 also clears the saved
		// server and character, and every case returns to login.
		forceLoggedOut = true;
		if (2000 == message.code) {
			clearLoginInfo();
			showToast(getString(R.string.systemmessage_policyviolationplay_message));
		} else if (1001 == message.code) {
			showToast(getString(R.string.serverpage_check_message));
		} else if (message.pcSession) {
			if (message.code == 0)
				showToast(message.playerName
						+ getString(R.string.intro_logoutaspc));
			else if (1000 == message.code)
				showToast(getString(R.string.login_overlaplogin_pc));
		} else {
			showToast(getString(R.string.login_overlaplogin_mobile));
		}
		FragmentNavigator.getInstance().backToLogin(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The start-up choice between checking saved state and going back to login happens here,
		// once the window is attached.
		if (loginInfo == null)
			checkLoginState();
		else
			FragmentNavigator.getInstance().backToLogin(this);
	}

	@Override
	public void onBackPressed() {
		CharaterChangeView changer = (CharaterChangeView) this
				.findViewById(R.id.main_charaterchange);
		// Back goes through these in order: hide the character changer, handle the fragment stack,
		// and otherwise ask before exiting.
		if (changer.getVisibility() == View.VISIBLE) {
			changer.setVisibility(View.GONE);
		} else if (FragmentNavigator.getInstance().getBackStackCount(this) > 0) {
			BaseFragment f = (BaseFragment) FragmentNavigator.getInstance()
					.getMainFragment(this);
			// Back on the server list asks before logging out; on the cash shop's first page it
			// does nothing.
			if (f.getClass() == ServerListFragment.class) {
				MessagePopup popup = new MessagePopup(this);				
				popup.setDoneListener(new ExitConfirmCallbackAlt(this));
				popup.setMessage(R.string.systemmessage_backlogout_message_title, R.string.systemmessage_backlogout_message).show();
			} else if (f.getClass() == CashshopFragment.class
					&& ((CashshopFragment) f).isFirstPageSelected()) {
				// do nothing
			} else {
				// The data is read before the pop because getMainFragment afterwards returns the
				// fragment now on top, which then receives it through onDataChanged.
				Object data = f.getData();
				try {
					super.onBackPressed();
				} catch (Exception e) {
					Logger.error(this, "onBackPressed::eeeeeeeee");
				}
				if (data != null)
					((BaseFragment) FragmentNavigator.getInstance()
							.getMainFragment(this)).onDataChanged(data);
			}
		} else {
			HtmlFormatter.createDialog(this, R.string.systemui_exit, R.string.systemui_exit_message)
			.setPositiveButton(R.string.systemui_exit, new ExitDialogClickListener(this))
			.setNegativeButton(R.string.systemui_cancel, null)
			.show();
		}
	}
}
