/*
 * Checks that marking a method with WithBridgeMethods records its class in the annotation index on
 * the classpath. The index resource named after the annotation must hold exactly this class name,
 * because legacy is the only method marked here.
 */
package com.infradna.tool.bridge_method_injector;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class WithBridgeMethodsTest {
    @WithBridgeMethods(value = Object.class, castRequired = true)
    public String legacy() {
        return "";
    }

    @Test
    public void markedMethodIsIndexed() throws Exception {
        try (InputStream index = getClass().getClassLoader()
                .getResourceAsStream("META-INF/annotations/" + WithBridgeMethods.class.getName())) {
            assertEquals(getClass().getName(), new String(index.readAllBytes(), StandardCharsets.UTF_8).trim());
        }
    }
}
