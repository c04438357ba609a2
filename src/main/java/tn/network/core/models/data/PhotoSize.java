/*
 * ordinal() and compareTo follow declaration order, so reordering the constants changes every size
 * comparison.
 */
package tn.network.core.models.data;

/**
 * Photo sizes from smallest to largest.
 */
public enum PhotoSize {
    SMALL, NORMAL, LARGE
}
