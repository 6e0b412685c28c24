/*
 * Collects drawable data across manifest, resource, Java and binary resource scopes. It builds two
 * sets: one DrawablePathModel per binary resource file, and names of non-framework drawables
 * referenced from Java code or XML attribute values. Code references arrive through
 * visitResourceReference, XML references through visitAttribute, and files through
 * checkBinaryResource. afterCheckEachProject writes both sets via OutputHelper with the suffixes
 * "_imgPath" and "_ref".
 */
package com.velsavan.lint.mixdectors.drawable;

import android.support.annotation.Nullable;

import com.android.resources.ResourceFolderType;
import com.android.resources.ResourceType;
import com.android.tools.lint.detector.api.BinaryResourceScanner;
import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.ClassScanner;
import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.JavaContext;
import com.android.tools.lint.detector.api.ResourceContext;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.android.tools.lint.detector.api.XmlContext;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.mixdectors.drawable.models.DrawablePathModel;
import com.velsavan.lint.utils.Log;
import com.velsavan.lint.utils.OutputHelper;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UElement;
import org.w3c.dom.Attr;

/**
 * 收集图片资源路径，以及代码和 xml 中引用到的 drawable 名称
 */
public class UsedImgDetector extends BaseCollectDetector<String> implements Detector.UastScanner, ClassScanner, BinaryResourceScanner, com.android.tools.lint.detector.api.XmlScanner {
    private static final String TAG = "UsedImgDetector";

    public static final Issue ISSUE = Issue.create("UsedImgDetector",
            "",
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            new Implementation(UsedImgDetector.class,
                    EnumSet.of(Scope.MANIFEST, Scope.ALL_RESOURCE_FILES, Scope.ALL_JAVA_FILES, Scope.BINARY_RESOURCE_FILE)));

    /**
     * One model is added per checkBinaryResource call. The file name is derived inside the
     * DrawablePathModel constructor.
     */
    public Set<DrawablePathModel> imgPathModels = new HashSet<>();
    public Set<String> drawableRefs = new HashSet<>();

    @Override
    public void checkBinaryResource(@NotNull ResourceContext context) {
        super.checkBinaryResource(context);
        imgPathModels.add(new DrawablePathModel(context.file.getPath()));
    }

    /**
     * 开启代码中资源引用的回调，用于收集使用到的 drawable 资源
     */
    public boolean appliesToResourceRefs() {
        // Returning true makes lint call visitResourceReference for R references found in source.
        return true;
    }

    @Override
    public void visitResourceReference(@NotNull JavaContext context, @NotNull UElement node, @NotNull ResourceType type, @NotNull String name, boolean isFramework) {
        super.visitResourceReference(context, node, type, name, isFramework);
        // Other resource types and framework references such as android.R.drawable are ignored.
        if (type == ResourceType.DRAWABLE && !isFramework) {
            drawableRefs.add(name);
        }
    }

    public boolean appliesTo(ResourceFolderType folderType) {
        // Limits resource scanning to layout, drawable and mipmap folders.
        return folderType == ResourceFolderType.LAYOUT ||
                folderType == ResourceFolderType.DRAWABLE ||
                folderType == ResourceFolderType.MIPMAP;
    }

    // 定义只有分析属性attribute的获取方式
    @Override
    public @Nullable Collection<String> getApplicableAttributes() {
        return ALL;
    }

    @Override
    public void visitAttribute(@NotNull XmlContext context, @NotNull Attr attribute) {
        super.visitAttribute(context, attribute);
        String value = attribute.getValue();
        // A value like "@android:drawable/x" does not start with "@drawable" and is therefore
        // skipped.
        if (!value.startsWith("@drawable")) return;
        // Every "@drawable/" occurrence is removed, then whitespace is trimmed, so
        // "@drawable/bg_card " becomes "bg_card".
        String drawableName = value.replace("@drawable/", "").trim();
        drawableRefs.add(drawableName);
    }

    @Override
    public void beforeCheckRootProject(@NotNull Context context) {
        super.beforeCheckRootProject(context);
        Log.d(TAG, "beforeCheckRootProject: ");
    }

    @Override
    public void afterCheckEachProject(@NotNull Context context) {
        super.afterCheckEachProject(context);
        Log.d(TAG, "afterCheckEachProject: ", context.file.getPath());

        // Runs once per project after its files are scanned. The suffix keeps the two outputs
        // apart.
        OutputHelper.INSTANCE.write(context, ISSUE, imgPathModels, "_imgPath");
        OutputHelper.INSTANCE.write(context, ISSUE, drawableRefs, "_ref");
    }


    @Override
    protected @NotNull Issue getIssue() {
        return ISSUE;
    }

    @Override
    protected @org.jetbrains.annotations.Nullable Set<String> getCollections() {
        // Returning null means no set is handed to the base class.
        return null;
    }
}
