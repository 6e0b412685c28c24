/*
 * Exposes the issues that lint loads from this module. The constructor only logs a start marker,
 * and getApi reports the registry API level. getIssues returns a fixed list that gathers each
 * detector's ISSUE: Java detectors expose it as a static field, and Kotlin detectors expose it
 * through their Companion getter. The list ends with lint's own ApiDetector.UNSUPPORTED, so that
 * built-in issue is registered alongside the custom ones.
 */
package com.velsavan.lint;

import com.android.tools.lint.checks.ApiDetector;
import com.android.tools.lint.client.api.IssueRegistry;
import com.android.tools.lint.detector.api.Issue;
import com.velsavan.lint.detectors.CodeColorDetector;
import com.velsavan.lint.detectors.CustomViewDetector;
import com.velsavan.lint.detectors.CustomViewXmlDetector;
import com.velsavan.lint.detectors.FindViewByIdDetector;
import com.velsavan.lint.detectors.FragmentConstructorDetector;
import com.velsavan.lint.detectors.MessageViewTypeDetector;
import com.velsavan.lint.detectors.ViewCodeDetector;
import com.velsavan.lint.detectors.XmlButtonDetector;
import com.velsavan.lint.detectors.XmlCheckBoxDetector;
import com.velsavan.lint.detectors.XmlColorDetector;
import com.velsavan.lint.detectors.XmlNewFontSizeDetector;
import com.velsavan.lint.detectors.XmlTextStyleDetector;
import com.velsavan.lint.detectors.collect.FragmentLayoutOverrideDetector;
import com.velsavan.lint.detectors.collect.LayoutOverrideDetector;
import com.velsavan.lint.mixdectors.activityfragment.AddFragmentDetector;
import com.velsavan.lint.mixdectors.activityfragment.AndroidManifestDetector;
import com.velsavan.lint.mixdectors.activityfragment.DialogDetector;
import com.velsavan.lint.mixdectors.activityfragment.FragmentDetector;
import com.velsavan.lint.mixdectors.activityfragment.IlegalActivityDetector;
import com.velsavan.lint.mixdectors.activityfragment.PopwindowDetector;
import com.velsavan.lint.mixdectors.activityfragment.SuperActivityDetector;
import com.velsavan.lint.mixdectors.code.ReplaceXmlDetector;
import com.velsavan.lint.mixdectors.color.BackgroundTextColorDetector;
import com.velsavan.lint.mixdectors.color.BackgroundTextColorReplaceDetector;
import com.velsavan.lint.mixdectors.color.ColorReplaceDetector;
import com.velsavan.lint.mixdectors.color.DefinedColorDetector;
import com.velsavan.lint.mixdectors.color.GetColorDetector;
import com.velsavan.lint.mixdectors.color.ParseColorDetector;
import com.velsavan.lint.mixdectors.drawable.UsedImgDetector;
import com.velsavan.lint.utils.Log;

import java.util.Arrays;
import java.util.List;

/**
 * 注册自定义的 Issue
 */
public class WwIssueRegistry extends IssueRegistry {
    private final static String TAG = "WwIssueRegistry";

    /**
     * Lint builds the registry when it loads the checks, so this log line marks each time the
     * custom rule set starts.
     */
    public WwIssueRegistry() {
        Log.d(TAG, "================ wwlint start ================");
    }


    @Override
    public int getApi() {
        // Lint compares this level with its own current API to judge whether the registry is
        // compatible.
        return 3;
    }


    @Override
    public synchronized List<Issue> getIssues() {
        // Each call builds a new fixed-size list with Arrays.asList, so adding or removing entries
        // throws UnsupportedOperationException. To enable a new check, append its ISSUE here; the
        // blank lines group the entries into activity, fragment, dialog and popup checks, then
        // color and drawable checks, then Kotlin rule checks, then view and layout collectors.
        return Arrays.asList(
                PopwindowDetector.ISSUE,
                DialogDetector.ISSUE,
                IlegalActivityDetector.ISSUE,
                AndroidManifestDetector.ISSUE,
                SuperActivityDetector.ISSUE,
                AddFragmentDetector.ISSUE,
                FragmentConstructorDetector.ISSUE,
                FragmentDetector.ISSUE,

                DefinedColorDetector.ISSUE,
                ColorReplaceDetector.ISSUE,
                XmlColorDetector.ISSUE,
                GetColorDetector.ISSUE,
                ParseColorDetector.ISSUE,
                ReplaceXmlDetector.ISSUE,
                BackgroundTextColorDetector.ISSUE,
                BackgroundTextColorReplaceDetector.ISSUE,
                UsedImgDetector.ISSUE,

                CodeColorDetector.Companion.getISSUE(),
                XmlButtonDetector.Companion.getISSUE(),
                XmlTextStyleDetector.Companion.getISSUE(),
                XmlCheckBoxDetector.Companion.getISSUE(),
                MessageViewTypeDetector.Companion.getISSUE(),
                XmlNewFontSizeDetector.Companion.getISSUE(),

                ViewCodeDetector.Companion.getISSUE(),
                CustomViewDetector.Companion.getISSUE(),
                CustomViewXmlDetector.Companion.getISSUE(),
                LayoutOverrideDetector.Companion.getISSUE(),
                FindViewByIdDetector.Companion.getISSUE(),
                FragmentLayoutOverrideDetector.Companion.getISSUE(),
                ApiDetector.UNSUPPORTED
        );
    }

}
