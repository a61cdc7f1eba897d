/*
 * Sends one SMTP message built from a MailParamsVo: a UTF-8 text part followed by a file
 * attachment part, addressed to every listed recipient and authenticated with the same username
 * that appears as sender. Mail and file errors become MojoExecutionException, so a Maven build
 * fails with the message.
 */
package com.solrerio.framework.bean;

import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * 通过 SMTP 发送带附件的邮件
 */
public class MailTax {

    public static void sendMailWithAttachFile(MailParamsVo vo) throws MojoExecutionException {
        Properties props = new Properties();
        props.setProperty("mail.smtp.host", vo.getHost());
        props.setProperty("mail.smtp.port", vo.getPort());
        // Authentication is switched on here, and the credentials are supplied when sending rather
        // than through the Session.
        props.setProperty("mail.smtp.auth", "true");
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress(vo.getUsername()));
            // parse splits the list, so "dev@localhost, ops@localhost" yields two TO addresses.
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(vo.getTo()));
            message.setSubject(vo.getSubject(), "UTF-8");

            MimeBodyPart text = new MimeBodyPart();
            text.setText(vo.getContent(), "UTF-8");
            MimeBodyPart attach = new MimeBodyPart();
            // The part takes its file name from the file. A missing file ends in a
            // MojoExecutionException, as the mail test checks.
            attach.attachFile(vo.getAttachFile());
            // The order is fixed: the body text is part 0 and the attachment is part 1, which is
            // how the test reads them.
            MimeMultipart multipart = new MimeMultipart(text, attach);
            message.setContent(multipart);

            Transport.send(message, vo.getUsername(), vo.getPassword());
        } catch (MessagingException | IOException e) {
            // Both failure types are wrapped with the cause kept, so the build log shows the mail
            // error.
            throw new MojoExecutionException("邮件发送失败: " + e.getMessage(), e);
        }
    }
}
