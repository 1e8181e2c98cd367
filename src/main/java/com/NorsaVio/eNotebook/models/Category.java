package com.NorsaVio.eNotebook.models;

import java.util.List;

/**
 * One category of materials.json, holding the subcategories that its card lists.
 */
public class Category {
    private final String title;
    private final List<SubCategory> subCategories;

    public Category(String title, List<SubCategory> subCategories) {
        this.title = title;
        // Kept as given, not copied; its order is the order the dialog lists.
        this.subCategories = subCategories;
    }

    public String getTitle() {
        return title;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
}
