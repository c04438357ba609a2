/*
 * Loads contact categories and their subjects from the server, gives their titles to the view as a
 * two-level tree, and later maps the titles the user picked back to ids to send a message.
 * subscribe registers with the auth manager and sends the get action, and replies arrive in the
 * private onServerAction overloads, each of which hides progress first. contactUsData and
 * categoryTitles are set only by a successful load, so sendContactMessage and
 * getSelectedCategoryIndex need that load to have finished. Progress is shown and hidden through
 * ProgressEvents on the event bus, tagged with the class name.
 */
package com.galbeto.sdk.contactus.presenter;

import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.contactus.view.ContactUsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ContactUsCategoryData;
import tn.network.core.models.data.ContactUsData;
import tn.network.core.models.data.ContactUsSendStatus;
import tn.network.core.models.data.ContactUsSubjectData;
import tn.phoenix.api.actions.ContactUsGetAction;
import tn.phoenix.api.actions.ContactUsSendAction;

public class ContactUsPresenter implements ContactUsContract {

    /**
     * Used as the progress key, so the hide event matches the show event posted earlier.
     */
    private static final String logTag = ContactUsPresenter.class.getName();

    private List<String> categoryTitles;
    private ContactUsData contactUsData;
    private ContactUsView view;
    private DatingApplication application;
    private SessionManager requestManager;

    public ContactUsPresenter(DatingApplication datingApplication, ContactUsView view) {
        application = datingApplication;
        this.view = view;
        requestManager = datingApplication.getAuthManager();
    }

    @Override
    public void subscribe() {
        application.getAuthManager().register(this);
        // Registering comes before sending, so the presenter is listening when the reply comes
        // back.
        requestManager.sendAction(new ContactUsGetAction());
        setLoading(true);
    }

    @Override
    public void unsubscribe() {
        application.getAuthManager().unregister(this);
    }

    private void onServerAction(ContactUsGetAction action) {
        setLoading(false);
        if (action.isSuccess()) {
            contactUsData = action.getResponse().getData();
            // Rebuilt on each successful load in the categories map's iteration order;
            // getSelectedCategoryIndex relies on that order through indexOf.
            categoryTitles = new ArrayList<>();
            List<List<String>> subjectTitles = new ArrayList<>();
            for (ContactUsCategoryData category : contactUsData.getCategories().values()) {
                categoryTitles.add(category.getTitle());
                // Categories with null or no subjects add an empty list, so subjectTitles lines
                // up with categoryTitles.
                List<String> subjects = new ArrayList<>();
                if (category.getSubjects() != null && category.getSubjects().size() > 0) {
                    for (ContactUsSubjectData subject : category.getSubjects().values()) {
                        subjects.add(subject.getTitle());
                    }
                }
                subjectTitles.add(subjects);
            }
            // The lists are index-aligned: subjectTitles.get(i) holds the subjects of
            // categoryTitles.get(i).
            view.showCategoryTree(categoryTitles, subjectTitles);
            view.onDataLoaded();
        } else {
            application.getUiHelper().showErrorOccurredDialog();
        }
    }

    private void onServerAction(ContactUsSendAction action) {
        setLoading(false);
        if (action.isSuccess()
                && action.getResponse().getData().getStatus() == ContactUsSendStatus.Status.SEND) {
            Toast.makeText(
                    application,
                    StringResources.settings_contact_us_send_success,
                    Toast.LENGTH_SHORT)
                    .show();
            view.close();
            application.getFragmentMediator().goBack();
        } else {
            application.getUiHelper().showErrorOccurredDialog();
        }
    }

    @Override
    public void sendContactMessage(String userStartedTitle,
                                   String userFinishedTitle,
                                   String messageText) {
        // Ids stay empty when nothing matches, and the action is still sent with them; a matching
        // category with no matching subject sends its id with an empty subject id.
        String categoryId = "";
        String subjectId = "";
        for (Map.Entry<String, ContactUsCategoryData> category :
                contactUsData.getCategories().entrySet()) {
            if (category.getValue().getTitle().equals(userStartedTitle)) {
                categoryId = category.getKey();
                if (category.getValue().getSubjects() != null) {
                    for (Map.Entry<String, ContactUsSubjectData> subject :
                            category.getValue().getSubjects().entrySet()) {
                        if (subject.getValue().getTitle().equals(userFinishedTitle)) {
                            subjectId = subject.getKey();
                            break;
                        }
                    }
                }
                // The search stops at the first category whose title matches, even when none of
                // its subjects matched, so with duplicate titles the first one in iteration order
                // wins.
                break;
            }
        }
        requestManager.sendAction(new ContactUsSendAction(categoryId, subjectId, messageText));
        setLoading(true);
    }

    @Override
    public int getSelectedCategoryIndex() {
        // Falls back to 0 when there is no selected id or the id is not a key of the categories
        // map.
        if (contactUsData.getSelectedCategoryId() != null) {
            ContactUsCategoryData categoryData =
                    contactUsData.getCategories().get(contactUsData.getSelectedCategoryId());
            if (categoryData != null) {
                // With duplicate category titles this returns the first index holding that title.
                return categoryTitles.indexOf(categoryData.getTitle());
            }
        }
        return 0;
    }

    private void setLoading(boolean loading) {
        // Loading shows a progress that disables input; otherwise the same-keyed progress is
        // hidden.
        ProgressEvent progressEvent = loading
                ? ProgressEvent.showDisabledProgress(logTag)
                : ProgressEvent.hideProgress(logTag);
        application.getEventBus().post(progressEvent);
    }
}
