/*
 * Sends one mail over SMTP with JavaMail, logging in with the given user and password. The message
 * is always multipart: a UTF-8 text part comes first, and an attachment part follows only when
 * attachPath names an existing regular file. Any failure while parsing addresses, attaching or
 * sending is thrown to the caller.
 */
package com.peltavan.imagepool.utils;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 通过 SMTP 发送邮件（附件存在时一并发送）
 */
public class EmaiUtils {

    public static void sendMail(String from, String to, String host, final String user, final String password,
                                String subject, String content, String attachPath) throws Exception {
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.auth", "true");
        // Both timeouts are strings in milliseconds: 15 s to connect and 30 s per socket read.
        props.put("mail.smtp.connectiontimeout", "15000");
        props.put("mail.smtp.timeout", "30000");
        // The authenticator returns the captured credentials whenever the transport asks, which
        // mail.smtp.auth=true makes it do.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(content, "UTF-8");
        multipart.addBodyPart(text);
        // A null, missing or directory path is skipped without error, so the mail still goes out
        // with text only.
        if (attachPath != null && new File(attachPath).isFile()) {
            MimeBodyPart attach = new MimeBodyPart();
            attach.attachFile(attachPath);
            multipart.addBodyPart(attach);
        }
        message.setContent(multipart);
        // Transport.send connects with the session settings, sends and closes the connection; it
        // blocks, so on Android it must run off the main thread.
        Transport.send(message);
    }
}
