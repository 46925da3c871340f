/*
 * Keeps one TCP connection on a singleton thread and exchanges JSON packets framed as a two-byte
 * length followed by Base64 text of Snappy-compressed UTF-8. send() writes at once when connected;
 * otherwise it stores a single pending message and starts the thread. run() connects, sends that
 * pending message, then loops reading frames and hands each to dispatchMessage, which routes it by
 * its MSG.HeadCode to the listener registered for that code and optionally to a push listener.
 * disconnect() clears the listeners and the static socket and instance, so the next getInstance()
 * builds a fresh client.
 */
package kr.co.melrelor.eos.mobile.chn.chat;

import android.util.Base64;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import kr.co.melrelor.eos.mobile.chn.response.CommonMessage;
import kr.co.melrelor.eos.util.HtmlFormatter;
import kr.co.melrelor.eos.util.Logger;

import org.iq80.snappy.Snappy;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient extends Thread {
	private final String charset = "utf-8";
	/**
	 * Maps a head code to the PacketListener that receives packets with that code. An entry is
	 * replaced whenever a listener with the same code is registered or sent with.
	 */
	private SparseArray listeners;
	private ArrayList pushHeadCodes;
	private PacketListener pushListener;
	/**
	 * Static, so isConnected() and the read loop see whichever socket was opened last. It is
	 * nulled by disconnect().
	 */
	private static Socket socket;
	private static SocketClient instance;
	private InputStream input;
	private DataOutputStream output;
	/**
	 * Reused buffer for the two-byte frame length read before each body.
	 */
	private byte[] header = new byte[2];
	/**
	 * Holds at most one message queued before the connection exists, and a later queued send
	 * overwrites it. The read loop also stores each received body text here.
	 */
	private String pendingMessage = "";
	private PacketListener pendingListener;

	public static String serverAddress = "192.168.0.100";
	public static int serverPort = 13555;

	private static ConnectionListener connectionListener;

	// 싱글톤 생성자
	private SocketClient() {
		this.listeners = new SparseArray();
		this.pushHeadCodes = new ArrayList();
	}

	/**
	 * Creates the client on first use, and again after disconnect() has cleared instance. A thread
	 * that has already run cannot be started again, so reconnecting needs this new object.
	 */
	public static SocketClient getInstance() {
		if (instance == null) {
			instance = new SocketClient();
		}
		return instance;
	}

	/**
	 * Reverses the send encoding: Base64 decode, Snappy uncompress, UTF-8 text, then JSON. A
	 * missing MSG object or HeadCode throws JSONException back to run(), which drops the packet.
	 */
	private void dispatchMessage(String resultString)
			throws UnsupportedEncodingException, JSONException {
		Logger.debug("sendReciver1",
				String.valueOf(resultString.getBytes().length) + "--"
						+ resultString);
		byte[] bytes2 = Base64.decode(resultString.getBytes(),
				android.util.Base64.DEFAULT);
		Logger.debug("sendReciver2", String.valueOf(resultString.getBytes()
				.length) + "--" + new String(bytes2));
        byte[] bytes3 = Snappy.uncompress(bytes2, 0, bytes2.length);
		String message = new String(bytes3, charset);
		Logger.debug("sendReciver3",
				String.valueOf(message.getBytes().length) + "--" + message);
		JSONObject json = new JSONObject(message);
		int headCode = json.getJSONObject("MSG").getInt("HeadCode");

		// forward registered push packets to the push listener
		if (pushListener != null && pushHeadCodes.contains(headCode)) {
			pushListener.onReceive(json);
		}

		PacketListener receiveListener;
		// Code 729 is routed by the parsed subValue: 0 goes to the listener for 707, 4 to the one
		// for 737, and any other value to the listener for 729. Code 224 goes to the listener for
		// 209.
		if (729 == headCode) {
			// the listener depends on the sub value of the message
			CommonMessage prev = new CommonMessage();
			prev.dispatch(json);
			switch (prev.subValue) {
			case 0:
				receiveListener = (PacketListener) listeners
						.get(707);
				break;
			case 4:
				receiveListener = (PacketListener) listeners
						.get(737);
				break;
			default:
				receiveListener = (PacketListener) listeners.get(headCode);
			}
		} else if (224 == headCode) {
			receiveListener = (PacketListener) listeners
					.get(209);
		} else {
			receiveListener = (PacketListener) listeners.get(headCode);
		}
		if (receiveListener != null) {
			receiveListener.onReceive(json);
		}
	}

	/**
	 * Calls onDisconnected before opening. The one-hour read timeout (60*60*1000 ms) makes a
	 * silent read throw SocketTimeoutException, which run() ignores. Once the streams are set, the
	 * pending message goes out through the connected branch of send().
	 */
	private boolean connect() {
		boolean result = true;
		try {
			Logger.debug(this, "IP:" + serverAddress);
			Logger.debug(this, "PORT:" + serverPort);
			// disconnect 처리
			if (connectionListener != null) {
				connectionListener.onDisconnected();
			}

			// connect
			this.socket = new Socket(serverAddress, serverPort);
			this.socket.setKeepAlive(true);
			this.socket.setSoTimeout(60 * 60 * 1000);
			if (connectionListener != null) {
				connectionListener.onConnectionChanged(true);
			}

			// connect success
			Logger.debug(SocketClient.instance, "socket-connect-ok");

			// get stream
			this.input = this.socket.getInputStream();
			this.output = new DataOutputStream(this.socket.getOutputStream());
			Logger.debug(this, "stream-connect-ok");

			// send pending message
			send(pendingMessage, pendingListener);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;

			// connect fail
			if (connectionListener != null) {
				connectionListener.onConnectionChanged(false);
			}
		}
		return result;
	}

	public void registerListener(int headCode, PacketListener listener) {
		listeners.put(headCode, listener);
	}

	public void send(String message, PacketListener receiveListener) {
		// Until connect() has set output, the message is only queued, and the thread starts only
		// when it is still NEW.
		if (!isConnected() || output == null) {
			pendingMessage = message;
			pendingListener = receiveListener;
			if (SocketClient.instance != null
					&& SocketClient.instance.getState() == Thread.State.NEW) {
				SocketClient.instance.start();
			}
		} else {
			Logger.debug("SendConent", message);
			try {
				byte[] bytesSrc = message.getBytes(charset);
                byte[] bytes1 = Snappy.compress(bytesSrc);
				Logger.debug("SendConent1", new String(bytes1));
				Logger.debug("SendConent1111111", new String(Snappy
                        .uncompress(bytes1, 0, bytes1.length)));
				// Base64.DEFAULT inserts line breaks, and these are counted in the frame length.
				byte[] bytes2 = Base64.encode(bytes1, Base64.DEFAULT);
				Logger.debug("SendConent2", new String(bytes2));
				// The length counts the two header bytes. For example, 100 Base64 bytes give a
				// size of 102. The value must fit a signed short, because the cast keeps only the
				// low 16 bits.
				short size = (short) (bytes2.length + 2);
				Logger.debug("SendConentsize", String.valueOf(size) + "::");

				// the listener is in place before sending, so a quick reply is not missed
				if (receiveListener.getHeadCode() != -1) {
					listeners.put(receiveListener.getHeadCode(), receiveListener);
				}
				// send
				output.write(HtmlFormatter.toBytes(size));
				output.write(bytes2);
				output.flush();
				// a head code of -1 expects no response packet
				if (receiveListener.getHeadCode() == -1) {
					receiveListener.onReceive(null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// sends the code-only request answered by replyCode (replyCode - 1) and waits on the listener
	public void send(int replyCode, PacketListener receiveListener) {
		// For example, replyCode 708 sends {"MSG":{"HeadCode":707,"Data":{}}}.
		send("{\"MSG\":{\"HeadCode\":" + (replyCode - 1) + ",\"Data\":{}}}", receiveListener);
	}

	public void setConnectionListener(ConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}

	/**
	 * Replaces the previous code list. With no codes given, the list is empty and no packet is
	 * forwarded as a push.
	 */
	public void setPushListener(PacketListener pushListener, int... headCode) {
		this.pushListener = pushListener;
		pushHeadCodes.clear();
		for (int head : headCode) {
			pushHeadCodes.add(head);
		}
	}

	/**
	 * Shutting down both directions makes a blocked read in run() fail or return end of stream.
	 * Nulling socket ends the read loop, and nulling instance lets getInstance() create a new
	 * client.
	 */
	synchronized public void disconnect() {
		try {
			listeners.clear();
			if (socket != null) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
				} catch (SocketException e) {
					e.printStackTrace();
				} finally {
					if (socket != null) {
						socket.close();
					}
					Logger.debug(this, "socket.close()");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			socket = null;
			instance = null;
			Logger.debug(this, "disconnect");
		}

	}

	public boolean isConnected() {
		return socket == null ? false : socket.isConnected();
	}

	@Override
	public void run() {
		// Listeners registered before the thread starts are dropped here. The pending message's
		// listener is registered again when connect() sends it.
		listeners.clear();
		if (!connect()) {
			disconnect();
			return;
		}

		try {
			Logger.debug(this, "connecting run start");
			int dummy = 0;
			while (socket != null && socket.isConnected()) {
				try {
					// read packet header
					new DataInputStream(input).readFully(header);
					short size = HtmlFormatter.toShort(header);
					Logger.debug("bytesize", "---------" + size
							+ "-----------" + String.valueOf(dummy));

					// check null packet
					if (dummy > 20) {
						Logger.debug(this, "null--disconnect----");
						if (connectionListener != null) {
							connectionListener.onConnectionChanged(false);
						}
						disconnect();
						continue;
					}

					// read packet body
					if (size > header.length) {
						pendingMessage = "";
						byte[] buff = new byte[size - header.length];
						// A single read may return fewer bytes than the frame holds. The loop
						// reads the remainder into reBuff and copies it after the bytes already in
						// buff. For example, a 100-byte body arriving as 60 then 40 bytes fills
						// buff in two passes.
						int rCount = input.read(buff);
						Logger.error("CharBuffersize", String.valueOf(rCount)
								+ "::");
						Logger.debug(
								"bytecontents1",
								String.valueOf(buff.length) + "--"
										+ new String(buff));
						while (rCount < size - header.length && rCount > 0) {
							byte[] reBuff = new byte[size - header.length
									- rCount];
							int reCount = input.read(reBuff);
							Logger.error("reCharBuffersizere",
									String.valueOf(reCount) + "::");
							Logger.debug(
									"rebytecontents",
									String.valueOf(reBuff.length) + "--"
											+ new String(reBuff));
							for (int i = 0; i < reBuff.length; i++) {
								buff[i + rCount] = reBuff[i];
							}
							rCount += reCount;
						}
						pendingMessage = new String(buff);
						if (pendingMessage != null
								&& pendingMessage.trim().length() != 0) {
							Logger.debug(
									"ReciveConent",
									String.valueOf(pendingMessage.getBytes().length)
											+ "--" + pendingMessage);
							dispatchMessage(pendingMessage);
							// A real packet resets the empty-frame counter.
							dummy = 0;
						} else {
							dummy++;
						}
					} else {
						dummy++;
					}
				} catch (SocketTimeoutException e) {
					// keep waiting after a read timeout
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// A null socket means disconnect() already closed it on purpose, so only an unexpected
			// failure reports a lost connection.
			if (socket != null) {
				e.printStackTrace();
				if (connectionListener != null) {
					connectionListener.onConnectionChanged(false);
				}
			}
		}

		// Runs on every exit from the loop, so the listeners, socket and instance are always
		// reset.
		disconnect();
		Logger.debug(this, "connecting run end");
	}
}
