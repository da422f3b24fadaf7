/*
 * Drives the plugin through the stub Server: each case writes config.yml, starts a Server that
 * enables the plugin, sends chat, move or tick commands and compares the hologram listing run
 * returns; some reread config.yml to see what was saved back.
 */
package allero.chatbubbles;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class MainTest {
	File config = new File("target/server/plugins/ChatBubbles/config.yml");

	/**
	 * The file must be written before the Server is built, since building it enables the plugin,
	 * which loads config.yml right then.
	 */
	Server start(String yml) throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yml.getBytes());
		return new Server(new File("target/server"));
	}
	String read() throws Exception { return new String(Files.readAllBytes(config.toPath())); }
	/**
	 * Pins the removal to exactly that tick: the bubble is still listed after ticks-1 ticks and
	 * gone one tick later.
	 */
	void assertGoesAfter(int ticks, String yml, String message) throws Exception {
		Server s = start(yml);
		s.run("chat Steve " + message);
		assertNotEquals("", s.run("tick " + (ticks - 1)));
		assertEquals("", s.run("tick 1"));
	}

	@Test
	public void enableWritesDefaults() throws Exception {
		start("{}");
		assertTrue(read().matches("# More information.*\nhologram-stay-time: '%LINES%\\*30'\ndisallowed-worlds: \\[none]\n"));
	}
	@Test
	public void chatShowsWrappedBubble() throws Exception {
		Server s = start("{}");
		s.run("chat Steve first");
		// Only one hologram is listed, so the second message replaces Steve's first bubble instead
		// of adding another.
		assertEquals("world 0.00 66.97 0.00 [A message long enough§a , to wrap]\n", s.run("chat Steve A message long enough&a to wrap"));
	}
	@Test
	public void bubbleGoesAfterStayTime() throws Exception {
		assertGoesAfter(30, "{}", "hi");
		// The wrapped message has two lines, so the time is 2*5+1 = 11 ticks.
		assertGoesAfter(11, "hologram-stay-time: '%LINES%*5+1'", "A message long enough to wrap");
		// An unparsable time behaves like the default %LINES%*30, and that default is saved back
		// over it.
		assertGoesAfter(30, "hologram-stay-time: oops", "hi");
		assertTrue(read().contains("hologram-stay-time: '%LINES%*30'"));
	}
	@Test
	public void moveCarriesBubble() throws Exception {
		Server s = start("{}");
		s.run("chat Steve hi");
		assertEquals("world 5.00 72.72 -3.00 [hi]\n", s.run("move Steve world 5 70 -3"));
	}
	@Test
	public void disallowedWorlds() throws Exception {
		// A listed world gets no bubble; an emptied list is saved back as [none].
		assertEquals("", start("disallowed-worlds: [world]").run("chat Steve hi"));
		assertNotEquals("", start("disallowed-worlds: []").run("chat Steve hi"));
		assertTrue(read().contains("disallowed-worlds: [none]"));
	}
	@Test
	public void evaluate(){
		assertEquals(4, (int) Main.evaluate("3*1.5"));
		assertThrows(IllegalArgumentException.class, () -> Main.evaluate("1+"));
		assertThrows(IllegalArgumentException.class, () -> Main.evaluate("'text'"));
	}
}
