/*
 * Contact form options: categories keyed by string id, and the selected category's id kept as a
 * string like those keys.
 */
package tn.network.core.models.data;

import java.util.Map;

public class ContactUsData {
    private Map<String, ContactUsCategoryData> categories;
    private String selectedCategoryId;

    public Map<String, ContactUsCategoryData> getCategories() {
        return categories;
    }

    public String getSelectedCategoryId() {
        return selectedCategoryId;
    }
}
