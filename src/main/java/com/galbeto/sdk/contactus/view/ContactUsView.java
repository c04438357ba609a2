package com.galbeto.sdk.contactus.view;

import java.util.List;

/**
 * Screen contract for the contact form.
 */
public interface ContactUsView {

    void onDataLoaded();

    /**
     * The second list holds subject titles only for categories that have subjects.
     */
    void showCategoryTree(List<String> categoryTitles, List<List<String>> subjectTitles);

    void close();

}
