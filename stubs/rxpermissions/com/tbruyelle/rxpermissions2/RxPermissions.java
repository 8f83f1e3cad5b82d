/*
 * Replacement of the RxPermissions library (com.tbruyelle.rxpermissions2), which no registry serves:
 * written from this app's own callers.
 */
package com.tbruyelle.rxpermissions2;

import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions when subscribed. Permissions already granted are answered at once;
 * the others are asked for through a headless {@link RxPermissionsFragment} and answered when the
 * user has chosen.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Emits true only if every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one {@link Permission} per name, the granted ones first, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Permission> granted = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(new Permission(name, true, false));
                } else {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                return Observable.fromIterable(granted);
            }
            PublishSubject<Permission> answers = PublishSubject.create();
            fragment().request(missing.toArray(new String[0]), answers);
            return Observable.fromIterable(granted).concatWith(answers);
        });
    }

    private RxPermissionsFragment fragment() {
        // A platform fragment: its answers reach it even where the activity overrides
        // onRequestPermissionsResult without calling super.
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commit();
            manager.executePendingTransactions();
        }
        return fragment;
    }
}
