/*
 * Replaces color values found during a lint run with generated color resources. Before each
 * project, the palette is loaded from wwColorDefineMap.txt and the output XML path is worked out.
 * The static analysisLayoutColor then turns each hard-coded value, or each reference to a
 * non-standard palette color that resolves to a #value, into a new color name kept in two static
 * maps. After the project, those names are written to the generated XML, each recorded source line
 * is rewritten to use its new name, and the location mapping is reported. analysisLayoutColor
 * reads the palette and module name set beforehand, so it must run after beforeCheckEachProject.
 */
package com.velsavan.lint.mixdectors.color;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Location;
import com.android.tools.lint.detector.api.Project;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.android.tools.lint.detector.api.XmlScanner;
import com.google.gson.reflect.TypeToken;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.handlers.HandlerManager;
import com.velsavan.lint.handlers.handlers.ColorHandler;
import com.velsavan.lint.models.ColorTransInfo;
import com.velsavan.lint.models.WwColor;
import com.velsavan.lint.utils.FileUtils;
import com.velsavan.lint.utils.GsonHelper;
import com.velsavan.lint.utils.Log;
import com.velsavan.lint.utils.OutputHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 颜色检测类：
 * 1. 传入字符串为硬编码颜色，生成新的颜色定义写入新的颜色xml，并将原引用替换为@color/colorKey
 * 2. 传入字符串为"?attr/" 值，跳过
 * 3. 传入字符串为@color/ 或 R.color. 引用：若已定义在色卡中且为非标准色，找到最终的颜色值，走1逻辑；标准色跳过
 * 4. 输出原位置与新颜色的对应关系
 */
public class ColorReplaceDetector extends BaseCollectDetector<String> implements XmlScanner {

    private static final String TAG = "ColorReplaceDetector";
    /**
     * Palette keyed by color name, replaced whole before each project. It is a separate field from
     * DefinedColorDetector's map of the same name, though both read the same file.
     */
    public static Map<String, WwColor> wwColorDefineMap = new HashMap<>();
    /**
     * Maps each generated color name to its final #ARGB value. Insertion order fixes the order of
     * entries in the generated XML. This map and rawLocationColorMap are cleared when a root
     * project starts, and gather its own colors and those of its libraries.
     */
    private static LinkedHashMap<String, String> autoDefineColorMap = new LinkedHashMap<>();
    /**
     * Keyed by location.toString() of each reference to rewrite. A second value at the same
     * location string replaces the first entry, while the color generated for the first stays in
     * autoDefineColorMap.
     */
    private static LinkedHashMap<String, ColorTransInfo> rawLocationColorMap = new LinkedHashMap<>();
    /**
     * Suffix counter for generated names. Clearing the maps does not reset it, so it keeps growing
     * across every project in one process and each generated name stays distinct.
     */
    private static int index = 0;
    /**
     * Main project's name, set before each project and built into every generated color name and
     * the output file name.
     */
    private static String moduleName = "";
    /**
     * Absolute path of the generated XML; when the main project has no resource folders it is not
     * set and keeps its earlier value.
     */
    private String xmlResourcePath = "";

    /**
     * Registered for resource files with severity ERROR and empty brief and explanation; it is
     * also the issue under which the location mapping is written.
     */
    public static final Issue ISSUE = Issue.create(
            "ColorReplaceDetector",
            "",
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            new Implementation(ColorReplaceDetector.class, Scope.RESOURCE_FILE_SCOPE));


    @Override
    public void beforeCheckRootProject(@NotNull Context context) {
        super.beforeCheckRootProject(context);
        // Clearing here rather than per project lets entries from one project carry into the next
        // within the same root run.
        autoDefineColorMap.clear();
        rawLocationColorMap.clear();
    }

    @Override
    public void beforeCheckEachProject(@NotNull Context context) {
        super.beforeCheckEachProject(context);
        Log.d(TAG, "-----beforeCheckEachProject-----");

        HandlerManager.getInstance().onStart(context);
        // Both must finish before analysisLayoutColor runs, since it reads the palette and the
        // module name they set.
        initAllXmlDefinedColors();
        initGenerateXmlPath(context);

    }

    /**
     * 初始化所有已定义的颜色
     */
    private void initAllXmlDefinedColors() {
        wwColorDefineMap = GsonHelper.gson.fromJson(FileUtils.readLint("wwColorDefineMap.txt"), new TypeToken<Map<String, WwColor>>() {
        }.getType());
        Log.d(TAG, "initAllXmlDefinedColors", wwColorDefineMap.size());
    }

    /**
     * 初始化生成的颜色路径：首个资源目录/values，覆盖写
     */
    private void initGenerateXmlPath(Context context) {
        // The main project is used even when a library is being checked, so the generated file
        // lands in the main project's first resource folder.
        Project mainProject = context.getMainProject();
        moduleName = mainProject.getName();
        List<File> resourceFolders = mainProject.getResourceFolders();
        // Only the first resource folder is used. A project with no resource folders has no path.
        if (resourceFolders.isEmpty()) {
            return;
        }
        String resourcePath = resourceFolders.get(0).getAbsolutePath();
        // With first folder /w/app/src/main/res and module app, this gives
        // /w/app/src/main/res/values/colors_auto_define_app.xml.
        xmlResourcePath = resourcePath
                .concat("/values/")
                .concat("colors_auto_define_")
                .concat(moduleName)
                .concat(".xml");
        Log.d(TAG, "initGenerateXmlPath", moduleName, resourcePath, xmlResourcePath);

    }


