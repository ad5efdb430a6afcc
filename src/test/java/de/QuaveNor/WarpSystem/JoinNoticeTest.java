/*
 * Checks the notices the plug-in gives players with warps.update when they join. A local
 * HttpServer answers every request with `answer` and a newline. start writes that address as
 * Update_URL into Warps/Config.yml before each start or restart, and keeps what the start printed
 * to System.out in `log`. The tests join players, tick the server and count messages containing
 * "v9.9" (the update notice) or "Rate" (the reminder). They expect the reminder after 200 ticks,
 * once per name even across a restart, with the names kept in Memory/Rating.yml.
 */
package de.QuaveNor.WarpSystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.StandInPlayer;

class JoinNoticeTest {
	@TempDir
	File dir;
	HttpServer http;
	/**
	 * Served as the body of every request; the third test sets "2.0", which its name treats as the
	 * plug-in's own version, so no notice is expected.
	 */
	String answer = "9.9";
	String log;
	
	@BeforeEach
	void serve() throws IOException {
		// Port 0 lets the system pick a free port, which local() reads back from getAddress(), so
		// tests never clash over a fixed port.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x -> {
			byte[] b = (answer + "\n").getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			// Closing the exchange finishes the response; without it the plug-in's request would
			// wait for more of the body.
			x.close();
		});
		http.start();
	}
	
	@AfterEach
	void end() {
		http.stop(0);
	}
	
	private String local() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/version";
	}
	
	/** Sets Update_URL, then starts (h null) or restarts the server; what it printed goes to log. */
	private Host start(Host h, String url) throws IOException {
		File f = new File(dir, "Warps/Config.yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
		c.set("Update_URL", url);
		// The file is saved before the Host is built or restarted, because the plug-in reads
		// Update_URL while it enables.
		c.save(f);
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Output is swapped only around the start, and restored in finally so a failing start
		// still gives System.out back and still fills `log`.
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			return h == null ? new Host(dir) : h.restart();
		} finally {
			System.setOut(out);
			log = b.toString("UTF-8");
		}
	}
	
	private static long count(StandInPlayer p, String part) {
		return p.getMessages().stream().filter(m -> m.contains(part)).count();
	}
	
	@Test
	void holderIsToldOfTheUpdateOnJoinAndRemindedToRateAfter200Ticks() throws IOException {
		Host h = start(null, local());
		StandInPlayer alex = h.join("alex", "warps.update"), bob = h.join("bob");
		assertEquals(1, count(alex, "v9.9"));
		h.server.tick(199);
		assertEquals(0, count(alex, "Rate"));
		// 199 ticks plus this one make exactly 200, the first tick on which the reminder may
		// appear.
		h.server.tick(1);
		assertEquals(1, count(alex, "Rate"));
		assertTrue(bob.getMessages().isEmpty());
	}
	
	@Test
	void reminderComesOncePerNameAlsoAfterARestartAndPlayersOnlineAtEnableGetTheNotices() throws IOException {
		// An empty address: alex is reminded after 200 ticks with no update check, so after the
		// restart he is already on record and must get no second reminder.
		Host h = start(null, "");
		h.join("alex", "warps.update");
		h.server.tick(200);
		h = start(h, local());
		StandInPlayer alex = h.join("alex", "warps.update");
		h.server.tick(200);
		assertEquals(0, count(alex, "Rate"));
		StandInPlayer carl = h.join("carl", "warps.update"), bob = h.join("bob");
		// Stopping and then enabling again while alex, carl and bob stay online checks that
		// players present at enable get the notices too, with no new join.
		h.server.stop();
		alex.clearMessages();
		carl.clearMessages();
		h.server.enablePlugins();
		h.server.tick(200);
		assertEquals(Arrays.asList(1L, 0L, 1L, 1L), Arrays.asList(count(alex, "v9.9"), count(alex, "Rate"), count(carl, "v9.9"), count(carl, "Rate")));
		assertTrue(bob.getMessages().isEmpty());
		assertTrue(YamlConfiguration.loadConfiguration(h.data("Memory/Rating.yml")).getBoolean("carl"));
	}
	
	@Test
	void noNoticeForTheOwnVersionAnAddressThatDoesNotAnswerOrNoAddress() throws IOException {
		answer = "2.0";
		int closed;
		// The socket is opened only to learn a free port and closed at once, so later requests to
		// that port find nothing listening.
		try(ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closed = s.getLocalPort();
		}
		String[] urls = {local(), "http://127.0.0.1:" + closed + "/", ""};
		// Only the address that does not answer is expected to print one line containing "update";
		// the own version and the empty address print none.
		int[] logged = {0, 1, 0};
		Host h = null;
		for(int i = 0; i < urls.length; i++) {
			h = start(h, urls[i]);
			// A new name each round keeps the rating record of an earlier round out of this one.
			StandInPlayer p = h.join("p" + i, "warps.update");
			assertTrue(p.getMessages().isEmpty(), urls[i]);
			assertEquals(logged[i], Arrays.stream(log.split("\n")).filter(l -> l.contains("update")).count(), log);
			assertTrue(h.server.getErrors().isEmpty(), log);
		}
	}
}
