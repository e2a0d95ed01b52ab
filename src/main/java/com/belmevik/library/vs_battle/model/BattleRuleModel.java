/*
 * Immutable holder for one rule's text, which is set once in the constructor.
 */
package com.belmevik.library.vs_battle.model;

public class BattleRuleModel {

    private final String rule;

    public BattleRuleModel(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return rule;
    }
}
