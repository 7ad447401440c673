/*
 * Network-failure callback for a share reward request. It only shows a short try-again toast,
 * leaving ShareActivity's share state unchanged.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    class ShareErrorListener implements Response.ErrorListener {

        final ShareActivity activity;

        ShareErrorListener(ShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(activity, "联网失败，请再试一次吧！", Toast.LENGTH_SHORT).show();
        }
    }
