/*
 * Handles the user's profile picture and name on the server. uploadAvatar chains three requests
 * itself, runs each on the io scheduler with its result delivered on the main thread, and reports
 * only by toast. loadUserMessage and updateUserName go through RxUtils.wrapRestCall and answer a
 * RequestCallback. getMimeType, built on getFileExtension and Android's MimeTypeMap, gives the
 * content type for both the upload-parameters request and the file part. No state is kept between
 * calls.
 */
package com.teldatra.alias2.MVP.home.model;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.webkit.MimeTypeMap;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.OssMessageEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.UploadEntity;
import com.teldatra.api.net.MyException;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.AppService;
import com.teldatra.api.service.LoginService;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserAvatarModel {
    public void loadUserMessage(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class).getUserMessage())
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity loginEntity) throws Exception {
                        // The one-argument onSuccess carries no tag, unlike updateUserName below,
                        // which tags its result.
                        callback.onSuccess(loginEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Failures only toast, and the callback is not told.
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    /**
     * Runs three steps in a chain. First it asks for upload parameters for the file's MIME type,
     * then uploads the file with them, then sets the returned picture id on the user. A failure at
     * any step, or a refusal by the server, skips the rest and shows one toast. Success shows a
     * toast only, since no callback is taken.
     */
    public void uploadAvatar(final File file) {
        // application/octet-stream when the file has no extension or MimeTypeMap does not know it.
        final String mimeType = getMimeType(file);
        HashMap<String, RequestBody> map = new HashMap<>();
        // The MIME type is sent as a form field named type; for example, photo.jpg gives
        // image/jpeg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mimeType);
        map.put("type", requestBody);
        // Raw ResponseBeans flow through this chain, so states are checked by hand at the first
        // and last steps, while the UploadEntity in between is used unchecked.
        ServiceFactory.ApiClient.create(AppService.class)
                .getOssMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ResponseBean<OssMessageEntity>, ObservableSource<UploadEntity>>() {
                    @Override
                    public ObservableSource<UploadEntity> apply(ResponseBean<OssMessageEntity> ossMessageEntityResponseBean) throws Exception {
                        // Any state other than "0" becomes a MyException carrying the server's
                        // message and state, which skips the later steps and ends in the error
                        // consumer.
                        if (!"0".equals(ossMessageEntityResponseBean.getState())) {
                            return Observable.error(new MyException(ossMessageEntityResponseBean.getMsg(), ossMessageEntityResponseBean.getState()));
                        }
                        // getMimeType is computed again here and gives the same value as mimeType
                        // above.
                        RequestBody file_pic = RequestBody.create(MediaType.parse(getMimeType(file)), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), file_pic);
                        HashMap<String, RequestBody> map = new HashMap<>();
                        // Each field of the issued parameters becomes its own form part, and these
                        // five go in the same request as the file part.
                        RequestBody OSSAccessKeyId = RequestBody.create(MediaType.parse("multipart/form-data"), ossMessageEntityResponseBean.getResult().getOSSAccessKeyId());
                        RequestBody Signature = RequestBody.create(MediaType.parse("multipart/form-data"), ossMessageEntityResponseBean.getResult().getSignature());
                        RequestBody callback = RequestBody.create(MediaType.parse("multipart/form-data"), ossMessageEntityResponseBean.getResult().getCallback());
                        RequestBody key = RequestBody.create(MediaType.parse("multipart/form-data"), ossMessageEntityResponseBean.getResult().getKey());
                        RequestBody policy = RequestBody.create(MediaType.parse("multipart/form-data"), ossMessageEntityResponseBean.getResult().getPolicy());
                        map.put("OSSAccessKeyId", OSSAccessKeyId);
                        map.put("Signature", Signature);
                        map.put("callback", callback);
                        map.put("key", key);
                        map.put("policy", policy);
                        // The upload is sent to the address given through ServiceFactory.url and
                        // returns an UploadEntity carrying the picture id.
                        return ServiceFactory.ApiClient
                                .create(UserService.class)
                                .uploadAvatar(ServiceFactory.url("https://storage.example"), map, part)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .flatMap(new Function<UploadEntity, ObservableSource<ResponseBean<LoginEntity>>>() {
                    @Override
                    public ObservableSource<ResponseBean<LoginEntity>> apply(UploadEntity uploadEntity) throws Exception {
                        // Sends the uploaded picture id with null for the name, the reverse of
                        // updateUserName.
                        return ServiceFactory.ApiClient.create(UserService.class)
                                .updateUserMessage(uploadEntity.getPictureId(), null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()); //在主线程
                    }
                })
                .subscribe(new Consumer<ResponseBean<LoginEntity>>() {
                    @Override
                    public void accept(ResponseBean<LoginEntity> userInfoBeanResponseBean) throws Exception {
                        // Only state "0" is a success; a refusal shows the server's message.
                        ToastUtil.show("0".equals(userInfoBeanResponseBean.getState()) ? "上传图片成功" : userInfoBeanResponseBean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Errors from any of the three steps arrive here, including the
                        // MyException above; a null message shows as the text "null".
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void updateUserName(final String name, final RequestCallback callback) {
        // Only the name is sent, with null for the picture id.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).updateUserMessage(null, name))
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity loginEntity) throws Exception {
                        callback.onSuccess(loginEntity, "updateUserName");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }


    private static String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        int i = fileName.lastIndexOf(".");
        // i > 0 skips names that start with a dot: ".nomedia" gives no extension, "archive.tar.gz"
        // gives "gz", and a trailing dot gives an empty string.
        if (i > 0) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }

    public static String getMimeType(File file) {
        String extension = getFileExtension(file);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "application/octet-stream";
    }

}
