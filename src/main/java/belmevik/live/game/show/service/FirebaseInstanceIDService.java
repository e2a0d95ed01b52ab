package belmevik.live.game.show.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import belmevik.live.game.show.BelmevikApplication;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token goes to the application, which stores it and subscribes to the quiz channel.
        BelmevikApplication.getApplication().onFirebaseToken(refreshedToken);
    }
}
