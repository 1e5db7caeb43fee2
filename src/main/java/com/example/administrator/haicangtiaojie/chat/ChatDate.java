/*
 * Turns a message Date into a short chat-list label using one of two separate strategies.
 * showChatDate gets the count of whole 24-hour blocks between now and the date from
 * getDateDifference, and picks a pattern by that count. transTime instead compares the date with
 * local midnight today and with the current day of the week, so that earlier days of the same week
 * are shown by name. getTimeDifference gives the same absolute gap in whole seconds. No state is
 * kept between calls: every call reads the clock itself and builds new formatters in the default
 * locale and time zone.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

//格式化目前时间
public class ChatDate {




    //判断时间跟现在相差多久，1.小于一天（24小时之内）显示为：22:05   2.小于两天，显示为：昨天   00：00   3.小于1周，显示为：星期几
    //4.超过1周，显示07月08日  12:02   5.超过1年，显示2017/07/08  12:02
    public static String showChatDate(Date chatDate){
        String dateString = null;

        Date nowDate = new Date(System.currentTimeMillis());

        // The gap is counted in full 24-hour blocks, not calendar days. A message sent at 23:00
        // and viewed at 08:00 the next day is 9 hours old, so days is 0 and only the time is
        // shown. A gap of 36 hours gives 1 and the 昨天 label.
        long days = getDateDifference(nowDate, chatDate);


        // Branches run from the largest gap down. Because the count is an absolute value, a future
        // date gets the same label as a past date the same distance away.
        if (days>=365){

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd    HH:mm");
            dateString = sdf.format(chatDate);

        }else if (days<365&&days>=7){

            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
            dateString = sdf.format(chatDate);

        }else  if (days<7&&days>=2){

            // The E pattern prints the locale's short weekday name, so the text depends on the
            // device language.
            SimpleDateFormat sdf = new SimpleDateFormat("E  HH:mm");
            dateString = sdf.format(chatDate);

        }else if (days<2&&days>=1){

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            dateString = "昨天"+"    "+sdf.format(chatDate);

        }else  {

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            dateString = sdf.format(chatDate);

        }


        return dateString;
    }








    //比较两个Date之间的时间差 ----天
    public static long getDateDifference(Date date1, Date date2){

        // Dividing by 86,400,000 ms truncates toward zero before the absolute value is taken. The
        // argument order therefore does not matter, and a gap of 1.9 days gives 1.
        return Math.abs((date1.getTime() - date2.getTime()) / (24 * 3600 * 1000));
    }

    //比较两个Date之间的时间差 ----秒
    public static long getTimeDifference(Date date1, Date date2){

        // Uses the same truncation as the day version, in whole seconds: a gap of 1,999 ms gives
        // 1.
        return Math.abs((date1.getTime() - date2.getTime()) / 1000);
    }










    //转换时间
    public static String transTime(Date date){

        // Works in epoch milliseconds. A time at or after today's local midnight shows the time
        // only, and yesterday gets 昨天. An older date is shown by weekday name while it falls in
        // the current Monday-based week, and otherwise as month and day.
        String transtime = null;

        long infoTime = date.getTime();
        //传进来的时间转成整数毫秒
        Date data = new Date();

        Log.e("时间","打印零点"+(data.getTime()-data.getTime()%(24*60*60*1000) - 8*60*60*1000));

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//格式化输出传进来的时间
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日    HH:mm");
        Calendar c = Calendar.getInstance();
        Long currentTimertrans = c.getTimeInMillis();
        // DAY_OF_WEEK returns Calendar constants, with SUNDAY being 1. This value decides which
        // weekday branch below maps the day count.
        int currentWeek = c.get(Calendar.DAY_OF_WEEK);
        Log.e("时间","将之间设置到凌晨");

        // Local midnight: the time is shifted by the default zone's offset before the day is cut.
        Long currentTimer = data.getTime()-(data.getTime()+TimeZone.getDefault().getOffset(data.getTime()))%(24*60*60*1000);//获取当前时间的凌晨时间;(包括此处的日期和周)
        Log.e("时间","打印当前System.currentTimeMillis()"+System.currentTimeMillis()+
                "打印设定完的时间currentTimertrans="+currentTimertrans+"周几currentWeek="+currentWeek+";;;;;和凌晨的currentTimer="+currentTimer);

        // Counts whole days between today's midnight and the message, truncated. A message two
        // days ago at 10:00 is 14 plus 24 hours before midnight, which is 38 hours, so days is 1.
        int days = (int) ((currentTimer - infoTime) / (1000 * 60 * 60 * 24));//现在时间(凌晨)与时间信息的差
        Log.e("时间","打印传递的时间infoTime"+infoTime+"周几infoWeek="+infoTime+"打印间隔天数days="+days);

        // Anything at or after local midnight is treated as today and shows HH:mm. This includes a
        // future time.
        if(infoTime >= currentTimer){
            transtime = sdf.format(new Date(infoTime));
        }else{

            // A message less than 24 hours before midnight was sent yesterday and goes to the else
            // branch. From here on, days is at least 1.
            if(currentTimer - infoTime >= (1000 * 60 * 60 * 24)){
                // Sunday closes the week, so days 1 to 5 map back through 周五 to 周一. Anything older
                // than Monday uses the month-and-day format.
                if(currentWeek == Calendar.SUNDAY){
                    if(days > 5){
                        transtime = sdf2.format(new Date(infoTime));
                    }else if(days == 5){
                        transtime = "周一"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 4){
                        transtime = "周二"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 3){
                        transtime = "周三"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 2){
                        transtime = "周四"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 1){
                        transtime = "周五"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 0){
                        transtime = "周六"+"    "+sdf.format(new Date(infoTime));
                    }
                }else if(currentWeek == Calendar.MONDAY){
                    transtime = sdf2.format(new Date(infoTime));
                }else if(currentWeek == Calendar.TUESDAY){
                    transtime = sdf2.format(new Date(infoTime));
                }else if(currentWeek == Calendar.WEDNESDAY){
                    // On Wednesday, days 1 is Monday: Monday 10:00 is 38 hours before Wednesday
                    // midnight. Anything earlier belongs to last week.
                    if(days > 1){
                        transtime = sdf2.format(new Date(infoTime));
                    }else if(days == 1){
                        transtime = "周一"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 0){
                        transtime = "周二"+"    "+sdf.format(new Date(infoTime));
                    }
                }else if(currentWeek == Calendar.THURSDAY){
                    // The count that maps to 周一 grows by one each day: 2 on Thursday, 3 on Friday,
                    // 4 on Saturday. Larger counts fall back to month and day.
                    if(days > 2){
                        transtime = sdf2.format(new Date(infoTime));
                    }else if(days == 2){
                        transtime = "周一"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 1){
                        transtime = "周二"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 0){
                        transtime = "周三"+"    "+sdf.format(new Date(infoTime));
                    }
                }else if(currentWeek == Calendar.FRIDAY){
                    if(days > 3){
                        transtime = sdf2.format(new Date(infoTime));
                    }else if(days == 3){
                        transtime = "周一"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 2){
                        transtime = "周二"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 1){
                        transtime = "周三"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 0){
                        transtime = "周四"+"    "+sdf.format(new Date(infoTime));
                    }
                }else if(currentWeek == Calendar.SATURDAY){
                    if(days > 4){
                        transtime = sdf2.format(new Date(infoTime));
                    }else if(days == 4){
                        transtime = "周一"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 3){
                        transtime = "周二"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 2){
                        transtime = "周三"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 1){
                        transtime = "周四"+"    "+sdf.format(new Date(infoTime));
                    }else if(days == 1){
                        transtime = "周五"+"    "+sdf.format(new Date(infoTime));
                    }
                }
            }else{
                // Covers the 24 hours before today's midnight, which is the calendar day before
                // today.
                transtime = "昨天"+"    "+sdf.format(new Date(infoTime));
            }
        }
        return transtime;

    }
}
