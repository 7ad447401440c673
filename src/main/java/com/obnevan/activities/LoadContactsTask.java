/*
 * Loads contacts off the main thread for ContactListView and then fills its list. onPreExecute
 * shows dialog 0, and doInBackground calls the view's two SIM URI loaders and its phone-contact
 * loader. onPostExecute then either shows the empty view or sorts and indexes the contacts before
 * removing the dialog.
 */
package com.obnevan.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.obnevan.adapter.ContactAdapter;

import java.util.Collections;
import java.util.Comparator;

class LoadContactsTask extends AsyncTask<String, Void, String> {

    final ContactListView view;

    LoadContactsTask(ContactListView view) {
        this.view = view;
    }

    /**
     * Runs on the worker thread; the urls argument is not used, and the returned empty string only
     * serves to trigger onPostExecute.
     */
    public String loadContacts(String ...urls) {
        view.loadContactsFromUri("content://icc/adn");
        view.loadContactsFromUri("content://sim/adn");
        view.loadPhoneContacts();

        return "";
    }

    public void showResult(String result) {
        if (view.contacts.size() == 0) {
            view.emptyView.setVisibility(View.VISIBLE);
        } else {
            Comparator nameComparator = new NameComparator(view);

            Collections.sort(view.contacts, nameComparator);
            // Numbers built from presetNumbers and the loaded contacts are placed in front of the
            // existing selectedNumbers.
            view.selectedNumbers = view.buildNewNumbers(view.presetNumbers, view.contacts) + view.selectedNumbers;
            view.contactAdapter = new ContactAdapter(view, view.contacts);
            view.listView.setAdapter(view.contactAdapter);
            view.listView.setTextFilterEnabled(true);
            view.storedNumbers = new String[view.contacts.size()];

            for (int i = 0; i < view.contacts.size(); i++) {
                // Each entry reads name(number); for example, name A with number 123 gives
                // "A(123)". The index matches the sorted contacts list.
                view.storedNumbers[i] = view.contacts.get(i).name + "(" + view.contacts.get(i).number + ")";
            }

            ArrayAdapter<String> dropdownAdapter = new ArrayAdapter<String>(view, android.R.layout.simple_dropdown_item_1line, view.storedNumbers);
        }

        // Runs in both branches, so the dialog shown in onPreExecute is always removed.
        view.removeDialog(0);
    }

    @Override
    protected void onPreExecute() {
        view.showDialog(0);
    }

    @Override
    public String doInBackground(String[] objects) {
        return loadContacts(objects);
    }

    @Override
    public void onPostExecute(String result) {
        showResult(result);
    }
}
