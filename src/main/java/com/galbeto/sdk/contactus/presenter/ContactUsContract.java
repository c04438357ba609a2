/*
 * Presenter operations for the contact form: start and stop listening, send a message chosen by
 * category and subject titles, and report the preselected category.
 */
package com.galbeto.sdk.contactus.presenter;

public interface ContactUsContract {

    void subscribe();

    void unsubscribe();

    void sendContactMessage(String userStartedTitle, String userFinishedTitle, String messageText);

    int getSelectedCategoryIndex();
}
