package belmevik.live.game.show.register;

import belmevik.live.game.show.BasePresenter;
import belmevik.live.game.show.BaseView;

public class RegisterContract {

    public interface RegisterView extends BaseView<BasePresenter> {
        void init();

        void showProgress();

        void dismissProgress();

        void showErrorName(boolean show);

        void showErrorNumber(boolean show);

        void showErrorEmail(boolean otp);

        void onNextClick();

        void onSuccess();

        void onFailure();


        void showPermissionDialog();

        void showAutoStartDialog();

        void showAdDialog();

        void showDefaultEmailId();

    }

    public interface RegisterPresenter extends BasePresenter {


        void onNextClick();


        void checkPermission();

        boolean isPermissionGiven();

    }

    interface RegisterModel {

        void performSignUp();

    }

    public  interface RegistrationResponseListener {

        void onSuccess(String response);

        void onFailure(String message,int statusCode);

        void onNetworkFailure();
    }
}
