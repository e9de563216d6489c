/*
 * Delivers only the first EmailMessage passed to execute, via MailSession, on an AsyncTask
 * background thread.
 */
package br.net.rallazo.Util.mail;

import android.os.AsyncTask;

class SendEmailTask extends AsyncTask<EmailMessage, Void, Void> {

    @Override
    protected Void doInBackground(EmailMessage... emails) {
        MailSession.getInstance().send(emails[0]);
        return null;
    }
}
