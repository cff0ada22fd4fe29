/*
 * Declares an activity on the MActivity base whose create step does nothing.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;

import com.mdx.mobile.activity.MActivity;

public class HeadIconUpLoadAct extends MActivity {
    @Override
    protected void create(Bundle savedInstanceState) {

    }
}
