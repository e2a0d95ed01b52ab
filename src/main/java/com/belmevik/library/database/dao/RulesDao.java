/*
 * Declares Rule storage: a bulk insert, plus one lookup by parent id and language offered both as
 * a deferred Maybe and as a blocking list.
 */
package com.belmevik.library.database.dao;

import com.belmevik.library.database.entity.Rule;

import java.util.List;

import io.reactivex.Maybe;

public interface RulesDao {
    void insertAll(List<Rule> rules);

    Maybe<List<Rule>> getRules(final long quizId, String ruleLang);

    List<Rule> getRuleList(long quizId, String ruleLang);
}
