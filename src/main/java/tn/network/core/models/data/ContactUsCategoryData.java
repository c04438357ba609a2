/*
 * One contact category: its title and its subjects keyed by string id.
 */
package tn.network.core.models.data;

import java.util.Map;

public class ContactUsCategoryData {
    private String title;
    private Map<String, ContactUsSubjectData> subjects;

    public String getTitle() {
        return title;
    }

    public Map<String, ContactUsSubjectData> getSubjects() {
        return subjects;
    }
}
