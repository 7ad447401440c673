/*
 * Orders ShareInfoItem objects by name with a Collator for Locale.CHINA, so names follow that
 * locale's collation instead of raw char codes; other argument types throw ClassCastException.
 */
package com.obnevan.activities;

import com.obnevan.model.ShareInfoItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class NameComparator implements Comparator {

    final ContactListView view;

    public NameComparator(ContactListView view) { this.view = view; }

    @Override
    public int compare(Object o1, Object o2) {
        ShareInfoItem p1 = (ShareInfoItem) o1;
        ShareInfoItem p2 = (ShareInfoItem) o2;

        return Collator.getInstance(Locale.CHINA).compare(p1.name, p2.name);

    }
}
