package com.draderel.chargepile.widget.sortlistview;

/**
 * 按首字母排序 for the city list: "@" before A and "#" after Z, as PinyinComparator.
 */
public class pingyingcity extends PinyinComparator {
}
