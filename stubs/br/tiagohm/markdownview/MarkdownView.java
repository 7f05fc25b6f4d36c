// Replacement for the Markdown view (br.tiagohm.markdownview): shows a message's Markdown as styled text.
package br.tiagohm.markdownview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarkdownView extends TextView {

    public MarkdownView(Context context) {
        super(context);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows Markdown text: headings, bold, italics, links and line breaks. */
    public void loadMarkdown(String markdown) {
        String html = markdown == null ? "" : Html.escapeHtml(markdown);
        html = html.replaceAll("(?m)^#{1,6}\\s*(.+)$", "<b>$1</b>")
                .replaceAll("\\*\\*(.+?)\\*\\*", "<b>$1</b>")
                .replaceAll("__(.+?)__", "<b>$1</b>")
                .replaceAll("\\*(.+?)\\*", "<i>$1</i>")
                .replaceAll("\\[(.+?)\\]\\((.+?)\\)", "<a href=\"$2\">$1</a>")
                .replace("\n", "<br>");
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
