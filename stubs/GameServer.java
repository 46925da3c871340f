// Stand-in for the game's server: the app's socket protocol on 127.0.0.1, answering from a state seeded by stubs/game-data.json.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.iq80.snappy.Snappy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private static final Logger LOG = Logger.getLogger("GameServer");
	private static final int WAREHOUSE = 100;      // bag id of the warehouse
	private static final int PAGE = 10;            // rows per list page
	private static final int MAX_FRIENDS = 100, MAX_BLOCKS = 100, MAX_MAIL = 100, MAX_SALES = 10;
	private static final double SALE_FEE = 0.01; // kept back of a sold listing's price on settling

	interface Handler {
		void handle(Conn c, JSONObject d) throws Exception;
	}

	/** One phone: its socket and who it is signed in as. */
	final class Conn {
		final Socket socket;
		OutputStream out;
		JSONObject account, character;
		long token;
		boolean verified, motpOk;
		final List<int[]> pages = new ArrayList<>();   // {0 bag / 1 warehouse, id} listed by 401/414 and not yet asked for by 402

		Conn(Socket socket) {
			this.socket = socket;
		}
	}

	private final Path dataFile;
	private final Map<Integer, Handler> handlers = new HashMap<>();
	private final List<Conn> conns = new CopyOnWriteArrayList<>();
	private final Map<Integer, Set<String>> groups = new LinkedHashMap<>();
	private final Map<Integer, JSONObject> itemDb = new HashMap<>();
	private ServerSocket server;
	private JSONObject db;
	private final List<JSONObject> signedIn = new ArrayList<>();        // accounts past the one-time code, latest last
	private final Map<String, JSONObject> lastCharacter = new HashMap<>(); // account id -> character last entered
	private final Set<String> verified = new LinkedHashSet<>();            // accounts past the second password
	private long nextId = 100000;

	public GameServer(Path dataFile) {
		this.dataFile = dataFile;
		// section 1: start, login and session
		on(3, this::login); on(5, this::motp); on(104, this::serverList); on(109, this::characterList);
		on(117, (c, d) -> reply(c, 118, new JSONObject())); on(111, this::enter); on(113, this::serverInfo);
		on(727, this::soulCount); on(728, this::soulCountOrGive); on(403, this::serverTime); on(404, this::serverTime);
		on(607, this::feature); on(608, this::feature); on(210, this::nameList); on(122, this::stats);
		on(108, this::presence); on(722, this::playerId);
		// section 2: summary, character, block
		on(310, this::mailCount); on(202, this::friends); on(503, this::mySales); on(115, this::ownEquipment);
		on(208, this::otherCharacter); on(120, this::achievements); on(204, this::findCharacter);
		on(212, this::block); on(214, this::unblock);
		// section 3: inventory and warehouse
		on(400, this::bags); on(402, this::bagItems); on(413, this::warehouse); on(405, this::move);
		on(409, this::divide); on(407, this::sell); on(411, this::buyBack); on(415, this::deposit); on(417, this::withdraw);
		// section 4: auction
		on(499, this::saleInfo); on(507, this::register); on(518, this::search); on(505, this::buy);
		on(511, this::settleAll); on(509, this::settleOne); on(513, this::cancelSale); on(515, this::takeBackAll);
		// section 5: mail
		on(300, this::mailList); on(302, this::mailRead); on(306, this::mailTake); on(308, this::mailDelete); on(304, this::mailSend);
		// section 6: community and chat
		on(200, this::chat); on(216, this::groupInvite); on(218, this::groupLeave); on(206, this::addFriend);
		on(600, this::guild); on(602, this::guildMembers); on(606, this::guildNotice);
		// section 8: crafting
		on(902, this::recipes); on(906, this::craft); on(422, this::buyMaterial); on(424, this::itemNames);
		on(908, this::learn); on(904, this::skillDetail); on(919, this::extractList); on(916, this::extract);
		// section 7: cash shop
		// 1101 P1 the points, E1 points per soul; 701 S1 the soul, E1 shop open (R1 the first page of racks), E2 0
		on(1100, (c, d) -> reply(c, 1101, o("P1", ch(c).getInt("points"), "E1", 1)));
		on(700, (c, d) -> reply(c, 701, o("S1", ch(c).getInt("soul"), "E1", true, "E2", false, "R1", shopPageData(0, 0, 1))));
		on(702, this::shopPage); on(708, this::shopBuy); on(718, this::shopGift); on(714, this::presents);
		on(734, this::presentDetail); on(726, this::presentDetail2); on(736, (c, d) -> presentReceive(c, 736, d));
		on(738, (c, d) -> presentReceive(c, 738, d)); on(740, this::presentDelete); on(752, this::storage); on(754, this::storageMove);
		on(760, this::storageDelete); on(710, this::history); on(712, this::historyDetail); on(1102, this::charge);
	}

	private void on(int code, Handler h) {
		handlers.put(code, h);
	}

	// ---- lifecycle

	public void start() throws IOException {
		try {
			db = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
			// the app's item database (the web host's patch file), for names, prices and stack sizes
			Path items = dataFile.resolveSibling("web").resolve("MobileItemDataName.json");
			if (Files.exists(items)) {
				JSONArray root = new JSONObject(new String(Files.readAllBytes(items), StandardCharsets.UTF_8)).getJSONArray("root");
				for (int i = 0; i < root.length(); i++) {
					itemDb.put(root.getJSONObject(i).getInt("ID"), root.getJSONObject(i));
				}
			}
		} catch (JSONException e) {
			throw new IOException("bad data file " + dataFile, e);
		}
		server = new ServerSocket();
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
		Thread accept = new Thread(this::acceptLoop, "GameServer-accept");
		accept.setDaemon(true);
		accept.start();
		LOG.info("game stand-in on 127.0.0.1:" + port());
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() {
		try {
			if (server != null) server.close();
		} catch (IOException e) {
			LOG.fine(e.toString());
		}
		for (Conn c : conns) close(c);
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Conn c = new Conn(server.accept());
				c.out = c.socket.getOutputStream();
				conns.add(c);
				Thread t = new Thread(() -> serve(c), "GameServer-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!server.isClosed()) LOG.warning("accept: " + e);
			}
		}
	}

	private void serve(Conn c) {
		try (DataInputStream in = new DataInputStream(c.socket.getInputStream())) {
			while (true) {
				int size = in.readUnsignedShort();   // big-endian, counts its own two bytes
				byte[] body = new byte[size - 2];
				in.readFully(body);
				byte[] packed = Base64.getMimeDecoder().decode(body);
				JSONObject msg = new JSONObject(new String(Snappy.uncompress(packed, 0, packed.length), StandardCharsets.UTF_8))
						.getJSONObject("MSG");
				int head = msg.getInt("HeadCode");
				JSONObject data = msg.optJSONObject("Data");
				Handler h = handlers.get(head);
				LOG.fine("<- " + head + " " + data);
				if (h == null) {
					LOG.warning("no handler for head code " + head);
					continue;
				}
				synchronized (this) {
					try {
						if (c.account == null && head != 3 && head != 5) resume(c);
						h.handle(c, data == null ? new JSONObject() : data);
					} catch (Exception e) {
						LOG.warning("head code " + head + " " + data + ": " + e);
					}
				}
			}
		} catch (Exception e) {
			if (!c.socket.isClosed()) LOG.fine("connection ends: " + e);
		} finally {
			synchronized (this) {
				conns.remove(c);
				close(c);
				try {
					if (c.character != null) c.character.put("lastSeen", now());
					if (c.character != null) leaveAllGroups(c, c.character.getString("name"));
				} catch (JSONException e) {
					LOG.fine(e.toString());
				}
			}
		}
	}

	private void close(Conn c) {
		try {
			c.socket.close();
		} catch (IOException e) {
			LOG.fine(e.toString());
		}
	}

	// The app drops and reopens its socket between screens: a fresh connection carries on as the latest sign-in
	// that has no live connection (else the latest), with the character it entered last.
	private void resume(Conn c) throws JSONException {
		if (signedIn.isEmpty()) return;
		JSONObject pick = signedIn.get(signedIn.size() - 1);
		for (int i = signedIn.size() - 1; i >= 0; i--) {
			boolean live = false;
			for (Conn o : conns) if (o != c && o.account == signedIn.get(i)) live = true;
			if (!live) { pick = signedIn.get(i); break; }
		}
		c.account = pick;
		c.motpOk = true;
		c.verified = verified.contains(pick.getString("id"));
		JSONObject chr = lastCharacter.get(pick.getString("id"));
		if (chr != null && online(chr.getString("name")) == null) c.character = chr;
	}

	// ---- framing: two-byte big-endian size (body + 2), then Base64 (76-char lines, trailing newline) of Snappy of the JSON

	private void send(Conn c, int head, Object data) {
		try {
			String json = new JSONObject().put("MSG", new JSONObject().put("HeadCode", head).put("Data", data)).toString();
			byte[] packed = Snappy.compress(json.getBytes(StandardCharsets.UTF_8));
			String b64 = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(packed) + "\n";
			byte[] body = b64.getBytes(StandardCharsets.US_ASCII);
			if (body.length + 2 > Short.MAX_VALUE) LOG.warning("reply " + head + " too large: " + body.length);
			byte[] frame = new byte[body.length + 2];
			frame[0] = (byte) ((body.length + 2) >> 8);
			frame[1] = (byte) (body.length + 2);
			System.arraycopy(body, 0, frame, 2, body.length);
			synchronized (c) {
				c.out.write(frame);
				c.out.flush();
			}
			LOG.fine("-> " + head + " " + json);
		} catch (IOException | JSONException e) {
			LOG.fine("send " + head + ": " + e);
		}
	}

	private void reply(Conn c, int head, Object data) {
		send(c, head, head == 303 || head == 601 || head == 608 ? encoded(data) : data);
	}

	// 303, 601 and 608 go out with each string value URL-encoded (UTF-8), as HtmlFormatter.decode reads them
	private static Object encoded(Object v) {
		if (v instanceof String) return URLEncoder.encode((String) v, StandardCharsets.UTF_8);
		try {
			if (v instanceof JSONArray) {
				JSONArray a = new JSONArray();
				for (int i = 0; i < ((JSONArray) v).length(); i++) a.put(encoded(((JSONArray) v).get(i)));
				return a;
			}
			if (!(v instanceof JSONObject)) return v;
			JSONObject j = new JSONObject();
			for (Iterator<String> k = ((JSONObject) v).keys(); k.hasNext();) {
				String key = k.next();
				j.put(key, encoded(((JSONObject) v).get(key)));
			}
			return j;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	// ---- JSON and state helpers

	private static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return j;
	}

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	private static void remove(JSONArray a, JSONObject e) throws JSONException {
		for (int i = 0; i < a.length(); i++) if (a.opt(i) == e) { a.remove(i); return; }
	}

	private static boolean removeName(JSONArray a, String name) throws JSONException {
		for (int i = 0; i < a.length(); i++) if (name.equalsIgnoreCase(a.optString(i))) { a.remove(i); return true; }
		return false;
	}

	private static boolean hasName(JSONArray a, String name) throws JSONException {
		for (int i = 0; a != null && i < a.length(); i++) if (name.equalsIgnoreCase(a.optString(i))) return true;
		return false;
	}

	private JSONObject ch(Conn c) throws JSONException {
		if (c.character == null) throw new IllegalStateException("no character entered");
		return c.character;
	}

	private JSONObject character(String name) throws JSONException {
		for (JSONObject x : list(db.getJSONArray("characters"))) if (x.getString("name").equalsIgnoreCase(name == null ? "" : name)) return x;
		return null;
	}

	private JSONObject characterById(int id) throws JSONException {
		for (JSONObject x : list(db.getJSONArray("characters"))) if (x.getInt("id") == id) return x;
		return null;
	}

	private Conn online(String name) throws JSONException {
		for (Conn c : conns) if (c.character != null && c.character.getString("name").equalsIgnoreCase(name)) return c;
		return null;
	}

	private int state(String name) throws JSONException {
		Conn c = online(name);
		return c == null ? 1 : 2;   // 1 logged out, 2 on the phone (TotalInfoFragment's mobile count)
	}

	private JSONObject guildOf(JSONObject chr) throws JSONException {
		for (JSONObject g : list(db.getJSONArray("guilds"))) if (g.getString("name").equals(chr.optString("guild"))) return g;
		return null;
	}

	private synchronized long newId() {
		return ++nextId;
	}

	private static final int PRESENT_DAYS = 30;                // days a present is kept

	private static long secondsSince(String time) {
		try {
			return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime()) / 1000;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	private static int daysSince(String date) {
		try {
			long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
			return (int) Math.max(0, (System.currentTimeMillis() - t) / 86400000L);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String sha256(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private int price(int item) throws JSONException {
		JSONObject e = itemDb.get(item);
		return e == null ? 100 : e.optInt("Price", 100);
	}

	private int maxStack(int item) throws JSONException {
		JSONObject e = itemDb.get(item);
		return e == null ? 99 : Math.max(1, e.optInt("MaxStack", 99));
	}

	private String itemName(int item) throws JSONException {
		JSONObject e = itemDb.get(item);
		return e == null ? "Item " + item : e.optString("LocalName", "Item " + item);
	}

	private int grade(int item) throws JSONException {
		JSONObject e = itemDb.get(item);
		return e == null ? 1 : e.optInt("Grade", 1);
	}

	/**
	 * An item as ProfileInfo.fromJson reads it: ID01 serial (sent back as the item's key, e.g. in 411), ID02 and IA01 item id,
	 * ID03 count, ID04 icon, ID05 grade, ID10 name, ID13 level, ID44 slot in its bag, IA74 stack size; BG01 the bag (extra);
	 * IA22 sellable (a price), IA23 auctionable and IA24 attachable (CanTrade), as the item's data has them;
	 * IA66 the socket's gem kind (0 Bloodstone .. 6, -1 no socket) and IA65 the gem set in it, as the item's data has them.
	 */
	private JSONObject itemJson(JSONObject it, int bag) throws JSONException {
		int id = it.getInt("item");
		JSONObject e = itemDb.get(id);
		// ID01 is the item id the app searches the auction by, IA03 the name it shows, ID33 the shop's price per piece
		return o("ID01", id, "ID02", id, "ID03", it.getInt("count"), "ID04", e == null ? id : e.optInt("IconID", id),
				"ID05", grade(id), "ID10", itemName(id), "ID13", e == null ? 1 : e.optInt("Level", 1), "ID33", sellPrice(id), "ID44", it.optInt("slot"),
				"IA01", id, "IA03", itemName(id), "IA74", maxStack(id), "BG01", bag, "IA66", it.optInt("socket", -1), "IA65", it.optString("gem"),
				"IA22", e != null && e.optInt("Price") > 0, "IA23", e != null && e.optBoolean("CanTrade"), "IA24", e != null && e.optBoolean("CanTrade"));
	}

	private long sellPrice(int item) throws JSONException {
		return Math.max(1, price(item) / 4);
	}

	// bags: id 0.. are the bags, WAREHOUSE the warehouse
	private JSONObject bag(JSONObject chr, int id) throws JSONException {
		if (id == WAREHOUSE) return chr.getJSONObject("warehouse");
		for (JSONObject b : list(chr.getJSONArray("bags"))) if (b.getInt("id") == id) return b;
		return null;
	}

	private JSONObject at(JSONObject bag, int slot) throws JSONException {
		for (JSONObject it : list(bag.getJSONArray("items"))) if (it.getInt("slot") == slot) return it;
		return null;
	}

	private int freeSlot(JSONObject bag) throws JSONException {
		for (int s = 0; s < bag.getInt("size"); s++) if (at(bag, s) == null) return s;
		return -1;
	}

	/** Puts count of item into the bags (stacking first); false, and nothing changed, when they are full. */
	private boolean give(JSONObject chr, int item, int count) throws JSONException {
		int left = count;
		for (JSONObject b : list(chr.getJSONArray("bags"))) {
			for (JSONObject it : list(b.getJSONArray("items"))) {
				if (it.getInt("item") == item) left -= Math.max(0, maxStack(item) - it.getInt("count"));
			}
			for (int s = 0; s < b.getInt("size"); s++) if (at(b, s) == null) left -= maxStack(item);
		}
		if (left > 0) return false;
		left = count;
		for (JSONObject b : list(chr.getJSONArray("bags"))) {
			for (JSONObject it : list(b.getJSONArray("items"))) {
				if (left > 0 && it.getInt("item") == item) {
					int add = Math.min(left, maxStack(item) - it.getInt("count"));
					if (add > 0) { it.put("count", it.getInt("count") + add); left -= add; }
				}
			}
			for (int s; left > 0 && (s = freeSlot(b)) >= 0;) {
				int add = Math.min(left, maxStack(item));
				b.getJSONArray("items").put(o("serial", newId(), "item", item, "count", add, "slot", s));
				left -= add;
			}
		}
		return true;
	}

	private int countOf(JSONObject chr, int item) throws JSONException {
		int n = 0;
		for (JSONObject b : list(chr.getJSONArray("bags"))) for (JSONObject it : list(b.getJSONArray("items"))) if (it.getInt("item") == item) n += it.getInt("count");
		return n;
	}

	private void take(JSONObject chr, int item, int count) throws JSONException {
		for (JSONObject b : list(chr.getJSONArray("bags"))) {
			for (JSONObject it : list(b.getJSONArray("items"))) {
				if (count > 0 && it.getInt("item") == item) {
					int n = Math.min(count, it.getInt("count"));
					count -= n;
					if (n == it.getInt("count")) remove(b.getJSONArray("items"), it); else it.put("count", it.getInt("count") - n);
				}
			}
		}
	}

	private void money(JSONObject chr, long delta) throws JSONException {
		chr.put("money", chr.getLong("money") + delta);
	}

	// ---- 1 start, login and session

	private JSONObject account(String id) throws JSONException {
		for (JSONObject a : list(db.getJSONArray("accounts"))) if (a.getString("id").equalsIgnoreCase(id)) return a;
		return null;
	}

	private JSONObject loginData(Conn c, int result) throws JSONException {
		JSONObject a = c.account;
		return o("R1", result, "I1", a != null && a.optString("secondPassword").length() > 0 && !c.verified,
				"F1", a == null ? 0 : a.optInt("failures"), "A1", a == null ? "" : a.getString("id"), "E1", a == null ? "" : a.getString("id"));
	}

	// 3: A1 id, P1 HtmlFormatter.encrypt(password) -> 102; then push 4 carrying the token the one-time code comes back with
	private void login(Conn c, JSONObject d) throws JSONException {
		JSONObject a = account(d.optString("A1"));
		if (a == null || !sha256(a.getString("password")).equals(d.optString("P1"))) {
			reply(c, 102, o("R1", 9999, "I1", false, "F1", 0, "A1", "", "E1", ""));
			return;
		}
		for (Conn other : conns) {
			if (other != c && other.account == a) {
				send(other, 119, o("C1", 0, "P1", false, "N1", other.character == null ? "" : other.character.getString("name")));
				other.account = null;
				other.character = null;
			}
		}
		c.account = a;
		c.character = null;
		c.motpOk = false;
		c.verified = false;
		c.token = System.currentTimeMillis() / 1000;
		reply(c, 102, loginData(c, 0));
		send(c, 4, o("T1", c.token));
	}

	// 5: T1 token, P1 one-time code. Right: push 102 (onAccount). Wrong: 6 with N1 true and a new token in T1.
	private void motp(Conn c, JSONObject d) throws JSONException {
		if (c.account == null) {
			reply(c, 6, o("E1", 1, "N1", false, "T1", 0));
			return;
		}
		if (c.account.getString("motp").equals(d.optString("P1"))) {
			c.motpOk = true;
			signedIn.remove(c.account);
			signedIn.add(c.account);
			verified.remove(c.account.getString("id"));
			send(c, 102, loginData(c, 0));
		} else {
			c.token++;
			reply(c, 6, o("E1", 1, "N1", true, "T1", c.token));
		}
	}

	// 104 -> 105: N1 server name, S1 server code, C1 the account's characters there, S5 state (4 = maintenance)
	private void serverList(Conn c, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject s : list(db.getJSONArray("servers"))) {
			int n = 0;
			for (JSONObject x : list(db.getJSONArray("characters"))) if (mine(c, x) && x.getInt("server") == s.getInt("code")) n++;
			out.put(o("N1", s.getString("name"), "S1", s.getInt("code"), "S4", 0, "C1", n, "S5", s.getInt("state"), "M1", ""));
		}
		reply(c, 105, out);
	}

	private boolean mine(Conn c, JSONObject chr) throws JSONException {
		return c.account != null && chr.getString("account").equals(c.account.getString("id"));
	}

	private static int firstInt(JSONObject d, String key) throws JSONException {
		if (d.has(key)) return d.optInt(key);
		for (java.util.Iterator<String> k = d.keys(); k.hasNext();) {
			Object v = d.opt(k.next());
			if (v instanceof Number) return ((Number) v).intValue();
		}
		return 0;
	}

	// 109 S1 server code -> 110: I1 id, N1 name, L1 level, J1 job
	private void characterList(Conn c, JSONObject d) throws JSONException {
		int server = firstInt(d, "S1");
		JSONArray out = new JSONArray();
		for (JSONObject x : list(db.getJSONArray("characters"))) {
			if (mine(c, x) && x.getInt("server") == server) out.put(o("I1", x.getInt("id"), "N1", x.getString("name"), "L1", x.getInt("level"), "J1", x.getInt("job")));
		}
		reply(c, 110, out);
	}

	// 111 I1 character, S1 server, P1 second password (digits as a number) -> 112 R1: 0 in, 1 no such character, 100 wrong second password (F1 failures)
	private void enter(Conn c, JSONObject d) throws JSONException {
		JSONObject chr = characterById(d.optInt("I1"));
		if (chr == null || !mine(c, chr)) {
			reply(c, 112, o("R1", 1, "F1", 0));
			return;
		}
		String second = c.account.optString("secondPassword");
		if (second.length() > 0 && !c.verified) {
			if (d.has("P1") && d.optInt("P1", -1) == Integer.parseInt(second)) {
				c.verified = true;
				verified.add(c.account.getString("id"));
				c.account.put("failures", 0);
			} else {
				c.account.put("failures", c.account.optInt("failures") + 1);
				reply(c, 112, o("R1", 100, "F1", c.account.optInt("failures")));
				return;
			}
		}
		Conn other = online(chr.getString("name"));
		if (other != null && other != c) {
			send(other, 119, o("C1", 0, "P1", false, "N1", chr.getString("name")));
			other.character = null;
		}
		if (c.character != null && c.character != chr) leaveAllGroups(c, c.character.getString("name"));
		c.character = chr;
		lastCharacter.put(c.account.getString("id"), chr);
		saleInfo(c, d); // pushed before 112: RequestManager.start takes the auction status from it on entering
		reply(c, 112, o("R1", 0, "F1", 0));
	}

	// 113 -> 114 ServerInfoRequest: N1 name, G1 guild, J1 job, L1 level, T1 money, T2 title, H/C/E/D/A/B stats from level,
	// S1 the pro skills (P1 skill, T1 grade, T2 skill points)
	private void serverInfo(Conn c, JSONObject d) throws JSONException {
		reply(c, 114, characterJson(ch(c)));
	}

	private JSONObject characterJson(JSONObject x) throws JSONException {
		int lv = x.getInt("level");
		JSONArray skills = new JSONArray();
		for (JSONObject k : list(x.getJSONArray("proSkills"))) skills.put(o("P1", k.getInt("skill"), "T1", k.getInt("level"), "T2", k.optInt("exp")));
		return o("N1", x.getString("name"), "G1", x.optString("guild"), "J1", x.getInt("job"), "L1", lv,
				"T1", x.getLong("money"), "T2", x.optInt("title"), "H1", 100 + lv * 40, "H2", 100 + lv * 40,
				"C1", 50 + lv * 10, "C2", 50 + lv * 10, "F1", 100, "E1", 100, "E2", 100, "R1", lv, "R2", lv / 2,
				"P1", lv * 12, "D1", lv * 5, "D2", lv * 3, "D3", lv, "D4", lv * 4, "D5", lv * 2, "D6", lv, "D7", lv / 2,
				"D8", lv / 3, "D9", lv / 3, "A1", lv / 5, "A2", lv / 5, "A4", lv / 5, "B1", lv / 4, "B2", lv / 4, "B3", lv / 4, "B4", lv / 4,
				"S1", skills);
	}

	// CountMessage 728 S1: the soul (cash) balance, also pushed after each purchase and charge
	private void soulCount(Conn c, JSONObject d) throws JSONException {
		reply(c, 728, o("S1", ch(c).getInt("soul")));
	}

	// 728 is both GameLoader's count request (no data) and GiveItemRequest (T1, M1, R1)
	private void soulCountOrGive(Conn c, JSONObject d) throws JSONException {
		if (d.has("R1")) shopGive(c, d); else soulCount(c, d);
	}

	// 403 -> 404 TimeResponse M1: the character's money, which the app shows (profile startTime); pushed again after each change
	private void serverTime(Conn c, JSONObject d) throws JSONException {
		reply(c, 404, o("M1", ch(c).getLong("money")));
	}

	// 608 FeatureRequest: N1 guild name, N2 guild notice, N3 guild master
	private void feature(Conn c, JSONObject d) throws JSONException {
		JSONObject g = guildOf(ch(c));
		reply(c, 608, o("N1", g == null ? "" : g.getString("name"), "N2", g == null ? "" : g.optString("notice"), "N3", g == null ? "" : g.optString("master")));
	}

	// 210 -> 211: the blocked names (the profile's history: the block list, checked before whisper and mail)
	private void nameList(Conn c, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray f = ch(c).getJSONArray("blocks");
		for (int i = 0; i < f.length(); i++) out.put(o("N1", f.getString(i)));
		reply(c, 211, out);
	}

	// 122 -> 123 StatsMessage: D1 money, D2 warehouse money, G1 soul, G2 points, A1 pro-skill points, A2 level, P/T mail counts
	private void stats(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		int[] mail = mailCounts(x);
		reply(c, 123, o("D1", x.getLong("money"), "D2", x.getJSONObject("warehouse").getLong("money"), "G1", x.getInt("soul"),
				"G2", x.getInt("points"), "A1", x.optInt("proPoints"), "A2", x.getInt("level"), "P1", mail[0], "P2", mail[1], "T1", 0, "T2", 0));
	}

	// 108 S1: 1 foreground, 2 background (no reply): on the phone either way, as state() reports it
	private void presence(Conn c, JSONObject d) {
	}

	// 722 -> 723 P1: chat lines that arrived while the character was away (community badge)
	private void playerId(Conn c, JSONObject d) throws JSONException {
		if (c.character == null) {
			reply(c, 723, o("P1", 0));
			return;
		}
		reply(c, 723, o("P1", c.character.optInt("unread")));
		c.character.put("unread", 0);
	}

	// ---- 2 summary, character, block

	private int[] mailCounts(JSONObject chr) throws JSONException {
		int unread = 0, all = 0;
		for (JSONObject m : list(db.getJSONArray("mail"))) {
			if (m.getString("to").equalsIgnoreCase(chr.getString("name"))) { all++; if (!m.optBoolean("read")) unread++; }
		}
		return new int[] { unread, all };
	}

	// 310 -> 311 U1 unread mail, D1 all mail
	private void mailCount(Conn c, JSONObject d) throws JSONException {
		int[] m = mailCounts(ch(c));
		reply(c, 311, o("U1", m[0], "D1", m[1]));
	}

	// 202 -> 203: T1 count, F1 friends (N1 name, S1 state 1 off / 2 phone, J1 job, L1 level, A1 account, G1 guild, R1 seconds since seen)
	private void friends(Conn c, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray f = ch(c).getJSONArray("friends");
		for (int i = 0; i < f.length(); i++) {
			JSONObject x = character(f.getString(i));
			if (x == null) continue;
			out.put(o("N1", x.getString("name"), "S1", state(x.getString("name")), "J1", x.getInt("job"), "L1", x.getInt("level"),
					"A1", x.getString("account"), "G1", x.optString("guild"), "R1", secondsSince(x.optString("lastSeen"))));
		}
		reply(c, 203, o("T1", out.length(), "F1", out));
	}

	/** An auction listing as RankedStats.fromJson reads it: I1 item, T1 listing id, P2 price, S1 state (0 selling, 1 sold, 2 expired), D1 seconds left, P1 count, S2 seller. */
	private JSONObject listingJson(JSONObject l) throws JSONException {
		int st = "sold".equals(l.getString("state")) ? 1 : "expired".equals(l.getString("state")) ? 2 : 0;
		JSONObject it = l.getJSONObject("item");
		return o("I1", itemJson(it, -1), "T1", l.getInt("id"), "S1", st, "D1", l.optInt("hours") * 3600, "P1", it.getInt("count"),
				"P2", l.getLong("price"), "S2", l.getString("seller"));
	}

	private List<JSONObject> salesOf(JSONObject chr) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject l : list(db.getJSONArray("auction"))) if (l.getString("seller").equalsIgnoreCase(chr.getString("name")) && !"closed".equals(l.getString("state"))) out.add(l);
		return out;
	}

	// 503 -> 504: my listings
	private void mySales(Conn c, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject l : salesOf(ch(c))) out.put(listingJson(l));
		reply(c, 504, out);
	}

	// 115 -> 403 (ItemListResponse3, as LoginTask listens): C1 count, I1 my equipment, each with IA02 its equipment part
	private void ownEquipment(Conn c, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject it : list(ch(c).getJSONArray("equipment"))) out.put(itemJson(it, -1).put("IA02", it.optInt("slot")));
		reply(c, 403, o("C1", out.length(), "I1", out));
	}

	// 208 N1 -> 209 CharacterData (character fields as in 114, W1 its server's name, I1 equipment), then one 224 per equipment piece (C1 = its 1-based index)
	private void otherCharacter(Conn c, JSONObject d) throws JSONException {
		JSONObject x = character(d.optString("N1"));
		if (x == null) {
			reply(c, 209, o("N1", "", "J1", 0, "L1", 0, "I1", new JSONArray()));
			return;
		}
		JSONArray eq = new JSONArray();
		for (JSONObject it : list(x.getJSONArray("equipment"))) eq.put(itemJson(it, -1).put("IA02", it.optInt("slot")));
		String server = "";
		for (JSONObject s : list(db.getJSONArray("servers"))) if (s.getInt("code") == x.getInt("server")) server = s.getString("name");
		reply(c, 209, characterJson(x).put("W1", server).put("I1", eq));
		for (int i = 0; i < eq.length(); i++) {
			JSONObject slot = eq.getJSONObject(i);
			reply(c, 224, o("C1", i + 1, "IA01", slot.getInt("ID02"), "IA03", "", "IA74", slot.getInt("IA74")));
		}
	}

	// 120 -> 121 achievements: A1 list of A1 id; an achievement per 10 levels and per friend
	private void achievements(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		JSONArray out = new JSONArray();
		for (int i = 1; i <= x.getInt("level") / 10; i++) out.put(o("A1", i, "F1", ""));
		if (x.getJSONArray("friends").length() > 0) out.put(o("A1", 100, "F1", ""));
		reply(c, 121, o("A1", out));
	}

	// 204 N1 -> 205: R1 0 found (N1, L1, J1, S1 state, A1 account, G1 guild) / 1 unknown
	private void findCharacter(Conn c, JSONObject d) throws JSONException {
		JSONObject x = character(d.optString("N1"));
		if (x == null) {
			reply(c, 205, o("R1", 1));
			return;
		}
		reply(c, 205, o("R1", 0, "N1", x.getString("name"), "L1", x.getInt("level"), "J1", x.getInt("job"),
				"S1", state(x.getString("name")), "A1", x.getString("account"), "G1", x.optString("guild")));
	}

	// 212 N1 -> 213 R1: 0 blocked, 1 unknown, 2 already, 100 list full
	private void block(Conn c, JSONObject d) throws JSONException {
		JSONObject x = character(d.optString("N1"));
		JSONArray b = ch(c).getJSONArray("blocks");
		int r = x == null ? 1 : hasName(b, x.getString("name")) ? 2 : b.length() >= MAX_BLOCKS ? 100 : 0;
		if (r == 0) b.put(x.getString("name"));
		reply(c, 213, o("R1", r));
	}

	// 214 N1 -> 215 R1: 0 unblocked, 1 not on the list
	private void unblock(Conn c, JSONObject d) throws JSONException {
		reply(c, 215, o("R1", removeName(ch(c).getJSONArray("blocks"), d.optString("N1")) ? 0 : 1));
	}

	// ---- 3 inventory and warehouse

	// 400 -> 401: per bag I1 id, B1 columns, C1 rows, M1 slots, S1 id again (the app sends it back in 405/409 and shows it as the tab), I2 items in it
	private void bags(Conn c, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject b : list(ch(c).getJSONArray("bags"))) {
			int size = b.getInt("size");
			out.put(o("I1", b.getInt("id"), "B1", 4, "C1", (size + 3) / 4, "M1", size, "S1", b.getInt("id"), "I2", b.getJSONArray("items").length()));
			c.pages.add(new int[] { 0, b.getInt("id") });
		}
		reply(c, 401, out);
	}

	// 402 B1 bag -> 403: C1 count, I1 items. The app keys bags and warehouse pages alike by tab (0..), so the warehouse's page 0
	// is told from bag 0 by the order the app asks: it asks for each page 401/414 listed, in that order
	private void bagItems(Conn c, JSONObject d) throws JSONException {
		int id = d.optInt("B1");
		int[] page = null;
		for (int[] p : c.pages) if (p[1] == id) { page = p; break; }
		if (page != null) c.pages.remove(page);
		JSONObject b = page != null && page[0] == 1 ? ch(c).getJSONObject("warehouse") : bag(ch(c), id);
		JSONArray out = new JSONArray();
		if (b != null) for (JSONObject it : list(b.getJSONArray("items"))) out.put(itemJson(it, id));
		reply(c, 403, o("C1", out.length(), "I1", out));
	}

	// 413 -> 414: M1 warehouse money, B1 its pages (I1 page 0, B1 columns, C1 rows, M1 slots, S1 tab 0, I2 items); 405/409 name it by type 1
	private void warehouse(Conn c, JSONObject d) throws JSONException {
		JSONObject w = ch(c).getJSONObject("warehouse");
		int size = w.getInt("size");
		c.pages.add(new int[] { 1, 0 });
		reply(c, 414, o("M1", w.getLong("money"), "B1", new JSONArray().put(o("I1", 0, "B1", 6, "C1", (size + 5) / 6, "M1", size,
				"S1", 0, "I2", w.getJSONArray("items").length()))));
	}

	private JSONObject container(JSONObject chr, int type, int bag) throws JSONException {
		return type == 1 || bag == WAREHOUSE ? chr.getJSONObject("warehouse") : bag(chr, bag);
	}

	// 405 S1 from type (0 bag, 1 warehouse), S2 bag, S3 slot, T1..T3 target -> 406 R1: 0 moved/swapped, 1 stacked, 3 failed
	private void move(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		JSONObject from = container(x, d.optInt("S1"), d.optInt("S2")), to = container(x, d.optInt("T1"), d.optInt("T2"));
		int fs = d.optInt("S3"), ts = d.optInt("T3");
		JSONObject a = from == null ? null : at(from, fs);
		if (a == null || to == null || ts < 0 || ts >= to.getInt("size")) {
			reply(c, 406, o("R1", 3));
			return;
		}
		if (from == to && fs == ts) {
			reply(c, 406, o("R1", 0));
			return;
		}
		JSONObject b = at(to, ts);
		if (b != null && b != a && b.getInt("item") == a.getInt("item") && b.getInt("count") + a.getInt("count") <= maxStack(a.getInt("item"))) {
			b.put("count", b.getInt("count") + a.getInt("count"));
			remove(from.getJSONArray("items"), a);
			reply(c, 406, o("R1", 1));
			return;
		}
		remove(from.getJSONArray("items"), a);
		if (b != null) { remove(to.getJSONArray("items"), b); b.put("slot", fs); from.getJSONArray("items").put(b); }
		a.put("slot", ts);
		to.getJSONArray("items").put(a);
		reply(c, 406, o("R1", 0));
	}

	// 409 S1..S3 from, T1..T3 empty target, A1 amount -> 410 R1 true when split
	private void divide(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		JSONObject from = container(x, d.optInt("S1"), d.optInt("S2")), to = container(x, d.optInt("T1"), d.optInt("T2"));
		JSONObject a = from == null ? null : at(from, d.optInt("S3"));
		int n = d.optInt("A1"), ts = d.optInt("T3");
		if (to != null && (ts < 0 || at(to, ts) != null)) ts = freeSlot(to);
		boolean ok = a != null && to != null && ts >= 0 && n > 0 && n < a.getInt("count");
		if (ok) {
			a.put("count", a.getInt("count") - n);
			to.getJSONArray("items").put(o("serial", newId(), "item", a.getInt("item"), "count", n, "slot", ts));
		}
		reply(c, 410, o("R1", ok));
	}

	// 407 S1 slot, B1 bag -> 408 R1 0 sold (I1 the serial 411 buys it back by) / 1 nothing there; a quarter of the item price per piece
	private void sell(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		JSONObject b = bag(x, d.optInt("B1"));
		JSONObject it = b == null ? null : at(b, d.optInt("S1"));
		if (it == null) {
			reply(c, 408, o("R1", 1, "I1", 0));
			return;
		}
		long got = sellPrice(it.getInt("item")) * it.getInt("count");
		remove(b.getJSONArray("items"), it);
		money(x, got);
		x.getJSONArray("buyback").put(o("serial", it.getLong("serial"), "item", it.getInt("item"), "count", it.getInt("count"), "price", got));
		reply(c, 408, o("R1", 0, "I1", (double) it.getLong("serial")));
		serverTime(c, d);
	}

	// 411 I1 serial, T1 type, B1 bag, S1 slot -> 412 R1: 0 bought back, 1 gone, 2 bags full, 3 not enough money
	private void buyBack(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		JSONObject e = null;
		for (JSONObject s : list(x.getJSONArray("buyback"))) if (s.getLong("serial") == (long) d.optDouble("I1")) e = s;
		int r = e == null ? 1 : x.getLong("money") < e.getLong("price") ? 3 : 0;
		if (r == 0) {
			JSONObject b = bag(x, d.optInt("B1"));
			int slot = b == null ? -1 : at(b, d.optInt("S1")) == null && d.optInt("S1") < b.getInt("size") ? d.optInt("S1") : freeSlot(b);
			if (slot < 0) r = 2;
			else {
				b.getJSONArray("items").put(o("serial", e.getLong("serial"), "item", e.getInt("item"), "count", e.getInt("count"), "slot", slot));
				money(x, -e.getLong("price"));
				remove(x.getJSONArray("buyback"), e);
			}
		}
		reply(c, 412, o("R1", r));
		if (r == 0) serverTime(c, d);
	}

	// 415 M1 amount -> 416 R1: money into the warehouse
	private void deposit(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), w = x.getJSONObject("warehouse");
		long m = (long) d.optDouble("M1");
		boolean ok = m > 0 && m <= x.getLong("money");
		if (ok) { money(x, -m); w.put("money", w.getLong("money") + m); }
		reply(c, 416, o("R1", ok));
		if (ok) serverTime(c, d);
	}

	// 417 M1 amount -> 418 R1: money out of the warehouse
	private void withdraw(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), w = x.getJSONObject("warehouse");
		long m = (long) d.optDouble("M1");
		boolean ok = m > 0 && m <= w.getLong("money");
		if (ok) { money(x, m); w.put("money", w.getLong("money") - m); }
		reply(c, 418, o("R1", ok));
		if (ok) serverTime(c, d);
	}

	// ---- 4 auction

	// 499 -> 500 as StatusResponse.fillRecord reads it: S1 the most listings allowed, U3 my listings, U2 / F2 free registration / free
	// fee until (none), R1 registration fee percent, S2 the fee rate kept back on settling, U5 / F4 seconds of extra slots / free fee
	private void saleInfo(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		reply(c, 500, o("S1", MAX_SALES, "U2", "", "U3", salesOf(x).size(), "U4", 0,
				"F2", "", "R1", 1, "S2", SALE_FEE, "U5", 0, "F4", 0));
	}

	// 507 B2 bag, S3 slot, P1 price -> 508 R1: 0 listed (T1 fee), 1 fee not paid, 2 no such item, 3 too many listings, 5 under level 10
	private void register(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		JSONObject b = bag(x, d.optInt("B2"));
		JSONObject it = b == null ? null : at(b, d.optInt("S3"));
		long priceAsked = (long) d.optDouble("P1");
		long fee = Math.max(1, priceAsked / 100);
		int r = x.getInt("level") < 10 ? 5 : it == null || priceAsked <= 0 ? 2 : salesOf(x).size() >= MAX_SALES ? 3 : x.getLong("money") < fee ? 1 : 0;
		if (r == 0) {
			remove(b.getJSONArray("items"), it);
			money(x, -fee);
			db.getJSONArray("auction").put(o("id", newId(), "seller", x.getString("name"), "item", it, "price", priceAsked, "hours", 48, "state", "selling"));
		}
		reply(c, 508, o("T1", r == 0 ? fee : 0, "R1", r));
		if (r == 0) serverTime(c, d);
	}

	// 518 (ItemListRequest2) I1 item ids (none = all), P2 page, M1/M2 level range, G1 item grade (-1 any), C1 top
	// category (-1 any), S1 sort (8 none; else field * 2 + 1 when ascending: 0 level, 1 name, 2 price, 3 price per piece)
	// -> 502: P1 page, T1 listings found, I1 the page's listings
	private void search(Conn c, JSONObject d) throws JSONException {
		Set<Integer> ids = new LinkedHashSet<>();
		JSONArray want = d.optJSONArray("I1");
		for (int i = 0; want != null && i < want.length(); i++) ids.add((int) want.optDouble(i));
		int grade = d.optInt("G1", -1), min = d.optInt("M1"), max = d.optInt("M2"), cat = d.optInt("C1", -1), sort = d.optInt("S1", 8);
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject l : list(db.getJSONArray("auction"))) {
			int item = l.getJSONObject("item").getInt("item");
			JSONObject e = itemDb.get(item);
			int lv = e == null ? 1 : e.optInt("Level", 1);
			if (!"selling".equals(l.getString("state")) || (!ids.isEmpty() && !ids.contains(item))) continue;
			if (grade >= 0 && grade(item) != grade) continue;
			if ((min > 0 && lv < min) || (max > 0 && lv > max)) continue;
			if (ids.isEmpty() && cat >= 0 && category(item) != cat) continue;
			hits.add(l);
		}
		if (sort != 8) {
			final int field = sort / 2;
			java.util.Comparator<JSONObject> by = java.util.Comparator.comparingDouble(l -> {
				JSONObject it = l.optJSONObject("item");
				JSONObject e = itemDb.get(it.optInt("item"));
				return field == 0 ? (e == null ? 1 : e.optInt("Level", 1)) : field == 2 ? l.optLong("price")
						: field == 3 ? (double) l.optLong("price") / Math.max(1, it.optInt("count")) : 0;
			});
			if (field == 1) by = java.util.Comparator.comparing(l -> {
				JSONObject e = itemDb.get(l.optJSONObject("item").optInt("item"));
				return e == null ? "" : e.optString("LocalName");
			});
			hits.sort(sort % 2 == 1 ? by : by.reversed());
		}
		int page = Math.max(1, d.optInt("P2")), pages = Math.max(1, (hits.size() + PAGE - 1) / PAGE);
		page = Math.min(page, pages);
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE; i < Math.min(hits.size(), page * PAGE); i++) out.put(listingJson(hits.get(i)));
		reply(c, 502, o("P1", page, "T1", hits.size(), "I1", out));
	}

	/** The auction's top category row (AuctionCategoryFragment): 0 weapons, 1 armour, 3 crafting, 4 consumables, 6 the rest. */
	private int category(int item) {
		JSONObject e = itemDb.get(item);
		String k = e == null ? "" : e.optString("Category");
		return "Weapon".equals(k) ? 0 : "Armor".equals(k) ? 1 : "Material".equals(k) ? 3 : "Consumable".equals(k) ? 4 : 6;
	}

	private JSONObject listing(double id) throws JSONException {
		for (JSONObject l : list(db.getJSONArray("auction"))) if (l.getLong("id") == (long) id) return l;
		return null;
	}

	// 505 T1 listing -> 506 R1 as PurchaseCallback reads it: 0 bought, 1 already sold, 2 sale stopped, 3 nothing to buy (none, or
	// one's own), 4 expired, 5 not enough money, 6 bags full
	private void buy(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), l = listing(d.optDouble("T1"));
		String st = l == null ? "" : l.getString("state");
		int r = l == null ? 3 : "sold".equals(st) ? 1 : "closed".equals(st) ? 2 : "expired".equals(st) ? 4
				: l.getString("seller").equalsIgnoreCase(x.getString("name")) ? 3 : x.getLong("money") < l.getLong("price") ? 5 : 0;
		if (r == 0) {
			JSONObject it = l.getJSONObject("item");
			if (!give(x, it.getInt("item"), it.getInt("count"))) r = 6;
			else {
				money(x, -l.getLong("price"));
				l.put("state", "sold").put("buyer", x.getString("name"));
			}
		}
		reply(c, 506, o("R1", r));
		if (r == 0) serverTime(c, d);
	}

	// 511 -> 512 R1: the seller collects every sold listing's price
	private void settleAll(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		boolean any = false;
		for (JSONObject l : salesOf(x)) if ("sold".equals(l.getString("state"))) { money(x, afterFee(l.getLong("price"))); l.put("state", "closed"); any = true; }
		reply(c, 512, o("R1", any));
		if (any) serverTime(c, d);
	}

	// 509 T1 listing -> 510 R1: collect one sold listing
	private void settleOne(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), l = listing(d.optDouble("T1"));
		boolean ok = l != null && "sold".equals(l.getString("state")) && l.getString("seller").equalsIgnoreCase(x.getString("name"));
		if (ok) { money(x, afterFee(l.getLong("price"))); l.put("state", "closed"); }
		reply(c, 510, o("R1", ok));
		if (ok) serverTime(c, d);
	}

	/** What the seller gets of a sale: the price less SALE_FEE of it, as CalculateTaxCallback shows. */
	private static long afterFee(long price) {
		return price - (long) (price * SALE_FEE);
	}

	// 513 T1 listing -> 514 R1: a listing still selling (or expired) comes back to the bags
	private void cancelSale(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), l = listing(d.optDouble("T1"));
		boolean ok = l != null && l.getString("seller").equalsIgnoreCase(x.getString("name")) && !"sold".equals(l.getString("state"))
				&& !"closed".equals(l.getString("state")) && give(x, l.getJSONObject("item").getInt("item"), l.getJSONObject("item").getInt("count"));
		if (ok) l.put("state", "closed");
		reply(c, 514, o("R1", ok));
	}

	// 515 -> 516 R1: every expired listing comes back
	private void takeBackAll(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		boolean any = false;
		for (JSONObject l : salesOf(x)) {
			JSONObject it = l.getJSONObject("item");
			if ("expired".equals(l.getString("state")) && give(x, it.getInt("item"), it.getInt("count"))) { l.put("state", "closed"); any = true; }
		}
		reply(c, 516, o("R1", any));
	}

	// ---- 5 mail

	private List<JSONObject> mailsOf(JSONObject chr) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : list(db.getJSONArray("mail"))) if (m.getString("to").equalsIgnoreCase(chr.getString("name"))) out.add(0, m);
		return out;
	}

	private JSONObject mail(JSONObject chr, int id) throws JSONException {
		for (JSONObject m : mailsOf(chr)) if (m.getInt("id") == id) return m;
		return null;
	}

	// 300 P1 page -> 301: C1 page, M1 pages, D1 mails sent today; P1 rows (P1 id, S1 kind 1, S2 sender, T1 title, O1 read, A1 has item, A2 has money, S3 days old)
	private void mailList(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		List<JSONObject> all = mailsOf(x);
		int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE), page = Math.min(pages, Math.max(1, d.optInt("P1", 1)));
		JSONArray rows = new JSONArray();
		for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
			JSONObject m = all.get(i);
			rows.put(o("P1", m.getInt("id"), "S1", 1, "S2", m.getString("from"), "T1", m.getString("title"), "O1", m.optBoolean("read"),
					"S4", "", "A1", m.opt("item") instanceof JSONObject, "A2", m.optLong("money") > 0, "S3", daysSince(m.optString("sent"))));
		}
		reply(c, 301, o("C1", page, "D1", now().substring(0, 10).equals(x.optString("sentDay")) ? x.optInt("sentCount") : 0, "M1", pages, "P1", rows));
	}

	// 302 M1 id -> 303: P1 id, S1 sender, S2 kind (1 as in the list; 3 and 4 are string-table keys), S4 sent date, T1 title, T2 text, A1 money, A2 kind, S3 days old, A3 attached items
	private void mailRead(Conn c, JSONObject d) throws JSONException {
		JSONObject m = mail(ch(c), d.optInt("M1"));
		if (m == null) {
			reply(c, 303, o("P1", 0, "S1", "", "S2", 0, "T1", "", "T2", "", "A1", 0, "A2", 0, "S3", 0));
			return;
		}
		m.put("read", true);
		JSONArray att = new JSONArray();
		if (m.opt("item") instanceof JSONObject) {
			JSONObject it = m.getJSONObject("item");
			JSONObject e = itemJson(it, -1);
			for (String k : new String[] { "D3", "R1", "P3", "S3", "S4", "G1", "G2", "G3" }) e.put(k, 0);
			e.put("A1", it.getInt("count")).put("I1", it.getInt("item")).put("I2", false);
			att.put(e);
		}
		reply(c, 303, o("P1", m.getInt("id"), "S1", m.getString("from"), "S2", 1,
				"S4", m.optString("sent"), "T1", m.getString("title"), "T2", m.getString("body"),
				"A1", m.optLong("money"), "A2", 1, "S3", daysSince(m.optString("sent")), "A3", att));
	}

	// 306 P1 id -> 307 R1: 0 taken (money and item into the character), 1 nothing, 2 bags full; P1 the mail
	private void mailTake(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), m = mail(x, d.optInt("P1"));
		int r = m == null || (m.optLong("money") == 0 && !(m.opt("item") instanceof JSONObject)) ? 1 : 0;
		if (r == 0 && m.opt("item") instanceof JSONObject) {
			JSONObject it = m.getJSONObject("item");
			if (give(x, it.getInt("item"), it.getInt("count"))) m.put("item", JSONObject.NULL); else r = 2;
		}
		if (r == 0) { money(x, m.optLong("money")); m.put("money", 0); }
		reply(c, 307, o("R1", r, "P1", d.optInt("P1")));
		if (r == 0) serverTime(c, d);
	}

	// 308 M1 id -> 309 P1 id, R1 0 deleted / 1 not found
	private void mailDelete(Conn c, JSONObject d) throws JSONException {
		JSONObject m = mail(ch(c), d.optInt("M1"));
		if (m != null) remove(db.getJSONArray("mail"), m);
		reply(c, 309, o("P1", d.optInt("M1"), "R1", m == null ? 1 : 0));
	}

	// 304 N1 to, T1 title, C1 text, M1 money, [I1 type, B1 bag, S1 slot] -> 305 R1: 0 sent, 1 unknown, 2 blocked, 3 box full, 5 money/item missing, 104 under level 10
	private void mailSend(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), to = character(d.optString("N1"));
		long m = d.optLong("M1");
		JSONObject b = d.has("B1") ? container(x, d.optInt("I1"), d.optInt("B1")) : null;
		JSONObject it = b == null ? null : at(b, d.optInt("S1"));
		int r = x.getInt("level") < 10 ? 104 : to == null ? 1 : hasName(to.getJSONArray("blocks"), x.getString("name")) ? 2
				: mailsOf(to).size() >= MAX_MAIL ? 3 : m < 0 || m > x.getLong("money") || (d.has("B1") && it == null) ? 5 : 0;
		if (r == 0) {
			money(x, -m);
			String day = now().substring(0, 10);
			x.put("sentCount", day.equals(x.optString("sentDay")) ? x.optInt("sentCount") + 1 : 1).put("sentDay", day);
			if (it != null) remove(b.getJSONArray("items"), it);
			db.getJSONArray("mail").put(o("id", (int) newId(), "to", to.getString("name"), "from", x.getString("name"), "title", d.optString("T1"),
					"body", d.optString("C1"), "money", m, "item", it, "read", false, "sent", now()));
		}
		reply(c, 305, o("R1", r));
		if (r == 0) serverTime(c, d);
	}

	// ---- 6 community and chat

	// 200 T1 kind (2 whisper, 4 guild, 11 group), N1 whisper target, C1 text, G1 group (no reply): pushed as 201
	// (C1 kind, T1 and N1 sender, C2 text, G1 group) to the whisper target, the group's or the guild's other members;
	// guild and group lines also come back to the sender, whose chat shows them from that echo
	private void chat(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		String me = x.getString("name"), target = d.optString("N1");
		int kind = d.optInt("T1"), group = d.optInt("G1");
		Set<String> to = new LinkedHashSet<>();
		if (kind == 11 || (kind != 2 && kind != 4 && groups.containsKey(group))) {
			if (groups.containsKey(group)) to.addAll(groups.get(group));
		} else if (kind == 2 || (kind != 4 && target.length() > 0)) to.add(target);
		else {
			JSONObject g = guildOf(x);
			if (g != null) for (int i = 0; i < g.getJSONArray("members").length(); i++) to.add(g.getJSONArray("members").getString(i));
		}
		// refusals as push 223 E1 (ChatClosedRequest): 2 to oneself, 3 no guild, 4 offline, 5 no such group, 7 blocked
		int error = kind == 2 && target.equalsIgnoreCase(me) ? 2 : kind == 2 && online(target) == null ? 4
				: kind == 2 && character(target) != null && hasName(character(target).getJSONArray("blocks"), me) ? 7
				: kind == 4 && guildOf(x) == null ? 3 : kind == 11 && !groups.containsKey(group) ? 5 : 0;
		if (error != 0) {
			send(c, 223, o("E1", error));
			return;
		}
		JSONObject line = o("C1", kind, "T1", me, "N1", me, "C2", d.optString("C1"), "G1", group);
		for (String name : to) {
			JSONObject r = character(name);
			if (r == null || name.equalsIgnoreCase(me) || hasName(r.getJSONArray("blocks"), me)) continue;
			boolean sent = false;
			for (Conn o : conns) if (o != c && o.character == r) { send(o, 201, line); sent = true; }
			if (!sent) r.put("unread", r.optInt("unread") + 1);
		}
		if (kind != 2) send(c, 201, line);
	}

	private JSONObject memberList(int group) throws JSONException {
		JSONArray m = new JSONArray();
		for (String n : groups.get(group)) m.put(o("N1", n, "S1", state(n)));
		return o("G1", group, "M1", m);
	}

	private void toGroup(int group, Conn except, int head, JSONObject data) throws JSONException {
		for (String n : groups.get(group)) for (Conn o : conns) if (o != except && o.character != null && o.character.getString("name").equalsIgnoreCase(n)) send(o, head, data);
	}

	// 216 G1 group, N1 invitee, C1 create (no reply). Create: a new group of the inviter and N1 (the whisper partner, if online), its
	// member list (222, G1 the new id) to both, and the inviter then invites the one picked into it. Invite (of one online): 220 (G1, N1
	// joined, S1 members) to the members already in, 222 member list to the newcomer; inviting a member again changes nothing.
	private void groupInvite(Conn c, JSONObject d) throws JSONException {
		String me = ch(c).getString("name");
		JSONObject who = character(d.optString("N1"));
		int group = d.optInt("G1");
		if (d.optBoolean("C1") || !groups.containsKey(group)) {
			group = (int) newId();
			groups.put(group, new LinkedHashSet<>());
			groups.get(group).add(me);
			if (who != null && !who.getString("name").equals(me) && online(who.getString("name")) != null) groups.get(group).add(who.getString("name"));
			send(c, 222, memberList(group));
			Conn partner = who == null ? null : online(who.getString("name"));
			if (partner != null && partner != c) send(partner, 222, memberList(group));
			return;
		}
		if (who == null || online(who.getString("name")) == null || !groups.get(group).contains(me) || !groups.get(group).add(who.getString("name"))) return;
		String name = who.getString("name");
		for (String n : groups.get(group)) {
			Conn o = online(n);
			if (o != null) send(o, n.equals(name) ? 222 : 220, n.equals(name) ? memberList(group) : o("G1", group, "N1", name, "S1", groups.get(group).size()));
		}
	}

	// 218 G1 (no reply): 221 (G1, N1 who left, S1 members left) to the others
	private void groupLeave(Conn c, JSONObject d) throws JSONException {
		leave(c, ch(c).getString("name"), d.optInt("G1"));
	}

	private void leave(Conn c, String me, int group) throws JSONException {
		Set<String> g = groups.get(group);
		if (g == null || !g.remove(me)) return;
		if (g.isEmpty()) { groups.remove(group); return; }
		toGroup(group, c, 221, o("G1", group, "N1", me, "S1", g.size()));
	}

	private void leaveAllGroups(Conn c, String me) throws JSONException {
		for (Integer g : new ArrayList<>(groups.keySet())) leave(c, me, g);
	}

	// 206 N1 -> 207 R1: 0 added, 1 unknown, 2 already a friend, 100 list full
	private void addFriend(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), f = character(d.optString("N1"));
		JSONArray list = x.getJSONArray("friends");
		int r = f == null || f == x ? 1 : hasName(list, f.getString("name")) ? 2 : list.length() >= MAX_FRIENDS ? 100 : 0;
		if (r == 0) list.put(f.getString("name"));
		reply(c, 207, o("R1", r));
	}

	private JSONArray members(JSONObject g, boolean full) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray m = g.getJSONArray("members");
		for (int i = 0; i < m.length(); i++) {
			JSONObject x = character(m.getString(i));
			if (x == null) continue;
			int rank = x.getString("name").equals(g.optString("master")) ? 1 : 2;
			// L3 2: an online member is on the phone (ProductListResponse: 2 mobile, else in the game)
			if (full) out.put(o("L1", x.getInt("level"), "N1", x.getString("name"), "G1", rank, "W1", 0.0, "J1", x.getInt("job"), "A1", state(x.getString("name")),
					"R1", rank, "M1", x.getString("account"), "L2", "", "L4", secondsSince(x.optString("lastSeen")), "I1", online(x.getString("name")) != null, "L3", 2, "A2", ""));
			else out.put(o("N1", x.getString("name"), "D1", online(x.getString("name")) != null, "L1", x.getInt("level"), "K1", x.getInt("job"), "D2", rank, "R1", rank));
		}
		return out;
	}

	// 600 -> 601 the guild (G1 name, L1 level, E1 exp, E2 the exp of the next level (the app shows E1 against it), M1 members, T1 most members, M2 master, T3 notice, N3 founded, W2 members);
	// M3, S1, S2, J1, N4 the permission masks of ranks 0 to 4 (602's G1): bit 6 (64) lets rank 1, the master, edit the notice
	private void guild(Conn c, JSONObject d) throws JSONException {
		JSONObject g = guildOf(ch(c));
		if (g == null) g = o("name", "", "level", 0, "exp", 0, "point", 0, "master", "", "notice", "", "motto", "", "created", now(), "members", new JSONArray());
		reply(c, 601, o("G1", g.getString("name"), "L1", g.getInt("level"), "E1", g.getInt("exp"), "E2", nextGuildExp(g.getInt("level")),
				"M1", g.getJSONArray("members").length(), "T1", 50, "T2", 1, "M2", g.optString("master"), "N1", g.optString("notice"),
				"N2", g.optString("master"), "N3", g.optString("created"), "W1", 0, "R1", 0, "T4", 0, "M3", 1, "S1", 64, "S2", 1, "J1", 1, "N4", 1,
				"T3", g.optString("notice"), "W4", g.optString("motto"), "W5", "", "N5", "", "N6", "", "W2", members(g, false), "W3", new JSONArray()));
	}

	// the Exp of the next level in the app's GuildLevel.json (the top level's own past the table)
	private int nextGuildExp(int level) throws JSONException {
		int exp = 0;
		try {
			JSONArray root = new JSONObject(new String(Files.readAllBytes(dataFile.resolveSibling("web").resolve("GuildLevel.json")), StandardCharsets.UTF_8)).getJSONArray("root");
			for (int i = 0; i < root.length(); i++) if (root.getJSONObject(i).getInt("Level") <= level + 1) exp = root.getJSONObject(i).getInt("Exp");
		} catch (IOException e) {
			LOG.fine(e.toString());
		}
		return exp;
	}

	// 602 -> 603: T1 count, M1 members
	private void guildMembers(Conn c, JSONObject d) throws JSONException {
		JSONObject g = guildOf(ch(c));
		JSONArray m = g == null ? new JSONArray() : members(g, true);
		reply(c, 603, o("T1", m.length(), "M1", m));
	}

	// 606 N1 notice -> 607 R1 true when the character is in a guild
	private void guildNotice(Conn c, JSONObject d) throws JSONException {
		JSONObject g = guildOf(ch(c));
		if (g != null) g.put("notice", d.optString("N1"));
		reply(c, 607, o("R1", g != null));
	}

	// ---- 8 crafting (ProSkill)

	private JSONObject proSkill(JSONObject chr, int skill) throws JSONException {
		for (JSONObject s : list(chr.getJSONArray("proSkills"))) if (s.getInt("skill") == skill) return s;
		return null;
	}

	private JSONObject recipe(int id) throws JSONException {
		for (JSONObject r : list(db.getJSONArray("recipes"))) if (r.getInt("id") == id) return r;
		return null;
	}

	// 902 I1 skill -> 903 R1: the recipes known (R1 id each)
	private void recipes(Conn c, JSONObject d) throws JSONException {
		JSONObject s = proSkill(ch(c), d.optInt("I1"));
		JSONArray out = new JSONArray();
		for (int i = 0; s != null && i < s.getJSONArray("recipes").length(); i++) out.put(o("R1", s.getJSONArray("recipes").getInt(i)));
		reply(c, 903, o("R1", out));
		// the materials the shop sells, pushed on 421 as ShopInfoResponse reads it (I1 item, I2 shop index)
		JSONArray shop = new JSONArray();
		for (JSONObject m : list(db.getJSONArray("materialShop"))) shop.put(o("I1", m.getInt("item"), "I2", m.getInt("index")));
		send(c, 421, o("S1", shop));
	}

	// 906 I1 recipe -> 907 R1: the recipe id when made (I1 the made item); -1 unknown recipe, -2 materials short, -3 money short, -4 bags full
	private void craft(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), r = recipe(d.optInt("I1"));
		JSONObject s = r == null ? null : proSkill(x, r.getInt("skill"));
		int res = r == null || s == null || !hasInt(s.getJSONArray("recipes"), r.getInt("id")) ? 1 : 0;
		for (JSONObject m : res == 0 ? list(r.getJSONArray("materials")) : new ArrayList<JSONObject>()) if (countOf(x, m.getInt("item")) < m.getInt("count")) res = 2;
		if (res == 0 && x.getLong("money") < r.optLong("money")) res = 3;
		JSONArray made = new JSONArray();
		if (res == 0) {
			for (JSONObject m : list(r.getJSONArray("materials"))) take(x, m.getInt("item"), m.getInt("count"));
			if (!give(x, r.getInt("result"), r.getInt("count"))) {
				for (JSONObject m : list(r.getJSONArray("materials"))) give(x, m.getInt("item"), m.getInt("count"));
				res = 4;
			} else {
				money(x, -r.optLong("money"));
				s.put("exp", s.optInt("exp") + 10);
				made.put(o("IA01", r.getInt("result"), "IA03", itemName(r.getInt("result")), "IA74", maxStack(r.getInt("result"))));
			}
		}
		// the app applies the reply only when R1 is the recipe it asked for (TradeResultCallback)
		reply(c, 907, o("R1", res == 0 ? r.getInt("id") : -res, "I1", made));
		// the skill points gained, pushed on 909 as SettingResponse reads it (P1 skill, T1 grade, T2 points)
		if (res == 0) reply(c, 909, o("R1", true, "P1", s.getInt("skill"), "T1", s.getInt("level"), "T2", s.getInt("exp")));
	}

	private static boolean hasInt(JSONArray a, int v) throws JSONException {
		for (int i = 0; i < a.length(); i++) if (a.optInt(i) == v) return true;
		return false;
	}

	// 422 P1 shop index (421), A1 count -> 423 R1: 0 bought, 1 money short, 2 bags full, 3 not sold, 4 no count (materials at ID33,
	// the price the app shows); the stacks it lands in pushed on 426 before the reply, whose callback counts the bags anew
	private void buyMaterial(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		int item = 0, n = d.optInt("A1");
		for (JSONObject m : list(db.getJSONArray("materialShop"))) if (m.getInt("index") == d.optInt("P1")) item = m.getInt("item");
		if (item == 0 || n < 1) { reply(c, 423, o("R1", item == 0 ? 3 : 4)); return; }
		long cost = sellPrice(item) * n;
		int r = x.getLong("money") < cost ? 1 : give(x, item, n) ? 0 : 2;
		if (r == 0) { money(x, -cost); send(c, 426, landed(x, item)); }
		reply(c, 423, o("R1", r));
		if (r == 0) serverTime(c, d);
	}

	// 424 I1 ids -> 425 I1 items (ID02 id, ID10 name, ...)
	private void itemNames(Conn c, JSONObject d) throws JSONException {
		JSONArray ids = d.optJSONArray("I1"), out = new JSONArray();
		for (int i = 0; ids != null && i < ids.length(); i++) out.put(itemJson(o("serial", 0, "item", ids.optInt(i), "count", 1, "slot", -1), -1));
		reply(c, 425, o("I1", out));
	}

	// 908 S1 skill, T1 grade -> 909 R1 learned, P1 skill, T1 the grade now, T2 the skill points; costs money and a point
	private void learn(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		int skill = d.optInt("S1"), before = x.optInt("proPoints");
		long cost = db.getJSONObject("skillCosts").getLong("learn");
		int need = db.getJSONObject("skillCosts").getInt("points");
		JSONObject s = proSkill(x, skill);
		boolean ok = x.getLong("money") >= cost && before >= need;
		if (ok) {
			money(x, -cost);
			x.put("proPoints", before - need);
			if (s == null) {
				JSONArray known = new JSONArray();
				for (JSONObject r : list(db.getJSONArray("recipes"))) if (r.getInt("skill") == skill) { known.put(r.getInt("id")); break; }
				s = o("skill", skill, "level", 1, "exp", 0, "recipes", known);
				x.getJSONArray("proSkills").put(s);
			} else s.put("level", Math.max(s.getInt("level"), d.optInt("T1")));
		}
		reply(c, 909, o("R1", ok, "P1", skill, "T1", s == null ? 0 : s.getInt("level"), "T2", s == null ? 0 : s.optInt("exp")));
		if (ok) serverTime(c, d);
	}

	// 904 S1 skill, T1 recipe -> 905 P1 skill, R1 the recipe when learned (0 when not); costs money and a point
	private void skillDetail(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), s = proSkill(x, d.optInt("S1")), r = recipe(d.optInt("T1"));
		int points = x.optInt("proPoints"), need = db.getJSONObject("skillCosts").getInt("points");
		long cost = db.getJSONObject("skillCosts").getLong("learn");
		boolean ok = s != null && r != null && r.getInt("skill") == s.getInt("skill") && !hasInt(s.getJSONArray("recipes"), r.getInt("id"))
				&& points >= need && x.getLong("money") >= cost;
		if (ok) {
			s.getJSONArray("recipes").put(r.getInt("id"));
			x.put("proPoints", points - need);
			money(x, -cost);
		}
		reply(c, 905, o("P1", d.optInt("S1"), "R1", ok ? r.getInt("id") : 0));
		if (ok) serverTime(c, d);
	}

	// 919 T1 -> 920 E1: bag items that can be extracted (T1 bag, E1 item, E2 count, P2 the skill points it needs, T2 what it gives as P1)
	private void extractList(Conn c, JSONObject d) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject b : list(ch(c).getJSONArray("bags"))) {
			for (JSONObject it : list(b.getJSONArray("items"))) {
				for (JSONObject e : list(db.getJSONArray("extracts"))) {
					if (e.getInt("item") == it.getInt("item")) out.put(o("T1", b.getInt("id"), "E1", it.getInt("item"), "E2", it.getInt("count"),
							"P2", e.optInt("points"), "T2", new JSONArray().put(o("P1", e.getInt("gives")))));
				}
			}
		}
		reply(c, 920, o("E1", out));
	}

	// 916 R1 kind, B1 bag, I1 slot -> 917 R1: one piece becomes its materials; the stacks they land in pushed on 426
	// after the reply has been taken (ExtractResultListener clears the extracted slot before the push refreshes the list)
	private void extract(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), b = bag(x, d.optInt("B1"));
		JSONObject it = b == null ? null : at(b, d.optInt("I1"));
		JSONObject e = null;
		for (JSONObject k : list(db.getJSONArray("extracts"))) if (it != null && k.getInt("item") == it.getInt("item")) e = k;
		boolean ok = e != null;
		if (ok) {
			if (it.getInt("count") > 1) it.put("count", it.getInt("count") - 1); else remove(b.getJSONArray("items"), it);
			ok = give(x, e.getInt("gives"), e.getInt("count"));
		}
		reply(c, 917, o("R1", ok));
		if (ok) later(c, 426, landed(x, e.getInt("gives")));
	}

	/** 426 as SlotMapResponse reads it: I1 each stack of item in the bags (ID03 its count, IA03 its name), S1 its bag (B1) and slot (I1). */
	private JSONObject landed(JSONObject chr, int item) throws JSONException {
		JSONArray stacks = new JSONArray(), slots = new JSONArray();
		for (JSONObject b : list(chr.getJSONArray("bags"))) {
			for (JSONObject it : list(b.getJSONArray("items"))) {
				if (it.getInt("item") != item) continue;
				stacks.put(itemJson(it, b.getInt("id")));
				slots.put(o("B1", b.getInt("id"), "I1", it.getInt("slot")));
			}
		}
		return o("I1", stacks, "S1", slots);
	}

	// The app takes a reply through a task that looks for it every 100 ms, a push at once: a push meant to come after
	// the reply's callback waits longer than that.
	private void later(Conn c, int head, Object data) {
		Thread t = new Thread(() -> {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
			send(c, head, data);
		}, "GameServer-push");
		t.setDaemon(true);
		t.start();
	}

	// ---- 7 cash shop

	private JSONObject product(int id) throws JSONException {
		for (JSONObject p : list(db.getJSONArray("products"))) if (p.getInt("id") == id) return p;
		return null;
	}

	private JSONObject rackRecord(int rack) throws JSONException {
		JSONArray items = new JSONArray();
		for (JSONObject p : list(db.getJSONArray("products"))) {
			if (p.getInt("rack") == rack) items.put(o("P1", p.getInt("id"), "P2", p.getInt("price"), "I1", o("ID02", p.getInt("item"), "ID03", 1, "IA66", p.optInt("socket", -1))));
		}
		return o("R1", rack, "I1", false, "P1", items);
	}

	// 702 C1 category, C2 sub-category, P1 page -> 703: P1 page, T1 pages, R1 racks (R1 rack, I1 owned, P1 products: P1 id, P2 soul price, I1 item)
	private void shopPage(Conn c, JSONObject d) throws JSONException {
		reply(c, 703, shopPageData(d.optInt("C1"), d.optInt("C2"), d.optInt("P1", 1)));
	}

	private JSONObject shopPageData(int cat, int sub, int wanted) throws JSONException {
		List<JSONObject> racks = new ArrayList<>();
		for (JSONObject r : list(db.getJSONArray("racks"))) {
			if ((cat <= 0 || r.getInt("category") == cat) && (sub <= 0 || r.getInt("sub") == sub)) racks.add(r);
		}
		int pages = Math.max(1, (racks.size() + PAGE - 1) / PAGE), page = Math.min(pages, Math.max(1, wanted));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE; i < Math.min(racks.size(), page * PAGE); i++) out.put(rackRecord(racks.get(i).getInt("id")));
		return o("F1", 0, "S1", 0, "P1", page, "T1", pages, "R1", out);
	}

	/** Orders a list of {R1 rack, A1 count, P1/S1 product}; 0 done, -10005 unknown product, -10003 soul short (CashShopTask's codes). Bought items go to
	 *  the storage box, or to the receiver's present box; a wish (type 1) is only put in the receiver's box, unpaid, for the receiver to buy. */
	private int order(JSONObject buyer, JSONArray lines, JSONObject receiver, String message, int type) throws JSONException {
		int total = 0;
		List<Object[]> got = new ArrayList<>();
		for (JSONObject l : list(lines)) {
			JSONObject p = product(l.has("P1") ? l.optInt("P1") : l.optInt("S1"));
			int n = Math.max(1, l.optInt("A1", 1));
			if (p == null) return -10005;
			total += p.getInt("price") * n;
			got.add(new Object[] { p, n });
		}
		if (type == 1) total = 0;
		if (buyer.getInt("soul") < total) return -10003;
		buyer.put("soul", buyer.getInt("soul") - total);
		for (Object[] g : got) {
			JSONObject p = (JSONObject) g[0];
			int n = (Integer) g[1];
			if (receiver == null) buyer.getJSONArray("storage").put(o("id", newId(), "item", p.getInt("item"), "count", p.getInt("count") * n, "product", p.getInt("id"), "time", now()));
			else receiver.getJSONArray("presents").put(o("id", newId(), "from", buyer.getString("name"), "message", message, "product", p.getInt("id"),
					"rack", p.getInt("rack"), "count", n, "type", type, "time", now(), "received", false));
			if (type != 1) buyer.getJSONArray("history").put(o("id", newId(), "product", p.getInt("id"), "rack", p.getInt("rack"), "count", n, "price", p.getInt("price") * n,
					"to", receiver == null ? "" : receiver.getString("name"), "time", now()));
		}
		return 0;
	}

	// 708 S1 lines -> 729 R1 result, A1 0 (SocketClient hands a sub value of 0 to the 707 listener)
	private void shopBuy(Conn c, JSONObject d) throws JSONException {
		JSONArray lines = d.optJSONArray("S1");
		reply(c, 729, o("R1", lines == null ? -10005 : order(ch(c), lines, null, "", 0), "A1", 0));
		soulCount(c, d);
	}

	// 718 T1 receiver, M1 message, [N1 the wish it answers], R1 lines -> 729 R1 (-507 unknown receiver, -10006 to yourself), A1 2
	private void shopGift(Conn c, JSONObject d) throws JSONException {
		JSONObject to = character(d.optString("T1"));
		JSONArray lines = d.optJSONArray("R1");
		int r = to == null ? -507 : to == ch(c) ? -10006 : lines == null ? -10005 : order(ch(c), lines, to, d.optString("M1"), 0);
		JSONObject wish = d.has("N1") ? present(ch(c), d.optLong("N1")) : null;
		if (r == 0 && wish != null) wish.put("received", true);
		reply(c, 729, o("R1", r, "A1", 2));
		soulCount(c, d);
	}

	// 728 T1 receiver, M1 message, R1 lines (a wish: asks the receiver for them) -> 729 R1 (-507 unknown receiver, -10007 to yourself), A1 3
	private void shopGive(Conn c, JSONObject d) throws JSONException {
		JSONObject to = character(d.optString("T1"));
		JSONArray lines = d.optJSONArray("R1");
		reply(c, 729, o("R1", to == null ? -507 : to == ch(c) ? -10007 : lines == null ? -10005 : order(ch(c), lines, to, d.optString("M1"), 1), "A1", 3));
		soulCount(c, d);
	}

	// 714 T1 page -> 715: P1 page, T1 pages, B1 presents (I1 id, T1 type 0 gift / 1 wish, S1 sender, S2 event title, E1 sent, E2 seconds left, I2 received)
	private void presents(Conn c, JSONObject d) throws JSONException {
		List<JSONObject> all = list(ch(c).getJSONArray("presents"));
		int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE), page = Math.min(pages, Math.max(1, d.optInt("T1", 1)));
		JSONArray out = new JSONArray();
		for (JSONObject p : all.subList((page - 1) * PAGE, Math.min(all.size(), page * PAGE))) {
			out.put(o("I1", p.getLong("id"), "T1", p.optInt("type"), "S1", p.getString("from"), "S2", p.optString("event"), "E1", p.optString("time", now()),
					"E2", PRESENT_DAYS * 86400 - secondsSince(p.optString("time", now())), "I2", p.optBoolean("received")));
		}
		reply(c, 715, o("P1", page, "T1", pages, "B1", out));
	}

	private JSONObject present(JSONObject chr, long id) throws JSONException {
		for (JSONObject p : list(chr.getJSONArray("presents"))) if (p.getLong("id") == id) return p;
		return null;
	}

	// 734 I1 -> 735: I1 id, T1 type, S1 sender, M2 message, I2 received, S2 product name, R1 (C1 available, R1 rack, A1 count, P1 product, I1 the item)
	private void presentDetail(Conn c, JSONObject d) throws JSONException {
		JSONObject p = present(ch(c), d.optLong("I1"));
		if (p == null) {
			reply(c, 735, o("I1", d.optLong("I1"), "T1", 0, "S1", "", "M2", "", "I2", false, "S2", "", "R1", new JSONArray()));
			return;
		}
		JSONObject prod = product(p.getInt("product"));
		reply(c, 735, o("I1", p.getLong("id"), "T1", p.optInt("type"), "S1", p.getString("from"), "M2", p.optString("message"), "I2", p.optBoolean("received"),
				"S2", prod == null ? "" : prod.getString("name"), "R1", new JSONArray().put(o("C1", prod != null, "R1", p.getInt("rack"), "A1", p.getInt("count"),
				"P1", p.getInt("product"), "I1", prod == null ? new JSONArray() : new JSONArray().put(itemJson(o("item", prod.getInt("item"), "count", prod.getInt("count")), -1))))));
	}

	// 726 I1 -> 727: I1 id, T1 event title, I2 count, C1 message, R1 product name, I3 new, ID02/ID03/IA03 the item
	private void presentDetail2(Conn c, JSONObject d) throws JSONException {
		JSONObject p = present(ch(c), d.optLong("I1"));
		JSONObject prod = p == null ? null : product(p.getInt("product"));
		reply(c, 727, o("I1", d.optLong("I1"), "T1", p == null ? "" : p.optString("event"), "I2", p == null ? 0 : p.getInt("count"),
				"C1", p == null ? "" : p.optString("message"), "R1", prod == null ? "" : prod.getString("name"), "I3", p != null && !p.optBoolean("received"),
				"ID02", prod == null ? 0 : prod.getInt("item"), "ID03", prod == null ? 0 : prod.getInt("count") * p.getInt("count"), "IA03", prod == null ? "" : itemName(prod.getInt("item"))));
	}

	// 736 / 738 I1 -> 737 / 739: R1 0 received into the storage box (the present stays, marked received) / 1 gone or received, A1 4, I1 time
	private void presentReceive(Conn c, int head, JSONObject d) throws JSONException {
		JSONObject x = ch(c), p = present(x, d.optLong("I1"));
		JSONObject prod = p == null || p.optBoolean("received") ? null : product(p.getInt("product"));
		if (prod != null) {
			x.getJSONArray("storage").put(o("id", newId(), "item", prod.getInt("item"), "count", prod.getInt("count") * p.getInt("count"), "product", prod.getInt("id"), "time", now()));
			p.put("received", true);
		}
		reply(c, head + 1, o("R1", prod == null ? 1 : 0, "A1", 4, "I1", System.currentTimeMillis()));
	}

	// 740 I1 -> 741 R1: the present deleted
	private void presentDelete(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), p = present(x, d.optLong("I1"));
		if (p != null) remove(x.getJSONArray("presents"), p);
		reply(c, 741, o("R1", p == null ? 1 : 0, "I1", d.optLong("I1")));
	}

	// 752 P1 page -> 753: P1 page, T1 pages, L1 (K1 id, I1 item, I2 product, N1 name, C1 count, G1 grade, S1 0, D1 stored / D2 moved, in ms)
	private void storage(Conn c, JSONObject d) throws JSONException {
		List<JSONObject> all = list(ch(c).getJSONArray("storage"));
		int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE), page = Math.min(pages, Math.max(1, d.optInt("P1", 1)));
		JSONArray out = new JSONArray();
		for (JSONObject s : all.subList((page - 1) * PAGE, Math.min(all.size(), page * PAGE))) {
			out.put(o("K1", s.getLong("id"), "I1", s.getInt("item"), "I2", s.optInt("product"), "N1", itemName(s.getInt("item")), "C1", s.getInt("count"),
					"G1", grade(s.getInt("item")), "S1", 0, "D1", System.currentTimeMillis() - secondsSince(s.optString("time", now())) * 1000,
					"D2", s.has("moved") ? System.currentTimeMillis() - secondsSince(s.getString("moved")) * 1000 : 0));
		}
		reply(c, 753, o("P1", page, "T1", pages, "L1", out));
	}

	private JSONObject stored(JSONObject chr, long id) throws JSONException {
		for (JSONObject s : list(chr.getJSONArray("storage"))) if (s.getLong("id") == id) return s;
		return null;
	}

	// 754 K1 -> 755: E1 0 moved into the bags (the entry stays, marked moved, until deleted) / 1 gone or moved / 2 bags full, K1 the entry
	private void storageMove(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), s = stored(x, d.optLong("K1"));
		int r = s == null || s.has("moved") ? 1 : give(x, s.getInt("item"), s.getInt("count")) ? 0 : 2;
		if (r == 0) s.put("moved", now());
		reply(c, 755, o("E1", r, "K1", d.optLong("K1")));
	}

	// 760 K1 -> 761 I1 the deleted entry (0 when it was not there)
	private void storageDelete(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c), s = stored(x, d.optLong("K1"));
		if (s != null) remove(x.getJSONArray("storage"), s);
		reply(c, 761, o("I1", s == null ? 0 : d.optLong("K1")));
	}

	// 710 P1 page -> 711: P1 page, T1 pages, O1 the packages bought (O1 date, P1 package)
	private void history(Conn c, JSONObject d) throws JSONException {
		historyPage(c, 711, d.optInt("P1", 1), "package");
	}

	// 712 P1 page -> 713: P1 page, T1 pages, O1 the soul spent (O1 date, P1 product, R1 rack, A1 unit price, P2 count, I1 a gift, R2 receiver)
	private void historyDetail(Conn c, JSONObject d) throws JSONException {
		historyPage(c, 713, d.optInt("P1", 1), "product");
	}

	private void historyPage(Conn c, int head, int wanted, String kind) throws JSONException {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject h : list(ch(c).getJSONArray("history"))) if (h.has(kind)) all.add(h);
		int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE), page = Math.min(pages, Math.max(1, wanted));
		JSONArray out = new JSONArray();
		for (JSONObject h : all.subList((page - 1) * PAGE, Math.min(all.size(), page * PAGE))) {
			JSONObject r = o("O1", h.getString("time"), "P1", h.getInt(kind));
			if (head == 713) r = o("O1", h.getString("time"), "P1", h.getInt(kind), "R1", h.getInt("rack"), "A1", h.getInt("price") / h.getInt("count"),
					"P2", h.getInt("count"), "I1", h.optString("to").length() > 0, "R2", h.optString("to"));
			out.put(r);
		}
		reply(c, head, o("P1", page, "T1", pages, "O1", out));
	}

	// 1102 S1 points -> 1103 R1: 0 points became soul one for one, 1 not enough points
	private void charge(Conn c, JSONObject d) throws JSONException {
		JSONObject x = ch(c);
		int n = d.optInt("S1");
		boolean ok = n > 0 && n <= x.getInt("points");
		if (ok) { x.put("points", x.getInt("points") - n); x.put("soul", x.getInt("soul") + n); }
		reply(c, 1103, o("R1", ok ? 0 : 1));
		if (ok) soulCount(c, d);
	}
}
