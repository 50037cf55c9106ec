// Stand-in for ZLoading (com.zyao89.view.zloading): the loading animation kinds. Only the one
// the app picks is listed; the stand-in dialog shows a plain spinner for it.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    ROTATE_CIRCLE
}