    public static void analysisLayoutColor(String attributeValue,
                                     String attrName,
                                     Location location) {
        // Every value reaches ColorHandler first, whatever branch it then takes.
        ColorHandler.getInstance().handleAddColor(attributeValue, location);
        // 硬编码
        if (ColorUtil.isValidHardColor(attributeValue, location.getMessage())) {
            // The value itself becomes the new color's content: #FF0000 on android:textColor
            // yields a name like color_auto_app_textColor_1 holding #FF0000.
            generateNewDefineColor(attributeValue, attrName, attributeValue, location);
            return;
        }
        // 如果拿到的颜色属性值为主题属性：跳过不处理
        else if (attributeValue.startsWith("?attr/")) {
            return;
        }
        // @color/color_xxxx, 判断是否已定义在色卡中
        else if (attributeValue.startsWith("@color/")) {
            String colorName = attributeValue.replace("@color/", "");
            // Names missing from the palette and standard colors are left alone; a non-standard
            // color is resolved to its #value, and only a non-empty result is recorded.
            if (wwColorDefineMap.containsKey(colorName)) {
                WwColor wwColor = wwColorDefineMap.get(colorName);
                if (wwColor.isStandardColor) {
                    // do nothing
                } else {
                    String colorARGB = findRefColorRGB(wwColor);
                    if (colorARGB.length() > 0) {
                        generateNewDefineColor(attributeValue, attrName, colorARGB, location);
                    }
                }
            }
        }
        // R.color.xxxx, 判断是否已定义在色卡中
        else if (attributeValue.startsWith("R.color.")) {
            // Same handling as the @color/ branch; the recorded value keeps its R.color. form, so
            // the later rewrite keeps that prefix.
            String colorName = attributeValue.replace("R.color.", "");
            if (wwColorDefineMap.containsKey(colorName)) {
                WwColor wwColor = wwColorDefineMap.get(colorName);
                if (wwColor.isStandardColor) {
                    // do nothing
                } else {
                    String colorARGB = findRefColorRGB(wwColor);
                    if (colorARGB.length() > 0) {
                        generateNewDefineColor(attributeValue, attrName, colorARGB, location);
                    }
                }
            }
        }
    }

    /**
     * 寻找最终的颜色值(#ARGB),有长度说明找到了
     */
    private static String findRefColorRGB(WwColor wwColor) {
        // Follows colorValue links: if a has colorValue b and b has #FF0000, the call on a looks
        // up b and returns #FF0000. colorValue is used as the lookup key as it stands, and a name
        // absent from the palette ends the chain with an empty string.
        String refColorName = wwColor.colorValue;
        if (refColorName.startsWith("#")) {
            return wwColor.colorValue;
        } else {
            if (wwColorDefineMap.containsKey(refColorName)) {
                WwColor refColor = wwColorDefineMap.get(refColorName);
                return findRefColorRGB(refColor);
            } else {
                return "";
            }
        }
    }

    /**
     * 产生一个新的颜色定义
     */
    private static void generateNewDefineColor(String attributeValue,
                                               String attrName,
                                               String colorARGB,
                                               Location location) {
        // Only the text after the last colon is kept when that colon is past position 0, so
        // android:textColor becomes textColor; a name without a colon is used whole.
        int colonIndex = attrName.lastIndexOf(":");
        if (colonIndex > 0) {
            attrName = attrName.substring(colonIndex + 1).trim();
            Log.d(TAG, "generateNewDefineColor: ", attrName);
        }
        // With module app and this being the fifth call, the result is color_auto_app_textColor_5.
        index++;
        String colorName = "color_auto_" + moduleName + "_" + attrName + "_" + index;
        // The same name keys the XML entry and the ColorTransInfo, so each rewritten line points
        // at a color the generated file defines.
        autoDefineColorMap.put(colorName, colorARGB);
        rawLocationColorMap.put(location.toString(), new ColorTransInfo(attributeValue, colorName, location.getFile().getAbsolutePath(), location.getStart().getLine()));
    }

