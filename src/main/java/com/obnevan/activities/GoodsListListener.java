/*
 * Parses the exchange goods response into AddressBook items on ExchangeActivity.exchangeItems,
 * records the detail URL and pads the list to nine grid cells. Whatever the outcome, it then
 * installs an ExchangeGridAdapter and closes the progress dialog.
 */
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
                JSONArray goodsArray = response.getJSONArray("changeArray");

                for (int j = 0; j < goodsArray.length() ; j++) {
                    JSONObject goods = goodsArray.getJSONObject(j);
                    AddressBook item = new AddressBook();

                    item.setIcon(goods.getString("icon"));
                    item.setTitle(goods.getString("title"));
                    item.setMemo(goods.getString("memo"));

                    String url = goods.getString("url");
                    item.setUrl(url);
                    Log.v("TAG","url--->" + url);
                    String key = "goodsType";
                    // goodsType is the slice from where "goodsType" starts up to the first '&',
                    // with the key included; "...?goodsType=3&id=7" yields "goodsType=3".
                    int first = url.indexOf(key);
                    int second = url.indexOf("&");
                    String goodsType = url.substring(first, second);
                    Log.v("TAG", "goodsType->" + goodsType);
                    item.setGoodsType(goodsType);
                    item.setChangeId(goods.getString("changeId"));
                    activity.exchangeItems.add(item);
                }

                activity.detailUrl = response.getString("changeDetail");

                Log.v("TAG", "changeDetail---->" + activity.detailUrl);
                // With 7 real items, blankCount becomes 2 and two items with an empty icon and
                // title fill the grid to 9. With 9 or more items, no padding is added and
                // blankCount keeps its earlier value.
                if (activity.exchangeItems.size() < 9) {
                    //空缺数刷上
                    activity.blankCount = 9 - activity.exchangeItems.size();
                    for (int i = 0; i < activity.blankCount; i++) {
                        AddressBook item = new AddressBook();
                        item.setIcon("");
                        item.setTitle("");
                        activity.exchangeItems.add(item);
                    }
                }

            } else {
                // On the failure path the server's msg is shown in a toast and the item list is
                // left unchanged.
                msg = response.getString("msg");
                Toast.makeText(activity, "对不起，" + msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These steps sit outside the try, so the adapter is set and the dialog is dismissed even
        // after a parse error or a failure code.
        ExchangeGridAdapter exchangeGridAdapter = new ExchangeGridAdapter(activity);
        activity.gridView.setAdapter(exchangeGridAdapter);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        parseGoods((JSONObject) response);
    }
}
