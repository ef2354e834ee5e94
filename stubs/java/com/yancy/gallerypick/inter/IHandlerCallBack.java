// Stand-in for GalleryPick's IHandlerCallBack (the library is not served).
package com.yancy.gallerypick.inter;

import java.util.List;

/** Hears how a pick went: started, the picked files' paths, cancelled, finished, or failed. */
public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