    /**
     * 将原颜色引用所在行中的引用替换为新定义的颜色
     */
    private static void replaceWithStandardColor(String filePath, int line, String attributeValue, String colorName) {
        // Rewrites the whole file in UTF-8. It changes only the reference's line (0-based, as lint
        // counts), and there every occurrence of the value that does not run on into a longer
        // name or value; an R.color reference stays in that form. Line endings become the
        // platform separator, and an IOException leaves the method without further action.
        try {
            File file = new File(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String temp = null;
            StringBuilder builder = new StringBuilder();
            String prefix = attributeValue.startsWith("R.color.") ? "R.color." : "@color/";
            int lineIndex = 0;
            while ((temp = reader.readLine()) != null) {
                if (lineIndex++ == line) {
                    // For value #FFF and name color_auto_app_textColor_1, ="#FFF" becomes
                    // ="@color/color_auto_app_textColor_1", while #FFFFFF on the same line is
                    // untouched because a word character follows its #FFF.
                    temp = temp.replaceAll(Pattern.quote(attributeValue) + "(?!\\w)", prefix + colorName);
                }
                builder.append(temp);
                builder.append(System.getProperty("line.separator"));
            }
            reader.close();
            // The file is reopened for writing only after the reader is closed, and its whole
            // contents are replaced by the rebuilt text.
            FileOutputStream outputStream = new FileOutputStream(file);
            PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            printWriter.write(builder.toString().toCharArray()); // char[]
            printWriter.flush();
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void afterCheckEachProject(@NotNull Context context) {
        // The definitions are written before references are rewritten to use them; because the
        // maps are cleared only per root project, both steps also cover entries gathered in
        // earlier projects of the same run.
        super.afterCheckEachProject(context);
        // 产出新的颜色定义文件
        writeGenerateColorResourceFile();
        // 将生成的新颜色应用到对应文件中，修复引用
        replaceWithStandardColors();
        // 输出原位置与新颜色的对应关系
        OutputHelper.INSTANCE.write(context, ISSUE, rawLocationColorMap, "rawLocationColor");
        HandlerManager.getInstance().onStop(context);

    }

    private void replaceWithStandardColors() {
        if (rawLocationColorMap.size() <= 0) {
            return;
        }
        for (String location : rawLocationColorMap.keySet()) {
            ColorTransInfo colorTransInfo = rawLocationColorMap.get(location);
            if (colorTransInfo != null) {
                replaceWithStandardColor(colorTransInfo.filePath, colorTransInfo.line, colorTransInfo.attributeValue, colorTransInfo.newColorName);
            }
        }
    }

    private void writeGenerateColorResourceFile() {
        // With nothing collected, no file is touched, so an existing generated file stays as it
        // was.
        if (autoDefineColorMap.size() <= 0) {
            return;
        }
        try {
            File file = new File(xmlResourcePath);
            // The values directory is made first if the project has none.
            if (!file.exists()) {
                file.getAbsoluteFile().getParentFile().mkdirs();
                file.createNewFile();
            }
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            // The text is built from the map alone, so the file's earlier contents are replaced,
            // not merged.
            builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            builder.append("<resources>");
            builder.append(System.getProperty("line.separator"));

            for (String colorName : autoDefineColorMap.keySet()) {
                String colorARGB = autoDefineColorMap.get(colorName);
                if (colorARGB == null) {
                    continue;
                }
                // <color name="">#1132F</color>
                builder.append("\t");
                builder.append("<color name=\"");
                builder.append(colorName);
                builder.append("\">");
                builder.append(colorARGB);
                builder.append("</color>");
                builder.append(System.getProperty("line.separator"));

            }
            builder.append("</resources>");
            builder.append(System.getProperty("line.separator"));

            reader.close();
            FileOutputStream outputStream = new FileOutputStream(file);
            PrintWriter printWriter = new PrintWriter(outputStream);
            printWriter.write(builder.toString().toCharArray()); // char[]
            printWriter.flush();
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same resources document with dom4j and writes it in UTF-8 to xmlResourcePath.
     * Unlike writeGenerateColorResourceFile, it writes even when the map is empty and makes no
     * missing directories; any exception is printed, and the finally block closes the writer and
     * the stream.
     */
    private void writeGenerateColorResourceFile1() {
        Log.d(TAG, "writeGenerateColorResourceFile", autoDefineColorMap.size(), xmlResourcePath);
        OutputStream outputStream = null;
        XMLWriter xmlWriter = null;
        try {
            // 创建一个新的文档
            Document document = DocumentHelper.createDocument();
            // 创建根节点
            Element root = DocumentHelper.createElement("resources");
            for (String colorName : autoDefineColorMap.keySet()) {
                String colorARGB = autoDefineColorMap.get(colorName);
                if (colorARGB == null) {
                    continue;
                }
                // <color name="">#1132F</color>
                Element element = DocumentHelper.createElement("color");
                element.addAttribute("name", colorName);
                element.setText(colorARGB);
                root.add(element);
            }
            document.add(root);
            // 设置xml格式、字符编码
            OutputFormat format = new OutputFormat();
            format.setEncoding("UTF-8");

            // 生成.xml文件
            outputStream = new FileOutputStream(xmlResourcePath);
            xmlWriter = new XMLWriter(outputStream, format);
            Log.d(TAG, "document",document.toString());
            xmlWriter.write(document);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xmlWriter != null) {
                try {
                    xmlWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected @NotNull Issue getIssue() {
        return ISSUE;
    }

    @Nullable
    @Override
    protected Set<String> getCollections() {
        return null;
    }


}
