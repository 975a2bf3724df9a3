package com.yz.dsp;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActTest extends ServerTestCase {

    @Test
    public void mainScreenOpens() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        assertTrue(main.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
    }
}
