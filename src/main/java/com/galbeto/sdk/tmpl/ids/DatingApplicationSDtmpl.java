package com.galbeto.sdk.tmpl.ids;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.manager.SideMenuManager;
import com.galbeto.sdk.module.leftmenu.sd.LeftMenuManagerSD;
import com.galbeto.sdk.ui.AdapterFactory;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.ViewFactory;

public class DatingApplicationSDtmpl extends DatingApplication
{

    /**
     * Delegates to createTemplateFragmentMediator so a subclass can swap in another
     * com.galbeto.sdk.tmpl.sd.ui.FragmentMediator without overriding this method.
     */
    @Override
    protected FragmentMediator createFragmentMediator()
    {
        return createTemplateFragmentMediator();
    }

    /**
     * The name is written out in full because the simple name FragmentMediator already refers to
     * com.galbeto.sdk.ui.FragmentMediator here.
     */
    protected com.galbeto.sdk.tmpl.sd.ui.FragmentMediator createTemplateFragmentMediator()
    { return new com.galbeto.sdk.tmpl.sd.ui.FragmentMediator(this); }

    @Override
    protected SideMenuManager createLeftMenuManager()
    {
        return new LeftMenuManagerSD(this);
    }

    @Override
    protected AdapterFactory createAdapterFactory() {
        return  new com.galbeto.sdk.tmpl.sd.ui.ChatMediator(this);
    }

    @Override
    protected ViewFactory createViewFactory(){
        return new com.galbeto.sdk.tmpl.sd.ui.ListItemFactory(this);
    }

}
