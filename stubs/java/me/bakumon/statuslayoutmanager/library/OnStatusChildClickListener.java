// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library): clicks on the retry views
// of the empty and error layouts (onCustomerChildClick is for custom layouts, which the stand-in has none of).
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
