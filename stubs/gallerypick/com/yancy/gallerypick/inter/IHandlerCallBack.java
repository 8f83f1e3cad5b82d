/*
 * Replacement of the GalleryPick image picker library (com.yancy.gallerypick), which no registry
 * serves: written from this app's own callers. The picking itself is left to the system's picker.
 */
package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * Reports a pick: onStart when the picker opens, then onSuccess with the file paths, or onCancel
 * when nothing was chosen, or onError when a choice could not be read; onFinish when it closes.
 */
public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
