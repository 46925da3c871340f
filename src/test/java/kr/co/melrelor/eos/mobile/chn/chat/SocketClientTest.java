/*
 * Checks SocketClient's wire framing against a plain ServerSocket peer. Each frame is a 2-byte
 * length that counts its own 2 bytes, followed by Base64 text of Snappy-compressed UTF-8 JSON. The
 * peer decodes one request from that framing and answers with a head code 408 packet. The listener
 * registered for 408 receives the reply, and RateResponse decodes it.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.melrelor.eos.mobile.chn.chat.request.SlotPairRequest;
import kr.co.melrelor.eos.mobile.chn.response.RateResponse;
import kr.co.melrelor.eos.util.HtmlFormatter;

import org.iq80.snappy.Snappy;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The socket framing: what SocketClient writes, a peer reads back, and the peer's reply reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

	@After
	public void tearDown() {
		SocketClient.getInstance().disconnect();
	}

	@Test
	public void framedRequestAndReplyRoundTrip() throws Exception {
		// Port 0 lets the system choose a free port, which is then given to the client.
		final ServerSocket server = new ServerSocket(0);
		final BlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
		// The peer accepts a single connection and handles one request and one reply.
		Thread peer = new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					DataInputStream in = new DataInputStream(s.getInputStream());
					byte[] header = new byte[2];
					in.readFully(header);
					// The header's length includes its own two bytes, so the body is that length
					// minus 2.
					byte[] body = new byte[HtmlFormatter.toShort(header) - 2];
					in.readFully(body);
					byte[] packed = Base64.decode(body, Base64.DEFAULT);
					// Base64 is decoded first and Snappy second, the reverse of how the body was
					// built.
					byte[] json = Snappy.uncompress(packed, 0, packed.length);
					received.put(new String(json, "utf-8"));
					// The reply is built with the same framing: compress, then Base64, then a
					// length of body + 2.
					byte[] reply = Base64.encode(Snappy.compress(
							"{\"MSG\":{\"HeadCode\":408,\"Data\":{\"R1\":3,\"I1\":1.5}}}".getBytes("utf-8")), Base64.DEFAULT);
					OutputStream out = s.getOutputStream();
					out.write(HtmlFormatter.toBytes((short) (reply.length + 2)));
					out.write(reply);
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		peer.start();
		// The static address and port must be set before send opens the connection.
		SocketClient.serverAddress = "127.0.0.1";
		SocketClient.serverPort = server.getLocalPort();
		final BlockingQueue<JSONObject> replies = new ArrayBlockingQueue<JSONObject>(1);
		// The request goes out as head code 407, and the listener waits for the 408 reply.
		SocketClient.getInstance().send(new SlotPairRequest(1, 2).build(), new PacketListener() {
			public int getHeadCode() { return 408; }
			public void onReceive(JSONObject packet) { replies.add(packet); }
		});

		// Waits up to 10 s for the peer to read the request; the head code it saw is then checked.
		JSONObject sent = new JSONObject(received.poll(10, TimeUnit.SECONDS));
		assertEquals(407, sent.getJSONObject("MSG").getInt("HeadCode"));
		RateResponse rate = new RateResponse();
		// The reply's R1 and I1 fields come back as level 3 and rate 1.5.
		assertTrue(rate.dispatch(replies.poll(10, TimeUnit.SECONDS)));
		assertEquals(3, rate.level);
		assertEquals(1.5, rate.rate, 0);
		server.close();
	}
}
