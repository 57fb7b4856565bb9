// The data server stand-in: the socket the app connects to. The JDK's HTTP server refuses a request
// target that starts with "//" (400 before any handler runs), and the app writes such targets
// (ScoreStatic.SERVER_URL and SERVICE end in "/"), so each request passes through here: the target's
// leading slashes are collapsed and the request goes on, one per connection, to the HTTP server.
package com.telvitra.stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

final class Front {

	private static final int MAX_HEAD = 64 * 1024;

	private final ServerSocket socket;
	private final int target;
	private final ExecutorService pool;

	Front(int port, int target, ExecutorService pool) throws IOException {
		this.target = target;
		this.pool = pool;
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "data-server-front");
		t.setDaemon(true);
		t.start();
	}

	int port() {
		return socket.getLocalPort();
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void accept() {
		while (!socket.isClosed()) {
			final Socket client;
			try {
				client = socket.accept();
			} catch (IOException e) {
				return;
			}
			pool.execute(new Runnable() {
				@Override
				public void run() {
					relay(client);
				}
			});
		}
	}

	private void relay(Socket client) {
		Socket back = null;
		try {
			final InputStream in = new BufferedInputStream(client.getInputStream());
			byte[] head = readHead(in);
			if (head == null) {
				return;
			}
			back = new Socket(InetAddress.getLoopbackAddress(), target);
			final OutputStream toBack = back.getOutputStream();
			toBack.write(rewrite(new String(head, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
			toBack.flush();
			pool.execute(new Runnable() {
				@Override
				public void run() {
					copy(in, toBack);
				}
			});
			copy(back.getInputStream(), client.getOutputStream());
		} catch (IOException e) {
			// the peer went away
		} finally {
			quietClose(back);
			quietClose(client);
		}
	}

	/** The request line and headers up to the blank line, or null at end of stream. */
	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int last1 = -1;
		int last2 = -1;
		int last3 = -1;
		int c;
		while ((c = in.read()) >= 0) {
			b.write(c);
			if (c == '\n' && (last1 == '\n' || (last1 == '\r' && last2 == '\n' && last3 == '\r'))) {
				return b.toByteArray();
			}
			last3 = last2;
			last2 = last1;
			last1 = c;
			if (b.size() > MAX_HEAD) {
				return null;
			}
		}
		return null;
	}

	/** Collapses the leading slashes of the target and asks the server to close after answering. */
	static String rewrite(String head) {
		String[] lines = head.split("\r?\n");
		StringBuilder b = new StringBuilder();
		String[] first = lines[0].split(" ", 3);
		if (first.length == 3 && first[1].startsWith("//")) {
			first[1] = "/" + first[1].replaceFirst("^/+", "");
		}
		b.append(first.length == 3 ? first[0] + " " + first[1] + " " + first[2] : lines[0]).append("\r\n");
		for (int i = 1; i < lines.length; i++) {
			String l = lines[i];
			if (l.length() == 0) {
				continue;
			}
			String lower = l.toLowerCase(java.util.Locale.ROOT);
			if (lower.startsWith("connection:") || lower.startsWith("keep-alive:")) {
				continue;
			}
			b.append(l).append("\r\n");
		}
		return b.append("Connection: close\r\n\r\n").toString();
	}

	private static void copy(InputStream in, OutputStream out) {
		byte[] buf = new byte[16 * 1024];
		int n;
		try {
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one side closed
		}
	}

	private static void quietClose(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
