/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, whose native PDFium
 * renderer is not available here). Only what the app calls: fromStream(InputStream) and the
 * Configurator's onError / onPageError / onLoad / load. load() reads the stream, checks the
 * "%PDF-" header and counts the page objects ("/Type /Page"; if none are visible, e.g. inside
 * compressed object streams, the largest "/Count" of the page tree). It then shows a plain text
 * with the page count instead of the rendered pages. Listeners are called afterwards on the main
 * thread, as the real loader does once its background work ends.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final TextView text;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(text, params);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Number of pages in the PDF bytes; 0 when none can be found. */
    static int countPages(byte[] pdf) {
        String body = new String(pdf, StandardCharsets.ISO_8859_1);
        int pages = 0;
        Matcher page = PAGE.matcher(body);
        while (page.find()) pages++;
        if (pages > 0) return pages;
        Matcher count = COUNT.matcher(body);
        while (count.find()) pages = Math.max(pages, Integer.parseInt(count.group(1)));
        return pages;
    }

    public class Configurator {
        private final InputStream stream;
        private OnErrorListener onErrorListener;
        private OnPageErrorListener onPageErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                byte[] pdf = out.toByteArray();
                if (!new String(pdf, 0, Math.min(pdf.length, 1024), StandardCharsets.ISO_8859_1).contains("%PDF-")) {
                    throw new IOException("Not a PDF file");
                }
                int pages = countPages(pdf);
                if (pages == 0) throw new IOException("PDF without pages");
                main.post(() -> {
                    pageCount = pages;
                    text.setText("PDF: " + pages + (pages == 1 ? " página" : " páginas"));
                    if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(pages);
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> {
                    if (onErrorListener != null) onErrorListener.onError(e);
                });
            }
        }
    }
}
