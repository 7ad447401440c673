package com.obnevan.activities;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.obnevan.model.AddressBook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsListListener implements Response.Listener {

    final ExchangeActivity activity;

    GoodsListListener(ExchangeActivity activity_) { activity = activity_; }

    public void parseGoods(JSONObject response){
        try {
            String responseCode = response.getString("result");
            String msg = "";
            if (responseCode.equals("1")) {
                JSONArray bannerArray = response.getJSONArray("changeArray");

                for (int j = 0; j < bannerArray.length() ; j++) {
                    JSONObject banner = bannerArray.getJSONObject(j);
                    AddressBook accountRecord = new AddressBook();

                    accountRecord.setCity(banner.getString("icon"));
                    accountRecord.setProvince(banner.getString("title"));
                    accountRecord.setDistrict(banner.getString("memo"));

                    String url = banner.getString("url");
                    accountRecord.setDetail(url);
                    Log.v("TAG","url--->" + url);
                    String key = "goodsType";
                    int first = url.indexOf(key);
                    int second = url.indexOf("&");
                    String goodsType = url.substring(first, second);
                    Log.v("TAG", "goodsType->" + goodsType);
                    accountRecord.setContact(goodsType);
                    accountRecord.setPostcode(banner.getString("changeId"));
                    activity.exchangeItems.add(accountRecord);
                }

                activity.detailUrl = response.getString("changeDetail");

                Log.v("TAG", "changeDetail---->" + activity.detailUrl);
                if (activity.exchangeItems.size() < 9) {
                    //空缺数刷上
                    activity.pagePosition = 9 - activity.exchangeItems.size();
                    for (int i = 0; i < activity.pagePosition; i++) {
                        AddressBook accountRecord = new AddressBook();
                        accountRecord.setCity("");
                        accountRecord.setProvince("");
                        activity.exchangeItems.add(accountRecord);
                    }
                }

            } else {
                msg = response.getString("msg");
                Toast.makeText(activity, "对不起，" + msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExchangeGridAdapter exchangeGridAdapter = new ExchangeGridAdapter(activity);
        activity.gridView.setAdapter(exchangeGridAdapter);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject)response;
        parseGoods(json);
    }
}
