// Stand-in for GalleryPick (com.yancy.gallerypick): the caller's hooks around one pick. onStart comes
// first, then onSuccess with the paths (or onCancel, or onError), then onFinish.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
