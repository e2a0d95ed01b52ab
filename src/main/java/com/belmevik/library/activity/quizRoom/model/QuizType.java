/*
 * Names three quiz kinds: MINI, REGULAR and MEGA.
 */
package com.belmevik.library.activity.quizRoom.model;

public enum QuizType {
    MINI, REGULAR, MEGA
}
