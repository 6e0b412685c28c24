/*
 * Checks three detectors against the app test project. Each test runs LintRun.app(), then compares
 * two lists for one detector name: the path:line locations it reported, and the source text it
 * checked.
 */
package com.velsavan.lint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class NewDetectorsTest {

    @Test
    public void textStyleFlagsOnlyNonStandardStyles() throws Exception {
        LintRun lint = LintRun.app();
        // Both TextViews in the layout exist, but only the one whose style is @style/bad_text is
        // reported.
        assertEquals(Collections.singletonList("res/layout/activity_main.xml:4"), lint.reported("XmlTextStyleDetector"));
        assertEquals(Collections.singletonList("@style/bad_text"), lint.checked("XmlTextStyleDetector"));
    }

    @Test
    public void layoutOverrideFlagsAChildOfAnActivityThatSetsItsLayout() throws Exception {
        LintRun lint = LintRun.app();
        // BaseActivity also calls setContentView, but only the child's repeated call on the same
        // layout is reported.
        assertEquals(Collections.singletonList("src/com/example/app/ChildActivity.java:9"), lint.reported("LayoutOverrideDetector"));
        assertEquals(Collections.singletonList("setContentView(R.layout.activity_main)"), lint.checked("LayoutOverrideDetector"));
    }

    @Test
    public void fragmentLayoutOverrideFlagsAChildOfAFragmentThatMakesItsView() throws Exception {
        LintRun lint = LintRun.app();
        assertEquals(Collections.singletonList("src/com/example/app/Fragments.java:17"), lint.reported("FragmentLayoutOverrideDetector"));
        List<String> checked = lint.checked("FragmentLayoutOverrideDetector");
        assertEquals(1, checked.size());
        // The test requires one checked entry that mentions onCreateView, and does not pin its
        // exact text.
        assertTrue(checked.get(0).contains("onCreateView"));
    }
}
