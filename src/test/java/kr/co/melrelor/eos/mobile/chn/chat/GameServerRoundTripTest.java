/*
 * Runs PacketTask and SocketClient end to end against a local GameServer loaded from a JSON data
 * file. A log-in request is built, sent through PacketTask, and its decoded LoginResponse is taken
 * from the callback. One test checks the error code for a wrong password. The other checks the
 * success code, a push delivered to a registered push listener, and a send whose listener is told
 * there is no reply. SocketClient's static address and port are shared state, so setUp sets them
 * before any connection is made and tearDown disconnects the singleton.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.nio.file.Paths;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.melrelor.eos.mobile.chn.chat.handler.PacketTask;
import kr.co.melrelor.eos.mobile.chn.chat.request.StringPairRequest;
import kr.co.melrelor.eos.mobile.chn.response.LoginResponse;
import kr.co.melrelor.eos.util.HtmlFormatter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.GameServer;

/** Requests through PacketTask and SocketClient to the game server stand-in: an answer, a push and a send without reply. */
@RunWith(RobolectricTestRunner.class)
public class GameServerRoundTripTest {
	private GameServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The server answers from the data file and listens on its own port.
		server = new GameServer(Paths.get("stubs/game-data.json"));
		server.start();
		// These static fields are read when the client connects, so they must be set before the
		// first request.
		SocketClient.serverAddress = "127.0.0.1";
		SocketClient.serverPort = server.port();
		// An empty activity gives PacketTask the context it needs.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// The singleton client is disconnected so the next test opens a new connection to its own
		// server.
		SocketClient.getInstance().disconnect();
		server.stop();
	}

	private LoginResponse logIn(String id, String password) throws Exception {
		// Capacity one: only the first callback result is kept.
		final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1);
		PacketTask task = new PacketTask(activity, new LoginResponse());
		task.setCallback(new ResultCallback() {
			public void onOpen() {}
			public void onUpdate(Object result) { results.add(result); }
			// An error enqueues the string error, so the cast in the return fails and the test
			// errors instead of returning a response.
			public void onError(Object error) { results.add("error"); }
		});
		// The password is encrypted with HtmlFormatter before it goes into the request.
		task.execute(new StringPairRequest(id, HtmlFormatter.encrypt(password)).build());
		// Waits up to 200 × 50 ms = 10 s and idles the main looper each round, so callbacks posted
		// to the main thread can run.
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Returns null if no result arrived within the wait.
		return (LoginResponse) results.poll(1, TimeUnit.SECONDS);
	}

	@Test
	public void wrongPasswordIsAnsweredWithTheIdPasswordError() throws Exception {
		// 9999 is the result code expected for a wrong ID or password.
		assertEquals(9999, logIn("tester", "wrong").result);
	}

	@Test
	public void logInIsAnsweredThenPushedAndSendsWithoutReply() throws Exception {
		final BlockingQueue<JSONObject> pushes = new ArrayBlockingQueue<JSONObject>(4);
		// Registered under head code 4; the listener's own head code is 0 and is not what the push
		// is matched on.
		SocketClient.getInstance().setPushListener(new PacketListener() {
			public int getHeadCode() { return 0; }
			public void onReceive(JSONObject packet) { pushes.add(packet); }
		}, 4);
		// 0 is the success code, and the push is expected after it.
		assertEquals(0, logIn("tester", "test1234").result);
		JSONObject push = pushes.poll(10, TimeUnit.SECONDS);
		assertNotNull(push);
		assertEquals(4, push.getJSONObject("MSG").getInt("HeadCode"));

		final BlockingQueue<String> sent = new ArrayBlockingQueue<String>(1);
		// A listener with head code -1 expects no reply and is called with null, which is recorded
		// as none.
		SocketClient.getInstance().send("{\"MSG\":{\"HeadCode\":108,\"Data\":{\"S1\":1}}}", new PacketListener() {
			public int getHeadCode() { return -1; }
			public void onReceive(JSONObject packet) { sent.add(packet == null ? "none" : "reply"); }
		});
		assertEquals("none", sent.poll(1, TimeUnit.SECONDS));
	}
}
