/*
 * One contact subject, holding only its title.
 */
package tn.network.core.models.data;

public class ContactUsSubjectData {
    private String title;

    public String getTitle() {
        return title;
    }
}
