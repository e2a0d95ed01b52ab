// Stand-in for the Moat viewability SDK repackaged as com.ixdenor.analytics.mobile.pokk (no registry serves it):
// measurement accepts the calls and does nothing.
package com.ixdenor.analytics.mobile.pokk;

public class MoatAdEvent {

    public static final Double VOLUME_MUTED = 0.0;
    public static final Double VOLUME_UNMUTED = 1.0;

    public MoatAdEvent(MoatAdEventType eventType, Integer adPlayhead) {
    }
}
