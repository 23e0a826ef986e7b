/*
 * Shows a native ad in a container and reports native load results through LiveData. initLiveData
 * must run before loadAll, since loadAll always passes callback2 and ignores its own argument;
 * before that both the listener and getResultLiveData are null. showNative empties the previously
 * used container, picks the first enabled unit whose platform shows a native ad, and tags the
 * container with that unit. clearView reads the tag to clear the platform's native ad and request
 * a fresh one.
 */
package com.free.iab.vip.ad.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;

public class NativeAdPresenter extends AdPresenter {
    /**
     * Last container given to showNative; emptied at the start of the next call.
     */
    private ViewGroup container = null;

    public NativeAdPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Null until initLiveData; loaded flags arrive here through callback2.
     */
    private MutableLiveData<Boolean> resultLiveData = null;

    private AdPlatform.AdLoadListener callback2 = null;

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public void initLiveData() {
        resultLiveData = new MutableLiveData<>();
        callback2 = (adUnit, loaded) -> onResult(adUnit, loaded);
    }

    private void onResult(AdUnit adUnit, boolean loaded) {
        // setValue must run on the main thread, so platforms must deliver results there.
        resultLiveData.setValue(loaded);
    }

    private void clearContainer(){
        if (container != null){
            container.removeAllViews();
        }
    }

    public boolean showNative(ViewGroup container, AdCallback adCallback) {
        // Runs before the null check, so even a null argument empties the previous container.
        clearContainer();

        if (container == null) {
            return false;
        }

        boolean isDisplayed = false;

        boolean isEnabled = isEnabled() && getAd() != null;

        // An empty unit list disables showing just like a disabled or missing config.
        isEnabled = adWrappers.isEmpty() ? false : isEnabled;

        this.container = container;
        container.removeAllViews();

        if (!isEnabled) {
            this.container.setVisibility(View.GONE);
            return isDisplayed;
        }

        for (AdUnitWrap wrapper : adWrappers) {
            if (!wrapper.getAdUnit().isEnable()) {
                continue;
            }

            // Every native ad shown here uses the fixed scene name "common_native".
            isDisplayed = wrapper.getPlatform().showNative(this.container, wrapper.getAdUnit(), adCallback, "common_native");
            if (isDisplayed) {
                this.container.setVisibility(View.VISIBLE);
                // The tag lets clearView find which unit's platform holds the shown ad.
                this.container.setTag(wrapper);
                return true;
            }
        }

        this.container.setVisibility(View.GONE);

        return false;
    }

    @Override
    public void clearView(ViewGroup container) {
        super.clearView(container);
        if (container == null) {
            return;
        }
        clearContainer();
        Object object = container.getTag();
        if (object instanceof AdUnitWrap){
            AdUnitWrap wrapper = (AdUnitWrap) object;
            if (wrapper.getPlatform() != null){
                wrapper.getPlatform().clearNative();
                // After clearing, a new native ad is requested with no listener so the next
                // showNative may have one ready.
                requestAd(wrapper, null);
            }
        }
    }

    @Override
    protected boolean loadWrapper(AppCompatActivity activity, AdUnitWrap wrapper, AdCallback adCallback, String scene) {
        // Native ads are never loaded through this path; it always returns false.
        return false;
    }

    @Override
    protected boolean isWrapperReady(AdUnitWrap wrapper) {
        // Readiness is asked of the platform as a whole; the unit is not passed.
        return wrapper.getPlatform().isNativeReady();
    }

    @Override
    public void loadAll( AdPlatform.AdLoadListener loadListener) {
        // Always passes callback2, so results reach resultLiveData instead of the caller's
        // listener.
        super.loadAll(this.callback2);
    }

    @Override
    protected void requestAd(AdUnitWrap wrapper, AdPlatform.AdLoadListener listener) {
        wrapper.getPlatform().loadNative(getActivity(), wrapper.getAdUnit(), listener);
        Logger.info("ccc load adID = " + getAdId() + ", level = " + getClass().getName());
    }

}
