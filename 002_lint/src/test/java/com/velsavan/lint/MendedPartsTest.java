/*
 * Checks the findings, output files and log lines that several detectors produce when lint runs on
 * the app test project. Every test calls LintRun.app, which runs lint once and caches the run, so
 * the tests share one result whatever their order. Checks read report line counts per issue id,
 * JSON check files under lintOutput/check, a color resource file written into the project, the
 * page list and the image collection files.
 */
package com.velsavan.lint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MendedPartsTest {

    @Test
    public void javaChecksRunBesideTheColourReplaceChecks() throws Exception {
        LintRun lint = LintRun.app();
        // The report is passed as the message so that a failing test shows lint's full output.
        assertFalse(lint.report, lint.report.contains("[LintError]"));
        assertEquals(5, lint.reported("CodeColorDetector").size());
        assertEquals(1, lint.reported("FragmentConstructorDetector").size());
        // The literal color must end up in the colors file the run generates inside the project.
        assertTrue(lint.read("res/values/colors_auto_define_app.xml").contains(">#FF0000</color>"));
    }

    @Test
    public void xmlColorFindingsStayInTheirCheckFile() throws Exception {
        LintRun lint = LintRun.app();
        assertEquals(7, lint.reported("XmlColorDetector").size());
        // checked sorts the bodies, so this list is in sorted order, not file order. Its seven
        // entries match the seven reported findings.
        assertEquals(Arrays.asList("#FFFFFF", "@color/black_text", "@color/black_text_hint", "@color/lost_bg",
                "@color/my_red", "@color/my_red_dark", "@color/white_bg"),
                lint.checked("XmlColorDetector"));
        // The check file must exist and hold no findings. A missing file would fail the read.
        assertEquals(Collections.emptyList(), lint.checked("ReplaceXmlDetector"));
    }

    @Test
    public void checkBoxFindingsStayInTheirCheckFile() throws Exception {
        assertEquals(Collections.singletonList("@drawable/cb_red"), LintRun.app().checked("XmlCheckBoxDetector"));
    }

    @Test
    public void colourCountLogsLayoutReferences() throws Exception {
        // This exact JSON text must appear among the log lines in the report.
        assertTrue(LintRun.app().report.contains("{\"colorRef\":\"my_red\",\"refCount\":1}"));
    }

    @Test
    public void allPageFileListsActivitiesFragmentsAndTheirHosts() throws Exception {
        Map<?, ?> pages = new Gson().fromJson(LintRun.app().read("lintOutput/app_FragmentDetector_allpage.txt"), Map.class);
        assertTrue(((List<?>) pages.get("activitySet")).contains("com.example.app.MainActivity"));
        assertTrue(((List<?>) pages.get("fragmentSet")).contains("com.example.app.ChildFragment"));
        // Compared as sets, so the order in the file does not matter.
        assertEquals(new HashSet<>(Arrays.asList("Pages", "com.example.app.HostActivity")), new HashSet<>((List<?>) pages.get("fragmentActivitySet")));
    }

    @Test
    public void imageCollectionListsImagesAndReferences() throws Exception {
        LintRun lint = LintRun.app();
        // This checks the raw JSON text, so the path and name fields must sit next to each other.
        assertTrue(lint.read("lintOutput/app_UsedImgDetector__imgPath.txt").contains("res/drawable/icon.png\",\"name\":\"icon\""));
        assertTrue(lint.collected("UsedImgDetector__ref").contains("icon"));
    }
}
