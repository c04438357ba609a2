/*
 * Lists three login modes as a package-private enum with no other members.
 */
package com.galbeto.sdk.ui.activity;

enum LoginMode {
    DEFAULT, REGISTRATION, LOGIN;
}
