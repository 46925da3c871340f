/*
 * Drives the community and chat screens on a Robolectric phone while a second character talks to
 * the game server over a raw TCP socket using the app's own packet framing. setUp gets Brienne
 * connected before Aldric logs in, and each test then walks the screens with phone.act strings and
 * checks the printed screen, the toasts or singleton data. Other runs a background reader that
 * decodes every incoming packet into a queue, and await pulls packets from it by head code, so
 * tests can check what the app actually sent. tearDown closes the chat database, the app's socket
 * and Brienne's socket before stopping the phone.
 */
package kr.co.melrelor.eos.mobile.chn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.chat.SocketClient;
import kr.co.melrelor.eos.mobile.chn.chat.handler.ChatDatabase;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ShopState;
import kr.co.melrelor.eos.mobile.chn.popup.ProfilePopup;
import kr.co.melrelor.eos.mobile.chn.view.GuildInfoView;
import kr.co.melrelor.eos.util.HtmlFormatter;

import org.iq80.snappy.Snappy;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import start.Phone;

/** Community and chat, through the screens, with Brienne (player2) connected on a second socket. */
@RunWith(RobolectricTestRunner.class)
// as the start: legacy text leaves room for one friend row only
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityJobsTest {
	private Phone phone;
	/**
	 * Connected in setUp and closed in tearDown; one test closes it early to make her go offline,
	 * and closing a socket twice has no further effect.
	 */
	private Other brienne;

	/** A second character speaking the app's framing straight to the game stand-in. */
	static class Other {
		/**
		 * Shared by the reader thread and send; closing it makes the reader's next read throw,
		 * which ends that thread.
		 */
		final Socket socket;
		/**
		 * Written by the reader thread and drained by await on the test thread, so it must be a
		 * thread-safe queue.
		 */
		final LinkedBlockingQueue<JSONObject> in = new LinkedBlockingQueue<JSONObject>();

		Other(int port) throws Exception {
			this(port, 201);
		}

		/** Signs in as player2 and enters character 201 (Brienne) or 202 (Cedric). */
		Other(int port, int character) throws Exception {
			socket = new Socket("127.0.0.1", port);
			Thread reader = new Thread(() -> {
				try (DataInputStream d = new DataInputStream(socket.getInputStream())) {
					// A packet starts with a two-byte unsigned length that counts those two bytes,
					// so a prefix of 302 is followed by 300 body bytes. The loop ends only through
					// an exception, such as the socket closing, and that exception is swallowed so
					// the thread simply stops.
					while (true) {
						byte[] b = new byte[d.readUnsignedShort() - 2];
						d.readFully(b);
						// This undoes send: MIME Base64 first, then Snappy, then UTF-8 JSON,
						// keeping only the MSG object with its HeadCode and Data.
						byte[] p = Base64.getMimeDecoder().decode(b);
						in.add(new JSONObject(new String(Snappy.uncompress(p, 0, p.length), StandardCharsets.UTF_8)).getJSONObject("MSG"));
					}
				} catch (Exception e) {
				}
			});
			// As a daemon thread, a reader still blocked on an open socket cannot keep the test
			// JVM alive.
			reader.setDaemon(true);
			reader.start();
			// Sign-in follows the server's order: the account and the encrypted password, then the
			// T1 from reply 4 echoed back with the code, then a wait for 102.
			send(3, new JSONObject().put("A1", "player2").put("P1", HtmlFormatter.encrypt("pass5678")));
			send(5, new JSONObject().put("T1", await(4).getLong("T1")).put("P1", "654321"));
			await(102);
			// This picks the character with slot 1 and second password 427. If a reply does not
			// arrive, await gives null, the next get call throws and the constructor fails.
			send(111, new JSONObject().put("I1", character).put("S1", 1).put("P1", 427));
			assertEquals(0, await(112).getInt("R1"));
		}

		void send(int head, JSONObject data) throws Exception {
			String json = new JSONObject().put("MSG", new JSONObject().put("HeadCode", head).put("Data", data)).toString();
			byte[] b = Base64.getMimeEncoder().encode(Snappy.compress(json.getBytes(StandardCharsets.UTF_8)));
			OutputStream out = socket.getOutputStream();
			// The prefix is written high byte first, and each byte cast keeps only the low 8 bits:
			// a 300-byte body gives 302, which is written as 0x01 and 0x2E.
			out.write(new byte[] { (byte) ((b.length + 2) >> 8), (byte) (b.length + 2) });
			out.write(b);
			out.flush();
		}

		/** The Data of the next packet with this head code, or null after 5 s. */
		JSONObject await(int head) throws Exception {
			// Polling in 100 ms steps means the 5 s deadline is checked at least that often, even
			// when nothing arrives.
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
				JSONObject m = in.poll(100, TimeUnit.MILLISECONDS);
				// Packets with any other head code are taken off the queue and dropped, so a later
				// await cannot see them.
				if (m != null && m.getInt("HeadCode") == head) {
					return m.getJSONObject("Data");
				}
			}
			// A null return lets a test assert that nothing was sent.
			return null;
		}

		void whisper(String to, String text) throws Exception {
			// A whisper uses head 200 with T1 2 and the receiver's name; the group test sends the
			// same head with T1 11 and a group id instead.
			send(200, new JSONObject().put("T1", 2).put("N1", to).put("C1", text).put("G1", -1));
		}
	}

	@Before
	public void setUp() throws Exception {
		phone = new Phone();
		// The first screen's popup has to be dismissed before logging in.
		phone.act("tap nvpopup_btn_done");
		// Brienne is online before Aldric's friend list loads
		brienne = new Other(phone.gamePort());
		phone.logIn("tester", "test1234", "123456", "Aldric", "");
	}

	/** What MainActivity.onDestroy does, so the next test's phone starts afresh. */
	@After
	public void tearDown() throws Exception {
		// This runs before the socket disconnect, so the chat database is closed while the
		// connection still exists.
		ChatDatabase.getInstance(phone.activity()).close();
		SocketClient.getInstance().disconnect();
		brienne.socket.close();
		phone.stop();
	}

	/** Community, Friends, the friend's profile, Whisper. */
	private String openWhisper(String name) throws Exception {
		phone.act("tap mainmenu_btn_community");
		phone.act("tap Friends");
		phone.act("tap " + name);
		phone.act("tap profilepopup_btn_whisper");
		return phone.act("show");
	}

	/** Types a line into the chat and presses the keyboard's Done. */
	private String say(String text) throws Exception {
		phone.act("type chatting_edit_chatinput " + text);
		((TextView) phone.activity().findViewById(R.id.chatting_edit_chatinput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		return phone.act("show");
	}

	/** The screen once text has arrived from the stand-in (show prints before it lets the phone run), or after 5 tries. */
	private String shown(String text) throws Exception {
		// Each show also lets the phone run, so repeating it gives packets that are on their way
		// time to reach the screen.
		String screen = phone.act("show");
		for (int i = 0; i < 5 && !screen.contains(text); i++) {
			screen = phone.act("show");
		}
		return screen;
	}

	@Test
	public void whisperReachesTheOtherAndBothLinesStayAfterReopening() throws Exception {
		openWhisper("Brienne");
		say("hello Brienne");
		// The line as Brienne receives it: C2 holds the text and N1 the sender's name.
		JSONObject got = brienne.await(201);
		assertEquals("hello Brienne", got.getString("C2"));
		assertEquals("Aldric", got.getString("N1"));
		brienne.whisper("Aldric", "hi Aldric");
		String chat = shown("hi Aldric");
		assertTrue(chat, chat.contains("r_chatitem_chat TextView \"hi Aldric\""));
		phone.act("back");
		phone.act("tap Chat");
		assertTrue(phone.act("show").contains("r_chatlistitem_txt_comment TextView \"hi Aldric\""));
		phone.act("tap Friends");
		phone.act("tap Brienne");
		phone.act("tap profilepopup_btn_whisper");
		String again = phone.act("show");
		// Both lines must be present, with Aldric's own line before the reply, which shows the
		// room kept their order after it was reopened.
		assertTrue(again.indexOf("hello Brienne") >= 0 && again.indexOf("hello Brienne") < again.indexOf("hi Aldric"));
		// deleting the room drops its lines
		phone.act("tap Leave");
		phone.act("tap nvpopup_btn_done");
		phone.act("tap Chat");
		String rooms = phone.act("show");
		assertTrue(rooms.contains("\"Chats\"") && !rooms.contains("hi Aldric") && !rooms.contains("r_chatroomitem"));
	}

	@Test
	public void inviteIntoAGroupChatTalkThereAndLeaveIt() throws Exception {
		openWhisper("Brienne");
		ChatFragment chat = (ChatFragment) FragmentNavigator.getInstance().getMainFragment(phone.activity());
		// Asking for a chat with the partner of the room already open gives a toast instead of a
		// new room.
		chat.onDataChanged("Brienne");
		assertEquals(phone.activity().getString(R.string.communityinfo_fail_nowchatting), ShadowToast.getTextOfLatestToast());
		// player2 switches to Cedric; Aldric invites him from the friends list
		Other cedric = new Other(SocketClient.serverPort, 202);
		phone.act("tap title_add_btn");
		phone.act("tap Cedric");
		// Cedric gets the member list in packet 222; its G1 is the group id used again when he
		// speaks to the group.
		JSONObject members = cedric.await(222);
		assertTrue(members.toString(), members.getJSONArray("M1").toString().contains("Aldric"));
		// Brienne, the whisper partner, went offline when player2 switched: only Cedric joins with Aldric
		String group = shown("Chatting [Cedric");
		assertTrue(group, group.contains("r_chatitem_condition_name TextView \"Cedric\"") && !group.contains("\"Brienne\""));
		say("hi all");
		assertEquals("hi all", cedric.await(201).getString("C2"));
		cedric.send(200, new JSONObject().put("T1", 11).put("C1", "hello group").put("G1", members.getInt("G1")));
		assertTrue(shown("hello group").contains("r_chatitem_chat TextView \"hello group\""));
		phone.act("tap Leave");
		phone.act("tap nvpopup_btn_done");
		// Packet 221 tells the remaining member who left.
		assertEquals("Aldric", cedric.await(221).getString("N1"));
		phone.act("tap Chat");
		assertTrue(!phone.act("show").contains("Cedric"));
		cedric.socket.close();
	}

	@Test
	public void addAFriendWithItsChecksAndUnblockFromTheBlockList() throws Exception {
		phone.act("tap mainmenu_btn_community");
		phone.act("tap title_search_btn");
		phone.act("type characterlist_edt_charactername Aldra");
		phone.act("done characterlist_edt_charactername");
		phone.act("tap characterlist_rel_findfriend");
		// This is the singleton's own list, so adding to it fills the friend list the screen
		// checks.
		ArrayList friends = UserDataManager.getInstance().getGroupList();
		int held = friends.size();
		// Repeating the first row until there are 100 entries needs at least one friend already
		// loaded.
		while (friends.size() < 100) {
			friends.add(friends.get(0));
		}
		assertTrue(phone.act("tap profilepopup_btn_friend").contains("toast \"The friend list is full.\""));
		// Only the padding rows are removed, leaving the original entries; the found row is tapped
		// again because the popup closed.
		friends.subList(held, friends.size()).clear();
		phone.act("tap characterlist_rel_findfriend");
		assertTrue(phone.act("tap profilepopup_btn_friend").contains("toast \"Aldra was added as a friend.\""));
		assertTrue(UserDataManager.getInstance().containsGroup("Aldra"));
		// the add showed Friends once; a tab picked after it stays on the way back
		phone.act("tap Chat");
		phone.act("tap title_search_btn");
		phone.act("back");
		assertTrue(phone.act("show").contains("community_list_chatlist"));
		// A popup built directly reaches addFriend without going through a screen, and its
		// refusals still show as toasts.
		ProfilePopup popup = new ProfilePopup(phone.activity());
		popup.addFriend("Brienne");
		assertTrue(phone.act("show").contains("toast \"Already a friend.\""));
		popup.addFriend("Nobody");
		assertTrue(phone.act("show").contains("toast \"Unknown character\""));

		// Brienne blocked from her profile, unblocked from the block list
		phone.act("tap title_search_btn");
		phone.act("type characterlist_edt_charactername Brienne");
		phone.act("done characterlist_edt_charactername");
		phone.act("tap characterlist_rel_findfriend");
		// The profile's report button followed by the confirm is what puts Brienne on the block
		// list.
		phone.act("tap profilepopup_btn_character1");
		phone.act("tap Profile");
		phone.act("tap profile_btn_reportreg");
		phone.act("tap nvpopup_btn_done");
		phone.act("tap Community");
		phone.act("tap Report");
		String blocked = phone.act("show");
		assertTrue(blocked, blocked.contains("r_blocklistitem_txt_name TextView \"Brienne\""));
		// a tap on the row, which holds only the name, opens nothing
		phone.act("tap r_blocklistitem_txt_name");
		assertTrue(phone.act("show").contains("r_blocklistitem_btn_unlock"));
		phone.act("tap r_blocklistitem_btn_unlock");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"Brienne was unblocked.\""));
		assertTrue(!phone.act("show").contains("r_blocklistitem_txt_name"));
		assertTrue(!UserDataManager.getInstance().getProfile().containsHistory("Brienne"));
	}

	@Test
	public void guildPageShowsInfoMembersAndSkillsAndEditsTheNotice() throws Exception {
		phone.act("tap mainmenu_btn_community");
		phone.act("tap Guild");
		phone.act("tap Dawnguard");
		String info = phone.act("show");
		// 12000 of the 50000 level 3 needs; Brienne is on a second socket
		assertTrue(info, info.contains("guildinfo_txt_guidlexp TextView \"24.0%\"") && info.contains("guildinfo_txt_guildmembercnt TextView \"2/2\""));
		phone.act("tap guildinfo_btn_commentedit");
		phone.act("type profilecomment_edit Raid badword");
		assertTrue(phone.act("tap nvpopup_btn_done").contains("toast \"The guild notice contains a forbidden word.\""));
		phone.act("type profilecomment_edit Raid on Saturday");
		phone.act("tap nvpopup_btn_done");
		assertTrue(phone.act("show").contains("guildinfo_txt_noticecontent EditText \"Raid on Saturday\""));
		// only a rank whose mask has bit 6 may edit: the master's (1) has, a member's (2) has not
		ShopState profile = UserDataManager.getInstance().getProfile();
		// Changing the rank does not redraw the view by itself, so setGuildinfo is called again to
		// hide or show the edit button.
		profile.selectedPos = 2;
		((GuildInfoView) phone.activity().findViewById(R.id.guilde_guildeinfo)).setGuildinfo(profile.shopInfo);
		assertTrue(!phone.act("show").contains("guildinfo_btn_commentedit"));
		phone.act("tap Members");
		assertTrue(shown("\"Aldric\"").contains("r_chatlistitem_txt_charctername TextView \"Aldric\""));
		phone.act("tap Skills");
		assertTrue(phone.act("show").contains("r_guildskillitem_txt_name TextView \"Experience Bonus I\""));
	}

	@Test
	public void forbiddenWordsAreMaskedInLinesSentAndReceived() throws Exception {
		openWhisper("Brienne");
		say("you badword");
		// Each letter of a banned word becomes one asterisk: "badword" has seven, and "scam" on
		// the incoming line has four.
		assertEquals("you *******", brienne.await(201).getString("C2"));
		brienne.whisper("Aldric", "no scam here");
		String chat = shown("no **** here");
		assertTrue(chat.contains("\"no **** here\"") && chat.contains("\"you *******\""));
		assertTrue(!chat.contains("badword") && !chat.contains("scam"));
	}

	@Test
	public void emptyLineSendsNothingAndAWhisperToSomeoneGoneOfflineIsRefused() throws Exception {
		openWhisper("Brienne");
		say("");
		// The full 5 s wait must pass without packet 201 before this holds.
		assertNull(brienne.await(201));
		// Closing her socket makes the server see Brienne as offline before the next line is sent.
		brienne.socket.close();
		// Joining the two screen texts keeps the toast printed by say and the offline row that
		// shows up later in one string to check.
		String refused = say("are you there") + shown("The character is offline.");
		assertTrue(refused, refused.contains("toast \"The character was not found.\"") && refused.contains("\"The character is offline.\"")
				&& refused.contains("r_chatitem_condition_name TextView \"Brienne\""));
		// the room reopened from Chat names her in its offline row
		phone.act("back");
		phone.act("tap Chat");
		phone.act("tap Brienne");
		String reopened = phone.act("show");
		assertTrue(reopened, reopened.contains("r_chatitem_condition_name TextView \"Brienne\"")
				&& !reopened.contains("r_chatitem_condition_name TextView \"\""));
		// last seen: Brienne just now, Cedric at the stand-in data's time
		phone.act("back");
		phone.act("tap Friends");
		String friends = phone.act("show");
		// The (?s) flag lets .* cross line breaks; the pattern accepts quoted text that starts
		// with digits and an h and ends in ago.
		assertTrue(friends, friends.contains("\"Under a minute ago\"") && friends.matches("(?s).*\"\\d+h[^\"]*ago\".*"));
	}
}
