package com.dalrevia.prinedex.capacitor.plugin.zebrareader;

import static org.junit.Assert.assertEquals;

import com.getcapacitor.JSObject;
import com.prinedex.solutions.easytrack.start.Page;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZebraReaderPluginTest {

    @Test
    public void echo() {
        Page page = new Page();
        page.call("ZebraReader", "initialize", "{}");
        System.out.println(page.answer(true));
        List<JSObject> replies = page.call("ZebraReader", "echo", "{\"value\":\"x\"}");
        System.out.println(replies);
        assertEquals("x", replies.get(0).getJSObject("data").getString("value"));
    }
}
