/*
 * Requests the wage list from the server and hands the reply to a ServerResponseHandler, which
 * writes the records through the WageDao and starts their image downloads. The loader owns the
 * shared collaborators, and the handler reaches them through its owner reference.
 */
package com.dalvario.sync;

import android.content.Context;
import android.os.Handler;

import com.net.ApiClient;
import com.net.DownloadManager;
import com.net.RequestFactory;
import com.dalredex.UserInfo;
import com.dalredex.WageDao;

public final class ServerDataLoader {
    Context context;
    public  String lastMessage;
    public String lastUpdateDate;
    RequestFactory deviceInfo;
    ApiClient requestClient;
    UserInfo localStore;
    Handler handler;
    Object response;
    WageDao database;
    DownloadManager imageCache;

    public ServerDataLoader(Context con) {
        context = con;
        localStore = new UserInfo(context);
        deviceInfo = new RequestFactory(context);
        requestClient = new ApiClient(context);
        imageCache = new DownloadManager(context);
        // Copies of the stored login key and user id, taken once when the loader is built.
        lastMessage = localStore.loginKey;
        lastUpdateDate = localStore.userId;
        // 准备本地数据写入
        database = new WageDao(context);
        // A no-argument Handler binds to the constructing thread's Looper, so the loader must be
        // created on a thread that has one, such as the main thread.
        handler = new ServerResponseHandler(this);
    }

    /** 从服务器请求数据. */
    public final void requestData() {
        String url = deviceInfo.fetchList();
        // The call returns at once; the reply comes back later as a message to the handler, where
        // it is parsed and stored.
        requestClient.sendJsonWithImagesAndHandler(url, null, handler);
    }
}
