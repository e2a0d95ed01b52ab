/*
 * Serialises a SignUpModel to JSON, encrypts it and posts the ciphertext to the signUpUser
 * endpoint on BASE_URL_V5 through Retrofit. The outcome goes back to a
 * RegistrationResponseListener held by a weak reference. setRegisterPresenter must be called
 * before signUpUser. Every callback first checks that the listener is still referenced and drops
 * the result if it is gone.
 */
package belmevik.live.game.show.register;

import android.content.Context;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.model.SignUpModel;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class RegisterModel {
    private final String TAG = RegisterModel.class.getSimpleName();
    private final Context context;
    /**
     * Held weakly so a pending network call does not keep the listener alive; a cleared reference
     * silences every callback.
     */
    private WeakReference<RegisterContract.RegistrationResponseListener> responseListener;
    private RegisterPresenter registerPresenter;

    public RegisterModel(Context context) {
        this.context = context;

    }

    public void setRegisterPresenter(RegisterPresenter registerPresenter, RegisterContract.RegistrationResponseListener
            responseListener) {
        this.registerPresenter = registerPresenter;
        this.responseListener = new WeakReference<>(responseListener);
    }

    /**
     * The key source depends on AppConstant.IsTestingOn. In both branches the decrypt call only
     * feeds the log. If encryption throws, the listener gets onFailure and no request is sent.
     */
    public void signUpUser(SignUpModel signUpModel) {
        // Set by whichever branch runs; if encryption throws, the catch returns before the request
        // uses it.
        String encrypt = null;
        try {
            if (AppConstant.IsTestingOn) {
                String dynamicKey = new KeyEncryptionHelper().getDynamicKey("register_key");
                encrypt = AESCrypto.encryptionUtil(dynamicKey, new Gson().toJson(signUpModel));
                String decrypt = AESCrypto.decryptUtils(dynamicKey, encrypt);
                Logger.e(TAG, " decrypt jordan " + encrypt);
                Logger.e(TAG, "encrypt jordan" + decrypt);

            } else {
                encrypt = AESCrypto.encryptPlainText(new Gson().toJson(signUpModel), "register api key");
                String decrypt = AESCrypto.decryptPlainText("register api key", encrypt);
                Logger.e(TAG, "encrypt" + decrypt);
                Logger.e(TAG, " decrypt" + encrypt);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // An encryption failure is reported with code 0 and the exception message, and no
            // request is sent.
            if (responseListener.get() != null) {
                responseListener.get().onFailure(e.getMessage(), 0);
            }
            return;
        }
        // Reached only after encryption succeeded; the encrypted string is the request's only
        // argument.
        ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL_V5)
                .create(ApiClient.ApiInterface.class);
        retrofit2.Call<String> model = apiInterface.signUpUser(encrypt);
        model.enqueue(new Callback<String>() {
            @Override
            public void success(Response<String> response) {
                // The raw response body string is passed on unchanged, and decoding is left to the
                // listener.
                if (responseListener.get() != null) {
                    Logger.e(TAG, "response.body()" + response.body());
                    String body = response.body();
                    responseListener.get().onSuccess(body);
                }
            }

            @Override
            public void failure(String message, int code) {
                // A server failure passes its message and code through, unlike a local encryption
                // failure, which uses code 0.
                if (responseListener.get() != null) {
                    Logger.e(TAG, "error" + message);
                    responseListener.get().onFailure(message, code);
                }
            }

            @Override
            public void onNetworkFail(String message) {
                // A network failure uses its own callback, which carries no message or code.
                if (responseListener.get() != null) {
                    Logger.e(TAG, "network failure");
                    responseListener.get().onNetworkFailure();
                }
            }
        });
    }
}
