package com.ixneren.common.android;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A local HTTP server on this machine for the library's callers in tests: it answers every
 * request with the next status and body and keeps the request bodies, form-decoded.
 */
class LocalServer implements AutoCloseable {
	final List<String> bodies = new ArrayList<String>();
	int status = 200;
	String body = "";
	private final HttpServer server;

	LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				in.transferTo(data);
				synchronized (bodies) {
					bodies.add(URLDecoder.decode(data.toString("UTF-8"), "UTF-8"));
				}
			}
			byte[] answer = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	int hits() {
		synchronized (bodies) {
			return bodies.size();
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
