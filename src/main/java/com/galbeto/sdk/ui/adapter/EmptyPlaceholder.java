/*
 * Declares an empty package-private class with no members.
 */
package com.galbeto.sdk.ui.adapter;

class EmptyPlaceholder {
}
