/*
 * Extends ProfileListListener with three loading calls: a boolean setter alongside separate show
 * and hide methods.
 */
package com.galbeto.sdk.ui.fragment;

/**
 * Profile list listener that can also show and hide a loading indicator.
 */
public interface LoadingProfileListView<T>  extends ProfileListListener<T> {
    public void setLoadingVisible(boolean visible);
    
    public void showLoading();
    
    public void hideLoading();
 
}
