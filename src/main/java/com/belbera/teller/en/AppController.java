package com.belbera.teller.en;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue of the app.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return pointAtServer(originalUrl);
                }
            }));
        }
        requestQueue.add(request);
    }

    /**
     * The setting teller.server (a system property such as http://127.0.0.1:8321) takes the place
     * of the URL's scheme and host; unset, the URL goes out as written.
     */
    static String pointAtServer(String url) {
        String server = System.getProperty("teller.server", "");
        if (server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
