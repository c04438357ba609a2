/*
 * The ordinals 0, 1 and 2 follow declaration order, so reordering the constants shifts any
 * position mapped to them.
 */
package tn.network.core.models.data;

/**
 * Photo safe-mode levels, in the order of the settings seek bar.
 */
public enum SafeMode {
    OFF, BASIC, FULL
}
