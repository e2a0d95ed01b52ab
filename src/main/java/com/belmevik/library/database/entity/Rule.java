/*
 * Holds one rule row: an id, the rule text, a language code and the id of a parent rule, with the
 * table and column names for that row kept as constants. Parcelable support lets a Rule pass
 * between Android components: writeToParcel writes the four fields and the Parcel constructor
 * reads them back in the same order.
 */
package com.belmevik.library.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Rule implements Parcelable {

    public static final String TABLE_NAME = "Rule";
    public static final String COLUMN_RULE_ID = "rule_id";
    public static final String COLUMN_RULE = "rule_str";
    public static final String COLUMN_LANGUAGE = "rule_lang";
    public static final String COLUMN_RULE_PARENT_ID = "r_parent_id";

    private long id;
    private String rule;
    private String lang;
    private long ruleParentId;

    /**
     * Rebuilds a Rule through the Parcel constructor; newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<Rule> CREATOR = new Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel in) {
            return new Rule(in);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };


    public Rule(long rule_id, String rule_str, String lang, long ruleParentId) {
        this.id = rule_id;
        this.rule = rule_str;
        this.lang = lang;
        this.ruleParentId = ruleParentId;
    }

    /**
     * Reads id, rule, lang and parent id in exactly the order writeToParcel writes them; changing
     * one side alone would shift every later field.
     */
    protected Rule(Parcel in) {
        id = in.readLong();
        rule = in.readString();
        lang = in.readString();
        ruleParentId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(rule);
        parcel.writeString(lang);
        parcel.writeLong(ruleParentId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public long getRuleParentId() {
        return ruleParentId;
    }

    public void setRuleParentId(long ruleParentId) {
        this.ruleParentId = ruleParentId;
    }
}
