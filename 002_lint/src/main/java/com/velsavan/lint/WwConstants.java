/*
 * Holds the shared string constants the lint detectors match against: fully qualified class names
 * for supertype and call-receiver checks, method names, XML attribute names, resource-reference
 * prefixes used in layout XML and Java code, color-resource name prefixes, and a few color and
 * file-name fragments. Every field is a public static final String initialised with a literal, so
 * each is a compile-time constant that gets inlined into the classes that read it.
 */
package com.velsavan.lint;

public class WwConstants {
    public final static String MODEL_CHECK_DIR = "/model/";

    public final static String CLASS_ACTIVITY = "android.app.Activity";
    public final static String CLASS_FRAGMENT = "android.app.Fragment";
    /**
     * Both the platform and the AndroidX Fragment names are kept, so a check can list both and
     * catch subclasses of either.
     */
    public final static String CLASS_X_FRAGMENT = "androidx.fragment.app.Fragment";
    public final static String CLASS_MSG_VIEW_TYPE = "com.tencent.wework.msg.model.autogen.MessageItemViews";
    public final static String CLASS_DIALOG = "android.app.Dialog";
    public final static String CLASS_WW_BASE_DIALOG = "com.tencent.android.support.view.WwBaseDialog";
    public final static String CLASS_POPUP_WINDOW = "android.widget.PopupWindow";
    public final static String CLASS_WW_BASE_POPUP_WINDOW = "com.tencent.wework.common.views.dialog.WwBasePopWindow";
    public final static String CLASS_VIEW = "android.view.View";
    public final static String CLASS_VIEW_GROUP = "android.view.ViewGroup";
    public final static String CLASS_OBJECT = "java.lang.Object";
    public final static String CLASS_SUPER_ACTIVITY = "com.tencent.wework.common.controller.SuperActivity";
    public final static String QQ_MAIL_ACTIVITY = "com.tencent.qqmail.BaseActivity";
    public final static String CLASS_LOG = "android.util.Log";
    public final static String CLASS_WWUTIL = "com.tencent.wework.common.utils.WwUtil";
    public final static String CLASS_COLOR = "android.graphics.Color";
    public final static String CLASS_FRAGMENT_TRANSACTION = "androidx.fragment.app.FragmentTransaction";

    public final static String METHOD_PARSE_COLOR = "parseColor";
    public final static String METHOD_GET_COLOR = "getColor";
    public final static String METHOD_SETCONTENTVIEW = "setContentView";
    public final static String METHOD_FINDVIEWBYID = "findViewById";
    /**
     * This is just the bare name add, so on its own it matches any method called add unless a
     * check also looks at the receiver type, such as CLASS_FRAGMENT_TRANSACTION.
     */
    public final static String METHOD_ADD_FRAGMENT = "add";
    public final static String SUPER_METHOD_ADD_FRAGMENT = "addFragment";

    public final static String ATTR_BUTTON_STYLE = "button_style";
    public final static String ATTR_TEXT_COLOR = "textColor";
    public final static String ATTR_BACK_GROUND = "background";


    public final static String PREFIX_XML_DRAWABLE = "@drawable/";
    public final static String PREFIX_XML_COLOR = "@color/";
    public final static String PREFIX_XML_STYLE = "@style/";
    //android 控件中 ?attr/
    public final static String PREFIX_XML_ATTR_COLOR = "?attr/";
    public final static String PREFIX_JAVA_COLOR = "R.color.";
    public final static String PREFIX_JAVA_ATTR = "R.attr.";
    /**
     * A leading # marks a color written as a literal hex value instead of a resource reference.
     */
    public final static String PREFIX_HARDCODE_COLOR = "#";
    public final static String PREFIX_COLOR_CARD = "final_color_";
    /**
     * The dark prefix contains final_color_ as a substring, so a contains test with
     * PREFIX_COLOR_CARD also matches dark names, while a startsWith test does not.
     */
    public final static String PREFIX_COLOR_CARD_DARK = "dark_final_color_";
    public final static String PREFIX_COLOR_CARD_DAY_NIGHT = "day_night_";


    public final static String PREFIX_CHECKBOX_BACKGROUND = "common_circle_check_box_";


    /**
     * RGB parts are six hex digits with no #; adding COLOR_ALPHA_DEFAULT, the fully opaque alpha
     * FF, in front of FFFFFF gives the eight-digit ARGB white FFFFFFFF.
     */
    public final static String COLOR_RGB_WHITE = "FFFFFF";
    public final static String COLOR_RGB_BLACK = "000000";
    public final static String COLOR_ALPHA_DEFAULT = "FF";
    public final static String FILE_VIEWS = "views_output";
    /**
     * XmlColorDetector compares element tag names against this value and skips the rest of a file
     * once it meets a vector element.
     */
    public final static String IGNORE_FILE_VECTOR = "vector";

}
