package belmevik.live.game.show.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import app.ContextProvider;
import app.TokenRegistrationService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token goes to TokenRegistrationService under the "NOTIFIC_TOKEN" key, which that
        // service must read.
        Intent intent = new Intent(ContextProvider.getContext(), TokenRegistrationService.class);
        intent.putExtra("NOTIFIC_TOKEN", refreshedToken);
        startService(intent);
    }
}
