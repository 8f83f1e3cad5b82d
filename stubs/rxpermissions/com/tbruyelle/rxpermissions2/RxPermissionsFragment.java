/*
 * Replacement of the RxPermissions library (com.tbruyelle.rxpermissions2), which no registry serves:
 * written from this app's own callers.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import io.reactivex.subjects.PublishSubject;

/**
 * A fragment without a view that asks the platform for permissions and passes the answers on.
 */
public class RxPermissionsFragment extends Fragment {

    private final SparseArray<String[]> names = new SparseArray<>();
    private final SparseArray<PublishSubject<Permission>> answers = new SparseArray<>();
    private int lastRequestCode;

    void request(String[] permissions, PublishSubject<Permission> subject) {
        lastRequestCode = (lastRequestCode + 1) & 0xff;
        names.put(lastRequestCode, permissions);
        answers.put(lastRequestCode, subject);
        requestPermissions(permissions, lastRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String[] asked = names.get(requestCode);
        PublishSubject<Permission> subject = answers.get(requestCode);
        if (subject == null) {
            return;
        }
        names.remove(requestCode);
        answers.remove(requestCode);
        // An interrupted request comes back with empty arrays: each name then counts as denied.
        for (int i = 0; i < asked.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(asked[i], granted,
                    !granted && shouldShowRequestPermissionRationale(asked[i])));
        }
        subject.onComplete();
    }
}
