/*
 * Numbers weeks from each year's first Monday: week 1 starts on that Monday, and each later week
 * follows seven days on. getStartDtOfWeek and getDt turn a year, week and weekday into a date.
 * getYearWeekNum turns a date back, counting days before the first Monday as the previous year's
 * last week. Weekdays run from 1 for Monday to 7 for Sunday.
 */
package com.ixleto.yw.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期/时间工具类
 */
public class DateUtil {

	/**
	 * 获取某周的开始日期
	 * @param iYear
	 * @param iWeekNum
	 * @return
	 */
	public static Calendar getStartDtOfWeek(int iYear,int iWeekNum){
        int iDays=(iWeekNum-1)*7;
        Calendar c=getDtOfFirstMonday(iYear);
        c.add(Calendar.DAY_OF_YEAR, iDays);
        return c;
    }
    
    /**
     * 返回date的所在周数(强调：年、周为某一年相应的，而不能完全是当天的属性)
     * @param dt
     * @return int[0]--年，int[1]--周数
     */
    @SuppressWarnings("deprecation")
	public static Integer[] getYearWeekNum(Date dt){
    	Integer[] ary = new Integer[2];
    	int iYear = dt.getYear() + 1900;
    	Calendar c1 = getDtOfFirstMonday(iYear);
        long lMSec1 = c1.getTimeInMillis();
        
        Calendar c2=Calendar.getInstance();
        // Both calendars keep the current time of day, since set changes only the date fields, so
        // their difference is whole days.
        c2.set(iYear, dt.getMonth(), dt.getDate());
        long lMSec2 = c2.getTimeInMillis();
        if(lMSec2 >= lMSec1){
	        // Rounded, since a span over a clock change is an hour off whole days.
	        int iDayNum=(int)Math.round((lMSec2-lMSec1)/(1000.0*60*60*24))+1;
	        // Example: 12 January with the first Monday on the 5th gives day 8, and ceil(8/7)
	        // gives week 2.
	        int iWeek=(int)Math.ceil(1.0*iDayNum/7);
	        ary[0] = iYear;
	        ary[1] = iWeek;
        }else{
        	// If 1 January is a Thursday, 1 to 4 January are measured as 31 December of the
        	// previous year and return its last week.
        	ary = getYearWeekNum(new Date(dt.getYear()-1, 11, 31));
        }
	    return ary;
    }
    
    /**
     * 获取某一年的第一个星期一的日期
     * @param iYear
     * @return
     */
    public static Calendar getDtOfFirstMonday(int iYear){
        Calendar c=Calendar.getInstance();
        c.set(iYear, Calendar.JANUARY, 1);
        for(int i=0;i<7;i++)
        	if(c.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY)break;
        	else c.add(Calendar.DAY_OF_YEAR, 1);
        
        return c;
    }
    
    /**
     * 获取某一周的某一天的日期
     * @param iYear 年
     * @param iWeek 周
     * @param iWeekDay 周几
     * @return
     */
    public static Calendar getDt(int iYear,int iWeek,int iWeekDay){
        Calendar calendar=getStartDtOfWeek(iYear,iWeek);
        calendar.add(Calendar.DAY_OF_YEAR, iWeekDay-1 );
        return calendar;
    }
    
    /**
     * 获取一个日期是星期几(1-7:星期一-星期日)
     * @return
     */
	public static int getWeekDay(Date dt){
        int iWeekDay=0;
        
        Calendar c=Calendar.getInstance();
        c.setTime(dt);
        // Calendar counts Sunday as 1 through Saturday as 7.
        iWeekDay=c.get(Calendar.DAY_OF_WEEK);
        //1-7:星期日-星期六
        if(iWeekDay==Calendar.SUNDAY)iWeekDay=7;
        else iWeekDay--;

        return iWeekDay;
    }
}
