/*
 * Holds constant rule description strings, each a bracketed Chinese summary, most followed by a
 * parenthesised link in Markdown link form.
 */
package com.velsavan.lint

object WwRules {

    val COLOR_RULE: String =
        "[避免使用非色卡中的颜色](https://docs.example/color-rule)"

    val TEXT_STYLE: String =
        "[避免textView使用非标准样式,标准样式包括按钮样式和字体样式](http://tracker.example/wiki/style-guide)"

    val FRAGMENT_CONSTRUCTOR_RULE: String =
        "[建议fragment不要使用有参构造函数，而是使用setArguments传参数](https://wiki.example/fragment-arguments)"

    val BUTTON_STYLE: String =
        "[避免使用非标准按钮](http://tracker.example/stories/button-style)"

    val CHECKBOX_STYLE: String =
        "[避免使用非标准CheckBox](http://tracker.example/wiki/style-guide)"

    /**
     * This entry, FINDVIEWBYID_RULE and SETCONTENTVIEW_RULE carry only the bracketed text, with no
     * link.
     */
    val MSG_VIEW_TYPE: String = "[MessageItemViews使用了重复的VIEW TYPE]"

    val TEXT_FONTSIZE: String =
        "[避免使用TextView，应该使用ConfigurableTextView](http://tracker.example/stories/text-fontsize)"

    val FINDVIEWBYID_RULE: String = "[使用findViewById函数需要添加非空判断]"

    /**
     * 避免子类覆写父类layout。
     */
    val SETCONTENTVIEW_RULE: String = "[避免子类覆写父类layout]"

}
