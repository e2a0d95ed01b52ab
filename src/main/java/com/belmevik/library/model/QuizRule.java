package com.belmevik.library.model;

import com.belmevik.library.database.entity.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the rules endpoint: the rule set's id and its rules in the asked language.
 */
public class QuizRule {
    private long id;
    private List<Rule> rules = new ArrayList<>();

    public long getId() {
        return id;
    }

    public List<Rule> getRules() {
        return rules;
    }
}
