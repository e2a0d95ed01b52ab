/*
 * Receives a list of IntroCard results, or a notFound signal in their place.
 */
package com.belmevik.library.database.callback;

import com.belmevik.library.database.entity.IntroCard;

import java.util.List;

public interface IntroCardCallback {
    void onIntroCards(List<IntroCard> introCards);

    void notFound();
}
