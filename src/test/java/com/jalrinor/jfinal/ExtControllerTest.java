/*
 * Drives the demo application over real HTTP. One embedded Undertow server on port 18081 is
 * started before all tests and stopped after them. Each test posts raw request bodies to the /user
 * actions and compares the first line of the JSON reply. The post helper sends form or multipart
 * requests, and upload wraps a navTabId part plus an optional file part in a fixed boundary.
 */
package com.jalrinor.jfinal;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalrinor.example.DemoConfig;
import com.jfinal.server.undertow.UndertowServer;

public class ExtControllerTest {
	private static final String B = "xYzBoundary";
	private static UndertowServer server;

	@BeforeClass
	public static void start() {
		server = UndertowServer.create(DemoConfig.class).setPort(18081);
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/**
	 * Returns only the first reply line, so each expected JSON must arrive on one line; a non-2xx
	 * status makes getInputStream throw.
	 */
	private static String post(String action, String type, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18081/user/" + action).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", type);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
			return in.readLine();
		}
	}

	/**
	 * An empty filePart leaves only the navTabId part in the body, which is how the no-file case
	 * is built.
	 */
	private static String upload(String filePart) throws Exception {
		return post("upload", "multipart/form-data; boundary=" + B, "--" + B
				+ "\r\nContent-Disposition: form-data; name=\"navTabId\"\r\n\r\nt1\r\n" + filePart + "--" + B + "--\r\n");
	}

	@Test
	public void saveFillsModelFromPrefixedFields() throws Exception {
		// The _I suffix on age should turn 20 into an integer, and navTabId t"1, decoded from %22,
		// must come back escaped; an age of abc gives the 300 reply without navTabId.
		String form = "application/x-www-form-urlencoded";
		assertEquals("{\"statusCode\":\"200\",\"message\":\"操作成功\",\"navTabId\":\"t\\\"1\",\"callbackType\":\"closeCurrent\"}",
				post("save", form, "user.name=Tom&user.age_I=20&navTabId=t%221"));
		assertEquals("{\"statusCode\":\"300\",\"message\":\"姓名或年龄不正确\"}",
				post("save", form, "user.name=Tom&user.age_I=abc"));
	}

	@Test
	public void uploadSavesUnderNewName() throws Exception {
		File dir = new File(DemoConfig.UPLOAD_DIR);
		// Existing names are recorded so that the file added by this upload can be found
		// afterwards.
		List<String> before = Arrays.asList(dir.exists() ? dir.list() : new String[0]);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures stdout so that the path printed by the controller can be checked.
		System.setOut(new PrintStream(printed, true));
		try {
			assertEquals("{\"statusCode\":\"200\",\"message\":\"操作成功\",\"navTabId\":\"t1\"}", upload("--" + B
					+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n\r\nhello\r\n"));
		} finally {
			System.setOut(out);
		}
		File saved = null;
		for (File f : dir.listFiles())
			if (!before.contains(f.getName()))
				saved = f;
		// The new name is thirteen digits followed by the uploaded .txt extension; if no new file
		// appeared, saved is null and this line fails.
		assertTrue(saved.getName(), saved.getName().matches("\\d{13}\\.txt"));
		// 打印的路径由getFileRename返回的文件名组成
		assertTrue(printed.toString(), printed.toString().contains(saved.getPath() + System.lineSeparator()));
		assertEquals("hello", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		// An upload without a file part must get the error reply.
		assertEquals("{\"statusCode\":\"300\",\"message\":\"没有上传文件\"}", upload(""));
	}
}
