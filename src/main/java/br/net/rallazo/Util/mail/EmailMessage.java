/*
 * Holds one outgoing email: its recipients, subject, HTML body, attachment paths, sender and
 * content type. Instances can only be made through the nested Builder. The step interfaces force
 * the call order recipients, then subject, then body, with attachments optional before build. The
 * builder writes straight into a single private instance, and build returns that same object
 * without copying the arrays it was given.
 */
package br.net.rallazo.Util.mail;

class EmailMessage {

    private String[] recipients;
    private String subject;
    private String body;
    private String[] attachments;
    /**
     * No builder step sets the sender or the content type, so every built message keeps these
     * defaults.
     */
    private String from = "noreply@mailer.example";
    private String contentType = "text/html";

    /**
     * Private so that only the nested Builder can create and fill a message.
     */
    private EmailMessage() {

    }

    public String[] getAttachments() {
        return attachments;
    }

    public String getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSubject() {
        return subject;
    }

    public String[] getRecipients() {
        return recipients;
    }


    /**
     * Implements every step interface, and each setter returns this narrowed to the next step.
     * Callers therefore cannot reach build before subject and body are set.
     */
    public static class Builder implements SubjectStep, BodyStep, AttachmentStep {

        private final EmailMessage message = new EmailMessage();

        @Override
        public AttachmentStep setAttachments(String... attachments) {
            message.attachments = attachments;
            return this;
        }

        @Override
        public AttachmentStep setBody(String body) {
            message.body = body;
            return this;
        }

        @Override
        public EmailMessage build() {
            return message;
        }

        @Override
        public BodyStep setSubject(String subject) {
            message.subject = subject;
            return this;
        }

        /**
         * Entry point of the chain; it belongs to no step interface and returns SubjectStep so
         * that subject must come next.
         */
        public SubjectStep setRecipients(String... recipients) {
            message.recipients = recipients;
            return this;
        }

    }

    public interface AttachmentStep {
        AttachmentStep setAttachments(String... attachments);

        EmailMessage build();
    }

    public interface BodyStep {
        AttachmentStep setBody(String body);
    }

    public interface SubjectStep {
        BodyStep setSubject(String subject);
    }

}
