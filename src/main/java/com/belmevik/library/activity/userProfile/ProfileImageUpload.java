/*
 * Sends one multipart request holding the user id and the image file, on the io scheduler, and
 * handles the answer on the main thread. On a 200 answer that carries a profile image, it reads
 * the saved user through AndroidUtils, sets the new image URL and saves the user back. Every
 * failure, including a missing file, is only logged under the login type, so the caller never gets
 * a result. The Context is kept only to read and write the saved user.
 */
package com.belmevik.library.activity.userProfile;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.io.File;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads the avatar picked up at a Google or Facebook login as the user's profile photo, the
 * same request UserProfileActivity sends, and keeps the returned image URL in the saved user.
 */
public class ProfileImageUpload {

    private static final String TAG = ProfileImageUpload.class.getSimpleName();
    private final Context context;

    public ProfileImageUpload(Context context) {
        this.context = context;
    }

    public void uploadUserImageApi(String userId, File imageFile, final String typeLogin) {
        // Nothing is sent without an id or an existing file; typeLogin is only used in log text.
        if (userId == null || imageFile == null || !imageFile.exists()) {
            Logger.e(TAG, "no " + typeLogin + " image to upload");
            return;
        }
        // A new client is built for each upload against the v2 base URL.
        ApiClient.ApiInterface client = ApiClient.get(Belmevik.getInstance().BASE_URL_V2).create(ApiClient.ApiInterface.class);
        RequestBody customer = RequestBody.create(MediaType.parse("multipart/json"), userId);
        MultipartBody.Part avatar = MultipartBody.Part.createFormData(
                "file", imageFile.getName(),
                RequestBody.create(MediaType.parse("image/*"), imageFile));

        // onSubscribe keeps no Disposable, so nothing here cancels the request once it is
        // subscribed.
        client.getImageUpload(avatar, customer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<User> value) {
                        // A non-200 code, an empty body or a body without an image URL all leave
                        // the saved user unchanged.
                        if (value.code() != 200 || value.body() == null || value.body().getProfileImage() == null) {
                            Logger.e(TAG, typeLogin + " image not uploaded " + value.code());
                            return;
                        }
                        // The user is read again when the answer arrives, so only the image field
                        // changes on it; with no saved user nothing is written.
                        User user = AndroidUtils.getUser(context);
                        if (user != null) {
                            user.setProfileImage(value.body().getProfileImage());
                            AndroidUtils.setUser(context, user);
                        }
                        Logger.e(TAG, typeLogin + " image uploaded");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, typeLogin + " image upload failed " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
