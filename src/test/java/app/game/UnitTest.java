/*
 * Checks Unit's rules on their own, away from the rest of the game: each test builds a bare unit
 * with the helper below, sets only the fields the method under test reads, and compares the result
 * with fixed expected values.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

// Unit's rules on its own data
public class UnitTest {

	/**
	 * Gives one Stage per zone kind, each with number 100, so any change that setTier makes shows
	 * as a difference from 100.
	 */
	private static Unit unit(int tier, int[] zoneKinds) {
		Unit unit = new Unit();
		unit.stats = new TypeDef();
		unit.tier = tier;
		unit.entries = new Vector();
		for (int i = 0; i < zoneKinds.length; i++) {
			Stage stage = new Stage();
			stage.zone = new ZoneInfo();
			stage.zone.kind = zoneKinds[i];
			stage.number = 100;
			unit.entries.addElement(stage);
		}
		return unit;
	}

	@Test
	public void aTierAddsEachZonesStepToACopy() {
		Unit unit = unit(1, new int[] { 6, 8, 12, 21, 16, 3 });
		Unit raised = unit.setTier(3);
		// From tier 1 to tier 3, each number gains two of its zone kind's steps: kind 6 adds 15
		// per tier (130), kind 21 adds 150 (400), and kind 3 adds nothing.
		int[] expected = { 130, 120, 110, 400, 106, 100 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((Stage) raised.entries.elementAt(i)).number);
			assertEquals(100, ((Stage) unit.entries.elementAt(i)).number);
		}
		assertEquals(3, raised.tier);
		assertTrue(raised.modified);
		Unit lowered = raised.setTier(2);
		// Going down from tier 3 to tier 2 takes one step off again: 130 - 15 = 115.
		assertEquals(115, ((Stage) lowered.entries.elementAt(0)).number);
		Unit same = unit.setTier(1);
		// Even an unchanged tier gives back a new object.
		assertNotSame(unit, same);
		assertEquals(100, ((Stage) same.entries.elementAt(0)).number);
	}

	@Test
	public void theDateIsReadInGreenwichTime() {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.clear();
		calendar.set(2026, Calendar.MARCH, 4, 5, 6);
		Unit unit = unit(0, new int[0]);
		unit.timestamp = calendar.getTime().getTime();
		// Day, month counted from one, year, hour and minute, with no zero padding.
		assertEquals("432026 56", unit.getDateText());
		unit.timestamp = 0;
		assertEquals(Labels.notSet, unit.getDateText());
	}

	@Test
	public void theAgeIsTheLargestWholeUnit() {
		Unit unit = unit(0, new int[0]);
		long[] seconds = { 59, 300, 7199, 90000, 1209600, 5184000 };
		String[] ages = { "", "5 ", "1 ", "1 ", "2 ", "2 " };
		for (int i = 0; i < seconds.length; i++) {
			unit.timestamp = seconds[i] * 1000;
			assertEquals(ages[i], unit.getAgeText());
		}
	}

	@Test
	public void kindsAndGradesClassifyTheItem() {
		Unit unit = unit(8, new int[0]);
		unit.stats.kind = 15;
		assertTrue(unit.isEnabled());
		unit.stats.kind = 24;
		assertFalse(unit.isEnabled());
		unit.stats.grade = 20;
		assertEquals(8, unit.getRangeLevel());
		assertTrue(unit.isAtTier());
		unit.stats.grade = 60;
		assertEquals(16, unit.getRangeLevel());
		unit.state = 14;
		assertTrue(unit.isHeal());
		assertTrue(unit.isSpecial());
	}
}
