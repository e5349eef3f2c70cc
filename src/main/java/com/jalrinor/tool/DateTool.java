/*
 * Static date helpers built on GregorianCalendar and SimpleDateFormat: shift a date, format it,
 * parse text, and read one field. A null date means the current time in dateAdd, formatDateToStr
 * and getDatePart. Type names are matched case-sensitively and must be non-null.
 */
package com.jalrinor.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTool {

	/**
	 * <pre>
	 * 给date加时间
	 * 
	 * @parm date 原始时间，如果不传，默认为当前时间 
	 * @parm type 加什么字段 HOUR、DAY、WEEK、MONTH、YEAR、MINUTE、SECOND
	 * @parm nu 数量
	 */
	public static Date dateAdd(Date date, String type, Integer nu) {
		if (date == null) date = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// An unknown type falls through every branch, so the date comes back unchanged.
		if (type.equals("HOUR"))
			gc.add(GregorianCalendar.HOUR_OF_DAY, nu);
		else if (type.equals("DAY"))
			gc.add(GregorianCalendar.DATE, nu);
		else if (type.equals("WEEK"))
			gc.add(GregorianCalendar.WEEK_OF_YEAR, nu);
		else if (type.equals("MONTH"))
			gc.add(GregorianCalendar.MONTH, nu);
		else if (type.equals("YEAR"))
			gc.add(GregorianCalendar.YEAR, nu);
		else if (type.equals("MINUTE"))
			gc.add(GregorianCalendar.MINUTE, nu);
		else if (type.equals("SECOND"))
			gc.add(GregorianCalendar.SECOND, nu);
		// add carries into larger fields: 23:00 plus 25 HOUR gives 00:00 two days later.
		return gc.getTime();
	}

	/**
	 * <pre>
	 * 格式化日期为并且返回
	 * 
	 * @param format 格式
	 * @param date 日期，如果不传，默认为当前时间
	 * @return 按照日期格式传递的参数的字符串
	 */
	public static String formatDateToStr(String format, Date date) {
		// A new formatter is made per call because SimpleDateFormat instances are not thread-safe
		// to share.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		if (date == null) date = new Date();
		return sdf.format(date);
	}
	
	/**
	 * 返回当前时间的格式
	 */
	public static String getNowTime(){
		return DateTool.formatDateToStr("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/**
	 * 将字符串转换为时间
	 * @param format 格式
	 * @param date 需要转换的时间
	 * @return 时间，如果转换失败，返回null
	 */
	public static Date formStrToDate(String format,String date){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date result = null;
		try {
			// On a parse failure the stack trace is printed and null is returned.
			result = sdf.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获得某一个日期的某个部分
	 * @param date 日期
	 * @param type 获得的类型 HOUR、DAY、WEEK、MONTH、YEAR
	 * @return string 获得的日期部分
	 */
	public static String getDatePart(Date date, String type) {
		if (date == null) date = new Date();
		GregorianCalendar g = new GregorianCalendar();
		g.setTime(date);
		String part = "";
		// Calendar months are zero-based, so MONTH adds 1 (March gives "3"). An unknown type
		// returns "".
		if (type.equals("HOUR"))
			part = g.get(GregorianCalendar.HOUR_OF_DAY)+"";
		else if (type.equals("DAY"))
			part = g.get(GregorianCalendar.DAY_OF_MONTH)+"";
		else if (type.equals("WEEK"))
			part = g.get(GregorianCalendar.WEEK_OF_YEAR)+"";
		else if (type.equals("MONTH"))
			part = (g.get(GregorianCalendar.MONTH) + 1)+"";
		else if (type.equals("YEAR"))
			part = g.get(GregorianCalendar.YEAR)+"";
		return part;
	}

}
