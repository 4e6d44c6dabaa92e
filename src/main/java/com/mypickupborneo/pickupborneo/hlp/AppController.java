package com.mypickupborneo.pickupborneo.hlp;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: it holds the one Volley request queue that every screen sends through.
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
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        requestQueue.add(request);
    }

    /** Cancels every queued request that was added with this tag, so none of their listeners run. */
    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
