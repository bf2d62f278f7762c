/*
 * Downloads the APK at AppConfig.comprehensiveApkUrl into the activity's downloadPath on a
 * background thread. Progress reaches New_RevActivity through its shared newVersion and
 * downloadedBytes fields and through handler messages. Message 1000 goes out before the read loop,
 * 1001 after each chunk, and 1002 at end of stream. Any exception sends 1003 instead. The finally
 * block closes whichever streams were opened and disconnects the connection.
 */
package com.galsaza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.dalvario.app.base.AppConfig;

final class ApkDownloadThread extends Thread {

        ApkDownloadThread(New_RevActivity new_revactivity)
        {
            activity = new_revactivity;
        }

        public final void run()
        {
        	String s = AppConfig.comprehensiveApkUrl;
            int i;
            HttpURLConnection httpurlconnection = null;
            InputStream inputstream = null;
            FileOutputStream fileoutputstream = null;
            try
            {
                int j;
                httpurlconnection = (HttpURLConnection)(new URL(s)).openConnection();
                inputstream = httpurlconnection.getInputStream();
                httpurlconnection.setReadTimeout(5000);
                // getContentLength returns -1 when the server sends no length, so newVersion can
                // hold -1.
                activity.newVersion = httpurlconnection.getContentLength();
                // The file name is fixed, and FileOutputStream truncates an existing file, so each
                // download replaces the previous one in downloadPath.
                File file = new File((new StringBuilder()).append(activity.downloadPath).append("/com.dalvario.app.comprehensive.apk").toString());
                fileoutputstream = new FileOutputStream(file);
                byte abyte0[] = new byte[1024];
                // Reset before the loop so a repeated download counts from zero.
                activity.downloadedBytes = 0;
                activity.downloadBar.incrementProgressBy(1);
                New_RevActivity.sendHandlerMessage(activity, 1000);
                do
                {
                    // read returns -1 at end of stream, which closes both streams, sends 1002 and
                    // leaves the loop.
                    if ((j = inputstream.read(abyte0)) == -1)
                    {
                        inputstream.close();
                        fileoutputstream.close();
                        New_RevActivity.sendHandlerMessage(activity, 1002);
                        break;
                    }
                    i = j;
                    fileoutputstream.write(abyte0, 0, i);
                    // Running total: for example, three full 1024-byte reads followed by one
                    // 500-byte read leave downloadedBytes at 3572.
                    activity.downloadedBytes = i + activity.downloadedBytes;
                    New_RevActivity.sendHandlerMessage(activity, 1001);
                } while (true);
            }
            catch (Exception exception)
            {
                New_RevActivity.sendHandlerMessage(activity, 1003);
                exception.printStackTrace();
            }
            finally
            {
                try { if (inputstream != null) inputstream.close(); } catch (Exception e1) { }
                try { if (fileoutputstream != null) fileoutputstream.close(); } catch (Exception e2) { }
                if (httpurlconnection != null) httpurlconnection.disconnect();
            }
        }

        final New_RevActivity activity;
}
