/*
 * Builds a StatusLayoutManager around the given view with the caller's child-click listener and
 * with the default empty-state click view hidden.
 */
package com.evvenor.tingche.tools;

import android.view.View;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class DSFactory {
    public static StatusLayoutManager getStatusLayoutManager(final View view, OnStatusChildClickListener onStatusChildClickListener) {

        return new StatusLayoutManager.Builder(view)
                .setOnStatusChildClickListener(onStatusChildClickListener)
                .setDefaultEmptyClickViewVisible(false)
                .build();
    }
}
