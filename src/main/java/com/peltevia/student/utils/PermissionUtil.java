/*
 * Wraps two actions behind runtime permission requests made with RxPermissions on a given
 * activity. One opens the GalleryPick image picker with a Glide loader and the app's file
 * provider. The other opens the phone dialer for a number. requestEach emits one Permission result
 * per requested permission, and the subscriber handles each result on its own. A denial, whether
 * or not the system would show a rationale again, only shows the same toast asking the user to
 * enable the permission in settings.
 */
package com.peltevia.student.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.peltevia.student.imageloader.GlideImageLoader;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PermissionUtil {

    public static void selectPic(final AppCompatActivity context, IHandlerCallBack iHandlerCallBack, ArrayList<String> path, boolean multiSelect){
        // The config is built before the request so the subscriber can open the picker with it.
        // Paths already chosen come in through path, and multi-select allows up to 9 images.
        final GalleryConfig galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)        // 监听接口
                .provider("com.peltevia.student.fileprovider")   // provider
                .pathList(path)                         // 记录已选的图片
                .multiSelect(multiSelect)                      // 是否多选
                .multiSelect(multiSelect, 9)                   // 配置是否多选的同时 配置多选数量
                .maxSize(9)                             // 配置多选时 的多选数量
                .crop(false)                             // 不开启裁剪功能
                .crop(false, 1, 1, 500, 500)             // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(true)                     // 显示相机按钮
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .build();

        RxPermissions rxPermissions = new RxPermissions(context);

        // When permissions must be asked, the results arrive after the user answers the dialog, so
        // selectPic can return before the picker opens.
        rxPermissions
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // The picker opens only on the CAMERA grant result. A granted
                        // READ_EXTERNAL_STORAGE alone does nothing, and a denied storage
                        // permission shows the toast but does not stop the picker if camera is
                        // granted.
                        if (permission.granted) {
                            // `permission.name` is granted !
                            if(permission.name.equalsIgnoreCase(Manifest.permission.CAMERA)){
                                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(context);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Toast.makeText(context,"您没有授权该权限，请在设置中打开授权",Toast.LENGTH_SHORT).show();

                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            Toast.makeText(context,"您没有授权该权限，请在设置中打开授权",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Requests CALL_PHONE, then opens the dialer with phoneNumber prefilled as a tel: URI.
     * ACTION_DIAL shows the number without placing the call.
     */
    public static void doCall(final AppCompatActivity context, final String phoneNumber){
        RxPermissions rxPermissions = new RxPermissions(context);

        rxPermissions
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Intent it = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        it.setData(data);
                        // A second check of CALL_PHONE; when it is not held, the dialer is
                        // silently not opened.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(it);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Toast.makeText(context,"您没有授权该权限，请在设置中打开授权",Toast.LENGTH_SHORT).show();

                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Toast.makeText(context,"您没有授权该权限，请在设置中打开授权",Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
