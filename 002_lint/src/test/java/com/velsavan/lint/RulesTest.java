/*
 * Unit tests for the rules the detectors rely on, called directly without a lint run. StyleUtil's
 * Companion judges button and font style names. ColorUtil judges literal colour strings.
 * WwColor.isPure gives an answer for a colour that has a value in each resource folder.
 */
package com.velsavan.lint;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velsavan.lint.mixdectors.color.ColorUtil;
import com.velsavan.lint.models.WwColor;
import com.velsavan.lint.utils.StyleUtil;

import java.util.HashMap;

import org.junit.Test;

public class RulesTest {

    @Test
    public void buttonStyleNames() {
        StyleUtil.Companion styles = StyleUtil.Companion;
        // Only the combinations shown here pass: m with blue, and xs with gray_black_text. A name
        // with xl or pink is rejected, as is one not starting with button_.
        assertFalse(styles.isIllegalButtonStyle("button_m_blue"));
        assertFalse(styles.isIllegalButtonStyle("button_xs_gray_black_text"));
        assertTrue(styles.isIllegalButtonStyle("bad_button"));
        assertTrue(styles.isIllegalButtonStyle("button_xl_blue"));
        assertTrue(styles.isIllegalButtonStyle("button_s_pink"));
    }

    @Test
    public void fontStyleNames() {
        StyleUtil.Companion styles = StyleUtil.Companion;
        // The sizes 9, 14, 20 and 32 pass, while 5 and 55 fail. The suffixes medium, lineHeight
        // and medium_letter are accepted, but regular is not.
        assertFalse(styles.isIllegalFontStyle("text_9"));
        assertFalse(styles.isIllegalFontStyle("text_14"));
        assertFalse(styles.isIllegalFontStyle("text_14_medium"));
        assertFalse(styles.isIllegalFontStyle("text_20_lineHeight"));
        assertFalse(styles.isIllegalFontStyle("text_16_medium_letter"));
        assertFalse(styles.isIllegalFontStyle("text_32_medium_lineHeight"));
        assertTrue(styles.isIllegalFontStyle("bad_text"));
        assertTrue(styles.isIllegalFontStyle("text_5"));
        assertTrue(styles.isIllegalFontStyle("text_55"));
        assertTrue(styles.isIllegalFontStyle("text_14_regular"));
    }

    @Test
    public void hardColours() {
        // Spaces around the value are ignored. Non-hex digits, a bare #, a resource reference and
        // null are all rejected.
        assertTrue(ColorUtil.isValidHardColor(" #FF336699 ", ""));
        assertFalse(ColorUtil.isValidHardColor("#GG0000", ""));
        assertFalse(ColorUtil.isValidHardColor("#", ""));
        assertFalse(ColorUtil.isValidHardColor("@color/my_red", ""));
        assertFalse(ColorUtil.isValidHardColor(null, ""));
    }

    @Test
    public void pureColours() {
        HashMap<String, String> sameNameColors = new HashMap<>();
        sameNameColors.put("values", "#FFFFFF");
        sameNameColors.put("values-night", "@android:color/white");
        // The map holds the colour's value in values and in values-night. isPure's answer depends
        // on its boolean flag and on the optional second value.
        WwColor white = new WwColor("white", "#FFFFFF", "", true, "FFFFFFFF", sameNameColors);
        assertTrue(white.isPure(true));
        assertFalse(white.isPure(false));
        // With false, the second values common_black_text_color and 000000 make the answer true,
        // but FF000000 does not.
        assertTrue(white.isPure(false, "common_black_text_color"));
        assertTrue(white.isPure(false, "000000"));
        assertFalse(white.isPure(false, "FF000000"));
        assertFalse(white.isPure(true, "@android:color/black"));
    }
}
