/*
 * Keeps the subscription list in VipPrefs as encrypted JSON, with the ciphertext and its IV saved
 * under separate keys, and mirrors the latest list in one MutableLiveData. loadSubscriptions
 * decrypts and parses the stored text, and storeSubscriptions serialises, encrypts with a fresh IV
 * and writes both keys. Both methods post to the same LiveData, so the object returned by
 * loadSubscriptions also receives every later store.
 */
package com.free.iab.vip.billing.data.disk;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.CipherHelper;
import app.vip.VipPrefs;

import cloud.zentetro.base.util.RandomStrings;

import com.free.iab.vip.billing.data.PurchaseInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionCache {


    private Context appContext;

    /**
     * SubscriptionDiskStore keeps the reference loadSubscriptions returns, so all later posts from
     * storeSubscriptions reach its observers through this same object.
     */
    private MutableLiveData<List<PurchaseInfo>> subscriptionsData =
            new MutableLiveData<>();
    public SubscriptionCache(Context context) {
        appContext = context.getApplicationContext();
    }
    public LiveData<List<PurchaseInfo>> loadSubscriptions() {
        String data = VipPrefs.getInstance().getSubscriptionListData();
        String iv = VipPrefs.getInstance().getSubscriptionListIv();
        // Both the ciphertext and the IV must be present; if either is empty an empty list is
        // posted.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(iv)) {
            String decodedText = CipherHelper.decrypt(appContext, data, iv);
            // Text that decrypts to empty also gives an empty list rather than an attempted parse.
            if (TextUtils.isEmpty(decodedText)) {
                subscriptionsData.postValue(new ArrayList<PurchaseInfo>());
                return subscriptionsData;
            }
            // Uses the same serializeNulls Gson setup as storeSubscriptions so the JSON read back
            // has the shape that was written.
            Gson gson = new GsonBuilder().serializeNulls().create();
            try {

                PurchaseInfo.SubscriptionListWrapper wrapper = gson.fromJson(decodedText, PurchaseInfo.SubscriptionListWrapper.class);
                // Gson returns null for input such as the JSON literal null, which is treated as
                // an empty list.
                if (wrapper != null) {
                    subscriptionsData.postValue(wrapper.getSubscriptions());
                } else {
                    subscriptionsData.postValue(new ArrayList<PurchaseInfo>());

                }
            } catch (Exception e) {
                // A parse failure posts nothing, so the LiveData keeps its previous value, which
                // is still null on a first load.
                e.printStackTrace();

            }

        } else {
            subscriptionsData.postValue(new ArrayList<PurchaseInfo>());
            return subscriptionsData;
        }

        return subscriptionsData;
    }
    public void storeSubscriptions(List<PurchaseInfo> list) {
        // Clearing both keys sends the next load down the empty-list branch.
        if (list == null || list.isEmpty()) {
            VipPrefs.getInstance().setSubscriptionListData("");
            VipPrefs.getInstance().setSubscriptionListIv("");
            subscriptionsData.postValue(new ArrayList<PurchaseInfo>());
            return;
        }
        PurchaseInfo.SubscriptionListWrapper wrapper = new PurchaseInfo.SubscriptionListWrapper(list);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(wrapper);
        // A new 16-character IV is made on every save and stored next to the ciphertext, because
        // decrypt needs that exact IV back.
        String iv = RandomStrings.randomAlphanumeric(16);
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(iv)) {
            String encodedText = CipherHelper.encryptToBase64(appContext, json, iv);

            VipPrefs.getInstance().setSubscriptionListData(encodedText);
            VipPrefs.getInstance().setSubscriptionListIv(iv);
            // Posts the caller's own list object, not a copy, after both prefs keys have been
            // written.
            subscriptionsData.postValue(list);

        } else {
            VipPrefs.getInstance().setSubscriptionListData( "");
            VipPrefs.getInstance().setSubscriptionListIv("");
            subscriptionsData.postValue( new ArrayList<PurchaseInfo>());


        }

    }
}
