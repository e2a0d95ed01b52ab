// Stand-in for the Tellalin ad SDK's enums.VideoPlayerState (the SDK core is not in the tree).
package com.tellalin.sdk.enums;

public enum VideoPlayerState {
    VIDEO_PLAYER_NONE(0),
    VIDEO_PLAYER_PLAY(1),
    VIDEO_PLAYER_PAUSE(2);

    private final int value;

    VideoPlayerState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
