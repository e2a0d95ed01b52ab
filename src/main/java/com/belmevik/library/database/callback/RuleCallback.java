/*
 * Receives a list of Rule entries, or a notFound signal instead.
 */
package com.belmevik.library.database.callback;

import com.belmevik.library.database.entity.Rule;

import java.util.List;

public interface RuleCallback {
    void onRuleList(List<Rule> rules);

    void notFound();
}
