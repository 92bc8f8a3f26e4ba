/*
 * Appends log lines to one text file per day, named yyyy-MM-dd.txt, in a log folder under the app
 * directory. The exception overload flattens an exception to text and passes it to the string
 * overload. That overload prefixes each line with the timestamp from TypeParse.DateToStr. Both
 * catch exceptions and print xx instead of throwing.
 */
package com.ixleto.yw.util;

import com.ixleto.yw.ContextData;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @category android app,log的通用类
 *
 */
public class LogHelp {
	/**
	 * Fixed once when the class loads, so it follows the app directory as it was then.
	 */
	static String strLogDir = ContextData.getAppDirctory() + "log/";
	
	/**
	 * 写入日志文件
	 * @param ex
	 */
	public static void writeLog(Exception ex){
		try{
			String strLog = ex.toString();
			if(ex.getMessage() != null) strLog += "\n" + ex.getMessage();
			writeLog(strLog);
		}catch(Exception e){
			System.out.print("xx");
		}
	}
	
	/**
	 * 写入日志文件(格式：当前时间 + strMsg，按日期分文件)
	 * @param strMsg
	 */
	public static void writeLog(String strMsg){
		try{
			File file = new File(strLogDir);
			if(!file.exists()) file.mkdirs();
			FileOperate.createFolder(strLogDir);
			Date nowtime = new Date(); 
	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
	        String strFileName = df.format(nowtime) + ".txt";   
	        File file1 = new File(strLogDir, strFileName);  
	        if (!file1.exists()) file1.createNewFile();  
	        
	        // Opened in append mode, so each call adds one line to the day's file.
	        try (FileWriter filerWriter = new FileWriter(file1, true);//true,则追加内容  
	                BufferedWriter bufWriter = new BufferedWriter(filerWriter)) {  
            	String strDt = TypeParse.DateToStr(nowtime, "");
            	String strLog = strDt + strMsg;
                bufWriter.write(strLog);//输入的内容  
                bufWriter.newLine();  
                bufWriter.close();  
                filerWriter.close();
                System.out.print(strMsg);
            } catch (IOException e) {   
                e.printStackTrace();  
                System.out.print("xx");
            }  
		}catch(Exception e){
			System.out.print("xx");
		}
	}
}
