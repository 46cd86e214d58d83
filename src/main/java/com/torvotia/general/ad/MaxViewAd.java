/*
 * Wraps a MaxAdView that is created lazily and rebuilt whenever the current activity changes. It
 * tracks whether the view has loaded and attaches it to the activity's content only once.
 */
package com.torvotia.general.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.torvotia.general.BaseConfig;
import com.torvotia.general.lifecycle.ActivityLifecycleTracker;

/**
 * One MAX view ad (banner, native, feed) on the current activity: loaded on first use, shown by adding
 * it to the activity, and loaded again on each show.
 */
class MaxViewAd extends MaxListener {

    private final String key;
    private final int slot;
    private final MaxAdFormat format;
    private final int gravity;
    private MaxAdView view;
    private boolean loaded;

    MaxViewAd(String key, int slot, MaxAdFormat format, int gravity) {
        this.key = key;
        this.slot = slot;
        this.format = format;
        this.gravity = gravity;
    }

    /**
     * Returns false while the first load is pending, so the first call usually only starts
     * loading. A different activity, for example after the screen is recreated, discards the old
     * view and starts again with loaded set to false.
     */
    boolean ready() {
        Activity act = ActivityLifecycleTracker.getCurrentActivity();
        if (act == null || BaseConfig.idIsNull(key)) {
            return false;
        }
        if (view == null || view.getContext() != act) {
            loaded = false;
            view = new MaxAdView(AdUtils.getMoreId(slot, BaseConfig.getId(key), 1), format, act);
            view.setListener(this);
            view.setRevenueListener(this);
            view.loadAd();
        }
        return loaded;
    }

    void show(String place) {
        if (!ready()) {
            return;
        }
        // The placement is set on every show, so the view reports whichever place the last caller
        // gave.
        view.setPlacement(place);
        // The view is added only when it has no parent, so repeated shows reuse it instead of
        // adding it again.
        if (view.getParent() == null) {
            ((Activity) view.getContext()).addContentView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        view.setVisibility(View.VISIBLE);
        // Reloads after each show; loaded stays true from the earlier load.
        view.loadAd();
    }

    void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Only this callback ever sets loaded to true.
        loaded = true;
    }
}
