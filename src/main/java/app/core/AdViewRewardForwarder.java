package app.core;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.zza;

/**
 * Passes the bundle from the adapter's {@code zzba()} source on to its {@code zzc()} target
 * when {@link #zzt()} is called and both are set.
 */
public final class AdViewRewardForwarder extends zza {

    private final AbstractAdViewAdapter adapter;

    public AdViewRewardForwarder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void zzt() {
        // Nothing is forwarded unless both the source and the target are set; if either is missing
        // the call does nothing.
        if (AbstractAdViewAdapter.ˋ(adapter) != null && AbstractAdViewAdapter
                .ˊ(adapter) != null) {
            // The bundle is fetched from the source again on every call.
            Bundle bundle = AbstractAdViewAdapter.ˋ(adapter).zzba();
            AbstractAdViewAdapter.ˊ(adapter).zzc(bundle);
        }
    }
}
