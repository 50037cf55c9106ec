// Stand-in for NiceSpinner (org.angmarch.views): called when an item is picked from the spinner's list.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
