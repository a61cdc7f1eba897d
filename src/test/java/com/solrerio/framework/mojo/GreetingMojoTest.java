/*
 * Checks that the sayhi goal, given greeting "Hey" through the sayhi.greeting property, logs a
 * line containing ": Hey".
 */
package com.solrerio.framework.mojo;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class GreetingMojoTest {

    @Test
    public void logsTheGreetingItWasGiven() throws Exception {
        GreetingMojo mojo = Mojos.configure(new GreetingMojo(), "sayhi", Collections.singletonMap("sayhi.greeting", "Hey"));
        Mojos.RecordingLog log = new Mojos.RecordingLog();
        mojo.setLog(log);
        mojo.execute();
        assertTrue(log.text.toString(), log.text.toString().contains(": Hey"));
    }
}
