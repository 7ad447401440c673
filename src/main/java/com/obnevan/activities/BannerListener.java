/*
 * Handles a successful banner response for ExchangeActivity by turning each entry of the "binner"
 * array into an AccountInfo, then building the carousel from those entries. It resizes the pager,
 * creates one NetworkImageView per banner through the shared Volley image loader, and installs a
 * BannerPagerAdapter. It then starts a periodic CarouselTickTask and registers a
 * PageChangeListener. All results are written straight into the activity's fields.
 */
package com.obnevan.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.obnevan.model.AccountInfo;
import com.obnevan.support.VolleyManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerListener implements Response.Listener {

    final ExchangeActivity activity;

    BannerListener(ExchangeActivity activity_) { activity = activity_; }

    public void parseBanners(JSONObject response){

        try {
            String responseCode = response.getString("result");
            // Any result other than "1" is ignored silently, so no banners, views, adapter or
            // scheduler are set up.
            if (responseCode.equals("1")) {
                JSONArray bannerArray = response.getJSONArray("binner");

                for (int j = 0; j < bannerArray.length() ; j++) {
                    JSONObject banner = bannerArray.getJSONObject(j);

                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.setId(banner.getString("id"));
                    accountInfo.setLinkUrl(banner.getString("linkUrl"));
                    accountInfo.setOrderNo(banner.getString("orderNo"));
                    accountInfo.setPicUrl(banner.getString("picUrl"));

                    // Banners are appended, so entries from an earlier response stay in the list.
                    activity.banners.add(accountInfo);

                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
                // The pager height is half the grid's current width; for example, a 720 px wide
                // grid gives a 360 px tall pager. Before the grid is laid out its width is 0.
                params.height = activity.gridView.getWidth() / 2;
                activity.viewPager.setLayoutParams(params);

                // Views are built for every entry in activity.banners, not only the ones added by
                // this response.
                for (int i = 0; i < activity.banners.size(); i++) {

                    NetworkImageView networkImageView = new NetworkImageView(activity.getApplicationContext());
                    networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    networkImageView.setImageUrl(activity.banners.get(i).getPicUrl(), VolleyManager.getImageLoader(activity.getApplicationContext()));
                    activity.bannerViews.add(networkImageView);

                }
                activity.viewPager.setAdapter(new BannerPagerAdapter(this));
                // The scheduler is stored on the activity, and its first tick runs after 1 second,
                // then every 5 seconds.
                activity.scheduler = Executors.newSingleThreadScheduledExecutor();
                //schedule task
                activity.scheduler.scheduleAtFixedRate(new CarouselTickTask(activity), 1, 5, TimeUnit.SECONDS);

                //设置监听器
                activity.viewPager.setOnPageChangeListener(new PageChangeListener(activity));
            }

        } catch (JSONException e) {
            // A missing key stops parsing; banners added before the failure remain, but no views
            // or adapter are created.
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(Object response) {
        parseBanners((JSONObject) response);
    }
}
