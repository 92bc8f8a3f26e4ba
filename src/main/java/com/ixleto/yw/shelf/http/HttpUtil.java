/*
 * Runs HTTP requests on new background threads and reports each outcome to an Android Handler as a
 * Message. A successful reply (status 200) sends what=1 with the response body, and a failure
 * sends what=2 with the exception text. Active sends an activation POST built from a serial number
 * and the device IMEI, and HttpGet fetches any given URL. Both methods return as soon as the
 * thread starts, so callers must wait for the handler to learn the result.
 */
package com.ixleto.yw.shelf.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixleto.yw.ContextData;
import com.ixleto.yw.util.DeviceInfo;
import com.ixleto.yw.util.http.HttpBase;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil extends HttpBase{
    public static void Active(final Context ctx,final String strSN,final Handler hdl) throws Exception {
        String strIMEI= DeviceInfo.getIMEI(ctx);
        // The values are joined straight into the query: serial ABC and IMEI 123 give BaseUrl +
        // /Activate.ashx?SN=ABC&ClientType=1&Flag=123.
        final String url=ContextData.BaseUrl +"/Activate.ashx?SN="+strSN+"&ClientType=1"+"&Flag="+strIMEI;
        Thread thread =new Thread(new Runnable() {
            @Override
            public void run() {
                Message msgRslt=new Message();
                try{
                    HttpPost httpRequest=new HttpPost(url);
                    DefaultHttpClient httpClient=new DefaultHttpClient();
                    HttpResponse httpResponse=httpClient.execute(httpRequest);
                    // Only status 200 fills in the message. Any other status leaves what at its
                    // default 0 and obj null, so the handler receives what == 0 for such replies.
                    if(httpResponse.getStatusLine().getStatusCode()==200){
                        String strResult= EntityUtils.toString(httpResponse.getEntity());
                        msgRslt.what=1;
                        msgRslt.obj=strResult;
                    }
                }catch (Exception e){
                    // A failure while building, sending or reading the request replaces the result
                    // with what=2 and the exception text.
                    msgRslt.what=2;
                    msgRslt.obj=e.toString();
                }

                // Without a handler the request still runs, but its result is dropped. sendMessage
                // queues the message on the handler's own thread, so UI code can consume it there.
                if(hdl!=null)
                {
                    hdl.sendMessage(msgRslt);
                }

            }
        });
        thread.start();
    }

    public static void HttpGet(final Context ctx, final  String strUrl, final Handler hdl) throws Exception {
        Thread thread =new Thread(new Runnable() {
            @Override
            public void run() {
                Message msgRslt=new Message();
                try{
                    HttpGet httpRequest=new HttpGet(strUrl);
                    DefaultHttpClient httpClient=new DefaultHttpClient();
                    HttpResponse httpResponse=httpClient.execute(httpRequest);
                    if(httpResponse.getStatusLine().getStatusCode()==200){
                        String strResult= EntityUtils.toString(httpResponse.getEntity());
                        msgRslt.what=1;
                        msgRslt.obj=strResult;
                    }
                    // Releases the client's connections after a completed exchange. This step is
                    // skipped when execute or reading the body throws.
                    httpClient.getConnectionManager().shutdown();
                }catch (Exception e){
                    msgRslt.what=2;
                    msgRslt.obj=e.toString();
                }

                if(hdl!=null)
                {
                    hdl.sendMessage(msgRslt);
                }

            }
        });
        thread.start();
    }
}
