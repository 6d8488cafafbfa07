package com.arlib.floatingsearchview;

import com.arlib.floatingsearchview.util.Category;

/**
 * Hears a tap on one item of the category strip (CategoryAdapter).
 */
public interface CategoryListener {
    void onCategoryClicked(Category category);
}
