package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import standin.Server;

public class ReportTest {

	// the stand-in's records become readable lines in a box, which OK closes
	@Test
	public void showsTheServersReport() throws Exception {
		Server server = Host.serve();
		Host host = Host.select(server, "Ff");
		host.awaitScene(MessageBox.class);
		// The box's lines are read by reflection.
		Field lines = MessageBox.class.getDeclaredField("lines");
		lines.setAccessible(true);
		// the last column is the character's type, which creation takes from the frame counter
		String type = null;
		synchronized (server) {
			for (String line : server.received) {
				if (line.startsWith("create Ff ")) {
					type = line.split(" ")[2];
				}
			}
		}
		// One selection gives count 1, shown grouped as 1.000.
		assertEquals("Ff 1.000  " + type, ((String[]) lines.get(Screen.scene))[0]);
		// -5 is fire, which acts as OK.
		host.key(-5);
		assertNull(Screen.scene);
	}

	@Test
	public void eachTypeReadsItsOwnWordsAndBadLinesAreSkipped() {
		ReportBuilder report = new ReportBuilder();
		// Thousands are grouped with dots, type 9 keeps only the name, and a blank line or a
		// non-numeric type is dropped.
		report.parseRecords("a,1,1234567,x\n\nb,9,5,y\nc,z,1,w\nd,5,-1000,v");
		assertEquals("a  1.234.567  x\nb\nd  -1.000  v\n", report.report);
		assertTrue(report.report.indexOf("c") < 0);
	}
}
