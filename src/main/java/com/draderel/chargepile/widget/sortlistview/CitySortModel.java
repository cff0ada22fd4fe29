package com.draderel.chargepile.widget.sortlistview;

/**
 * A city row of the city list: the city's name and id, and the letter it is grouped under.
 */
public class CitySortModel extends SortModel {
}
