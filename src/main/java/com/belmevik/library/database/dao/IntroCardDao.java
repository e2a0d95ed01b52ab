/*
 * Declares storage for IntroCard rows looked up by user id and card type: bulk insert, update, a
 * delete returning an int, and reads as an RxJava Maybe or a plain list.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.IntroCard;

import java.util.List;

import io.reactivex.Maybe;

public interface  IntroCardDao {
    void insertAll(List<IntroCard> introCards);

    Maybe<List<IntroCard>> getIntroCardList(long userId, String cardType);

    List<IntroCard> getIntroCards(long userId, String cardType);

    void updateIntroCard(IntroCard introCard);

    int introCardDelete(long userId,String cardType);
}
