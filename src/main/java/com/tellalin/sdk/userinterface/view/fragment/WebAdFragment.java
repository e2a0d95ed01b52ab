package com.tellalin.sdk.userinterface.view.fragment;

/**
 * An out-stream ad whose player is a web page; it reports no start of its own (see
 * AdContainerFragment.onVideoStarted).
 */
public class WebAdFragment extends AdContainerFragment {
}
