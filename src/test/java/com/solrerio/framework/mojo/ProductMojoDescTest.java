/*
 * Checks that the product-desc goal logs each resolved setting: given properties (author, and a
 * comma list split into an array), a descriptor default (dateType), and a default built from
 * ${user.dir}.
 */
package com.solrerio.framework.mojo;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ProductMojoDescTest {

    @Test
    public void logsTheResolvedSettings() throws Exception {
        Map<String, Object> given = new HashMap<>();
        given.put("product.author", "me");
        given.put("product.superEntityColumns", "id,created");
        ProductMojoDesc mojo = Mojos.configure(new ProductMojoDesc(), "product-desc", given);
        Mojos.RecordingLog log = new Mojos.RecordingLog();
        mojo.setLog(log);
        mojo.execute();
        String text = log.text.toString();
        assertTrue(text, text.contains("author = me\n"));
        assertTrue(text, text.contains("superEntityColumns = [id, created]\n"));
        // Not given, so this value comes from the descriptor's default.
        assertTrue(text, text.contains("dateType = ONLY_DATE\n"));
        assertTrue(text, text.contains("output = " + System.getProperty("user.dir") + "/output\n"));
    }
}
