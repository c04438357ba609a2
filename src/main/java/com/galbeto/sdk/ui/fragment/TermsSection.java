/*
 * Names which document the terms web view shows; each value maps to a URL source in resolveUrl.
 */
package com.galbeto.sdk.ui.fragment;

enum TermsSection {
    TERMS,
    PRIVACY,
    BILLING,
    SAFE_DATING
}
