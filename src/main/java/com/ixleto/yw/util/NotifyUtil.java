package com.ixleto.yw.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixleto.yw.R;

import java.util.Date;

/**
 * 通知操作类
 */
public class NotifyUtil {

    /**
     * 发送通知
     * @param pContext 上下文
     * @param strTitle 通知标题
     * @param strMsg 消息文本
     * @param cls 通知绑定的类
     */
	public static void SendNotice(Context pContext, String strTitle, String strMsg, Class<?> cls) {
        // The Class overload sends an empty Value extra.
        String strClassName = cls.getName();
        SendNotice(pContext, strTitle, strMsg, "", strClassName);
    }
	public static void SendNotice(Context pContext, String strTitle, String strMsg, String strValue, String strClassName) {		
		// The ID is the current time in seconds, so only notifications sent in the same second
		// replace each other.
		int iID = (int) (new Date().getTime() / 1000);
		NotificationManager manager = (NotificationManager)pContext.getSystemService(Context.NOTIFICATION_SERVICE);  
		Notification notification = new Notification(R.drawable.ic_launcher, strTitle, System.currentTimeMillis());
		Intent intent = new Intent();
		intent.setClassName(pContext, strClassName);
		intent.putExtra("Value", strValue);
		
		// Extras are not part of PendingIntent matching, so the request code is the notification's
		// ID, and one that replaces another in the same second brings its own Value.
		PendingIntent contentIntent = PendingIntent.getActivity(pContext, iID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(pContext, strTitle, strMsg, contentIntent);  
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL; //如果点击了，提醒就取消
		notification.defaults = Notification.DEFAULT_SOUND; //设置默认的声音
        
		manager.notify(iID, notification);  
	}
}
