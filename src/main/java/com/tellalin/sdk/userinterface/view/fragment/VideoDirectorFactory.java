/*
 * Supplies the VR library with a director; each call builds a new default director and ignores the
 * index it is given.
 */
package com.tellalin.sdk.userinterface.view.fragment;

import com.tellalin.sdk360ext.md360director.vrlib.MD360Director;
import com.tellalin.sdk360ext.md360director.vrlib.MD360DirectorFactory;

class VideoDirectorFactory extends MD360DirectorFactory {
    private VideoAdFragment2 fragment;

    VideoDirectorFactory(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public MD360Director createDirector(int index) {
        return MD360Director.builder().build();
    }
}
