/*
 * Static helpers with no shared state: blank checks, UUIDs, date strings in "yyyy-MM-dd" and
 * "yyyy-MM-dd HH:mm:ss", an MD5 hex digest, and hand-written text-encoding conversions. Each date
 * method creates its own SimpleDateFormat and Calendar, so no formatter is shared between calls.
 * The date-shift methods parse the input, adjust a Calendar and format it back with the same
 * pattern. gbToUtf8 relies on getHexString and getBinaryString, and UTF82GB2312 relies on by2int.
 */
package com.tt.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TTStringUtil {

	/**
	 * 判断字符串是空
	 * @param String str
	 * @return
	 */
	public static boolean isNullorEmpty(String str){
		// Whitespace-only strings count as empty because the value is trimmed before comparing; a
		// null is caught by the first test before trim is reached.
		return str==null||"".equals(str.trim());
	}
	
	/**
	 * 用来判断String数组里有没有这个字符串，如果有，就返回这个字符串的下标，否则返回-1
	 * @param arr
	 * @param check
	 * @return
	 */
	public static int getIndexForArray(String [] arr,String check){
		// Only check is trimmed; array elements are compared as they are, so " a" in the array
		// never matches "a". The index of the first equal element is returned.
		check=check.trim();
		for(int i=0;i<arr.length;i++){
			if(arr[i].equals(check)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 从数据库的Long值转成化时间对象
	 * @param time
	 * @return
	 */
	public static String getDateByLong(long time){

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// time is milliseconds since the epoch, formatted in the device's default time zone.
		return sdf.format(new Date(time));
	}
	
	/**
	 * 根据map的value反向查找key
	 * @param map
	 * @param objValue
	 * @return
	 */
	public static Object[] mapValue(Map map, Object objValue) {

		// Collects every key whose value matches, in the map's iteration order; with no match the
		// result is an empty array.
		Vector vector = new Vector();

		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {

			// Compares values with equals, so an equal but separate String or boxed number is
			// matched too; a null objValue matches null values.
			if (Objects.equals(entry.getValue(), objValue)) {
				vector.add(entry.getKey());
			}
		}

		return vector.toArray();
	}
	
	/**
	 * 用来生成36位的UUID
	 * 
	 * @return
	 */
	public static String generate36UUID() {
		// The randomUUID string is 36 characters, 32 hex digits plus 4 hyphens, which are then
		// uppercased.
		String uuid = UUID.randomUUID().toString();
		return uuid.toUpperCase();
	}

	/**
	 * 用来生成32位的UUID
	 * 
	 * @return
	 */
	public static String generate32UUID() {
		// Removing the four hyphens leaves 32 hex characters.
		String uuid = (UUID.randomUUID()).toString().replace("-", "");
		return uuid.toUpperCase();
	}
	/**
	 * 获取当前系统时间：格式：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getCurrentDateTime(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cl=Calendar.getInstance();
		return dateFormat.format(cl.getTime());
	}
	
	/**
	 * 返回当前时间的long值，参数未被解析
	 * @param TIME
	 * @return
	 */
	public static long getStringToDate(String TIME){
		return (new Date()).getTime();
	}
	/**
	 * 获取当前系统时间：格式：yyyy-MM-dd
	 * @return
	 */
	public static String getCurrentDate(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cl=Calendar.getInstance();
		return dateFormat.format(cl.getTime());
	}
	
	public static int getYear(Date cl){
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(cl);
		return c.get(Calendar.YEAR);
	}
	
	public static int getMonth(Date cl){
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(cl);
		// Calendar.MONTH is zero-based: January gives 0 and December 11, the same range
		// getFirstDayofMouth and getLastDayofMouth take.
		return c.get(Calendar.MONTH);
	}
	
	public static int getDay(Date cl){
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(cl);
		return c.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 将yyyy-MM-dd格式的字符串转为日期，解析失败返回当前时间
	 * @param str
	 * @return
	 */
	public static Date getDateFromStr(String str){
		Date date;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {  
		    // parse reads from the start of the string, so text after a complete date is ignored;
		    // on failure the present moment is returned instead of an exception.
		    date = format.parse(str);  
		} catch (ParseException e) {  
		    date = new Date();  
		}
		return date;
	}
	
	/**
	 * 比较时间
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public static int compareDate(String DATE1, String DATE2) {
	        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	        try {
	            // Returns 1 when DATE1 is later, -1 when earlier and 0 when equal; an unparseable
	            // input also yields 0 because the exception is swallowed.
	            Date dt1 = df.parse(DATE1);
	            Date dt2 = df.parse(DATE2);
	            if (dt1.getTime() > dt2.getTime()) {
	            	System.out.println("dt1 在dt2前");
	                return 1;
	            } else if (dt1.getTime() < dt2.getTime()) {
	            	return -1;
	            } else {
	                return 0;
	            }
	        } catch (Exception exception) {
	        }
	        return 0;
	}
	
	/**
	 * 获取日期前半部分
	 * @param datetime
	 * @return
	 */
	public static String getBefPartOfDatetime(String datetime){
		
		// Splits at the first space, so "yyyy-MM-dd HH:mm:ss" gives the date part; a string with
		// no space gives "".
		int space = datetime.indexOf(" ");  
        if (space < 0){
            return "";
        }
        
        return datetime.substring(0, space);
	}

	/**
	 * 获取日期后半部分
	 * @param datetime
	 * @return
	 */
	public static String getAftPartOfDatetime(String datetime){
		
		int space = datetime.indexOf(" ");  
        if (space < 0){
            return "";
        }
        
        // Everything after the first space, so "yyyy-MM-dd HH:mm:ss" gives "HH:mm:ss"; any further
        // spaces are kept.
        return datetime.substring(space+1, datetime.length());
	
	}
	
	/**
	 * 将时间减去8小时
	 * @param str
	 * @return
	 */
	public static String getAMServerDate(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Calendar now = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time, so the shift below is applied
			// to now.
			now.setTime(sdf.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.add rolls over into the previous day: 07:30:00 becomes 23:30:00 of the day
		// before.
		now.add(Calendar.HOUR_OF_DAY, -8);
		sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return sdf.format(now.getTime());
	}

	/**
	 * 
	 * @param trueOrdel 0：减；其他：加
	 * @param oldDate 要计算的具体日期对象
	 * @param calendarProperty 0:年；1:月；2:日；3:小时（只有日和小时会计算）
	 * @param num 数字大小
	 * 
	 * @return 完整时间 yyyy-MM-dd HH:mm:ss类型 字符串
	 */
	public static String getDateTime(int trueOrdel,String oldDate,int calendarProperty,int num){
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Calendar now = Calendar.getInstance();
		try {
			now.setTime(sdf.parse(oldDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Only 2 (days) and 3 (hours) change the value; 0, 1 and any other code return oldDate
		// reformatted. Example: trueOrdel 0, property 3, num 2 turns 10:00:00 into 08:00:00, while
		// trueOrdel 1 gives 12:00:00.
		switch(calendarProperty){
		//年
		case 0:
			break;
		//月
		case 1:
			break;
		//日
		case 2:
			now.add(Calendar.DATE, trueOrdel==0?-num:num);
			break;
		//小时	
		case 3:
			now.add(Calendar.HOUR_OF_DAY, trueOrdel==0?-num:num);		
			break;
		default:	
				break;
		}
		
		
		return sdf.format(now.getTime());	
	}
	/**
	 * 
	 * @param trueOrdel 0：减；其他：加
	 * @param oldDate 要计算的具体日期对象
	 * @param calendarProperty 0:年；1:月；2:日（只有日会计算）
	 * @param num 数字大小
	 * @return 完整时间 yyyy-MM-dd类型 字符串
	 */
	public static String getDate(int trueOrdel, String oldDate,int calendarProperty,int num){
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd");
		Calendar now = Calendar.getInstance();
		try {
			// With a date-only pattern the time fields are zero; a failed parse leaves the current
			// moment, which the output pattern cuts down to today's date.
			now.setTime(sdf.parse(oldDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		switch(calendarProperty){
		//年
		case 0:
			
			break;
		//月
		case 1:
			
			break;
		//日
		case 2:
			now.add(Calendar.DATE, trueOrdel==0?-num:num);
			break;
		default:	
				break;
		}
		return sdf.format(now.getTime());
	}

	/**
	 * 根据月份返回当月的第一天
	 * 例如参数5则返回当前年+0601
	 * @param 	month : 0到11月 实际为循环数组下标
	 * @return
	 */
	public static String getFirstDayofMouth(int month) {
		Calendar cl = Calendar.getInstance();
		int year = cl.get(Calendar.YEAR);
		String day = "";
		// A month outside 0–11 matches no case and returns "". Month 5 gives the current year
		// followed by "0601".
		switch (month) {
		case 0:
			day = year+"0101";break;
		case 1:
			day = year+"0201";break;
		case 2:
			day = year+"0301";break;
		case 3:
			day = year+"0401";break;
		case 4:
			day = year+"0501";break;
		case 5:
			day = year+"0601";break;
		case 6:
			day = year+"0701";break;
		case 7:
			day = year+"0801";break;
		case 8:
			day = year+"0901";break;
		case 9:
			day = year+"1001";break;
		case 10:
			day = year+"1101";break;
		case 11:
			day = year+"1201";break;
		}
		return day;
	}
	/**
	 * 根据月份返回当月的最后一天
	 * 例如参数5则返回当前年0630
	 * @param 	month : 0到11月 实际为循环数组下标
	 * @return
	 */
	public static String getLastDayofMouth(int month){
		Calendar cl = Calendar.getInstance();
		int year = cl.get(Calendar.YEAR);
		String day = "";
		switch (month) {
		case 0:
			day = year+"0131";break;
		case 1:
			// 闰年二月有29天
			day = year+(new GregorianCalendar().isLeapYear(year)?"0229":"0228");break;
		case 2:
			day = year+"0331";break;
		case 3:
			day = year+"0430";break;
		case 4:
			day = year+"0531";break;
		case 5:
			day = year+"0630";break;
		case 6:
			day = year+"0731";break;
		case 7:
			day = year+"0831";break;
		case 8:
			day = year+"0930";break;
		case 9:
			day = year+"1031";break;
		case 10:
			day = year+"1130";break;
		case 11:
			day = year+"1231";break;
		}
		return day;
	}
	
	/**
	* 比较时间
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public static int compareDateTime(String DATE1, String DATE2) {
	        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        try {
	            // Same result convention as compareDate but including the time; parse errors print
	            // a stack trace and return 0.
	            Date dt1 = df.parse(DATE1);
	            Date dt2 = df.parse(DATE2);
	            if (dt1.getTime() > dt2.getTime()) {
	                return 1;
	            } else if (dt1.getTime() < dt2.getTime()) {
	                return -1;
	            } else {
	                return 0;
	            }
	        } catch (Exception exception) {
	            exception.printStackTrace();
	        }
	        return 0;
	}
	
	 public static boolean isNumeric(String number) {
	        // "*" accepts zero digits, so "" returns true; only ASCII 0–9 match, so "-1" and "1.5"
	        // return false.
	        Pattern p = Pattern.compile("[0-9]*");
	        Matcher m = p.matcher(number);


	        if (m.matches() == false){


	            return false;
	        }
	        else
	            return true;

	    }
	 
	  public static String ConvertGB2312ToUTF8(String str) {

	        String result = str;
	        try {

	            // An empty string is returned unchanged; only UnsupportedEncodingException is
	            // caught, so a null str throws from equals.
	            if (str.equals("")) {   
	            } else {

	                // Encodes the text as UTF-8 bytes and reads them back as UTF-8, so the text,
	                // Chinese included, comes back unchanged.
	                result = new String(str.getBytes("UTF-8"), "UTF-8");
	            }
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
	        return result;
	    }
	  
	  /**
	   *获取当前系统时间,距1970年的毫秒数
	   */
	  public static long getCurrentCecond(){
		  return (new Date()).getTime();
	  }

	public static int getSpeed(int kb,int second){
		int res;
		try {
			// Integer division truncates: 1000 kb over 3 seconds gives 333. A second of 0 throws
			// ArithmeticException, which is caught as a RuntimeException and gives 0.
			res=kb/second;
		}catch (RuntimeException e){
			res=0;
		}
		return res;
	}
	  
	  /**
	   * 将ConvertRTFToString中的 \'C4\'E3\'BA\'C3abc\'B2\'E2\'CAԾ和\\fs18这样的非法正常字符
	   * 串转为可读写字符串
	   * @param str
	   * @return
	   * @throws UnsupportedEncodingException
	   */
	  public static String ConvertRTFToString(String ss) throws UnsupportedEncodingException{
		  System.out.println("ss:"+ss);
		  // The regex matches a backslash followed by an apostrophe, so each RTF hex escape \'XX
		  // becomes a split point, and every piece after the first starts with the two hex digits
		  // of one byte.
		  String[] strs=ss.split("\\\\'");
		  int flag=0;
		  byte[] b2=new byte[2];	  
		  String finalResult="";
		  String temp;
		  /*循环查找'xxxxxx' 和 英文字母串，逐个做if判断
		  flag==0,前一个查找项不是字母,
		  判断当前被查的字符串，是数字的话，str=str+str[i],是字母的话，先放入byte数组、flag置为1；
		  flag==1,前一个查找项是字母，
		  判断当前被查的字符串，如果他可解析成字母的话，直接放入byte数组,如果是数字则只取第二位以后，然后转换为字符串放入finalresult中，且flag=0,
		  其他的不管。
		   */
		  for(int i=0;i<strs.length;i++)
		  {
			  if(strs[i].trim().equals(""))
			  {
				  continue;
			  }
			  temp=strs[i];
			  // flag 0 means no first byte is waiting. A piece that parses as a decimal int is
			  // kept as text, so "41" stays "41"; otherwise a piece that parses as hex stores its
			  // low byte as the first byte of a pair and sets flag to 1; anything else is appended
			  // unchanged.
			  if(flag==0)
			  {
				  try
				  {
					  Integer.parseInt(temp) ;
					  finalResult=finalResult+temp;
				  }
				  catch(NumberFormatException ex)
				  {
					  try
					  {
						 b2=new byte[2];
						 b2[0]= (byte) (Integer.parseInt(temp,16)&0xFF);
						 flag=1;
					  }
					  catch(NumberFormatException ex2)
					  {
						  finalResult=finalResult+strs[i];
					  }
				  }
			  }
			  else//flag==1,前一个查找项是字母，则先转换为一个字母，并且byte数组赋值
			  {
				  try
				  {
					  String str2="";
					  if(temp.length()>2)
					  {
						  str2=temp.substring(2,temp.length());
					  }
					  // With a first byte waiting, the first two characters of this piece give the
					  // second byte; the pair is decoded as GB2312 and the rest of the piece
					  // follows. Example: pieces "C4" then "E3abc" give bytes 0xC4 and 0xE3,
					  // decoded, followed by "abc".
					  b2[1]= (byte) (Integer.parseInt(temp.substring(0,2),16)&0xFF);
					  finalResult=finalResult+new String(b2,"gb2312")+str2;
				  }
				  catch(NumberFormatException ex2)
				  {
					  flag=0;
					  finalResult=finalResult+strs[i];
					
				  }
				  catch(UnsupportedEncodingException ex3)
				  {
					  ex3.printStackTrace();
					  continue;
				  }
				// flag is cleared after every second-byte attempt, so a pair always spans exactly
				// two pieces.
				flag=0;
			  }
		  }
		  System.out.println("finalResult----------------------"+finalResult);
		  return finalResult;
	  }
	  

	  public static String addOneSecond(Date time){
		  Calendar cl=Calendar.getInstance();
		  cl.setTime(time);
		  // Calendar.add carries over, so 23:59:59 becomes 00:00:00 of the next day.
		  cl.add(Calendar.SECOND, 1);
		  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  return dateFormat.format(cl.getTime());
	  }

	public static String gbToUtf8(String ss) throws UnsupportedEncodingException{
		StringBuffer out = new StringBuffer();  
		  byte[] b;  
		  for(int i =0; i<ss.length();i++){  
		   String s = ss.substring(i,i+1);  
		   // Characters with a code above 128 are re-encoded by hand into a three-byte pattern;
		   // all others are appended as they are.
		   if(s.charAt(0)>128){  
		    b = s.getBytes("Unicode");  
		    String binaryStr ="";  
		    // Starts at index 2 to skip the two leading bytes the "Unicode" charset writes first,
		    // then turns each later byte pair into two 8-bit strings.
		    for(int j =2;j<b.length;j+=2){  
		     binaryStr += getBinaryString(Integer.valueOf(getHexString(b[j +1]),16));  
		     binaryStr += getBinaryString(Integer.valueOf(getHexString(b[j]),16));  
		    }  
		    // The 16 collected bits are spread over 1110xxxx 10xxxxxx 10xxxxxx: the first 4 bits,
		    // then the next 6, then the last 6.
		    String temp ="1110"+binaryStr.substring(0,4);  
		    String temp2 ="10"+binaryStr.substring(4,10);  
		    String temp3 ="10"+binaryStr.substring(10,16);  
		    byte bs[]={Integer.valueOf(temp,2).byteValue(),  
		    Integer.valueOf(temp2,2).byteValue(),  
		    Integer.valueOf(temp3,2).byteValue()  
		    };  
		    out.append(new String(bs,"UTF-8"));  
		   }else{  
		    out.append(s);  
		   }  
		  }  
		  return out.toString(); 
	}
	
	public static  String MD5(String s) {
		char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9',
			     'A','B','C','D','E','F'};
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] strTemp = s.getBytes();
            // 使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char strResult[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, and >>> 4 & 0xf keeps the high nibble: byte -1
                // (0xFF) gives 0xF and 0xF, written as "FF". The 16 digest bytes give 32 uppercase
                // hex characters.
                strResult[k++] = hexDigits[byte0 >>> 4 & 0xf];
                strResult[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(strResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Reached only when the try block throws, in which case null is returned.
		return null;
}
	
	private static String  getHexString(byte b)
	{  
	 // toHexString sign-extends negative bytes: -60 gives "ffffffc4", which is cut to its last two
	 // characters "c4"; 5 gives "5", which is padded to "05".
	 String result = Integer.toHexString(b);  
	 int length = result.length();  
	 if(length <2)  
	 {  
	  result = '0'+result;  
	 }  
	 else
	 result = result.substring(length -2);  
	 
	 return result;  
	}  
	
	private static String getBinaryString(int i)
	{  
	 // Left-pads to 8 digits: 5 gives "101", which becomes "00000101".
	 String result = Integer.toBinaryString(i);  
	 int length = result.length();  
	 for(int j=0;j<8-length;j++){  
	  result = '0'+result;  
	 }  
	 return result;  
	}  
	
	public static String UTF82GB2312( byte[] message){

		// Decodes UTF-8 by hand: the range of each lead byte selects a 1-, 2- or 3-byte sequence;
		// lead bytes 0x80–0xBF and 0xF0 and above add nothing.
		int len = message.length;
		StringBuffer result = new StringBuffer(len / 2);
		int tmpChr1 = 0;
		int tmpChr2 = 0;
		int tmpChr3 = 0;
		int tmpInt = 0;
		for (int i = 0; i < len; i++) {
			if (by2int(message[i]) <= 0x7F) {
				result.append((char) message[i]);
			} else if ((by2int(message[i]) <= 0xDF)
					&& (by2int(message[i]) >= 0xC0)) {
				// A two-byte sequence takes 5 bits from the lead byte and 6 from the next: C3 A9
				// gives 0x03<<6 | 0x29 = 0xE9. The OR that follows only sets bits the shift
				// already set, so the value is unchanged.
				tmpChr1 = by2int((message[i] & 0x1F));
				tmpInt = (tmpChr1 << 6)
						| by2int((message[++i] & 0x3F));
				tmpChr1 = by2int(tmpChr1 >> 2);
				tmpInt |= (tmpChr1 << 8);
				result.append((char) tmpInt);
			} else if ((by2int(message[i]) <= 0xEF)
					&& (by2int(message[i]) >= 0xE0)) {
				// A three-byte sequence takes 4+6+6 bits: E4 B8 AD gives high byte
				// (0x40|0x0E)=0x4E and low byte (0x38<<6|0x2D)&0xFF=0x2D, so the result is 0x4E2D.
				tmpChr1 = by2int(message[i] & 0x0F);
				tmpChr2 = by2int(message[++i] & 0x3F);
				tmpChr3 = by2int(message[++i] & 0x3F);
				tmpInt = (by2int((tmpChr1 << 4) | (tmpChr2 >> 2)) << 8)
						| by2int((tmpChr2 << 6) | tmpChr3);
				// The single code 58865 is written as 32, a space.
				if(tmpInt==58865){
					tmpInt=32;
				}
				result.append((char) tmpInt);
			}
		}
		return result.toString();
	}
	
	private static int by2int(int temp) {
		// Masks the value to 0–255, so byte -60 becomes 196 and the range tests above compare
		// unsigned byte values.
		return temp & 0x000000FF;
	}

	/**
	 * from utf-8 decode 
	 * @param source:	解码字符串s	
	 * @return:				s的utf-8解码字符串
	 */
	public static String utf8Togb2312(String source){
		StringBuffer result = new StringBuffer();
		for(int i=0; i < source.length(); i++){
			char ch = source.charAt(i);
			// '+' becomes a space and %XX becomes the character with code 0xXX, skipping the two
			// digits; other characters are copied. A non-hex escape throws
			// IllegalArgumentException.
			switch(ch){
				case '+':
					result.append(' ');break;
				case '%':
					try {
						int code = Integer.parseInt(source.substring(i+1, i+3), 16);
						result.append((char) code);
						i += 2;
					} catch (NumberFormatException e) {
						throw new IllegalArgumentException();
					}break;
				default:
					result.append(ch);	
			}
		}
		String decoded=result.toString();
		 String utf8=null;
		 try {
			// Reading the characters back as ISO-8859-1 bytes turns each %XX into its byte, and
			// these bytes are then decoded as UTF-8: "%E4%B8%AD" gives bytes E4 B8 AD and one
			// character, U+4E2D. If the conversion throws, null is returned.
			byte[] bytes=decoded.getBytes("8859_1");
			utf8= new String(bytes,"UTF-8");
		} catch (Exception e) {
			  
		}
		return utf8;
   }

		  
		
}
