/*
 * Backs a suggestion list of dream keywords that a web service returns for the text being typed.
 * For each new prefix, KeywordFilter's performFiltering runs on the filter's worker thread and
 * calls fetchKeywords. That cancels the previous request, clears the shared keywords list on the
 * main thread and queues a Volley GET whose reply appends entries and notifies the adapter.
 * getCount, getItem and getView all read the keywords field rather than the list ArrayAdapter was
 * given, because publishResults can replace that field with another list.
 */
package com.belbera.teller.en;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamKeywordAdapter extends ArrayAdapter<DreamKeyword> {
    private KeywordFilter filter;
    private List<DreamKeyword> keywords;
    private int layoutResId;
    /**
     * The last request sent; a newer prefix cancels it, so its keywords never reach the list.
     */
    private JsonObjectRequest pendingRequest;

    public DreamKeywordAdapter(Context context, int layoutResId, List<DreamKeyword> keywords) {
        super(context, layoutResId, keywords);
        this.keywords = keywords;
        this.filter = new KeywordFilter();
        this.layoutResId = layoutResId;
    }

    @Override
    public DreamKeyword getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    /**
     * Empties the list and refills it when the response arrives. This runs on the filter's worker
     * thread, so the list is emptied on the main thread, where it is read, before any response
     * comes; the request of an older prefix is cancelled first. Failures leave it empty.
     */
    private void fetchKeywords(String query) {
        // The prefix is URL-encoded so spaces or ampersands in it can't break the query string;
        // for example red car is sent as keyword=red%20car.
        String params = "?lang=" + MainActivity.language + "&" +  "keyword=" + Uri.encode(query);
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        // Posting the clear to the main looper keeps this change on the thread that reads the list
        // to draw rows.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                keywords.clear();
                notifyDataSetInvalidated();
            }
        });
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                "http://api.example/dream_interpretation" + params, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a success status adds entries, one DreamKeyword per array
                            // element in server order. A reply without a keywords array leaves
                            // resultArr null, and the exception that length() then throws is
                            // handled by the catch below.
                            if(response.getString("status").equals("success")) {
                                JSONArray resultArr = response.optJSONArray("keywords");
                                for(int i =0; i < resultArr.length();i++) {
                                    JSONObject aDream = resultArr.getJSONObject(i);
                                    keywords.add(new DreamKeyword(aDream.optString("keyword"), aDream.optString("description")));
                                }
                                notifyDataSetChanged();
                            } else {
                                notifyDataSetInvalidated();
                                Log.d("Volley", response.toString());
                            }
                        } catch (Exception e) {
                            notifyDataSetInvalidated();
                            Log.d("Volley", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley", "Error: " + error.getMessage());
            }
        });
        pendingRequest = jsonReq;
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq, "json_obj_req");
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A recycled row is reused as is and only its keyword text is reset, so the row layout
            // must contain a TextView with id keyword.
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        TextView tvKeyword = convertView.findViewById(R.id.keyword);
        DreamKeyword keyword = getItem(position);
        tvKeyword.setText(keyword.getKeyword());
        return convertView;
    }

    public class KeywordFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // A null or empty prefix sends no request and yields a new empty list, which
            // publishResults then installs as the backing list.
            if (prefix != null && prefix.length() != 0) {
                String query = prefix.toString().toLowerCase();
                // The prefix is lowercased first, so Snake and snake send the same query. The
                // count set below is the list size at this moment, before the reply arrives;
                // fetched entries appear later through onResponse.
                fetchKeywords(query);
                results.values = keywords;
                results.count = keywords.size();
            } else {
                synchronized(lock) {
                    results.values = new ArrayList<DreamKeyword>();
                    results.count = 0;
                }
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence prefix, FilterResults results) {
            if (results.values != null) {
                // For a typed prefix this is the same list object that fetchKeywords fills, so
                // later replies still reach the rows; after an empty prefix it is a fresh empty
                // list that later fetches fill instead.
                keywords = (ArrayList<DreamKeyword>) results.values;
            } else {
                keywords = null;
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
