/*
 * Tests DateTool's date arithmetic, formatting, parsing and field extraction against one fixed
 * date, 2026-11-12 10:20:30.
 */
package com.jalrinor.tool;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateToolTest {
	private static final String F = "yyyy-MM-dd HH:mm:ss";
	/**
	 * GregorianCalendar months count from zero, so 10 here means November.
	 */
	private final Date date = new GregorianCalendar(2026, 10, 12, 10, 20, 30).getTime();

	@Test
	public void dateAddEachTypeAndUnknown() {
		String[][] cases = { { "HOUR", "2026-11-12 12:20:30" }, { "DAY", "2026-11-14 10:20:30" },
				{ "WEEK", "2026-11-26 10:20:30" }, { "MONTH", "2027-01-12 10:20:30" },
				{ "YEAR", "2028-11-12 10:20:30" }, { "MINUTE", "2026-11-12 10:22:30" },
				{ "SECOND", "2026-11-12 10:20:32" }, { "CENTURY", "2026-11-12 10:20:30" } };
		// Each unit adds 2: WEEK moves the 12th to the 26th, MONTH rolls November into January
		// 2027, and an unknown unit such as CENTURY leaves the date unchanged.
		for (String[] c : cases)
			assertEquals(c[0], c[1], DateTool.formatDateToStr(F, DateTool.dateAdd(date, c[0], 2)));
	}

	@Test
	public void formatAndParse() {
		assertEquals("2026-11-12 10:20:30", DateTool.formatDateToStr(F, date));
		assertEquals(date, DateTool.formStrToDate(F, "2026-11-12 10:20:30"));
		// Text that cannot be parsed yields null instead of an exception.
		assertNull(DateTool.formStrToDate(F, "not a date"));
	}

	@Test
	public void getDatePart() {
		assertEquals("2026", DateTool.getDatePart(date, "YEAR"));
		// MONTH comes back counted from one, giving 11 for November.
		assertEquals("11", DateTool.getDatePart(date, "MONTH"));
		assertEquals("12", DateTool.getDatePart(date, "DAY"));
		assertEquals("10", DateTool.getDatePart(date, "HOUR"));
	}
}
