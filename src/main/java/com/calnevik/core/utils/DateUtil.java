/*
 * Returns the current system time as a java.sql.Timestamp with millisecond precision.
 */
package com.calnevik.core.utils;

import java.sql.Timestamp;
import java.util.Date;

public class DateUtil {
	public static Timestamp getCurrentDateTime() {
		Date date = new Date();
		Timestamp datetime = new Timestamp(date.getTime());
		return datetime;
	}
}
