package com.dalritro.blap.tool;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The splash screen downloads a pack only when the current language has none (no "languageVer"), and every
 * text comes from the pack of the current language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageParserToolTest {

    @Test
    public void textsComeFromThePackOfTheCurrentLanguage() {
        Map<String, String> first = new HashMap<>();
        first.put("languageVer", "3");
        first.put("COM_Sure", "OK");
        Map<String, String> second = new HashMap<>();
        second.put("COM_Sure", "D'accord");
        LanguageParserTool tool = LanguageParserTool.getInstance();
        tool.setLanguageDate("t1", first);
        tool.setLanguageDate("t2", second);

        LanguageSetTool.setLanguage(DalriTroApplication.getInstance(), "t2", "0");
        assertEquals("D'accord", tool.getStringValue("COM_Sure"));
        assertNull(tool.getStringValue("languageVer"));
        assertEquals("", tool.getLanguageVer("t2"));

        LanguageSetTool.setLanguage(DalriTroApplication.getInstance(), "t1", "0");
        assertEquals("OK", tool.getStringValue("COM_Sure"));
        assertEquals("3", tool.getLanguageVer("t1"));
        // kept where the next start reads it
        assertEquals("OK", YouRenPreferences.getLanguageData("t1").get("COM_Sure"));
    }
}
