/*
 * Sends EmailMessage objects over authenticated SMTP with STARTTLS, reading host, port and
 * credentials from App. One lazily created instance holds the JavaMail Session. send builds and
 * transmits a separate message for each recipient, each with its own multipart of body plus
 * attachments. Errors are printed and not rethrown, so callers get no failure signal.
 */
package br.net.rallazo.Util.mail;

import br.net.rallazo.App;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

class MailSession {
    private Session session;

    private static MailSession instance;

    /**
     * Any exception while building the session is only printed, which leaves session null.
     */
    private MailSession() {

        try {
            Properties props = new Properties();
            props.setProperty("mail.smtp.host", App.getMailHost());
            props.setProperty("mail.smtp.port", App.getMailPort());
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.starttls.enable", "true");
            props.put("mail.debug", "false");
            props.put("", "");
            props.put("mail.transport.protocol", "smtp");

            session = Session.getInstance(
                    props,
                    new Authenticator() {
                        @Override
                        protected PasswordAuthentication getPasswordAuthentication() {
                            // Credentials are read from App each time the session asks to
                            // authenticate, not when the session is built.
                            return new PasswordAuthentication(App.getContactEmail(), App.getPassphrase());
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The part's file name is the last component of the given path.
     */
    private MimeBodyPart createAttachment(final String filePath) throws MessagingException {
        final MimeBodyPart mailAttachment = new MimeBodyPart();
        final FileDataSource mailFile = new FileDataSource(filePath);
        mailAttachment.setFileName(mailFile.getName());
        mailAttachment.setDataHandler(new DataHandler(mailFile));
        return mailAttachment;
    }

    /**
     * A fresh multipart is built on each call, so attachments that send adds for one recipient
     * never pile up in the next recipient's message.
     */
    private Multipart createBody(EmailMessage message) throws MessagingException {
        final Multipart multipart = new MimeMultipart();
        final MimeBodyPart messageBodyPart = new MimeBodyPart();
        messageBodyPart.setContent(message.getBody(), message.getContentType());
        multipart.addBodyPart(messageBodyPart);
        return multipart;
    }

    private Message createMessage(EmailMessage message, String recipient) throws MessagingException {
        Message mailMessage = new MimeMessage(session);
        mailMessage.setFrom(new InternetAddress(message.getFrom()));
        mailMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
        mailMessage.setSubject(message.getSubject());
        return mailMessage;
    }

    /**
     * Created on the first call and reused for every later one.
     */
    public static MailSession getInstance() {
        if (instance == null) {
            instance = new MailSession();
        }
        return instance;
    }

    void send(EmailMessage mail) {
        try {
            // One message per recipient, so each recipient sees only their own address in TO.
            // Because the try wraps the whole loop, an exception for one recipient stops sending
            // to all the recipients after it.
            for (String recipient : mail.getRecipients()) {
                final Message mailMessage = createMessage(mail, recipient);

                final Multipart multipart = createBody(mail);
                // The attachments array must not be null; an empty one, as ErrorMailer passes,
                // adds no parts.
                for (String filePath : mail.getAttachments()) {
                    final MimeBodyPart mailAttachment = createAttachment(filePath);
                    multipart.addBodyPart(mailAttachment);
                }

                mailMessage.setContent(multipart);
                // Blocks on network I/O, which is why callers run it from a background task.
                Transport.send(mailMessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
