/*
 * Chooses which fragment classes the app shows for this template by overriding the base mediator's
 * factory hooks, each of which returns a new instance on every call. Several hooks delegate to
 * separate creator methods, so a subclass can swap one screen by overriding only that creator. The
 * show methods build a fragment and hand it to showFragment. Own-profile screens use
 * ProfileFragment, and photo upload reaches it through the same path that passes arguments.
 */
package com.galbeto.sdk.tmpl.sd.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.module.auth.flow.AuthFragment;
import com.galbeto.sdk.module.likeornot.sd.fragment.LikeOrNotSdFragment;
import com.galbeto.sdk.tmpl.sd.ui.fragment.ProfileFragment;
import com.galbeto.sdk.tmpl.sd.ui.fragment.ProfileHeaderFragment;
import com.galbeto.sdk.tmpl.sd.ui.fragment.SlidingPanelFragment;
import com.galbeto.sdk.ui.chat.ActiveChatFragment;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.fragment.BaseUserProfileFragment;
import com.galbeto.sdk.ui.fragment.LoadingProfileListView;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.fragment.UserPhotosPagerFragment;
import com.galbeto.sdk.ui.fragment.account.MatchesGridFragment;
import com.galbeto.sdk.ui.fragment.account.SearchCriteriaFragment;
import com.galbeto.sdk.ui.fragment.account.SearchResultListFragment;

public class FragmentMediator extends com.galbeto.sdk.ui.FragmentMediator{
    @Override
    public SearchCriteriaFragment createSearchCriteriaFragment() {
        return createCriteriaFragment();
    }

    @Override
    protected Fragment createProfilePhotoFragment() {
        return createSecondaryFragment();
    }

    @Override
    protected Fragment createOwnProfileFragment() {
        return createProfileFragment();
    }

    /**
     * Another user's profile is shown with the header-style fragment from createHeaderFragment.
     */
    @Override
    protected BaseMainFragment createUserProfileFragment() {
        return createHeaderFragment();
    }

    @Override
    protected SearchFragment createSearchFragment() {
        return createTemplateSearchFragment();
    }

    @Override
    public BaseLoginFragment createAuthFragment() {
        return createAuthHelper();
    }

    public FragmentMediator(Context context) {
        super(context);
    }

    /**
     * Written fully qualified because the imported SearchFragment name already refers to the base
     * type that createSearchFragment returns.
     */
    protected com.galbeto.sdk.tmpl.sd.ui.fragment.SearchFragment createTemplateSearchFragment() {
        return new com.galbeto.sdk.tmpl.sd.ui.fragment.SearchFragment();
    }

    @Override
    public void showOwnProfile() {
        BaseFragment f = new ProfileFragment();
        showFragment(f, true);
    }

    /**
     * Opens a new ProfileFragment with the given bundle as its arguments; showOwnProfile does the
     * same without arguments.
     */
    @Override
    public void showFragmentWithArgs(Bundle args) {

        ProfileFragment f = new ProfileFragment();
        f.setArguments(args);
        showFragment(f, true);
    }

    protected BaseUserProfileFragment createHeaderFragment() {
        return new ProfileHeaderFragment();
    }

    @Override
    public void showLikeOrNot() {
        showFragment(new LikeOrNotSdFragment(), true);
    }

    @Override
    protected BaseMainFragment createChatFragment() {
        return new ActiveChatFragment();
    }

    protected BaseFragment createProfileFragment() {
        return new ProfileFragment();
    }

    public SlidingPanelFragment createCriteriaFragment() {
        return new SlidingPanelFragment();
    }

    /**
     * The template SearchFragment.createListTab asks the mediator for this on connections that are
     * not slow.
     */
    @Override
    public LoadingProfileListView createSearchResultListFragment() {
        return new SearchResultListFragment();
    }

    /**
     * Puts the upload-dialog flag in a fresh bundle and opens the own-profile fragment through
     * showFragmentWithArgs, so the dialog request reaches ProfileFragment as an argument.
     */
    @Override
    public void showPhotoUpload(boolean animate) {
        Bundle args = new Bundle();
        args.putBoolean("extra_key_show_upload_dialog", true);
        showFragmentWithArgs(args);
    }

    @Override
    public Fragment createMatchesGridFragment() {
        return new MatchesGridFragment();
    }

    protected BaseFragment createSecondaryFragment() {
        return new UserPhotosPagerFragment();
    }

    protected AuthFragment createAuthHelper() {
        return new AuthFragment();
    }
}
