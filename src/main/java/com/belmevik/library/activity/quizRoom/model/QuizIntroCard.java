package com.belmevik.library.activity.quizRoom.model;

import com.belmevik.library.database.entity.IntroCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the introCards endpoint: the intro set's id and its cards in the asked language.
 */
public class QuizIntroCard {
    private long id;
    private List<IntroCard> introCards = new ArrayList<>();

    public long getId() {
        return id;
    }

    public List<IntroCard> getIntroCards() {
        return introCards;
    }
}
