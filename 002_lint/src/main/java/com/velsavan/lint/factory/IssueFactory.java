package com.velsavan.lint.factory;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Severity;

public class IssueFactory {

    /**
     * Every issue built here shares the security category, priority 5 and error severity. Only the
     * ID, title and implementation differ between callers.
     */
    public static Issue createIssue(String issueId,String desc,Implementation implementation){
        return Issue.create(
        // ID: used in @SuppressLint warnings etc
        issueId,
        // Title -- shown in the IDE's preference dialog, as category headers in the
        // Analysis results window, etc
        desc,
        // Full explanation of the issue; you can use some markdown (like `monospace`, *italic*
        // and **bold**.
        "",
        Category.SECURITY,
        5,
        Severity.ERROR,
        implementation);
    }
}
