/*
 * Subclass that adds nothing, so it carries the same Gson mapping and Serializable form as
 * CurrentAffairs.
 */
package com.belmevik.library.currentAffairs.model;

public class CurrentAffairsData extends CurrentAffairs {
}
