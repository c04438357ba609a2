/*
 * Maps a stock SKU to a feature illustration by searching the SKU for each constant's keyword.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.galbeto.sdk.DrawableResources;

enum FeatureIcon {

  COMMUNICATIONS(DrawableResources.ic_illustrationrocket, "communication"),

  FULL(DrawableResources.ic_illustrationdiamonds, "full"),

  SEARCH(DrawableResources.ic_illustrationshield, "search");

  int iconRes;
  private String keyword;

  private FeatureIcon(@DrawableRes int res, String keyword) {
    iconRes = res;
    this.keyword = keyword;
  }

  static FeatureIcon fromSku(@NonNull String sku) {
    // Constants are tried in declaration order and the first keyword found wins, so
    // "x_full_search" gives FULL rather than SEARCH; an SKU with none of the keywords also ends at
    // FULL.
    for(final FeatureIcon icon : values()) {
      if (sku.contains(icon.keyword)) {
        return icon;
      }
    }
    return FULL;
  }
}
