/*
 * Stores and checks a device-bound activation licence. The licence is the text "serial,code",
 * where the code is an MD5 of the serial combined with the device IMEI. It is kept in licence.dat
 * under the app directory, or under the shared-preferences key licence when the file cannot be
 * written. SaveLicence writes it, GetSn reads back the serial, and IsActivited recomputes the code
 * for this device and compares it with the stored one.
 */
package com.ixleto.yw.shelf.util;

import android.content.Context;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.util.DeviceInfo;
import com.ixleto.yw.util.FileOperate;
import com.ixleto.yw.util.LogHelp;
import com.ixleto.yw.util.MD5;
import com.ixleto.yw.util.SharedPreferUtil;

import java.io.File;

public class licence {
    public static String GetSn(Context ctx) {
        String strSn = "";
        String strPath = ContextData.getAppDirctory() + "licence.dat";
        try {
            File file = new File(strPath);
            String strContent = "";
            // The file takes priority: preferences are read only when licence.dat does not exist.
            if (file.exists()) {
                strContent = FileOperate.getFileContent(strPath);
            } else {
                strContent = SharedPreferUtil.getStringData(ctx, "licence", "");
            }
            if(strContent.isEmpty()==false) {
                String[] ary = strContent.split(",");
                // Text made only of commas splits into an empty array, which leaves the serial
                // empty. Otherwise the serial is the text before the first comma.
                if (ary.length > 0) {
                    strSn = ary[0];
                }
            }
        } catch (Exception e) {
            // A read failure is logged and yields an empty serial instead of an exception.
            LogHelp.writeLog(e);
        }
        return strSn;
    }
    public static Boolean IsActivited(Context ctx) throws Exception {
        Boolean bOk=false;
        String strPath=ContextData.getAppDirctory()+"licence.dat";
        try {
            File file = new File(strPath);
            String strContent="";
            if(file.exists())
            {
                strContent=FileOperate.getFileContent(strPath);
            }else
            {
                strContent=SharedPreferUtil.getStringData(ctx,"licence","");
            }
            if(strContent.isEmpty()==false)
            {
                String[] ary=strContent.split(",");
                // Exactly two parts are required, so text with extra commas or with no code counts
                // as not activated.
                if(ary.length==2)
                {
                    String strSn=ary[0];
                    String strCode1=ary[1];
                    String strCode2=getCode(ctx,strSn);
                    // Case and surrounding whitespace are ignored, so stray spaces or line breaks
                    // around the stored code do not break the match.
                    if(strCode1.trim().equalsIgnoreCase(strCode2.trim()))
                    {
                        bOk=true;
                    }
                }
            }
        }catch (Exception e)
        {
            // Errors are logged and reported as not activated rather than thrown.
            LogHelp.writeLog(e);
        }
        return bOk;
    }
    public static void SaveLicence(Context ctx,String strSn)throws  Exception{
        // getCode runs before anything is written. If reading the IMEI or hashing throws, nothing
        // is saved and the exception reaches the caller.
        String strCode=getCode(ctx,strSn);
        String strContent=strSn+","+strCode;
        String strPath=ContextData.getAppDirctory()+"licence.dat";
        Boolean bOk=false;
        try{
            FileOperate.CreateTxtFile(strContent,strPath);
            bOk=true;
        }catch (Exception ex)
        {

        }
        // Fall back to shared preferences when the file cannot be written
        if(bOk==false)
        {
            SharedPreferUtil.saveStringData(ctx,"licence",strContent);
        }
    }
    private static String getCode(Context context,String strSN)throws  Exception{
        // Serial AB and IMEI 12 hash the text AB12 followed by the fixed suffix. IsActivited
        // matches only when the same serial and IMEI produce the same text again.
        String strSrc=strSN+ DeviceInfo.getIMEI(context)+"Sxt";
        String strMD5= MD5.getMD5String(strSrc);
        return strMD5;
    }
}
