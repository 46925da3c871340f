/*
 * Loads a selected character's data over the socket and installs it as the current profile.
 * execute fires three independent listener requests, whose results are applied on the UI thread
 * whenever they arrive. It then starts a chain of PacketTasks, server info then name list then
 * sub-data, with each success reaching onUpdate. finishLoading runs as soon as the name list
 * arrives, without waiting for sub-data, so SubDataListener later fills the already-installed
 * profile. The one progress dialog from execute covers the whole chain and is closed by
 * finishLoading, onOpen or onError.
 */
package kr.co.melrelor.eos.mobile.chn.chat.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.app.BaseFragment;
import kr.co.melrelor.eos.mobile.chn.chat.ResultCallback;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.request.ConfigRequest;
import kr.co.melrelor.eos.mobile.chn.chat.request.EmptyRequest113;
import kr.co.melrelor.eos.mobile.chn.chat.request.VersionRequest;
import kr.co.melrelor.eos.mobile.chn.response.CountMessage;
import kr.co.melrelor.eos.mobile.chn.response.FeatureRequest;
import kr.co.melrelor.eos.mobile.chn.response.NameListResponse;
import kr.co.melrelor.eos.mobile.chn.response.ServerInfoRequest;
import kr.co.melrelor.eos.mobile.chn.response.StatsMessage;
import kr.co.melrelor.eos.mobile.chn.response.TimeResponse;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.PrefStore;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.util.Logger;

public class GameLoader implements ResultCallback {
	Context context;

	private ProgressDialog progressDialog;
	private String selectedName;
	private int selectedIndex;
	/**
	 * The profile object being filled; it is taken from UserDataManager in execute and installed
	 * back in finishLoading.
	 */
	ShopState userData;
	private ResultCallback listener;

	public GameLoader(Context context) {
		this.context = context;
	}

	private void prepareRequests() {
	}

	private void requestInventory() {
		CountMessage dataRequest = new CountMessage();
		CountResponseHandler handler = new CountResponseHandler(this, dataRequest);
		SocketClient.getInstance().send(dataRequest.getCode(), handler);
	}

	private void requestStatus() {
		TimeResponse statusRequest = new TimeResponse();
		StatusResponseHandler handler = new StatusResponseHandler(this, statusRequest);
		SocketClient.getInstance().send(statusRequest.getCode(), handler);
	}

	private void requestFeatures() {
		FeatureRequest featureRequest = new FeatureRequest();
		FeatureResponseHandler handler = new FeatureResponseHandler(this, featureRequest);
		SocketClient.getInstance().send(featureRequest.getCode(), handler);
	}

	private void requestServerInfo() {
		// The request object writes into userData, and the task shows no dialog of its own.
		PacketTask task = new ServerInfoTask(this, context, new ServerInfoRequest(userData));
		task.setCallback(this);
		task.execute(new String[] { new EmptyRequest113().build() });
	}

	private void finishLoading() {
		userData.text = selectedName;

		FragmentNavigator.getInstance().popAllBackStack(context);
		BaseFragment fragment = (BaseFragment) FragmentNavigator.getInstance().getMainFragment(context);
		UserDataManager.getInstance().setViewListener(fragment);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = true;
		opt.inDither = true;

		// Paper background with the job-specific image drawn on top
		Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.paper_bg_h792, opt);
		// Decoded resource bitmaps are immutable and Canvas needs a mutable one, so drawing goes
		// to a copy.
		Bitmap mutableBitmap = bg.copy(bg.getConfig(), true);
		Canvas canvas = new Canvas(mutableBitmap);
		Bitmap jobIcon = null;

		// Modes 1 to 5 each pick a job image drawn at the top-left corner; any other mode leaves
		// the plain paper.
		switch (userData.mode) {
		case 1:
			jobIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_ro_h792, opt);
			break;
		case 2:
			jobIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_gu_h792, opt);
			break;
		case 3:
			jobIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_so_h792, opt);
			break;
		case 4:
			jobIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_wa_h792, opt);
			break;
		case 5:
			jobIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_ar_h792, opt);
			break;
		default:
			break;
		}
		if (jobIcon != null) {
			canvas.drawBitmap(jobIcon, 0, 0, new Paint());
		}
		userData.icon = new BitmapDrawable(mutableBitmap);
		// The source bitmaps are recycled after drawing; only the copy stays referenced by the
		// drawable.
		if (jobIcon != null) {
			jobIcon.recycle();
		}
		bg.recycle();

		UserDataManager userDataMgr = UserDataManager.getInstance();
		userDataMgr.setProfile(userData);
		userDataMgr.reloadGroups(false, context);
		userDataMgr.getProfile().shopList.refresh(context);

		PrefStore prefStore = new PrefStore(context);
		prefStore.setCharacterName(userData.shopName);
		prefStore.setServerIndex(selectedIndex);
		prefStore.setServerName(selectedName);

		dismissProgress();
		if (listener != null) {
			listener.onUpdate(UserDataManager.getInstance().getProfile());
		}
	}

	private void requestProfile() {
		PacketTask task = new ProfileTask(this, context, new NameListResponse());
		task.setCallback(this);
		task.execute(new String[] { new VersionRequest().build() });
	}

	private void requestSubData() {
		PacketTask task = new SubDataTask(this, context, new StatsMessage());
		// Its results go to SubDataListener rather than this object, so onUpdate never sees a
		// StatsMessage, and a sub-data failure neither closes the dialog nor reaches the listener.
		task.setCallback(new SubDataListener(this));
		task.execute(new String[] { new ConfigRequest().build() });
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// Skips dismissing for an Activity that is finishing; context is cast, so it must be
			// an Activity.
			if (!((Activity) context).isFinishing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onOpen() {
		dismissProgress();
		if (listener != null) {
			listener.onOpen();
		}
	}

	public void execute(int index, int id2, String name) {
		Logger.error(this, "execute");
		selectedIndex = index;
		selectedName = name;
		progressDialog = ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));

		userData = UserDataManager.getInstance().getProfile();
		prepareRequests();

		// These three run independently of each other and of the chain below; nothing waits for
		// them.
		requestInventory();
		requestStatus();
		requestFeatures();
		UserDataManager.getInstance().refreshStatus(context);
		// Starts the chain: ServerInfoTask success leads to onUpdate, which requests the profile
		// next.
		requestServerInfo();
	}

	@Override
	public void onUpdate(Object request) {
		// Only these two reply types advance the chain; any other object is ignored.
		if (request instanceof ServerInfoRequest) {
			// Soul keys are cleared before the name list is fetched.
			UserDataManager.getInstance().getSoulKeys().clear();
			requestProfile();
		} else if (request instanceof NameListResponse) {
			NameListResponse response = (NameListResponse) request;
			userData.history = response.names;
			requestSubData();
			// Runs right after sub-data is requested, so loading completes before the StatsMessage
			// reply arrives.
			finishLoading();
		}
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onError(Object request) {
		dismissProgress();
		if (listener != null) {
			listener.onError(request);
		}
	}
}
