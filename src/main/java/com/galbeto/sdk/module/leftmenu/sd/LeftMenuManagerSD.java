/*
 * List-based left menu manager whose menu feature check always returns true, keeping the rest of
 * ListLeftMenuManager unchanged.
 */
package com.galbeto.sdk.module.leftmenu.sd;

import android.content.Context;

import com.galbeto.sdk.manager.ListLeftMenuManager;

public class LeftMenuManagerSD extends ListLeftMenuManager {

    public LeftMenuManagerSD(Context appContext) {
        super(appContext);
    }

    @Override
    protected boolean isMenuFeatureEnabled() {
        return true;
    }
}
