/*
 * End-to-end checks of the existing detectors, mostly on the app test project, with host and
 * host/lib at the end. Collector detectors are checked through collected(name), which gives class
 * or file names. Reporting detectors are checked through reported and checked. Output is checked
 * through read(path), which returns the text of files after the run: lintOutput JSON, rewritten
 * layouts and generated colour resources. Each test starts its own run.
 */
package com.velsavan.lint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class WorkingChecksTest {

    @Test
    public void popupWindowsAreCollected() throws Exception {
        // MyPopup is the only PopupWindow subclass in the project.
        assertEquals(Collections.singletonList("com.example.app.MyPopup"), LintRun.app().collected("PopwindowDetector"));
    }

    @Test
    public void dialogsAreCollected() throws Exception {
        assertEquals(Collections.singletonList("com.example.app.MyDialog"), LintRun.app().collected("DialogDetector"));
    }

    @Test
    public void activitiesAreCollected() throws Exception {
        // Every Activity subclass in the project is listed, whether it extends Activity directly
        // or through a parent. This includes SuperActivity in the com.tencent package.
        assertEquals(Arrays.asList("com.example.app.BaseActivity", "com.example.app.ChildActivity",
                "com.example.app.DialogBaseActivity", "com.example.app.DialogChildActivity",
                "com.example.app.HostActivity", "com.example.app.MainActivity", "com.example.app.WorkActivity",
                "com.tencent.wework.common.controller.SuperActivity"), LintRun.app().collected("IlegalActivityDetector"));
    }

    @Test
    public void manifestActivitiesAreCollected() throws Exception {
        // Activity names from the manifest keep their leading dot.
        assertEquals(Arrays.asList(".ChildActivity", ".MainActivity"), LintRun.app().collected("AndroidManifestDetector"));
    }

    @Test
    public void superActivitySubclassesAreCollected() throws Exception {
        // SuperActivity itself is listed along with WorkActivity, its one subclass.
        assertEquals(Arrays.asList("com.example.app.WorkActivity", "com.tencent.wework.common.controller.SuperActivity"),
                LintRun.app().collected("SuperActivityDetector"));
    }

    @Test
    public void filesAddingFragmentsAreCollected() throws Exception {
        // A file outside a com package is named by its file name.
        assertEquals(Arrays.asList("Pages", "com.example.app.HostActivity"), LintRun.app().collected("AddFragmentDetector"));
    }

    @Test
    public void fragmentsAreCollected() throws Exception {
        // ChildFragment and QuietFragment are collected through their parents, not only the
        // classes that extend Fragment directly.
        assertEquals(Arrays.asList("com.example.app.ArgFragment", "com.example.app.BaseFragment",
                "com.example.app.ChildFragment", "com.example.app.QuietFragment"), LintRun.app().collected("FragmentDetector"));
    }

    @Test
    public void fragmentConstructorWithParametersIsFlagged() throws Exception {
        LintRun lint = LintRun.app();
        // Only ArgFragment's constructor that takes a String is reported. Its no-argument
        // constructor is not.
        assertEquals(Collections.singletonList("src/com/example/app/Fragments.java:27"), lint.reported("FragmentConstructorDetector"));
        assertEquals(Collections.singletonList("public ArgFragment(String title) {\n    }"), lint.checked("FragmentConstructorDetector"));
    }

    @Test
    public void codeColorFlagsLiteralsAndNonStandardColours() throws Exception {
        // For the literal and for my_red, both the inner colour call and its setTextColor wrapper
        // are checked. For white_bg, only the ContextCompat call is checked. The final_color_blue
        // calls and Paint.getColor are not checked.
        assertEquals(Arrays.asList("Color.parseColor(\"#FF0000\")", "ContextCompat.getColor(this, R.color.white_bg)", "getResources().getColor(R.color.my_red)",
                "title.setTextColor(Color.parseColor(\"#FF0000\"))", "title.setTextColor(getResources().getColor(R.color.my_red))"),
                LintRun.app().checked("CodeColorDetector"));
    }

    @Test
    public void buttonStyleFlagsNonStandardButtons() throws Exception {
        LintRun lint = LintRun.app();
        // Only the button with @style/bad_button is reported.
        assertEquals(Collections.singletonList("res/layout/activity_main.xml:6"), lint.reported("XmlButtonDetector"));
        assertEquals(Collections.singletonList("@style/bad_button"), lint.checked("XmlButtonDetector"));
    }

    @Test
    public void repeatedMessageViewTypeIsFlagged() throws Exception {
        LintRun lint = LintRun.app();
        assertEquals(1, lint.reported("MessageViewTypeDetector").size());
        // VOICE reuses TEXT's value of 1, so VOICE is the declaration that gets checked.
        assertEquals(Collections.singletonList("static final int VOICE = 1;"), lint.checked("MessageViewTypeDetector"));
    }

    @Test
    public void everyTextViewIsFlagged() throws Exception {
        // Every TextView is reported, including the one that also fails the text style check.
        assertEquals(Arrays.asList("res/layout/activity_main.xml:3", "res/layout/activity_main.xml:4"),
                LintRun.app().reported("XmlNewFontSizeDetector"));
    }

    @Test
    public void chainedFindViewByIdIsFlagged() throws Exception {
        LintRun lint = LintRun.app();
        // Only the chained call is reported. MainActivity's stored, null-checked lookup and
        // Finder's returned lookup are not.
        assertEquals(Collections.singletonList("src/com/example/app/MainActivity.java:22"), lint.reported("FindViewByIdDetector"));
        assertEquals(Collections.singletonList("findViewById(R.id.title).setVisibility(View.GONE);"), lint.checked("FindViewByIdDetector"));
    }

    @Test
    public void projectViewsAreListed() throws Exception {
        // BadgeView is the only project class extending View. MyPopup and MyDialog extend
        // PopupWindow and Dialog, so they are not listed.
        assertEquals("com.example.app.BadgeView", LintRun.app().read("views/app"));
    }

    @Test
    public void listedViewsAreCountedInCode() throws Exception {
        // Each line has the form "name , count". The TextView created in MainActivity and the
        // RoundPanel created in HostActivity are each counted once.
        assertEquals("android.widget.TextView , 1\ncom.example.widgets.RoundPanel , 1", LintRun.app().read("views_usage/app"));
    }

    @Test
    public void listedViewsAreCountedInLayouts() throws Exception {
        // BadgeView is never created in code, and it is counted once in the layouts.
        assertEquals("com.example.app.BadgeView , 1", LintRun.app().read("views_xml_usage/app"));
    }

    @Test
    public void codeColoursAreSortedIntoStandardHardCodedAndIllegal() throws Exception {
        LintRun lint = LintRun.app();
        Gson gson = new Gson();
        // Each lintOutput file is parsed as a JSON object, and only its values are compared, so
        // the keys are not pinned.
        assertEquals("[R.color.final_color_blue]", gson.fromJson(lint.read("lintOutput/app_DefinedColorDetector_standardColor.txt"), Map.class).values().toString());
        assertEquals("[#FF0000]", gson.fromJson(lint.read("lintOutput/app_DefinedColorDetector_hardCodeColor.txt"), Map.class).values().toString());
        // The values are compared as sets, so the order of the two illegal colours does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("R.color.my_red", "R.color.white_bg")),
                new HashSet<>(gson.fromJson(lint.read("lintOutput/app_DefinedColorDetector_illegalColor.txt"), Map.class).values()));
    }

    @Test
    public void nonStandardLayoutColoursAreReplacedByGeneratedOnes() throws Exception {
        LintRun lint = LintRun.app();
        String layout = lint.read("res/layout/replace.xml");
        // The quotes around @color/my_red stop my_red_dark from matching. The replaced textColor
        // must point at a generated color_auto_app_textColor_ name.
        assertFalse(layout, layout.contains("#FFFFFF") || layout.contains("\"@color/my_red\""));
        assertTrue(layout, layout.contains("<EditText android:hint=\"\u989c\u8272\" android:textColor=\"@color/color_auto_app_textColor_"));
        assertTrue(layout, layout.contains("<EditText android:textColor=\"@color/my_red_dark\" />"));
        // The rawLocationColor output keeps the attribute value as it was before replacement.
        assertTrue(lint.read("lintOutput/app_ColorReplaceDetector_rawLocationColor.txt").contains("\"attributeValue\":\"@color/my_red\""));
    }

    @Test
    public void pureWhiteBackgroundAndBlackTextBecomeDayNightColours() throws Exception {
        String layout = LintRun.app().read("res/layout/bg_text.xml");
        // The #FFFFFF background and the hinted EditText's text colour become day_night_color
        // entries, while black_text_hint and lost_bg stay as they are.
        assertTrue(layout, layout.contains("android:background=\"@color/day_night_color_59\""));
        assertTrue(layout, layout.contains("<EditText android:hint=\"\u989c\u8272\" android:textColor=\"@color/day_night_color_4\" />"));
        assertTrue(layout, layout.contains("<EditText android:textColor=\"@color/black_text_hint\" />"));
        assertTrue(layout, layout.contains("<View android:background=\"@color/lost_bg\" />"));
    }

    @Test
    public void generatedColoursAreWrittenForAProjectWithALibrary() throws Exception {
        // host's generated colours file must hold a #FFFFFF colour.
        assertTrue(LintRun.of("host").read("res/values/colors_auto_define_host.xml").contains(">#FFFFFF</color>"));
    }

    @Test
    public void aProjectWithoutResourcesIsChecked() throws Exception {
        LintRun lint = LintRun.of("host/lib");
        // The report is also the failure message, so a failure shows the whole report.
        assertFalse(lint.report, lint.report.contains("[LintError]"));
    }
}
