package com.draderel.chargepile.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    // Gets items count
    int getItemsCount();

    // Gets a view item
    View getItem(int index, View convertView, ViewGroup parent);

    // Gets an empty item
    View getEmptyItem(View convertView, ViewGroup parent);

    // Registers an observer to receive messages when the data set changes
    void registerDataSetObserver(DataSetObserver observer);

    // Unregister message observer
    void unregisterDataSetObserver(DataSetObserver observer);
}
