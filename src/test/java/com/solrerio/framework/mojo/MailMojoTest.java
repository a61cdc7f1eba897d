/*
 * Runs the spawn goal against an in-process GreenMail SMTP server, supplying the mailParamsVo
 * block as pom configuration. One test checks delivery of the text body and attachment to two
 * recipients; the other checks that a missing attachment fails the goal. The rules give each test
 * a fresh server and temporary folder.
 */
package com.solrerio.framework.mojo;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.maven.plugin.MojoExecutionException;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MailMojoTest {
    @Rule
    public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MailMojo mojo(File attachFile) throws Exception {
        // Registers the login account so the SMTP authentication in MailTax succeeds with this
        // username and password.
        greenMail.setUser("builder@localhost", "builder@localhost", "secret");
        XmlPlexusConfiguration vo = new XmlPlexusConfiguration("mailParamsVo");
        vo.addChild("host", "localhost");
        // The port is taken from the test server setup so it matches where GreenMail listens.
        vo.addChild("port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        vo.addChild("username", "builder@localhost");
        vo.addChild("password", "secret");
        vo.addChild("to", "dev@localhost, ops@localhost");
        vo.addChild("subject", "报告");
        vo.addChild("content", "见附件");
        // Given as a path string; the configurator turns it into the File field.
        vo.addChild("attachFile", attachFile.getPath());
        return Mojos.configure(new MailMojo(), "spawn", Collections.emptyMap(), vo);
    }

    @Test
    public void deliversTheFileToEachRecipient() throws Exception {
        File report = folder.newFile("report.txt");
        Files.write(report.toPath(), "42".getBytes());
        mojo(report).execute();

        MimeMessage[] received = greenMail.getReceivedMessages();
        // The server keeps one copy per recipient, so two addresses give two received messages.
        assertEquals(2, received.length);
        for (MimeMessage message : received) {
            assertEquals("builder@localhost", message.getFrom()[0].toString());
            assertEquals("dev@localhost, ops@localhost", message.getHeader("To", ","));
            assertEquals("报告", message.getSubject());
            MimeMultipart parts = (MimeMultipart) message.getContent();
            assertEquals("见附件", parts.getBodyPart(0).getContent());
            // The attachment keeps the file's own name.
            assertEquals("report.txt", parts.getBodyPart(1).getFileName());
            assertEquals("42", GreenMailUtil.getBody(parts.getBodyPart(1)));
        }
    }

    @Test(expected = MojoExecutionException.class)
    public void failsWhenTheFileIsMissing() throws Exception {
        // The file is never created, so attaching or sending fails and MailTax wraps the error.
        mojo(new File(folder.getRoot(), "missing.txt")).execute();
    }
}
